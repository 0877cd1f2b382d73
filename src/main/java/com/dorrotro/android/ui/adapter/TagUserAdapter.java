/*
 * Shows a searchable list of users for tagging, highlighting the typed query inside each name and
 * reporting row taps to a ClickListener with the position and entry. The adapter works directly on
 * the list passed in and keeps a copy taken at construction as the full set. filter and
 * resetFilter rebuild the shown list from that copy, so entries added to the caller's list later
 * are not part of what filtering restores. The query saved by filter drives the highlight on every
 * bind.
 */
package com.dorrotro.android.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.ui.adapter.tag.TagUserData;
import com.dorrotro.android.ui.adapter.tag.TagUserVH;
import com.dorrotro.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TagUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TagUserData> userList = new ArrayList<>();
    /**
     * Snapshot of all entries taken at construction, from which every filter pass starts.
     */
    private List<TagUserData> tempList;
    private ClickListener listener;
    private boolean searchMode = false;
    private String queryText = "";

    public TagUserAdapter(Context mContext, List<TagUserData> dataList) {
        this.mContext = mContext;
        tempList = new ArrayList<>(dataList);
        userList = dataList;
    }

    public TagUserAdapter(Context mContext, List<TagUserData> dataList, ClickListener listener) {
        this.mContext = mContext;
        userList = dataList;
        tempList = new ArrayList<>(dataList);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Entries without a contact JID get type 0 and all others get type 1, while
        // onCreateViewHolder inflates the same row layout for both.
        return userList.get(position).getContactJid() == null ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagUserVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_in_contact_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Disabling recycling gives every row a fresh holder.
        viewHolder.setIsRecyclable(false);
        TagUserData contactData = userList.get(position);
        Utils.usingDarkTheme();
        TagUserVH holder = (TagUserVH) viewHolder;
        holder.itemView.setOnClickListener(view -> listener.onResultClick(position, contactData));
        holder.tvPhone.setVisibility(View.GONE);
        // Highlighting uses the lowercased query saved by filter, so it matches the current
        // results.
        holder.tvName.setText(highlightQueryText(contactData.getName(), queryText));
        holder.ivAvatar.clear();
        holder.ivAvatar.addImage(contactData.getAvatar());
    }

    public void filter(String query) {
        // The shown list is the object the caller passed in, so clearing it here also empties the
        // caller's list.
        userList.clear();
        if (query.isEmpty()) {
            userList.addAll(tempList);
            searchMode = false;
            queryText = "";
        } else {
            searchMode = true;
            // Matching is case-insensitive: the query "Bo" becomes "bo" and keeps "Bob" and
            // "Rambo". Entries with no contact JID are left out of search results but return when
            // the query is emptied.
            queryText = query.toLowerCase();
            for (TagUserData tagUserData : tempList) {
                if (tagUserData.getContactJid() != null && tagUserData.getName().toLowerCase().contains(queryText)) {
                    userList.add(tagUserData);
                }
            }
        }
        notifyDataSetChanged();
    }

    private Spannable highlightQueryText(String text, String query) {
        // Only the first match is highlighted; for example, text "Alice" with query "li" gives
        // start 1 and end 3, so "li" becomes bold in the wk_blue colour, and no match gives -1,
        // which returns the text unstyled.
        int startPos = text.toLowerCase().indexOf(query);
        int endPos = startPos + query.length();

        Spannable spannable = new SpannableString(text);
        if (startPos > -1) {
            // A single empty state set makes the colour apply in every view state.
            ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{
                    mContext.getResources().getColor(R.color.wk_blue)});
            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
            spannable.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Restores the full list and clears the highlight query without running a search.
     */
    public void resetFilter() {
        userList.clear();
        userList.addAll(tempList);
        queryText = "";
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public interface ClickListener {
        void onResultClick(int position, TagUserData data);
    }
}
