/*
 * Gives every item of the RecyclerView the same 8-pixel margin on all four sides, so two
 * neighbouring buttons end up 16 pixels apart.
 */
package com.dorrotro.android.agora.videocall.ui.layout;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the settings' buttons apart.
 */
public class SettingsButtonDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACE = 8;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(SPACE, SPACE, SPACE, SPACE);
    }
}
