package com.dorrotro.android.data.extension.references;

import android.util.Pair;

import com.dorrotro.android.data.extension.groupchat.Groupchat;
import com.dorrotro.android.data.extension.groupchat.GroupchatUserContainer;
import com.dorrotro.android.data.extension.groupchat.GroupchatUserExtension;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

/**
 * References in messages: the group chat member reference marks the sender's name that the body
 * starts with.
 */
public class ReferencesManager {

    private static GroupchatUserContainer getContainer(Message message) {
        ExtensionElement element = message.getExtension(Groupchat.ELEMENT, Groupchat.NAMESPACE);
        return element instanceof GroupchatUserContainer ? (GroupchatUserContainer) element : null;
    }

    /** The body without the part that a member reference covers, and no markup. */
    public static Pair<String, String> modifyBodyWithReferences(Message message, String body) {
        GroupchatUserContainer container = getContainer(message);
        if (body == null || container == null) return new Pair<>(body, null);
        int begin = Math.max(0, Math.min(container.getReference().getBegin(), body.length()));
        int end = Math.max(begin, Math.min(container.getReference().getEnd(), body.length()));
        return new Pair<>(body.substring(0, begin) + body.substring(end), null);
    }

    /** The member that sent the group chat message, or null. */
    public static GroupchatUserExtension getGroupchatUserFromReferences(Message message) {
        GroupchatUserContainer container = getContainer(message);
        return container == null ? null : container.getReference().getUser();
    }
}
