/*
 * Lists index labels in a RecyclerView, one string per row, and reports taps to a SelectListener.
 * Every row uses the same index layout and holder type. The adapter keeps the caller's list
 * itself, so changes to that list appear once the caller notifies the adapter.
 */
package com.dorrotro.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.ui.fragment.contactListFragment.viewObjects.ContactIndexVH;

import java.util.ArrayList;
import java.util.List;

public class ContactListIndexAdapter extends RecyclerView.Adapter<ContactIndexVH> {

    private List<String> datalist;
    private SelectListener selectListener;

    public interface SelectListener {
        void selectedIndex(View view);
    }

    public ContactListIndexAdapter(ArrayList<String> dataList, SelectListener selectedListener) {
        this.datalist = dataList;
        this.selectListener = selectedListener;
    }

    @Override
    public ContactIndexVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactIndexVH(LayoutInflater.from(parent
                .getContext())
                .inflate(R.layout.item_contact_index, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactIndexVH holder, final int position) {
        holder.tvIndex.setText(datalist.get(position));

        // The listener gets the TextView showing the label instead of a position, so the tapped
        // label is read from that view.
        holder.itemView.setOnClickListener(v -> selectListener.selectedIndex(holder.tvIndex));
    }

    @Override
    public int getItemCount() {
        return datalist.size();
    }
}
