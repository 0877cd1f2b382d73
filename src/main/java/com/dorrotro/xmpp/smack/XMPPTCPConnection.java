/*
 * A Smack TCP connection in the app's own package; the constructor only passes the configuration
 * to Smack.
 */
package com.dorrotro.xmpp.smack;

import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * The app's XMPP connection over TCP.
 */
public class XMPPTCPConnection extends org.jivesoftware.smack.tcp.XMPPTCPConnection {

    public XMPPTCPConnection(XMPPTCPConnectionConfiguration config) {
        super(config);
    }
}
