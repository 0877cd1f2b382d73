/*
 * Holds the label of a section header row in the contact list, looked up once so binding code can
 * set its text directly.
 */
package com.dorrotro.android.ui.fragment.contactListFragment.viewObjects;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;

public class ContactIndexVH extends RecyclerView.ViewHolder {

    public TextView tvIndex;

    public ContactIndexVH(View itemView) {
        super(itemView);
        tvIndex = itemView.findViewById(R.id.tvIndex);
    }
}
