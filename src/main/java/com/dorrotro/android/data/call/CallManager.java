/*
 * Handles call signalling carried as XMPP messages. onStanza passes each incoming Message with a
 * CallExtension to incomingCallStateStanza, which reads the status and, for a pending call that
 * names this account as an invitee, opens the incoming-call screen, starts the ringing service and
 * arms an EndCallTimer. createCallStateStanza goes the other way and wraps a status in a chat or
 * groupchat message sent through StanzaSender. The shared instance holds the ring timer, the
 * current call status and the participant map. A non-null status or an "end" stanza cancels the
 * timer; if the timer expires, EndCallTimer stops ringing, posts EndCallNotification and resets
 * the status.
 */
package com.dorrotro.android.data.call;

import android.content.Intent;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;
import android.util.Log;

import com.dorrotro.android.agora.videocall.model.ConstantApp;
import com.dorrotro.android.agora.videocall.ui.AgoraIncomingActivity;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountItem;
import com.dorrotro.android.data.connection.ConnectionItem;
import com.dorrotro.android.data.connection.StanzaSender;
import com.dorrotro.android.data.connection.listeners.OnPacketListener;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.call.CallExtension;
import com.dorrotro.android.data.extension.call.CallInvited;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.service.WKIncomingCallService;
import com.dorrotro.android.ui.activity.MainActivity;
import com.dorrotro.android.utils.ServerString;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.address.packet.MultipleAddresses;

public class CallManager implements OnPacketListener {


    private static CallManager instance;
    public static final String TAG = CallManager.class.getSimpleName();

    /** The status of the call in progress, or null. */
    private String currentStatus;
    /** How long an incoming call rings unanswered before it ends. */
    private static final long RING_MILLIS = 60000;
    /**
     * Counts down the unanswered incoming call; it is replaced for each new pending call and set
     * to null when cancelled.
     */
    private EndCallTimer ringTimer;
    /**
     * Keyed by JID string; when ringing times out, EndCallTimer removes the entry for the caller's
     * from value.
     */
    private final UserCalls userCalls = new UserCalls();

