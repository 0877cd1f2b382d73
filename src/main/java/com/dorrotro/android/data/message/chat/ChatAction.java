package com.dorrotro.android.data.message.chat;

/**
 * What a chat's action row tells of.
 */
public enum ChatAction {
    invite_sent, kick, contact_deleted
}
