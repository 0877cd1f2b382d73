/*
 * A reference of type "mutable" that carries the group chat member who sent the message and writes
 * that member's XML as its only child.
 */
package com.dorrotro.android.data.extension.references.mutable.groupchat;

import com.dorrotro.android.data.extension.groupchat.GroupchatUserExtension;
import com.dorrotro.android.data.extension.references.ReferenceElement;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A mutable reference naming the group chat member who sent the message.
 */
public class GroupchatUserReference extends ReferenceElement {

    /**
     * ReferencesProvider builds this class only when a reference's type equals this value.
     */
    public static final String TYPE = "mutable";

    private final GroupchatUserExtension user;

    public GroupchatUserReference(GroupchatUserExtension user, int begin, int end) {
        super(begin, end);
        this.user = user;
    }

    public GroupchatUserExtension getUser() {
        return user;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    protected void appendToXML(XmlStringBuilder xml) {
        // user must not be null here, because its toXML is called directly.
        xml.append(user.toXML());
    }
}
