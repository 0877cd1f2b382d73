package com.dorrotro.android.agora.videocall.model;

import android.content.Intent;

/**
 * Constants of the calls.
 */
public class ConstantApp {

    /** Whether a call is voice or video; it travels in an Intent. */
    public enum AgoraCallType {
        AUDIO, VIDEO, VOICE;

        private static final String EXTRA = "com.dorrotro.android.agora.videocall.model.CALL_TYPE";

        public void attachTo(Intent intent) {
            intent.putExtra(EXTRA, name());
        }

        /** The type the Intent carries; video when it carries none. */
        public static AgoraCallType detachFrom(Intent intent) {
            String name = intent.getStringExtra(EXTRA);
            return name == null ? VIDEO : valueOf(name);
        }
    }
}
