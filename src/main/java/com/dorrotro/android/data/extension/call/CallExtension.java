/*
 * Models one call signalling payload as a Smack extension element named call in its own namespace.
 * It carries four string attributes (channel name, status, type, action) and an optional
 * CallInvited child. toXML opens the element with the namespace, writes the four attributes, then
 * appends the invited list before closing. The public constants give the attribute names and the
 * string values the fields are meant to hold, and CallExtensionProvider parses instances using the
 * same names.
 */
package com.dorrotro.android.data.extension.call;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class CallExtension implements ExtensionElement {
    public static final String NAMESPACE = "wkchat:call:1";
    public static final String ELEMENT_CALL = "call";
    public static final String ATTRIBUTE_CHANNEL_NAME = "channelName";
    public static final String ATTRIBUTE_STATUS = "status";
    public static final String ATTRIBUTE_TYPE = "type";

    public static final String ATTRIBUTE_ACTION = "action";
    public static final String ACTION_MUTE_AUDIO = "muteAudio";
    public static final String ACTION_MUTE_CAMERA = "muteCamera";

    public static final String STATUS_START = "start";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_END = "end";
    public static final String STATUS_JOINED = "joined";
    public static final String STATUS_LEFT = "left";

    public static final String STATUS_REJECT = "reject";
    public static final String STATUS_BUSY = "busy";

    public static final String TYPE_VOICE = "voice";
    public static final String TYPE_VIDEO = "video";

    public static final String INVITE_DISCONNECTED = "0";
    public static final String INVITE_CONNECTED = "1";

    String channelName;
    String status;
    String type;
    String action;

    /**
     * Null unless set through the five-argument constructor or setCallInvited; when null, toXML
     * writes no invited child.
     */
    protected CallInvited callInvited = null;

    public CallExtension(String channelName, String status, String type, String action, CallInvited callInvited) {
        this.callInvited = callInvited;
        this.channelName = channelName;
        this.status = status;
        this.type = type;
        this.action = action;
    }

    /**
     * Leaves callInvited null, so the serialized element has no invited child.
     */
    public CallExtension(String channelName, String status, String type, String action) {
        this.channelName = channelName;
        this.status = status;
        this.type = type;
        this.action = action;
    }

    /**
     * All fields start null, so set them before toXML, which writes every attribute with
     * attribute() rather than optAttribute().
     */
    public CallExtension() {

    }

    public CallInvited getCallInvited() {
        return callInvited;
    }

    public void setCallInvited(CallInvited callInvited) {
        this.callInvited = callInvited;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String getElementName() {
        return ELEMENT_CALL;
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public CharSequence toXML() {
        // Passing this makes the builder open the element from getElementName and getNamespace,
        // giving <call xmlns="wkchat:call:1" before the attributes.
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute(ATTRIBUTE_CHANNEL_NAME, getChannelName());
        xml.attribute(ATTRIBUTE_STATUS, getStatus());
        xml.attribute(ATTRIBUTE_TYPE, getType());
        xml.attribute(ATTRIBUTE_ACTION, getAction());
        // Closes the start tag even when there is no child, so the output is always a start and
        // end tag pair rather than a self-closing element.
        xml.rightAngleBracket();
        if (callInvited != null) {
            xml.append(callInvited.toXML());
        }
        xml.closeElement(ELEMENT_CALL);
        return xml;
    }
}
