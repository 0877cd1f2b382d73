package com.dorrotro.android.ui.fragment.contactListFragment.viewObjects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.android.R;
import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.MessageRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.blocking.BlockingManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;
import com.dorrotro.android.data.message.MessageManager;
import com.dorrotro.android.data.message.NotificationState;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.RosterManager;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import io.realm.Realm;
import io.realm.Sort;

import java.util.Date;
import java.util.List;

/**
 * A chat as a row of the chats list: the contact or room, and the chat's last message.
 */
public class ContactVO extends AbstractFlexibleItem<ContactVO.ViewHolder> {

    private final int accountColorIndicator;
    private final int accountColorIndicatorBack;
    private final String name;
    private final String status;
    private final int statusId;
    private final int statusLevel;
    private final Drawable avatar;
    private final int mucIndicatorLevel;
    private final ContactJid contactJid;
    private final AccountJid accountJid;
    private final int unreadCount;
    private final boolean mute;
    private final NotificationState.NotificationMode notificationMode;
    private final String messageText;
    private final boolean outgoing;
    private final Date time;
    private final int messageStatus;
    private final String messageOwner;
    private final boolean archived;
    private final String lastActivity;
    final ContactClickListener listener;
    final int forwardedCount;
    private final boolean isCustomNotification;
    private final boolean isGroupchat;
    private final boolean isServer;
    private final boolean isBlocked;

    public ContactVO(int accountColorIndicator, int accountColorIndicatorBack, String name, String status, int statusId, int statusLevel, Drawable avatar, int mucIndicatorLevel, ContactJid contactJid, AccountJid accountJid, int unreadCount, boolean mute, NotificationState.NotificationMode notificationMode, String messageText, boolean outgoing, Date time, int messageStatus, String messageOwner, boolean archived, String lastActivity, ContactClickListener listener, int forwardedCount, boolean isCustomNotification, boolean isGroupchat, boolean isServer, boolean isBlocked) {
        this.accountColorIndicator = accountColorIndicator;
        this.accountColorIndicatorBack = accountColorIndicatorBack;
        this.name = name;
        this.status = status;
        this.statusId = statusId;
        this.statusLevel = statusLevel;
        this.avatar = avatar;
        this.mucIndicatorLevel = mucIndicatorLevel;
        this.contactJid = contactJid;
        this.accountJid = accountJid;
        this.unreadCount = unreadCount;
        this.mute = mute;
        this.notificationMode = notificationMode;
        this.messageText = messageText;
        this.outgoing = outgoing;
        this.time = time;
        this.messageStatus = messageStatus;
        this.messageOwner = messageOwner;
        this.archived = archived;
        this.lastActivity = lastActivity;
        this.listener = listener;
        this.forwardedCount = forwardedCount;
        this.isCustomNotification = isCustomNotification;
        this.isGroupchat = isGroupchat;
        this.isServer = isServer;
        this.isBlocked = isBlocked;
    }

    /**
     * The contact's chat with its last message; the sender's name goes in front of what others
     * wrote in a room. Message status: 5 not sent, 3 taken by the server, none for what came in.
     */
    public static ContactVO convert(AbstractContact contact, ContactClickListener listener) {
        AccountJid account = contact.getAccount();
        ContactJid user = contact.getUser();
        AbstractChat chat = ChatManager.getInstance().getOrCreateChat(account, user);
        chat.checkUnreadMessageById();
        MessageRealmObject last;
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            last = realm.where(MessageRealmObject.class).equalTo("account", account.toString()).equalTo("user", user.toString())
                    .equalTo("hide", false).sort("timestamp", Sort.DESCENDING).findFirst();
        }
        String text = last == null ? "" : MessageManager.getText(last);
        boolean outgoing = last != null && !last.isIncoming();
        String owner = "";
        if (chat.isGroupchat() && last != null && last.isIncoming() && last.getGroupchatUserId() != null) {
            try {
                owner = RosterManager.getInstance().getName(account, ContactJid.from(last.getGroupchatUserId()));
            } catch (ContactJid.UserJidCreateException e) {
                e.printStackTrace();
            }
        }
        int messageStatus = !outgoing ? 0 : last.isSent() ? 3 : 5;
        String name = chat.isGroupchat() ? GroupchatUserManager.getInstance().getRoomName(user) : contact.getName();
        NotificationState.NotificationMode mode = chat.getNotificationState().getMode();
        return new ContactVO(0, 0, name, contact.getStatusText(), 0, 0, contact.getAvatar(), 0, user, account,
                chat.getUnreadMessageCount(), mode == NotificationState.NotificationMode.disabled, mode, text, outgoing,
                new Date(last == null ? 0 : last.getTimestamp()), messageStatus, owner, false, "", listener, 0, false,
                chat.isGroupchat(), false, BlockingManager.getInstance().contactIsBlockedLocally(account, user));
    }

    public int getAccountColorIndicator() {
        return accountColorIndicator;
    }

    public int getAccountColorIndicatorBack() {
        return accountColorIndicatorBack;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getStatusLevel() {
        return statusLevel;
    }

    public Drawable getAvatar() {
        return avatar;
    }

    public int getMucIndicatorLevel() {
        return mucIndicatorLevel;
    }

    public ContactJid getContactJid() {
        return contactJid;
    }

    public AccountJid getAccountJid() {
        return accountJid;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isMute() {
        return mute;
    }

    public NotificationState.NotificationMode getNotificationMode() {
        return notificationMode;
    }

    public String getMessageText() {
        return messageText;
    }

    public boolean isOutgoing() {
        return outgoing;
    }

    public Date getTime() {
        return time;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public String getMessageOwner() {
        return messageOwner;
    }

    public boolean isArchived() {
        return archived;
    }

    public String getLastActivity() {
        return lastActivity;
    }

    public boolean isCustomNotification() {
        return isCustomNotification;
    }

    public boolean isGroupchat() {
        return isGroupchat;
    }

    public boolean isServer() {
        return isServer;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContactVO && contactJid.equals(((ContactVO) o).contactJid) && accountJid.equals(((ContactVO) o).accountJid);
    }

    @Override
    public int hashCode() {
        return contactJid.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_ext_contact_in_contact_list;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    /** Name, avatar and unread count; a tap goes to the listener. */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        holder.tvContactName.setText(name);
        holder.ivAvatar.setImageDrawable(avatar);
        holder.tvUnreadCount.setText(String.valueOf(unreadCount));
        holder.tvUnreadCount.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> listener.onContactClick(this));
    }

    public interface ContactClickListener {
        void onContactClick(ContactVO contact);
    }

    public static class ViewHolder extends FlexibleViewHolder {
        final TextView tvContactName;
        final ImageView ivAvatar;
        final TextView tvUnreadCount;
        public final TextView tvTime;
        public final TextView tvOutgoingMessage;
        public final TextView tvMessageText;
        public final ImageView ivMessageStatus;

        public ViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            tvContactName = view.findViewById(R.id.tvContactName);
            ivAvatar = view.findViewById(R.id.ivAvatar);
            tvUnreadCount = view.findViewById(R.id.tvUnreadCount);
            tvTime = view.findViewById(R.id.tvTime);
            tvOutgoingMessage = view.findViewById(R.id.tvOutgoingMessage);
            tvMessageText = view.findViewById(R.id.tvMessageText);
            ivMessageStatus = view.findViewById(R.id.ivMessageStatus);
        }
    }
}
