package com.dorrotro.android.data.message;

/**
 * Posted on EventBus when new messages were stored.
 */
public class NewMessageEvent {
}
