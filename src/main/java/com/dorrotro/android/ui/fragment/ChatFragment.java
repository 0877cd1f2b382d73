/*
 * Shows one chat between the account and a contact or group, read from the local Realm database,
 * and sends what is typed. Each resume registers for message events and redraws the list. Each new
 * or changed message rereads the chat from the database and marks it read. Sending gathers the
 * text, tags and reply target, then waits until every receiver's public key is present before
 * handing the message to MessageManager. In group chats a typed "@" opens a member list whose pick
 * becomes a tag, and a long press on a message offers copy or reply.
 */
package com.dorrotro.android.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.NetworkException;
import com.dorrotro.android.data.contactkeyinfo.KeyManager;
import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.MessageRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.avatar.AvatarManager;
import com.dorrotro.android.data.extension.blocking.BlockingManager;
import com.dorrotro.android.data.extension.mam.NextMamManager;
import com.dorrotro.android.data.extension.reply.ReplyComment;
import com.dorrotro.android.data.extension.tag.TagItems;
import com.dorrotro.android.data.groupchat.GroupMemberManager;
import com.dorrotro.android.data.message.MessageManager;
import com.dorrotro.android.data.message.MessageUpdateEvent;
import com.dorrotro.android.data.message.NewMessageEvent;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.notification.MessageNotificationManager;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.RosterContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.adapter.TagUserAdapter;
import com.dorrotro.android.ui.adapter.tag.TagUserData;
import com.dorrotro.android.ui.widget.ioscontextmenu.IOSContextMenu;
import com.dorrotro.android.ui.widget.ioscontextmenu.IOSContextMenuItem;

import io.realm.Realm;
import io.realm.Sort;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen: the chat's messages, oldest first, a text field and a send button. The
 * history comes from the server's archive when the chat opens and when the list is scrolled to
 * its top.
 */
public class ChatFragment extends Fragment implements TagUserAdapter.ClickListener {

    /**
     * Bundle keys that newInstance writes and onCreateView reads.
     */
    private static final String ARGUMENT_ACCOUNT = "ARGUMENT_ACCOUNT";
    private static final String ARGUMENT_USER = "ARGUMENT_USER";
    private static final String ARGUMENT_TEXT = "ARGUMENT_TEXT";
    /**
     * Action ids of the long-press menu; any id other than copy is handled as reply.
     */
    private static final int ACTION_COPY = 1;
    private static final int ACTION_REPLY = 2;

    AccountJid account;
    ContactJid user;
    LinearLayoutManager layoutManager;
    View newContactLayout;
    private AbstractChat chat;
    /**
     * Detached copies of the chat's shown messages, oldest first. Each update rebuilds the list,
     * and the adapter reads it.
     */
    private final List<MessageRealmObject> messages = new ArrayList<>();
    private RecyclerView messageList;
    private RecyclerView tagList;
    private EditText input;
    private TextView replyView;
    /**
     * The message the next send replies to, or null for none.
     */
    private MessageRealmObject replyTo;
    /**
     * Tags added by member picks since the last send; their start and end offsets point into the
     * input text.
     */
    private final ArrayList<TagItems> tags = new ArrayList<>();
    private final List<TagUserData> tagUsers = new ArrayList<>();
    /**
     * Sends that wait for receiver keys, in typing order. The list is non-empty only while a key
     * fetch has been started and not yet answered.
     */
    private final List<Runnable> waiting = new ArrayList<>();

    /** The text, when there is one, waits in the input to be sent. */
    public static ChatFragment newInstance(AccountJid account, ContactJid user, String text) {
        ChatFragment fragment = new ChatFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARGUMENT_ACCOUNT, account);
        bundle.putParcelable(ARGUMENT_USER, user);
        bundle.putString(ARGUMENT_TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }

    public AccountJid getAccount() {
        return account;
    }

