/*
 * Carries what a notification action asked for: the notification id it came from, the action type,
 * and either reply text or call details. The first constructor serves a reply and leaves the call
 * fields null. The second serves answering or declining a call: it passes null reply text to the
 * first, then sets the channel name and call type. Nothing changes the fields after construction.
 */
package com.dorrotro.android.data.notification;

import com.dorrotro.android.agora.videocall.model.ConstantApp;

/**
 * What a notification's action asks for, with the notification it came from.
 */
public class Action {

    public enum ActionType {
        reply, answer, decline
    }

    private final int notificationID;
    private final String replyText;
    private final ActionType actionType;
    private String agoraChannelName;
    private ConstantApp.AgoraCallType agoraCallType;

    public Action(int notificationID, String replyText, ActionType actionType) {
        this.notificationID = notificationID;
        this.replyText = replyText;
        this.actionType = actionType;
    }

    public Action(int notificationID, ActionType actionType, String agoraChannelName, ConstantApp.AgoraCallType agoraCallType) {
        this(notificationID, null, actionType);
        this.agoraChannelName = agoraChannelName;
        this.agoraCallType = agoraCallType;
    }

    public int getNotificationID() {
        return notificationID;
    }

    public String getReplyText() {
        return replyText;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public String getAgoraChannelName() {
        return agoraChannelName;
    }

    public ConstantApp.AgoraCallType getAgoraCallType() {
        return agoraCallType;
    }
}
