/*
 * Caches the views of one affiliate row for a RecyclerView adapter. Each view is looked up once,
 * when the holder is created, and the status icon is hidden from the start.
 */
package com.dorrotro.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.widget.MultiImageView;

public class AffiliateDataVH extends RecyclerView.ViewHolder {
    public final MultiImageView ivAvatar;
    public final ImageView ivStatus;
    public final TextView tvName;
    public final TextView tvRole;
    public final TextView btnSetAdmin;
    public final TextView btnRevokeAdmin;
    public final TextView btnRemoveMember;

    public AffiliateDataVH(View itemView) {
        super(itemView);
        ivAvatar = itemView.findViewById(R.id.ivAvatar);
        // The avatar is drawn as a circle in every row.
        ivAvatar.setShape(MultiImageView.Shape.CIRCLE);
        // This id comes from another module's R class. The icon is set to GONE right away, so rows
        // take no space for a presence indicator.
        ivStatus = itemView.findViewById(com.wkchat.android.R.id.ivStatus);
        ivStatus.setVisibility(View.GONE);
        tvName = itemView.findViewById(R.id.tvContactName);
        // The layout's status text view is reused to show the member's role.
        tvRole = itemView.findViewById(R.id.tvStatus);
        btnSetAdmin = itemView.findViewById(R.id.btnSetAdmin);
        btnRevokeAdmin = itemView.findViewById(R.id.btnRevokeAdmin);
        btnRemoveMember = itemView.findViewById(R.id.btnRemoveMember);

    }
}
