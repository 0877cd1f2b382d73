/*
 * Caches the views of one conference row in the contact list (name label, status icon and
 * multi-image avatar), looked up once when the holder is built so binding code can fill them
 * directly.
 */
package com.dorrotro.android.ui.fragment.contactListFragment.viewObjects;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.widget.MultiImageView;

public class ContactConferenceDataVH extends RecyclerView.ViewHolder {

    public final TextView tvName;
    public final ImageView ivStatus;
    public final MultiImageView ivAvatar;

    public ContactConferenceDataVH(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvContactName);
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        // The circle shape is set once here, so every later bind of this reused holder draws a
        // round avatar.
        ivAvatar.setShape(MultiImageView.Shape.CIRCLE);
        // This id comes from com.wkchat.android.R, not com.dorrotro.android.R like the other views.
        ivStatus = itemView.findViewById(com.wkchat.android.R.id.ivStatus);
    }
}