    public ContactJid getUser() {
        return user;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read here, so the fragment must be made through newInstance, or
        // getArguments() returns null and this throws.
        account = getArguments().getParcelable(ARGUMENT_ACCOUNT);
        user = getArguments().getParcelable(ARGUMENT_USER);
        chat = ChatManager.getInstance().getOrCreateChat(account, user);
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        messageList = view.findViewById(R.id.chat_messages_recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(new MessageAdapter());
        messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A negative dy is an upward scroll. With item 0 visible, the oldest loaded
                // message is on screen, so the archive is asked for older ones.
                if (dy < 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                    NextMamManager.getInstance().onScrollInChat(chat);
                }
            }
        });
        input = view.findViewById(R.id.chat_input);
        input.setText(getArguments().getString(ARGUMENT_TEXT));
        replyView = view.findViewById(R.id.tvReply);
        // Tapping the reply preview cancels the reply.
        replyView.setOnClickListener(v -> setReply(null));
        view.findViewById(R.id.button_send_message).setOnClickListener(v -> send());

        // Someone not in the roster is offered to be added or blocked.
        newContactLayout = view.findViewById(R.id.newContactLayout);
        // Only a RosterContact counts as in the roster; any other best-contact type leaves the
        // add-or-block bar visible, except in group chats.
        boolean inRoster = RosterManager.getInstance().getBestContact(account, user) instanceof RosterContact;
        newContactLayout.setVisibility(inRoster || chat.isGroupchat() ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.btnAddContact).setOnClickListener(v -> {
            // The subscription request runs off the main thread as a network user request. The bar
            // hides at once, without waiting for the result.
            Application.getInstance().runInBackgroundNetworkUserRequest(new SubscriptionRunnable(this, inRoster,
                    RosterManager.getInstance().getName(account, user), RosterManager.getInstance().getSubscriptionState(account, user)));
            newContactLayout.setVisibility(View.GONE);
        });
        view.findViewById(R.id.btnBlockContact).setOnClickListener(v ->
                BlockingManager.getInstance().blockContact(account, user, new BlockListener(this)));

        tagList = view.findViewById(R.id.rvTagUser);
        tagList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The tag list starts over the empty member list; showTagUsers fills it and swaps in a new
        // adapter.
        tagList.setAdapter(new TagUserAdapter(getContext(), tagUsers, this));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An "@" typed in a group chat lists the other members to tag.
                boolean tagging = chat.isGroupchat() && count == 1 && s.charAt(start) == '@';
                if (tagging) showTagUsers();
                tagList.setVisibility(tagging ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means events redraw the list only while
        // the screen is in front.
        EventBus.getDefault().register(this);
        // Marks this chat as the one on screen, then clears its notifications before the refresh.
        ChatManager.getInstance().setVisibleChat(chat);
        MessageNotificationManager.getInstance().removeChat(account, user);
        if (chat.isGroupchat()) GroupMemberManager.getInstance().fetchRoomMemberFromSever(account, user);
        // Asks the archive for history on every resume, then draws what the database already
        // holds.
        NextMamManager.getInstance().onChatOpen(chat);
        update();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        ChatManager.getInstance().setVisibleChat(null);
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageUpdate(MessageUpdateEvent event) {
        update();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessage(NewMessageEvent event) {
        update();
    }

    private void update() {
        messages.clear();
        // try-with-resources closes the Realm, which is why the list keeps copies from
        // copyFromRealm: they stay readable after the Realm is closed.
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            // What the open chat shows is read.
            realm.executeTransaction(realm1 -> {
                // Messages match on the account and contact strings. The read flags are set inside
                // a transaction, because Realm writes need one.
                for (MessageRealmObject message : realm1.where(MessageRealmObject.class).equalTo("account", account.toString())
                        .equalTo("user", user.toString()).equalTo("read", false).findAll()) {
                    message.setRead(true);
                }
            });
            for (MessageRealmObject message : realm.where(MessageRealmObject.class).equalTo("account", account.toString())
                    .equalTo("user", user.toString()).findAll().sort("timestamp", Sort.ASCENDING)) {
                // Hidden messages and messages with an action are left out of the list.
                if (!message.isHide() && message.getAction() == null) messages.add(realm.copyFromRealm(message));
            }
        }
        messageList.getAdapter().notifyDataSetChanged();
        // Once laid out, a list longer than the screen is anchored to its bottom, so the newest message shows.
        messageList.post(() -> new StackFromEndRunnable(this, layoutManager.findFirstCompletelyVisibleItemPosition() > 0
                || layoutManager.findLastCompletelyVisibleItemPosition() < messages.size() - 1).run());
        // Jumps to the newest message; skipped when the list is empty, where position -1 would be
        // invalid.
        if (!messages.isEmpty()) messageList.scrollToPosition(messages.size() - 1);
    }

    private void send() {
        String text = input.getText().toString().trim();
        // A blank or all-space text sends nothing and keeps the reply and the tags.
        if (text.isEmpty()) return;
        // The reply names the author of the quoted message: the contact for incoming, the
        // account's bare JID for outgoing. It also carries the message's origin id and its
        // timestamp as text.
        ReplyComment reply = replyTo == null ? null : new ReplyComment(replyTo.isIncoming() ? user.toString() : account.getBareJid().toString(),
                "message", replyTo.getOriginId(), String.valueOf(replyTo.getTimestamp()));
        // The tags are copied before tags is cleared, so a delayed send keeps them while the next
        // message starts with none.
        ArrayList<TagItems> sentTags = new ArrayList<>(tags);
        input.setText("");
        tags.clear();
        setReply(null);
        // A receiver whose key is not here yet is fetched first.
        ArrayList<String> missing = new ArrayList<>();
        for (String receiver : MessageManager.getReceivers(chat)) {
            if (!KeyManager.getInstance().checkKeyExist(receiver)) missing.add(receiver);
        }
        // The time is taken at the tap, so a message held back for keys still carries the moment
        // Send was pressed.
        long typed = System.currentTimeMillis();
        Runnable sending = () -> {
            try {
                MessageManager.getInstance().sendMessage(account, user, text, sentTags, reply, typed);
            } catch (NetworkException e) {
                // On a network failure the exception's string resource shows as a short toast; the
                // input was already cleared and is not refilled.
                Toast.makeText(Application.getInstance(), e.getResourceId(), Toast.LENGTH_SHORT).show();
            }
        };
        // Texts typed while keys are being fetched wait, and go out in the order they were typed.
        waiting.add(sending);
        // An earlier send is still waiting for keys, and its fetch callback will run this one too.
        // For example, send A with a key missing gives waiting [A] and starts a fetch; send B
        // gives [A, B] and returns here; the callback then sends A, then B.
        if (waiting.size() > 1) return;
        if (missing.isEmpty()) sendWaiting();
        else KeyManager.getInstance().fetchPubKeyCallBack(account, missing, (isSuccess, error) -> sendWaiting());
    }

    private void sendWaiting() {
        // Runs every waiting send in order, then empties the list, so the next send starts a new
        // round.
        for (Runnable sending : waiting) sending.run();
        waiting.clear();
    }

    private void setReply(MessageRealmObject message) {
        replyTo = message;
        // A null message clears the reply, empties the preview and hides it.
        replyView.setText(message == null ? "" : MessageManager.getText(message));
        replyView.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    private void showTagUsers() {
        tagUsers.clear();
        // Members are the chat's receivers minus the account's own bare JID; a string that fails
        // to parse is logged and skipped.
        for (String member : MessageManager.getReceivers(chat)) {
            if (member.equals(account.getBareJid().toString())) continue;
            try {
                ContactJid jid = ContactJid.from(member);
                tagUsers.add(new TagUserData(jid, RosterManager.getInstance().getName(account, jid),
                        AvatarManager.getInstance().getUserAvatar(jid.getJid())));
            } catch (ContactJid.UserJidCreateException e) {
                e.printStackTrace();
            }
        }
        // A new adapter over the refilled list makes the list redraw.
        tagList.setAdapter(new TagUserAdapter(getContext(), tagUsers, this));
    }

    /** The picked member's name takes the place of the "@" just typed, and is sent as a tag. */
    @Override
    public void onResultClick(int position, TagUserData data) {
        Editable text = input.getText();
        // The last "@" in the text is taken as the one just typed.
        int begin = text.toString().lastIndexOf('@');
        String tag = "@" + data.getName();
        // With "hi @" and the name Ann, begin is 3, the text becomes "hi @Ann ", and the tag spans
        // 3 to 7, leaving out the trailing space. The tag's target is "xmpp:" plus the contact
        // JID.
        text.replace(begin, begin + 1, tag + " ");
        tags.add(new TagItems(begin, begin + tag.length(), "xmpp:" + data.getContactJid()));
        tagList.setVisibility(View.GONE);
    }

    /** A long press opens the message's menu: on the left for what came in, on the right for what went out. */
    private void showMenu(View anchor, MessageRealmObject message) {
        IOSContextMenu menu = new IOSContextMenu(getContext(), message.isIncoming() ? IOSContextMenu.ShowAt.Left : IOSContextMenu.ShowAt.Right);
        menu.addMenuItem(new IOSContextMenuItem(ACTION_COPY, getString(R.string.copy)));
        menu.addMenuItem(new IOSContextMenuItem(ACTION_REPLY, getString(R.string.reply)));
        // Copy puts the message text on the clipboard as plain text, and any other action makes
        // the message the reply target; the menu closes either way.
        menu.setOnMenuItemClickEvent((source, pos, actionId) -> {
            if (actionId == ACTION_COPY) {
                ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText(null, MessageManager.getText(message)));
            } else {
                setReply(message);
            }
            source.dismiss();
        });
        menu.show(anchor, true, 0);
    }

    /**
     * Binds the messages list to rows of item_message; the rows are rebuilt only by
     * notifyDataSetChanged in update.
     */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MessageRealmObject message = messages.get(position);
            TextView text = holder.itemView.findViewById(R.id.message_text);
            text.setText(MessageManager.getText(message));
            ((LinearLayout) holder.itemView).setGravity(message.isIncoming() ? Gravity.START : Gravity.END);
            TextView reply = holder.itemView.findViewById(R.id.message_reply);
            // A quote shows only when the replied-to message is among the loaded messages.
            MessageRealmObject replied = find(message.getReplyOriginalId());
            reply.setVisibility(replied == null ? View.GONE : View.VISIBLE);
            if (replied != null) reply.setText(MessageManager.getText(replied));
            holder.itemView.setOnLongClickListener(v -> {
                showMenu(v, message);
                return true;
            });
        }

        /**
         * A linear search by origin id through the loaded messages; a null id or no match gives
         * null.
         */
        private MessageRealmObject find(String originId) {
            if (originId == null) return null;
            for (MessageRealmObject message : messages) {
                if (originId.equals(message.getOriginId())) return message;
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
