/*
 * Caches the views of one contact row that can be checked: name, status text, a check icon, a
 * status icon and a multi-image avatar. All are looked up once in the constructor and exposed as
 * final fields for the binding code to fill.
 */
package com.dorrotro.android.ui.fragment.contactListFragment.viewObjects;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.widget.MultiImageView;

public class ContactUserDataVH extends RecyclerView.ViewHolder {

    public final TextView tvName;
    public final TextView tvStatus;
    public final ImageView ivCheck;
    public final ImageView ivStatus;
    public final MultiImageView ivAvatar;

    public ContactUserDataVH(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvContactName);
        tvStatus = itemView.findViewById(R.id.tvStatus);
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        // Set once at creation, so each rebind of this reused holder keeps a round avatar.
        ivAvatar.setShape(MultiImageView.Shape.CIRCLE);
        ivCheck = itemView.findViewById(R.id.ivCheck);
        // This id is taken from com.wkchat.android.R; the others come from com.dorrotro.android.R.
        ivStatus = itemView.findViewById(com.wkchat.android.R.id.ivStatus);
    }
}
