/*
 * Holds the category title view of a search-result header row, looked up once so that binding
 * needs no further lookup.
 */
package com.dorrotro.android.ui.adapter.contactsearch;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;

/**
 * The header row of a search result category.
 */
public class ContactSearchCategoryVH extends RecyclerView.ViewHolder {

    public final TextView tvCategory;

    public ContactSearchCategoryVH(View itemView) {
        super(itemView);
        // tvCategory is null if the inflated row has no view with this id.
        tvCategory = itemView.findViewById(R.id.tvCategory);
    }
}