    public CallManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards, so callers
     * of getInstance share the timer, status and participants.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }


    /**
     * Precondition: packet must be a Message, because the groupchat check casts it; onStanza makes
     * sure of this. Only a call extension with both action and status is acted on, and of the
     * statuses only pending, joined and end do more than log.
     */
    public void incomingCallStateStanza(AccountJid accountJid, Stanza packet) {
        for (final ExtensionElement extension : packet.getExtensions()) {
            if (extension instanceof CallExtension) {
                // Fetched by namespace rather than taken from the loop variable, so each pass over
                // a CallExtension works on the first extension in that namespace.
                CallExtension callExtension = (CallExtension) packet.getExtension("wkchat:call:1");
                if (callExtension != null) {
                    if (callExtension.getAction() != null && callExtension.getStatus() != null) {
                        String from = packet.getFrom().toString();
                        // A stanza with no recipient gives an empty string here instead of
                        // failing.
                        String to = packet.getTo() != null ? packet.getTo().toString() : "";
                        CallInvited callInvitedModel = callExtension.getCallInvited();
                        String channelName = callExtension.getChannelName();
                        String status = callExtension.getStatus();
                        String type = callExtension.getType();
                        String action = callExtension.getAction();
                        MultipleAddresses multipleAddresses = (MultipleAddresses) packet.getExtension("addresses", "http://jabber.org/protocol/address");

                        // In group chats the real sender is carried in the "ofrom" address
                        String originaljid = "";
                        if (((Message) packet).getType() == Message.Type.groupchat) {
                            if (multipleAddresses != null) {
                                if (!multipleAddresses.getAddressesOfType(MultipleAddresses.Type.ofrom).isEmpty()) {
                                    // Only the first ofrom address counts; outside group chats
                                    // originaljid stays empty, which leaves the caller test to the
                                    // from comparison alone.
                                    originaljid = multipleAddresses.getAddressesOfType(MultipleAddresses.Type.ofrom).get(0).getJid().toString();
                                    Log.d(TAG, "original from " + originaljid);
                                }
                            }
                        }
                        // The account is the caller when from equals the account string, or, in a
                        // group, when the ofrom bare JID equals the account's bare JID. For
                        // account alice, a stanza sent by the room fails the first test, but an
                        // ofrom of alice's bare JID passes the second.
                        boolean iamcaller = (from.equals(accountJid.toString()) || originaljid.equals(accountJid.getBareJid().toString()));
                        // Matches the account's localpart as a whole element of the invited list:
                        // for account alice, an invited list of alice and bob makes it a
                        // participant, while a list holding full JIDs would not.
                        boolean iamparticipant = callInvitedModel != null
                                && callInvitedModel.getJid() != null
                                && callInvitedModel.getJid().contains(accountJid.getBareJid().getLocalpartOrThrow().toString());


                        // status is known to be non-null here; an unlisted value falls to default
                        // and only logs.
                        switch (status) {
                            case "start":
                                Log.d(TAG, "incomingCallStateStanza: STATUS_PENDING");
                                break;
                            case "pending":
                                Log.d(TAG, "incomingCallStateStanza: STATUS_PENDING");
                                Log.d(TAG, "i am the caller --> " + iamcaller);
                                Log.d(TAG, "i am participant --> " + iamparticipant);
                                Log.d(TAG, "my jid --> " + accountJid.getBareJid().toString());
                                if (callInvitedModel != null && callInvitedModel.getJid() != null) {
                                    for(String jid : callInvitedModel.getJid()){
                                        Log.d(TAG, "partipants --> " + jid );
                                    }
                                }
                                // The caller's own pending stanza, or the room's echo of it, must
                                // not ring. A group member who is not in the invited list is also
                                // ignored.
                                if(!iamcaller) {
                                    if (iamparticipant) {

                                        Intent intent = MainActivity.createIntent(Application.getInstance())
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        try {
                                            // from is used as it stands, so in a groupchat the
                                            // contact is built from the room's address. A
                                            // malformed from lands in the catch below, and then no
                                            // screen, ringing or timer starts.
                                            ContactJid contactJid = ContactJid.from(from);

                                            // Reused or created so that the screen can be told
                                            // whether this is a group call.
                                            AbstractChat chat = ChatManager.getInstance()
                                                    .getOrCreateChat(accountJid, contactJid);

                                            Intent agoraIncomingActivityIntent = AgoraIncomingActivity.createIntent(Application.getInstance(), accountJid, contactJid, chat.isGroupchat());
                                            // The channel goes under this exact key spelling, and
                                            // any reader of this intent must use the same key.
                                            agoraIncomingActivityIntent.putExtra("ecHANEL", channelName);
                                            agoraIncomingActivityIntent.putExtra("fromCallNotification", true);
                                            agoraIncomingActivityIntent.putExtra("fromCallNotificationAction", false);

                                            agoraIncomingActivityIntent.putExtra("com.dorrotro.android.data.EXTRA_NEED_SCROLL_TO_UNREAD", true);
                                            // callInvitedModel cannot be null here, because
                                            // iamparticipant required it.
                                            agoraIncomingActivityIntent.putStringArrayListExtra("invited", callInvitedModel.getJidList());


                                            // Any type other than voice, including null, is
                                            // treated as video.
                                            ConstantApp.AgoraCallType callType = "voice".equals(type)
                                                    ? ConstantApp.AgoraCallType.AUDIO
                                                    : ConstantApp.AgoraCallType.VIDEO;

                                            callType.attachTo(agoraIncomingActivityIntent);
                                            Application.getInstance().startActivity(agoraIncomingActivityIntent);
                                            // The ringing notification, which opens the same screen and answers or declines.
                                            Intent ringing = new Intent(Application.getInstance(), WKIncomingCallService.class)
                                                    .putExtra("fullScreenIntent", agoraIncomingActivityIntent).putExtra("account", (Parcelable) accountJid)
                                                    .putExtra("user", (Parcelable) contactJid).putExtra("isGroup", chat.isGroupchat())
                                                    .putExtra("channelName", channelName).putExtra("callType", type);
                                            // startForegroundService lets the service start while
                                            // the app is in the background. The platform then
                                            // expects the service to call startForeground shortly
                                            // after it starts.
                                            ContextCompat.startForegroundService(Application.getInstance(), ringing);
                                            // CountDownTimer needs a thread with a Looper, so it
                                            // is built on the UI thread. The old timer is
                                            // cancelled first, so a repeated pending stanza
                                            // restarts the count instead of leaving two timers
                                            // running.
                                            Application.getInstance().runOnUiThread(() -> {
                                                cancelRingTimer();
                                                // start() returns a CountDownTimer, hence the cast.
                                                // With 60000 ms and a 1000 ms interval it logs about
                                                // 60 ticks, then ends the call for from unless
                                                // setCurrentStatus or an end stanza cancels it
                                                // first.
                                                ringTimer = (EndCallTimer) new EndCallTimer(this, RING_MILLIS, 1000, from).start();
                                            });

                                        } catch (ContactJid.UserJidCreateException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                                break;
                            case "busy":
                                Log.d(TAG, "incomingCallStateStanza: STATUS_BUSY");
                                break;
                            case "reject":
                                Log.d(TAG, "incomingCallStateStanza: STATUS_REJECT");
                                break;

                            case "joined":
                                if(!iamcaller) {
                                    // Posted only when someone else joins; subscribers match on
                                    // the event class.
                                    EventBus.getDefault().post(new JoinCallNotification());
                                }
                                Log.d(TAG, "incomingCallStateStanza: STATUS_JOINED");
                                Log.d("TABLETENNIS", "onJoinChannelSuccess " + originaljid);
                                break;
                            case "left":
                                Log.d(TAG, "incomingCallStateStanza: STATUS_LEFT");
                                break;
                            case "end":
                                // Only the other side reacts to an end stanza; the caller's own
                                // echoed end stanza changes nothing.
                                if(!iamcaller) {
                                    // Cancelled on the UI thread, the same thread that creates the
                                    // timer for pending stanzas.
                                    Application.getInstance().runOnUiThread(this::cancelRingTimer);
                                    // also when the incoming screen is hidden and hears no event
                                    Application.getInstance().stopService(new Intent(Application.getInstance(), WKIncomingCallService.class));
                                    EventBus.getDefault().post(new EndCallNotification());
                                }
                                Log.d(TAG, "incomingCallStateStanza: STATUS_END");
                                break;
                            default:
                                Log.d(TAG, "incomingCallStateStanza: " + status);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a message to the peer's bare JID whose CallExtension carries the status, action and
     * invited list, with voice or video taken from the call type. A JID ending in the ServerString
     * group suffix gets type groupchat; any other gets chat. A null type adds no extension, so the
     * message goes out without call data. Any exception is printed and swallowed, so the caller
     * never learns that a send failed.
     */
    public void createCallStateStanza(AccountJid fromAcc, ContactJid to, String channel, String status, ConstantApp.AgoraCallType type, String action, CallInvited callInvitedModel) {
        try {
            Message xmppMessage = new Message();
            xmppMessage.setTo(to.getBareJid());

            if (to.getBareJid().toString().endsWith(ServerString.getDevGroup())) {
                xmppMessage.setType(Message.Type.groupchat);

            } else {
                xmppMessage.setType(Message.Type.chat);
            }

            if (type == ConstantApp.AgoraCallType.AUDIO) {
                xmppMessage.addExtension(new CallExtension(channel, status, "voice", action, callInvitedModel));
            } else if (type == ConstantApp.AgoraCallType.VIDEO) {
                xmppMessage.addExtension(new CallExtension(channel, status, "video", action, callInvitedModel));
            }
            StanzaSender.sendStanza(fromAcc, xmppMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the overload above, except that the extension is built without an invited list.
     */
    public void createCallStateStanza(AccountJid fromAcc, ContactJid to, String channel, String status, ConstantApp.AgoraCallType type, String action) {
        try {
            Message xmppMessage = new Message();
            xmppMessage.setTo(to.getBareJid());

            if (to.getBareJid().toString().endsWith(ServerString.getDevGroup())) {
                xmppMessage.setType(Message.Type.groupchat);

            } else {
                xmppMessage.setType(Message.Type.chat);
            }

            if (type == ConstantApp.AgoraCallType.AUDIO) {
                xmppMessage.addExtension(new CallExtension(channel, status, "voice", action));
            } else if (type == ConstantApp.AgoraCallType.VIDEO) {
                xmppMessage.addExtension(new CallExtension(channel, status, "video", action));
            }
            StanzaSender.sendStanza(fromAcc, xmppMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStanza(ConnectionItem connection, Stanza packet) {
        // Stanzas with no sender, or with no resource on the sender, are dropped before any cast
        // or lookup.
        if (packet.getFrom() == null) {
            return;
        }
        if (packet.getFrom().getResourceOrNull() == null) {
            return;
        }

        if (packet instanceof Message) {
            // Every connection passed here must be an AccountItem, or this cast throws.
            AccountJid accountJid = ((AccountItem) connection).getAccount();


            // Stops at the first CallExtension, so a stanza is handed on once even if it carries
            // several.
            for (final ExtensionElement extension : packet.getExtensions()) {
                if (extension instanceof CallExtension) {
                    incomingCallStateStanza(accountJid, packet);
                    return;
                }
            }
        }
    }

    /** A call that is joined rings no longer. */
    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
        // Only a non-null status cancels. Setting it back to null, as EndCallTimer does, leaves
        // any timer as it is.
        if (currentStatus != null) cancelRingTimer();
    }

    private void cancelRingTimer() {
        // With no timer running this only resets the field. Setting it to null lets a later
        // pending stanza start fresh.
        if (ringTimer != null) ringTimer.cancel();
        ringTimer = null;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    /** The participants of the call in progress, by JID. */
    public UserCalls getUserCalls() {
        return userCalls;
    }

    /**
     * A concurrent map, so stanza handling and timers can update it without extra locking. Like
     * any ConcurrentHashMap it rejects null keys, so clear(null) throws.
     */
    public static class UserCalls extends java.util.concurrent.ConcurrentHashMap<String, UserCall> {
        /** Forgets the participant. */
        public void clear(String user) {
            remove(user);
        }
    }

    /**
     * EventBus event with no fields, posted when the other side ends the call or when ringing
     * times out; subscribers react to its class.
     */
    public static class EndCallNotification {


        public EndCallNotification() {

        }
    }

    /**
     * EventBus event with no fields, posted when someone other than this account joins.
     */
    public static class JoinCallNotification {


        public JoinCallNotification() {

        }
    }

    /**
     * EventBus event that carries only a status string for its subscribers.
     */
    public static class CallTypeChangeNotification {
        private final String status;


        public CallTypeChangeNotification(String status) {

            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }
}
