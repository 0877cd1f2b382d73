package com.dorrotro.android.agora.videocall.model;

/**
 * The settings of the call being made: its channel, token and encryption.
 */
public class CallSettings {
    public String mAccessToken;
    public String mChannelName;
    public String mEncryptionKey;
    public int mEncryptionModeIndex;
}
