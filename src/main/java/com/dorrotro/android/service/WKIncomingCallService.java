/*
 * Runs as a foreground service that rings for an incoming call until the user answers, declines or
 * opens the shade. onStartCommand reads the call details from the start intent's extras and passes
 * them to buildNotification. buildNotification assembles a high-priority, call-category
 * notification with a full-screen intent and answer and decline actions, and the service then
 * posts it through startForeground. On Android O and later the ringtone and vibration come from a
 * notification channel. Earlier versions set sound and vibration on the builder.
 */
package com.dorrotro.android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.dorrotro.android.R;
import com.dorrotro.android.agora.videocall.model.ConstantApp;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.notification.MessageNotificationManager;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.jpush.receiver.NotificationReceiver;

public class WKIncomingCallService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // callType must be present, because buildNotification calls equals on it. fullScreenIntent
        // becomes the notification's full-screen PendingIntent.
        Intent fullScreenIntent = intent.getParcelableExtra("fullScreenIntent");
        AccountJid account = intent.getParcelableExtra("account");
        ContactJid user = intent.getParcelableExtra("user");
        boolean isGroup = intent.getBooleanExtra("isGroup", false);
        String channelName = intent.getStringExtra("channelName");
        String callType = intent.getStringExtra("callType");

        Notification notification = buildNotification(fullScreenIntent, account, user, isGroup, channelName, callType);
        // FLAG_INSISTENT repeats the sound until the notification is cancelled or the notification
        // shade is opened.
        notification.flags = notification.flags | Notification.FLAG_INSISTENT;

        // Promoting the service to foreground posts the notification under id 5050. The channel
        // created below also uses "5050", but as a string in a separate namespace.
        startForeground(5050, notification);

        // Asks the system to dismiss open system dialogs, such as an expanded notification shade.
        sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        // If the process is killed, the service is not recreated, so a call is never shown again
        // without its extras.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification buildNotification(Intent fullScreenIntent, AccountJid account, ContactJid user,
                                             boolean isGroup, String channelName, String callType) {
        // With request code 0 and FLAG_UPDATE_CURRENT, a later call whose intent matches reuses
        // the existing PendingIntent and replaces its extras instead of creating a second one.
        PendingIntent fullScreenPendingIntent = PendingIntent.getActivity(this, 0,
                fullScreenIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Only the exact string "voice" selects the voice text and icon. Any other value, for
        // example "video", falls through to the video variants.
        String smallIconText = getString(callType.equals("voice")
                ? R.string.incoming_voice_call
                : R.string.incoming_video_call);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(callType.equals("voice") ? R.drawable.ic_phone : R.drawable.ic_video_call)
                        .setContentTitle(smallIconText)
                        .setContentText(isGroup
                                ? (CharSequence) GroupchatUserManager.getInstance().getRoomName(user)
                                : (CharSequence) RosterManager.getInstance().getBestContact(account, user).getName())
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setFullScreenIntent(fullScreenPendingIntent, true)
                        .setOngoing(true);

        // Follows the same rule as the text: "voice" maps to AUDIO and everything else to VIDEO.
        ConstantApp.AgoraCallType type = callType.equals("voice") ? ConstantApp.AgoraCallType.AUDIO : ConstantApp.AgoraCallType.VIDEO;
        // The chat's notification id is handed to both actions, so the receiver can identify which
        // chat notification the answer or decline belongs to.
        int notificationId = MessageNotificationManager.getInstance()
                .getChat(account, user)
                .getNotificationId();
        notificationBuilder.addAction(createCallAnswerAction(notificationId, account, channelName, type));
        notificationBuilder.addAction(createCallDeclineAction(notificationId, account, channelName, type));

        Uri ringTone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            int notificationChannelId = 5050;
            String notificationChannelIdStr = String.valueOf(notificationChannelId);
            // The channel's id and visible name are both "5050". Recreating an existing channel
            // only updates its name and description, so sound and vibration are fixed the first
            // time it is created.
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelIdStr, notificationChannelIdStr, importance);
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setLegacyStreamType(AudioManager.STREAM_RING)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            notificationChannel.setDescription("Call Notification");
            notificationChannel.setSound(ringTone, attributes);
            notificationChannel.enableVibration(true);
            notificationChannel.enableLights(true);
            notificationManager.createNotificationChannel(notificationChannel);
            // The builder must carry the channel id, or on O and later the notification would not
            // get this channel's ringtone and importance.
            notificationBuilder.setChannelId(notificationChannelIdStr);
        } else {
            // Before O there are no channels, so the ringtone and default vibration are set on the
            // notification itself.
            notificationBuilder.setSound(ringTone).setDefaults(Notification.DEFAULT_VIBRATE);
        }

        return notificationBuilder.build();
    }

    /**
     * Creates a call answer action.
     *
     * @return an instance of NotificationCompat.Action for current call.
     */
    private NotificationCompat.Action createCallAnswerAction(int notificationId, AccountJid account, String channelName, ConstantApp.AgoraCallType type) {
        return new NotificationCompat.Action.Builder(
                R.drawable.ic_call_accept,
                getString(R.string.action_call_answer),
                NotificationReceiver.createCallAnswerIntent(this, notificationId, account, channelName, type))
                .build();
    }

    /**
     * Mirrors the answer action, but uses the decline icon, label and receiver intent.
     */
    private NotificationCompat.Action createCallDeclineAction(int notificationId, AccountJid account, String channelName, ConstantApp.AgoraCallType type) {
        return new NotificationCompat.Action.Builder(
                R.drawable.ic_call_decline,
                getString(R.string.action_call_decline),
                NotificationReceiver.createCallDeclineIntent(this, notificationId, account, channelName, type))
                .build();
    }
}
