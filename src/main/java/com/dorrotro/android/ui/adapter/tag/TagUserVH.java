package com.dorrotro.android.ui.adapter.tag;

import android.view.View;
import android.widget.TextView;

import com.dorrotro.android.R;
import com.dorrotro.android.ui.adapter.contactsearch.ContactSearchVH;

/**
 * A member row of the tag list: a search result row with the phone line, which the list hides.
 */
public class TagUserVH extends ContactSearchVH {

    public final TextView tvPhone;

    public TagUserVH(View itemView) {
        super(itemView);
        tvPhone = itemView.findViewById(R.id.tvStatus);
    }
}
