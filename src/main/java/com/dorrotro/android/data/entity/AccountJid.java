/*
 * Wraps the full JID, with resource, of one of the user's accounts; from parses it from a string
 * and getBareJid gives the form used for lookups. Equality, hash and order all use the full JID,
 * so two resources of one account are different keys. A parcel carries the string form, and
 * reading it back parses that string again.
 */
package com.dorrotro.android.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.EntityFullJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

import java.io.Serializable;

/**
 * The JID of one of the user's own accounts, with its resource.
 */
public class AccountJid implements Parcelable, Serializable, Comparable<AccountJid> {

    private final EntityFullJid fullJid;

    private AccountJid(EntityFullJid fullJid) {
        this.fullJid = fullJid;
    }

    public static AccountJid from(String string) throws XmppStringprepException {
        return new AccountJid(JidCreate.entityFullFrom(string));
    }

    public EntityFullJid getFullJid() {
        return fullJid;
    }

    public BareJid getBareJid() {
        return fullJid.asBareJid();
    }

    @Override
    public String toString() {
        return fullJid.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AccountJid && fullJid.equals(((AccountJid) o).fullJid);
    }

    @Override
    public int hashCode() {
        return fullJid.hashCode();
    }

    @Override
    public int compareTo(AccountJid another) {
        // Orders by the whole full-JID string, so the comparison is plain lexical and
        // case-sensitive.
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

    public static final Creator<AccountJid> CREATOR = new Creator<AccountJid>() {
        @Override
        public AccountJid createFromParcel(Parcel in) {
            try {
                // from throws only on a string it can't parse; the checked exception becomes an
                // unchecked one, because a parcel is expected to hold what writeToParcel wrote.
                return from(in.readString());
            } catch (XmppStringprepException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public AccountJid[] newArray(int size) {
            return new AccountJid[size];
        }
    };
}
