/*
 * Builds the broadcast PendingIntents behind a call notification's answer and decline buttons, and
 * handles them when tapped. createIntent packs the account, action name, Agora channel, call type
 * and notification id into one intent. onReceive unpacks them into an Action and finds the caller
 * through the chat that owns the notification id. It then stops the incoming-call service and
 * either starts AgoraIncomingActivity or sends a "left" call-state stanza and posts
 * EndCallNotification.
 */
package com.dorrotro.android.jpush.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrotro.android.agora.videocall.model.ConstantApp;
import com.dorrotro.android.agora.videocall.ui.AgoraIncomingActivity;
import com.dorrotro.android.data.call.CallManager;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.intent.EntityIntentBuilder;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.notification.Action;
import com.dorrotro.android.data.notification.FullAction;
import com.dorrotro.android.data.notification.MessageNotificationManager;
import com.dorrotro.android.service.WKIncomingCallService;

import org.greenrobot.eventbus.EventBus;

/**
 * The ringing notification's answer and decline actions, which do what the incoming screen's
 * buttons do: answer opens that screen to take the call, decline tells the caller "left".
 */
public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Package-prefixed keys keep these extras apart from the others put on the same intent.
     */
    private static final String EXTRA_ACTION = "com.dorrotro.android.jpush.receiver.EXTRA_ACTION";
    private static final String EXTRA_CHANNEL = "com.dorrotro.android.jpush.receiver.EXTRA_CHANNEL";
    private static final String EXTRA_NOTIFICATION_ID = "com.dorrotro.android.jpush.receiver.EXTRA_NOTIFICATION_ID";

    public static PendingIntent createCallAnswerIntent(Context context, int notificationId, AccountJid account, String channelName, ConstantApp.AgoraCallType type) {
        return createIntent(context, notificationId, account, channelName, type, Action.ActionType.answer);
    }

    public static PendingIntent createCallDeclineIntent(Context context, int notificationId, AccountJid account, String channelName, ConstantApp.AgoraCallType type) {
        return createIntent(context, notificationId, account, channelName, type, Action.ActionType.decline);
    }

    private static PendingIntent createIntent(Context context, int notificationId, AccountJid account, String channelName,
                                              ConstantApp.AgoraCallType type, Action.ActionType actionType) {
        Intent intent = new EntityIntentBuilder(context, NotificationReceiver.class).setAccount(account).build()
                .putExtra(EXTRA_ACTION, actionType.name())
                .putExtra(EXTRA_CHANNEL, channelName)
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        type.attachTo(intent);
        // Each notification and action pair gets its own request code. If ActionType had 3 values,
        // notification 7's action with ordinal 1 would get 7×3+1 = 22. Intents that differ only in
        // extras count as equal, so with a shared request code FLAG_UPDATE_CURRENT would make
        // answer and decline one PendingIntent carrying the last action.
        int requestCode = notificationId * Action.ActionType.values().length + actionType.ordinal();
        // FLAG_UPDATE_CURRENT refreshes the extras when the same notification id is reused.
        // FLAG_IMMUTABLE stops the holder of the PendingIntent from changing them.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This expects intents built by createIntent. valueOf throws if the action extra is
        // missing or unknown, and a missing notification id reads as 0.
        Action action = new Action(intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0), Action.ActionType.valueOf(intent.getStringExtra(EXTRA_ACTION)),
                intent.getStringExtra(EXTRA_CHANNEL), ConstantApp.AgoraCallType.detachFrom(intent));
        AccountJid account = EntityIntentBuilder.getAccount(intent);
        // The caller is the chat that the notification id belongs to.
        ContactJid user = MessageNotificationManager.getInstance().getChat(action.getNotificationID()).getUser();
        FullAction fullAction = new FullAction(action, account, user, action.getAgoraChannelName(), action.getAgoraCallType());
        // The incoming-call service is stopped for both answer and decline, before either branch
        // runs.
        context.stopService(new Intent(context, WKIncomingCallService.class));
        if (fullAction.getActionType() == Action.ActionType.answer) {
            // getOrCreateChat creates the chat if there is none, only to learn whether it is a
            // group chat. NEW_TASK is needed to start an activity from a receiver's Context, and
            // SINGLE_TOP reuses that screen if it is already on top.
            Intent answer = AgoraIncomingActivity.createIntent(context, account, user,
                    ChatManager.getInstance().getOrCreateChat(account, user).isGroupchat())
                    .putExtra("ecHANEL", fullAction.getAgoraChannelName())
                    .putExtra("fromCallNotification", true)
                    .putExtra("fromCallNotificationAction", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The call type is attached to the activity intent the same way createIntent attached
            // it to the broadcast.
            fullAction.getAgoraCallType().attachTo(answer);
            context.startActivity(answer);
        } else {
            // Decline tells the caller "left" over the account, for the same Agora channel and
            // call type that the notification carried.
            CallManager.getInstance().createCallStateStanza(fullAction.getAccountJid(), fullAction.getContactJid(),
                    fullAction.getAgoraChannelName(), "left", fullAction.getAgoraCallType(), "");
            // The incoming screen closes as it does when the call ends.
            EventBus.getDefault().post(new CallManager.EndCallNotification());
        }
    }
}
