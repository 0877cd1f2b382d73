package com.dorrotro.android.ui.adapter.contactsearch;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.widget.MultiImageView;

/**
 * A search result row: avatar and name.
 */
public class ContactSearchVH extends RecyclerView.ViewHolder {

    public final TextView tvName;
    public final MultiImageView ivAvatar;

    public ContactSearchVH(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvContactName);
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        ivAvatar.setShape(MultiImageView.Shape.CIRCLE);
        // the contact row's status dot: the search sets no status
        itemView.findViewById(R.id.ivStatus).setVisibility(View.GONE);
    }
}
