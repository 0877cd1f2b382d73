package com.dorrotro.android.data.extension.mam;

/**
 * How much of the server's archive a chat loads.
 */
public enum LoadHistorySettings {
    all, current, none
}
