/*
 * Shows each drawable of the given list as a square ImageView, one per position. The caller's list
 * is kept, not copied, so changes to it appear only after the adapter is notified.
 */
package com.dorrotro.android.ui.adapter;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The avatars of the members picked so far, in a row.
 */
public class MemberAvatarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int AVATAR_SIZE_DP = 40;

    private final ArrayList<Drawable> avatars;

    public MemberAvatarListAdapter(ArrayList<Drawable> avatars) {
        this.avatars = avatars;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The 40 dp size is converted to pixels by the screen density and truncated: at density
        // 2.0 it is 80 px, at 1.5 it is 60 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AVATAR_SIZE_DP,
                parent.getResources().getDisplayMetrics());
        ImageView avatar = new ImageView(parent.getContext());
        avatar.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // ViewHolder is abstract, so an empty anonymous subclass wraps the ImageView.
        return new RecyclerView.ViewHolder(avatar) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageDrawable(avatars.get(position));
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }
}
