/*
 * Wraps an existing Action together with the account and contact it targets. One constructor keeps
 * the action's reply text. The other carries call details, and the supplied channel name and call
 * type take precedence over the wrapped action's. The getters for those call details read this
 * class's own fields.
 */
package com.dorrotro.android.data.notification;

import com.dorrotro.android.agora.videocall.model.ConstantApp;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;

/**
 * Chat full options.
 *
 */
public class FullAction extends Action {

    private AccountJid accountJid;
    private ContactJid contactJid;
    private String agoraChannelName;
    private ConstantApp.AgoraCallType agoraCallType;

    public FullAction(Action action, AccountJid accountJid, ContactJid contactJid){
        // Copies the notification ID, reply text and action type. The call fields stay null, so
        // the overridden call getters return null for objects built this way.
        super(action.getNotificationID(), action.getReplyText(),action.getActionType());
        this.accountJid = accountJid;
        this.contactJid = contactJid;
    }

    public FullAction(Action action, AccountJid accountJid, ContactJid contactJid, String channelName, ConstantApp.AgoraCallType callType){
        // Hands the wrapped action's call details to the base class. The getters below still
        // report the channelName and callType arguments stored next.
        super(action.getNotificationID(), action.getActionType(), action.getAgoraChannelName(), action.getAgoraCallType());
        this.accountJid = accountJid;
        this.contactJid = contactJid;
        this.agoraChannelName = channelName;
        this.agoraCallType = callType;
    }

    public AccountJid getAccountJid() {
        return accountJid;
    }

    public ContactJid getContactJid() {
        return contactJid;
    }

    @Override
    public String getAgoraChannelName() {
        return agoraChannelName;
    }

    @Override
    public ConstantApp.AgoraCallType getAgoraCallType() {
        return agoraCallType;
    }
}
