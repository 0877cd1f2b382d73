/*
 * Shows a contact with its last message preview, time and delivery icon, on top of what ContactVO
 * already binds. convert builds a plain ContactVO from the roster contact and copies its values
 * into this subclass, which changes only the layout and the binding. bindViewHolder lets the
 * parent bind first. It then overwrites the time, sender prefix, message text and status icon,
 * resetting visibility and typeface on each pass because holders are reused across rows.
 */
package com.dorrotro.android.ui.fragment.contactListFragment.viewObjects;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.View;

import com.dorrotro.android.R;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.otr.OTRManager;
import com.dorrotro.android.data.log.LogManager;
import com.dorrotro.android.data.message.NotificationState;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.utils.StringUtils;
import com.dorrotro.android.utils.Utils;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.Date;
import java.util.List;

public class ExtContactVO extends ContactVO {

    public ExtContactVO(int accountColorIndicator, int accountColorIndicatorBack, String name, String status, int statusId,
                        int statusLevel, Drawable avatar, int mucIndicatorLevel, ContactJid contactJid, AccountJid accountJid,
                        int unreadCount, boolean mute, NotificationState.NotificationMode notificationMode, String messageText,
                        boolean outgoing, Date time, int messageStatus, String messageOwner, boolean archived,
                        String lastActivity, ContactClickListener listener, int forwardedCount,
                        boolean isCustomNotification, boolean isGroupchat, boolean isServer, boolean isBlocked) {
        super(accountColorIndicator, accountColorIndicatorBack, name, status, statusId, statusLevel, avatar,
                mucIndicatorLevel, contactJid, accountJid, unreadCount, mute, notificationMode, messageText,
                outgoing, time, messageStatus, messageOwner, archived, lastActivity, listener, forwardedCount,
                isCustomNotification, isGroupchat, isServer, isBlocked);
    }

