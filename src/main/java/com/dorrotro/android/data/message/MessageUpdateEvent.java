package com.dorrotro.android.data.message;

/**
 * Posted on EventBus when stored messages changed.
 */
public class MessageUpdateEvent {
}
