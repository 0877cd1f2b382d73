/*
 * Wraps one member reference in the group chat "x" element, and the reference's own XML becomes
 * the element's only child. The reference is fixed at construction and can be read back through
 * getReference.
 */
package com.dorrotro.android.data.extension.groupchat;

import com.dorrotro.android.data.extension.references.mutable.groupchat.GroupchatUserReference;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * A group chat element that carries the reference to the sending member.
 */
public class GroupchatUserContainer extends Groupchat {

    private final GroupchatUserReference reference;

    public GroupchatUserContainer(GroupchatUserReference reference) {
        this.reference = reference;
    }

    public GroupchatUserReference getReference() {
        return reference;
    }

    @Override
    protected void appendToXML(XmlStringBuilder xml) {
        xml.append(reference.toXML());
    }
}