    /**
     * All field derivation is left to ContactVO.convert; the listener and forwarded count are read
     * from the parent's fields rather than through getters.
     */
    public static ExtContactVO convert(AbstractContact contact, ContactClickListener listener) {
        ContactVO singleContactVO = ContactVO.convert(contact, listener);

        return new ExtContactVO(singleContactVO.getAccountColorIndicator(), singleContactVO.getAccountColorIndicatorBack(),
                singleContactVO.getName(), singleContactVO.getStatus(), singleContactVO.getStatusId(),
                singleContactVO.getStatusLevel(), singleContactVO.getAvatar(), singleContactVO.getMucIndicatorLevel(),
                singleContactVO.getContactJid(), singleContactVO.getAccountJid(), singleContactVO.getUnreadCount(),
                singleContactVO.isMute(), singleContactVO.getNotificationMode(), singleContactVO.getMessageText(),
                singleContactVO.isOutgoing(), singleContactVO.getTime(), singleContactVO.getMessageStatus(),
                singleContactVO.getMessageOwner(), singleContactVO.isArchived(), singleContactVO.getLastActivity(),
                singleContactVO.listener, singleContactVO.forwardedCount, singleContactVO.isCustomNotification(),
                singleContactVO.isGroupchat(), singleContactVO.isServer(), singleContactVO.isBlocked());
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position,
                               List<Object> payloads) {
        // The parent binds first so that the settings below win over anything it wrote to the same
        // views.
        super.bindViewHolder(adapter, holder, position, payloads);
        Context context = holder.itemView.getContext();

        holder.tvTime.setText(StringUtils.getSmartTimeTextForRoster(context, getTime()));
        holder.tvTime.setVisibility(View.VISIBLE);

        // Hidden first so a reused holder does not keep a prefix from an earlier row; the two
        // checks below can show it again.
        holder.tvOutgoingMessage.setVisibility(View.GONE);

        // An outgoing message gets an empty prefix in the account colour; a non-blank owner below
        // replaces it with "owner: ", so the owner wins when both apply.
        if (isOutgoing()) {
            holder.tvOutgoingMessage.setText("");
            holder.tvOutgoingMessage.setVisibility(View.VISIBLE);
            holder.tvOutgoingMessage.setTextColor(getAccountColorIndicator());
        }
        if (getMessageOwner() != null && !getMessageOwner().trim().isEmpty()) {
            holder.tvOutgoingMessage.setText(getMessageOwner() + ": ");
            holder.tvOutgoingMessage.setVisibility(View.VISIBLE);
            holder.tvOutgoingMessage.setTextColor(getAccountColorIndicator());
        }

        String messageText = getMessageText();

        // Empty text shows the forwarded count instead (for example, 3 is formatted into
        // forwarded_messages_count), or the no-messages string when there is none, in italic
        // either way.
        if (messageText.isEmpty()) {
            if (forwardedCount > 0) {
                holder.tvMessageText.setText(String.format(context.getResources()
                        .getString(R.string.forwarded_messages_count), forwardedCount));
            } else {
                holder.tvMessageText.setText(R.string.no_messages);
            }
            // Keeps the current font family and only adds italic.
            holder.tvMessageText.setTypeface(holder.tvMessageText.getTypeface(), Typeface.ITALIC);
        } else {
            // Clears any italic that a reused holder carries over from an empty or encrypted row.
            holder.tvMessageText.setTypeface(Typeface.DEFAULT);
            holder.tvMessageText.setVisibility(View.VISIBLE);

            // Text that the OTR manager reports as encrypted is never shown; a fixed italic notice
            // takes its place.
            if (OTRManager.getInstance().isEncrypted(messageText)) {
                holder.tvMessageText.setText(R.string.otr_not_decrypted_message);

                holder.tvMessageText.setTypeface(holder.tvMessageText.getTypeface(), Typeface.ITALIC);
            } else {
                try {
                    // Above KitKat the decoded spannable is parsed as HTML, and if decoding
                    // throws, the raw text is parsed instead; at KitKat or below the text is shown
                    // as is.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                        try {
                            holder.tvMessageText.setText(Html.fromHtml(Utils.getDecodedSpannable(messageText).toString()));
                        } catch (Exception e) {
                            holder.tvMessageText.setText(Html.fromHtml(messageText));
                        }
                    } else {
                        holder.tvMessageText.setText(messageText);
                    }
                } catch (Exception e) {
                    // Any failure outside the inner fallback is logged, and the raw text is shown
                    // unparsed.
                    LogManager.exception(this, e);
                    holder.tvMessageText.setText(messageText);
                }

                holder.tvMessageText.setTypeface(Typeface.DEFAULT);
            }
        }

        // With no message text the icon keeps its space but is not drawn. Only an unknown status
        // below removes it from the layout.
        holder.ivMessageStatus.setVisibility(messageText.isEmpty() ? View.INVISIBLE : View.VISIBLE);

        // Statuses 1 to 5 each pick an icon; any other value, such as 0, hides the icon with GONE.
        switch (getMessageStatus()) {
            case 1:
                holder.ivMessageStatus.setImageResource(R.drawable.ic_message_displayed);
                break;
            case 2:
                holder.ivMessageStatus.setImageResource(R.drawable.ic_message_delivered_14dp);
                break;
            case 3:
                holder.ivMessageStatus.setImageResource(R.drawable.ic_message_acknowledged_14dp);
                break;
            case 4:
                holder.ivMessageStatus.setImageResource(R.drawable.ic_message_has_error_14dp);
                break;
            case 5:
                holder.ivMessageStatus.setImageResource(R.drawable.ic_message_not_sent_14dp);
                break;
            default:
                holder.ivMessageStatus.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * The holder fields used above (tvTime, tvOutgoingMessage, tvMessageText, ivMessageStatus)
     * must exist in this layout.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_ext_contact_in_contact_list;
    }
}
