/*
 * Holds the name label of a contact row, looked up once from the item view; the field is private
 * and nothing here exposes it.
 */
package com.dorrotro.android.ui.fragment.contactListFragment.viewObjects;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;

public class ContactDataVH extends RecyclerView.ViewHolder {

    private TextView tvName;

    public ContactDataVH(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvContactName);
    }
}
