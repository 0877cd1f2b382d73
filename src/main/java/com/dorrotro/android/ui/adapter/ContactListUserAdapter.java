/*
 * Renders a contact list of letter headers and contact rows, with selection, in-place name search
 * with highlighting, and status icons drawn from the roster, chat, blocking and account managers.
 * filterList is a snapshot of every row taken at construction, and filter rebuilds the displayed
 * dataList from it, recounts headers and notifies the view. A row with a null contact JID is a
 * header; contact rows carry a check state in their ContactData that selectSingleItem,
 * clearSelection and the checkbox listener all share. updateIndexCounter must run after any change
 * to dataList, because onBindViewHolder uses its counts to collapse empty headers.
 */
package com.dorrotro.android.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.volcaniccoder.volxfastscroll.IVolxAdapter;
import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.extension.blocking.BlockingManager;
import com.dorrotro.android.data.message.chat.AbstractChat;
import com.dorrotro.android.data.message.chat.ChatManager;
import com.dorrotro.android.data.roster.AbstractContact;
import com.dorrotro.android.data.roster.RosterManager;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ContactData;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ContactIndexVH;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ContactUserDataVH;
import com.dorrotro.android.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactListUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IVolxAdapter<ContactData> {

    /**
     * Application-wide Resources, used only to resolve the dark-theme row background.
     */
    private static final Resources resource = Application.getInstance().getResources();
    private final Context context;
    private final ContactClickListener listener;
    /**
     * Copy of every row taken at construction; filter always rebuilds from it, so it fixes the
     * full set a search can return.
     */
    private final List<ContactData> filterList = new ArrayList<>();
    /**
     * When true, contacts show a checkbox; when false, a checked contact is marked by a
     * highlighted background instead.
     */
    private final boolean showCheckbox;
    /**
     * Rows per index value with the header itself counted, so a count of 1 means the header stands
     * alone.
     */
    private final HashMap<String, Integer> indexCount = new HashMap<>();
    /**
     * The caller's own list, shown as it is and cleared and refilled in place by filter.
     */
    private List<ContactData> dataList;
    /**
     * searchMode and queryText are set by filter, and queryText is stored lowercased for both
     * matching and highlighting.
     */
    private boolean searchMode = false;
    private String queryText = "";


    /**
     * Same as the four-argument constructor with showCheckbox false.
     */
    public ContactListUserAdapter(Context context, List<ContactData> dataList, ContactClickListener clickListener) {
        this.context = context;
        this.dataList = dataList;
        this.filterList.addAll(dataList);
        this.showCheckbox = false;
        this.listener = clickListener;
        updateIndexCounter();
    }

    public ContactListUserAdapter(Context context, List<ContactData> dataList, boolean showCheckbox, ContactClickListener clickListener) {
        this.context = context;
        this.dataList = dataList;
        this.filterList.addAll(dataList);
        this.showCheckbox = showCheckbox;
        this.listener = clickListener;
        updateIndexCounter();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is an index header (null contact JID) and 1 is a contact row.
        return dataList.get(position).getContactJid() == null ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new ContactIndexVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_index, parent, false)) : new ContactUserDataVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_in_contact_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Rows are never recycled, so heights, backgrounds, filters and listeners set here stay
        // with their own position.
        holder.setIsRecyclable(false);

        final ContactData data = dataList.get(position);

        final boolean isDarkThemeEnabled = Utils.usingDarkTheme();

        if (holder instanceof ContactIndexVH) {

            ((ContactIndexVH) holder).tvIndex.setText(data.getIndex());

            // A header counted once has no contacts under it and is flattened to 1 pixel; with
            // rows [A, Ann, B] the counts are A:2 and B:1, so only the B header shrinks.
            for (HashMap.Entry<String, Integer> entry : indexCount.entrySet()) {
                if (entry.getKey().equals(data.getIndex())) {
                    if (entry.getValue() <= 1) {
                        holder.itemView.getLayoutParams().height = 1;
                    } else {
                        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            }

        } else {
            ContactUserDataVH vh = (ContactUserDataVH) holder;

            // A disabled contact cannot be interacted with, is forced to checked, and shows an
            // italic existing-group-member status line; the forced check is written into the
            // shared ContactData, so it lasts across binds and filters.
            if (data.isDisable()) {
                vh.itemView.setEnabled(!data.isDisable());
                data.setIsCheck(data.isDisable());

                //Disable interaction
                vh.ivCheck.setEnabled(!data.isDisable());
                vh.ivAvatar.setEnabled(!data.isDisable());
                vh.ivStatus.setEnabled(!data.isDisable());

                vh.tvStatus.setText(context.getString(R.string.existing_group_member));
                vh.tvStatus.setTypeface(null, Typeface.ITALIC);
                vh.tvStatus.setVisibility(View.VISIBLE);
            }

            // Checked rows without a checkbox get a light or dark highlight; all other rows get
            // white in the light theme or the themed contact background in the dark theme.
            if (!showCheckbox && data.getIsCheck()) {
                vh.itemView.setBackgroundColor(Color.parseColor(isDarkThemeEnabled ? "#353D43" : "#F1F1F1"));
            } else {
                if (!isDarkThemeEnabled) {
                    vh.itemView.setBackgroundColor(Color.WHITE);
                } else {
                    // Resolves the theme attribute to a colour resource id, with 0 as the fallback
                    // if the attribute is absent.
                    int[] attribute = {R.attr.contact_list_contact_background};
                    TypedArray array = context.obtainStyledAttributes(attribute);
                    int resourceID = array.getResourceId(0, 0);
                    array.recycle();
                    // If the colour lookup throws, the row keeps the background it already has.
                    try {
                        vh.itemView.setBackgroundColor(resource.getColor(resourceID));
                    } catch (Exception ignored) {
                    }
                }
            }

            // Besides the bind-time position, handlers receive the ContactData itself, so they can
            // act on the object even if positions have shifted since.
            vh.itemView.setOnClickListener(v -> listener.onContactClick(position, data));

            // Returning true consumes the long press so that no click follows it.
            vh.itemView.setOnLongClickListener(v -> {
                listener.onContactLongPress(data);
                return true;
            });

            if (showCheckbox) {
                vh.ivCheck.setVisibility(View.VISIBLE);
                // Shows the check state at bind time; a toggle appears once the row is bound again
                // or the listener updates the holder it is given.
                vh.ivCheck.setImageDrawable(setCheckbox(data.getIsCheck()));
                vh.ivCheck.setOnClickListener(v -> listener.onCheckboxClick(position, vh, data));
            }

            // In search mode the first case-insensitive match inside the name is highlighted.
            if (!searchMode) {
                vh.tvName.setText(data.getName());
            } else {
                /*SPAN NICK SEARCH*/
                vh.tvName.setText(highlightQueryText(data.getName(), queryText));
            }

            // Cleared first so that only this contact's avatar is shown.
            vh.ivAvatar.clear();
            vh.ivAvatar.addImage(data.getAvatar());

            vh.ivAvatar.setOnClickListener(v -> listener.onContactAvatarClick(position, vh, data));

            // Each bind looks up the roster contact and gets or creates its chat, so binding alone
            // can create chat objects.
            AbstractContact abstractContact = RosterManager.getInstance().getAbstractContact(data.getAccountJid(), data.getContactJid());
            AbstractChat chat = ChatManager.getInstance().getOrCreateChat(abstractContact.getAccount(), abstractContact.getUser());

            boolean isGroupChat = false;
            boolean isGateway = false;
            boolean isBlocked = false;
            boolean isConnected = false;

            // With no chat every flag stays false and the roster status level is used unchanged.
            if (chat != null) {
                isGroupChat = chat.isGroupchat();
                // A contact whose JID is a bare domain counts as a gateway.
                isGateway = abstractContact.getUser().getJid().isDomainBareJid();
                isBlocked = BlockingManager.getInstance().contactIsBlockedLocally(abstractContact.getAccount(), abstractContact.getUser());
                isConnected = AccountManager.getInstance().getConnectedAccounts().contains(abstractContact.getAccount());
            }

            // Starts from roster presence, then overrides with blocked first, then gateway, then
            // group chat; a blocked gateway gets 11, not 10.
            int statusLevel = abstractContact.getStatusMode().getStatusLevel();

            // Blocked, gateway and group chat contacts get their own status icon levels
            if (isBlocked) {
                statusLevel = 11;
            } else if (isGateway) {
                statusLevel = 10;
            } else if (isGroupChat) {
                statusLevel = 9;
            }

            vh.ivStatus.setImageLevel(statusLevel);

            // Only level 6 hides the icon, so the override levels 9 to 11 are always visible.
            if (isContactOffline(statusLevel)) {
                vh.ivStatus.setVisibility(View.GONE);
            } else {
                vh.ivStatus.setVisibility(View.VISIBLE);
            }

            // Gateway and group-chat icons turn grey when the contact's account is not among the
            // connected accounts; saturation 0 strips all colour.
            if ((isGateway || isGroupChat) && !isConnected) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                vh.ivStatus.setColorFilter(filter);
            } else {
                // A zero colour filter leaves the icon in its own colours.
                vh.ivStatus.setColorFilter(0);
            }
        }
    }

    private static boolean isContactOffline(int statusLevel) {
        return statusLevel == 6;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Rebuilds the counts from scratch; the constructors and filter call it, and any other change
     * to dataList needs it before rows are bound again.
     */
    public void updateIndexCounter() {
        indexCount.clear();
        for (ContactData data : dataList) {
            if (indexCount.containsKey(data.getIndex())) {
                indexCount.put(data.getIndex(), indexCount.get(data.getIndex()) + 1);
            } else {
                indexCount.put(data.getIndex(), 1);
            }
        }
    }


    public ContactData getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Single-selection toggle: the row matching jid ends checked only if it was unchecked, and
     * every other row ends unchecked. With Ann checked, selecting Bob unchecks Ann and checks Bob;
     * selecting Bob again unchecks him and leaves nothing checked. Headers never match because
     * their JID is null.
     */
    public void selectSingleItem(ContactJid jid) {
        for (ContactData data : dataList) {
            if (data.getIsCheck()) {
                if (jid.equals(data.getContactJid())) {
                    data.setIsCheck(false);
                } else {
                    data.setIsCheck((data.getContactJid() != null && jid.equals(data.getContactJid())));
                }
            } else {
                data.setIsCheck((data.getContactJid() != null && jid.equals(data.getContactJid())));
            }
        }
        // Refreshes every row, since any number of check states may have changed.
        notifyDataSetChanged();
    }

    /**
     * Unchecks every row, disabled contacts included; those are checked again on their next bind.
     */
    public void clearSelection() {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setIsCheck(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Expects a non-null string. An empty one restores every row and leaves search mode; otherwise
     * headers are kept and contacts whose lowercased name contains the lowercased query stay, so
     * "an" keeps Ann and Dana. Headers left with no contacts remain in the list but collapse after
     * the recount.
     */
    public void filter(String string) {
        dataList.clear();

        if (string.isEmpty()) {
            dataList.addAll(filterList);
            searchMode = false;
        } else {
            searchMode = true;
            queryText = string.toLowerCase();
            for (ContactData contact : filterList) {
                // Index rows are always kept; contacts only when the name matches
                if (contact.getContactJid() == null || contact.getName().toLowerCase().contains(queryText)) {
                    dataList.add(contact);
                }
            }
        }

        // Counts are rebuilt before notifying, so header heights match the filtered rows.
        updateIndexCounter();
        notifyDataSetChanged();
    }

    /*SPAN NICK SEARCH*/
    private Spannable highlightQueryText(String name, String queryText) {
        // Finds the first case-insensitive occurrence, since queryText is already lowercase; "Anna
        // Smith" with "sm" gives start 5 and end 7, so "Sm" turns bold and blue. With no match
        // start is -1 and the name is returned unstyled.
        int start = name.toLowerCase().indexOf(queryText);
        int end = start + queryText.length();
        Spannable spannable = new SpannableString(name);

        if (start > -1) {
            // A single empty state set applies the one colour in every view state.
            int[][] states = new int[][]{new int[]{}};
            int[] colors = new int[]{context.getResources().getColor(R.color.wk_blue)};
            ColorStateList colorStateList = new ColorStateList(states, colors);

            // No font family and bold style; size -1 leaves the text size unchanged.
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null);
            spannable.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

    @Override
    public List<ContactData> getList() {
        return dataList;
    }


    /**
     * Returns the checked or unchecked circle drawable for the given state.
     */
    private Drawable setCheckbox(boolean isChecked) {
        if (isChecked) {
            return context.getResources().getDrawable(R.drawable.circle_checkbox_checked);
        } else {
            return context.getResources().getDrawable(R.drawable.circle_checkbox_unchecked);
        }
    }

    /**
     * Callbacks for contact rows; the avatar and checkbox callbacks also get the holder so they
     * can update that row directly.
     */
    public interface ContactClickListener {
        void onContactClick(int position, ContactData contactData);

        void onContactAvatarClick(int position, ContactUserDataVH contactVH, ContactData contactData);

        void onCheckboxClick(int position, ContactUserDataVH contactVH, ContactData contactData);

        void onContactLongPress(ContactData contactData);
    }
}
