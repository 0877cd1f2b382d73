/*
 * Builds one plain TextView button for each entry of Constant.VIDEO_DIMENSIONS, labelled width x
 * height, and highlights the selected index. A tap stores the tapped position under
 * "pref_profile_index" in the default preferences and redraws every row so the highlight moves.
 * The call screen reads that key in its onCreate.
 */
package com.dorrotro.android.agora.videocall.ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.agora.propeller.Constant;

/**
 * The video resolutions as buttons, the chosen one marked; a tap keeps its index as
 * "pref_profile_index", which the call screen reads.
 */
public class VideoEncResolutionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * The highlighted index, first given by the caller and then replaced on each tap. For example,
     * 2 highlights "320x240".
     */
    private int selected;

    public VideoEncResolutionAdapter(Context context, int selected) {
        this.context = context;
        this.selected = selected;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        return new RecyclerView.ViewHolder(button) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView button = (TextView) holder.itemView;
        button.setText(Constant.VIDEO_DIMENSIONS[position][0] + "x" + Constant.VIDEO_DIMENSIONS[position][1]);
        button.setBackgroundColor(position == selected ? context.getResources().getColor(R.color.wk_blue) : Color.LTGRAY);
        button.setTextColor(position == selected ? Color.WHITE : Color.BLACK);
        button.setOnClickListener(v -> {
            // Reads the holder's current position when the tap happens, instead of the position
            // captured when the row was bound.
            selected = holder.getAdapterPosition();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_profile_index", selected).apply();
            // Rebinding every row both clears the old highlight and marks the new one.
            notifyDataSetChanged();
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return Constant.VIDEO_DIMENSIONS.length;
    }
}
