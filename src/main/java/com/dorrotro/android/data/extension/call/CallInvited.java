/*
 * Holds the invitees of a call as two index-aligned lists, jid values and their connected flags,
 * and writes them as an invited element with one jid child per entry.
 */
package com.dorrotro.android.data.extension.call;

import io.realm.RealmList;

import java.util.ArrayList;

import org.jivesoftware.smack.util.XmlStringBuilder;

public class CallInvited {
    public static final String ELEMENT_INVITED = "invited";
    public static final String ELEMENT_JID = "jid";
    public static final String ATTRIBUTE_CONNECTED = "connected";
    private RealmList<String> connected;
    private RealmList<String> jid;

    public CallInvited(RealmList<String> connected, RealmList<String> jid) {
        this.connected = connected;
        this.jid = jid;
    }

    /**
     * Leaves both lists null; toXML then writes an empty invited element.
     */
    public CallInvited(){
        
    }

    public RealmList<String> getConnected() {
        return connected;
    }

    public void setConnected(RealmList<String> connected) {
        this.connected = connected;
    }



    public RealmList<String> getJid() {
        return jid;
    }

    public ArrayList<String> getJidList(){
        // Copies into a plain ArrayList, so later changes to the returned list do not touch the
        // stored RealmList.
        return new ArrayList<>(jid);
    }

    public void setJid(RealmList<String> jid) {
        this.jid = jid;
    }

    public CharSequence toXML(){
        // Built without an element, so no xmlns is written; the children inherit the call
        // element's namespace, which the provider's namespace check on jid relies on.
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement(ELEMENT_INVITED);
        xml.rightAngleBracket();
        if (getJid()!=null && !getJid().isEmpty())
        for (int i = 0; i <getJid().size(); i++) {
            xml.halfOpenElement(ELEMENT_JID);
            // A non-empty connected list needs at least as many entries as jid, otherwise get(i)
            // fails. A null entry (a jid parsed without the attribute) writes none.
            if (getConnected()!=null && !getConnected().isEmpty()){
                xml.optAttribute(ATTRIBUTE_CONNECTED, getConnected().get(i));
            }
            xml.rightAngleBracket();
            xml.append(getJid().get(i));
            xml.closeElement(ELEMENT_JID);
        }

        xml.closeElement(ELEMENT_INVITED);
        return xml;
    }
}
