package com.dorrotro.android.data.connection.listeners;

import com.dorrotro.android.data.connection.ConnectionItem;

import org.jivesoftware.smack.packet.Stanza;

/**
 * A manager that gets every stanza that an account's connection receives.
 */
public interface OnPacketListener {
    void onStanza(ConnectionItem connection, Stanza packet);
}
