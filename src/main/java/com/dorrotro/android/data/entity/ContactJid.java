/*
 * Holds the bare JID of a contact or room. from drops any resource, so every full JID of one
 * contact maps to the same value. Both from methods report bad input as the checked
 * UserJidCreateException, and the string form wraps the parse error as its cause. Equality, hash
 * and order use the bare JID, and a parcel carries its string, which is parsed again on read.
 */
package com.dorrotro.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * The bare JID of a contact or a group chat room.
 */
public class ContactJid implements Parcelable, Comparable<ContactJid> {

    private final BareJid bareJid;

    private ContactJid(BareJid bareJid) {
        this.bareJid = bareJid;
    }

    /**
     * A null jid is refused here with a message that names "null", rather than failing later
     * inside asBareJid.
     */
    public static ContactJid from(Jid jid) throws UserJidCreateException {
        if (jid == null) {
            throw new UserJidCreateException("null");
        }
        return new ContactJid(jid.asBareJid());
    }

    public static ContactJid from(String string) throws UserJidCreateException {
        try {
            return from(JidCreate.from(string));
        } catch (XmppStringprepException | IllegalArgumentException e) {
            throw new UserJidCreateException(string, e);
        }
    }

    /**
     * Returns the same object as getBareJid, typed as the wider Jid.
     */
    public Jid getJid() {
        return bareJid;
    }

    public BareJid getBareJid() {
        return bareJid;
    }

    @Override
    public String toString() {
        return bareJid.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContactJid && bareJid.equals(((ContactJid) o).bareJid);
    }

    @Override
    public int hashCode() {
        return bareJid.hashCode();
    }

    @Override
    public int compareTo(ContactJid another) {
        return toString().compareTo(another.toString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toString());
    }

    public static final Creator<ContactJid> CREATOR = new Creator<ContactJid>() {
        @Override
        public ContactJid createFromParcel(Parcel in) {
            try {
                return from(in.readString());
            } catch (UserJidCreateException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ContactJid[] newArray(int size) {
            return new ContactJid[size];
        }
    };

    public static class UserJidCreateException extends Exception {
        public UserJidCreateException(String jid) {
            super("Not a contact JID: " + jid);
        }

        public UserJidCreateException(String jid, Throwable cause) {
            super("Not a contact JID: " + jid, cause);
        }
    }
}
