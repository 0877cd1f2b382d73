/*
 * Shows conference entries in a RecyclerView that also backs a fast-scroll bar, mixing index
 * header rows and conference rows in one list. A row with a null bare JID is a header and any
 * other row is a conference; getItemViewType, onCreateViewHolder and onBindViewHolder all follow
 * that split. indexCount is rebuilt from the shared dataList by updateIndexCounter and decides
 * whether each header is drawn or collapsed. It must be refreshed after the list changes and
 * before rows are bound again.
 */
package com.dorrotro.android.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.volcaniccoder.volxfastscroll.IVolxAdapter;
import com.dorrotro.android.R;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ConferenceData;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ContactConferenceDataVH;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ContactIndexVH;

import java.util.HashMap;
import java.util.List;

public class ContactListGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IVolxAdapter<ConferenceData> {

    private final List<ConferenceData> dataList;
    private final ContactListGroupAdapter.ItemClickListener listener;
    /**
     * Holds the number of rows per index value, with the header row counted too, so a value of 1
     * means a header with nothing under it.
     */
    private HashMap<String, Integer> indexCount = new HashMap<>();

    public interface ItemClickListener {
        void onContactClick(int position);

        void onAvatarClick(int position);
    }

    public ContactListGroupAdapter(List<ConferenceData> dataList, ContactListGroupAdapter.ItemClickListener listener) {
        this.dataList = dataList;
        this.listener = listener;
        updateIndexCounter();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks an index header (no bare JID) and type 1 a conference row;
        // onCreateViewHolder depends on these two values.
        return dataList.get(position).getEntityBareJid() == null ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new ContactIndexVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_index, parent, false)) : new ContactConferenceDataVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_in_contact_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Holders are never recycled, so height changes and listeners set here stay with this row
        // and do not leak into others.
        holder.setIsRecyclable(false);
        final ConferenceData item = dataList.get(position);

        if (holder instanceof ContactIndexVH) {

            ((ContactIndexVH) holder).tvIndex.setText(item.getIndex());

            // A header counted once stands alone and is shrunk to 1 pixel rather than removed,
            // which keeps positions in step with dataList; with counts {A:3, B:1} the A header
            // shows and the B header flattens.
            for (HashMap.Entry<String, Integer> entry : indexCount.entrySet()) {
                if (entry.getKey().equals(item.getIndex())) {
                    if (entry.getValue() <= 1) {
                        holder.itemView.getLayoutParams().height = 1;
                    } else {
                        holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                }
            }

        } else {

            ContactConferenceDataVH vh = (ContactConferenceDataVH) holder;

            // Passes on the position captured at bind time, which indexes dataList as it stood
            // when this row was bound.
            vh.itemView.setOnClickListener(v -> listener.onContactClick(position));

            vh.tvName.setText(item.getName());

            // Clears the composite avatar first so this conference's images are not appended to
            // those of an earlier bind.
            vh.ivAvatar.clear();
            for (Drawable avatar : item.getAvatarList()) {
                vh.ivAvatar.addImage(avatar);
            }

            vh.ivAvatar.setOnClickListener(v -> listener.onAvatarClick(position));

            // Conference rows never show a status icon.
            vh.ivStatus.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds the counts from scratch; run it after dataList changes, as the constructor does, or
     * header collapsing works from old numbers.
     */
    public void updateIndexCounter() {
        indexCount.clear();
        for (ConferenceData data : dataList) {
            if (indexCount.containsKey(data.getIndex())) {
                indexCount.put(data.getIndex(), indexCount.get(data.getIndex()) + 1);
            } else {
                indexCount.put(data.getIndex(), 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public ConferenceData getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Gives the fast-scroll interface the live list backing the adapter, not a copy.
     */
    @Override
    public List<ConferenceData> getList() {
        return dataList;
    }
}
