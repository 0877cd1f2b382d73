/*
 * Shows combined contact and group search results, each part under its own category title row. The
 * constructor and filter build searchList as userList followed by groupList; a row with a null
 * contact JID is a title and any other row is a result. categoryCounter is recounted after each
 * rebuild and tells onBindViewHolder to flatten a title that has no results under it. filter
 * expects both lists to be non-null and to begin with their title row, because it copies element 0
 * of each without checking.
 */
package com.dorrotro.android.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.ui.adapter.contactsearch.ContactSearchCategoryVH;
import com.dorrotro.android.ui.adapter.contactsearch.ContactSearchData;
import com.dorrotro.android.ui.adapter.contactsearch.ContactSearchVH;
import com.dorrotro.android.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ContactSearchData> searchList = new ArrayList<>();
    private final HashMap<ContactSearchData.ContactType, Integer> categoryCounter = new HashMap<>();
    private final List<ContactSearchData> userList;
    private final List<ContactSearchData> groupList;
    private SearchResultClickListener listener;
    private boolean searchMode = false;
    private String queryText = "";
    private Context mContext;

    public interface SearchResultClickListener {
        void onResultClick(final int adapterPosition, ContactSearchData item);
    }

    public ContactSearchAdapter(Context context, List<ContactSearchData> userList, List<ContactSearchData> groupList, SearchResultClickListener listener) {
        this.mContext = context;
        this.userList = userList;
        this.groupList = groupList;
        this.listener = listener;
        // If either list is null the adapter starts empty rather than showing only one part.
        if (userList != null && groupList != null) {
            searchList.addAll(userList);
            searchList.addAll(groupList);
        }
        updateCategoryCounter();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is a category title row and 1 a result row.
        return searchList.get(position).getContactJid() == null ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new ContactSearchCategoryVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_category_title, parent, false)) : new ContactSearchVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_in_contact_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Never recycled, so each title's height stays with its own row.
        holder.setIsRecyclable(false);

        final ContactSearchData data = searchList.get(position);

        final boolean isDarkThemeEnabled = Utils.usingDarkTheme();

        if (holder instanceof ContactSearchCategoryVH) {

            // A category other than user or group gets a blank title.
            String categoryName = "";
            if (data.getCategory().equals(ContactSearchData.ContactType.user)) {
                categoryName = mContext.getString(R.string.contacts);
            } else if (data.getCategory().equals(ContactSearchData.ContactType.group)) {
                categoryName = mContext.getString(R.string.groups);
            }

            ((ContactSearchCategoryVH) holder).tvCategory.setText(categoryName);

            // A count of 1 means the title is alone in its category, so it shrinks to 1 pixel; if
            // the query "x" matches one contact and no groups, the counts are user:2 and group:1,
            // and the groups title is hidden.
            for (HashMap.Entry<ContactSearchData.ContactType, Integer> entry : categoryCounter.entrySet()) {
                if (entry.getKey().equals(data.getCategory())) {
                    if (entry.getValue() <= 1) {
                        holder.itemView.getLayoutParams().height = 1;
                    } else {
                        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            }

        } else {
            ContactSearchVH vh = (ContactSearchVH) holder;

            // Passes the bind-time position together with the item itself.
            vh.itemView.setOnClickListener(v -> listener.onResultClick(position, data));

            if (!searchMode) {
                vh.tvName.setText(data.getName());
            } else {
                /*SPAN NICK SEARCH*/
                vh.tvName.setText(highlightQueryText(data.getName(), queryText));
            }

            vh.ivAvatar.clear();
            vh.ivAvatar.addImage(data.getAvatar());
        }
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    /**
     * Expects a non-null query. An empty one restores both full lists and turns off highlighting;
     * otherwise each list contributes its first row plus every row with a JID whose lowercased
     * name contains the lowercased query.
     */
    public void filter(String query) {
        this.searchList.clear();

        if (query.isEmpty()) {
            searchList.addAll(userList);
            searchList.addAll(groupList);
            searchMode = false;
        } else {
            searchMode = true;
            queryText = query.toLowerCase();

            // Element 0 of each list is taken as its title without a check, so both lists need at
            // least that row.
            searchList.add(userList.get(0));
            for (ContactSearchData contact : userList) {
                if (contact.getContactJid() != null && contact.getName().toLowerCase().contains(queryText)) {
                    searchList.add(contact);
                }
            }

            searchList.add(groupList.get(0));
            for (ContactSearchData contact : groupList) {
                if (contact.getContactJid() != null && contact.getName().toLowerCase().contains(queryText)) {
                    searchList.add(contact);
                }
            }
        }

        // Counts are rebuilt before notifying, so title heights match the new results.
        updateCategoryCounter();
        notifyDataSetChanged();
    }

    /**
     * Replaces the previous counts with a count of every row per category, titles included.
     */
    public void updateCategoryCounter() {
        this.categoryCounter.clear();

        ContactSearchData.ContactType category;

        for (ContactSearchData data : searchList) {
            category = data.getCategory();

            if (this.categoryCounter.containsKey(category)) {
                this.categoryCounter.put(category, this.categoryCounter.get(category) + 1);
            } else {
                this.categoryCounter.put(category, 1);
            }
        }
    }

    /*SPAN NICK SEARCH*/
    private Spannable highlightQueryText(String name, String queryText) {
        // First case-insensitive match: "Team Alpha" with "al" gives start 5 and end 7 and
        // highlights "Al"; no match gives -1 and the name stays unstyled.
        int start = name.toLowerCase().indexOf(queryText);
        int end = start + queryText.length();
        Spannable spannable = new SpannableString(name);

        if (start > -1) {
            int[][] states = new int[][]{new int[]{}};
            int[] colors = new int[]{mContext.getResources().getColor(R.color.wk_blue)};
            ColorStateList colorStateList = new ColorStateList(states, colors);

            TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStateList, null);
            spannable.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannable;
    }

}
