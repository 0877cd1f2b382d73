/*
 * Feeds a list or dropdown widget with a fixed set of presence modes, each row showing the mode's
 * icon level and its name. The six modes are added once in the constructor, so each position
 * always maps to the same mode in that order. getView and getDropDownView both fill their rows
 * through updateView, so the closed and open states look the same.
 */
package com.dorrotro.android.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.android.R;
import com.dorrotro.android.data.account.StatusMode;

import java.util.ArrayList;

/**
 * Adapter for status modes.
 *
 */
public class StatusModeAdapter extends BaseAdapter {

    /**
     * Activity owned this adapter.
     */
    private final Activity activity;

    /**
     * List of available status modes.
     */
    private final ArrayList<StatusMode> statusModes;

    public StatusModeAdapter(Activity activity) {
        this.activity = activity;
        statusModes = new ArrayList<StatusMode>();
        // All supported status modes.
        statusModes.add(StatusMode.chat);
        statusModes.add(StatusMode.available);
        statusModes.add(StatusMode.away);
        statusModes.add(StatusMode.xa);
        statusModes.add(StatusMode.dnd);
        statusModes.add(StatusMode.unavailable);
    }

    @Override
    public int getCount() {
        return statusModes.size();
    }

    @Override
    public Object getItem(int position) {
        return statusModes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions can double as IDs because the list never changes after construction; for
        // example, position 2 is always away and position 5 is always unavailable.
        return position;
    }

    /**
     * Fill view with specified status mode.
     */
    private void updateView(int position, View view) {
        // getItem returns Object, and this cast relies on the list holding only StatusMode values.
        StatusMode statusMode = (StatusMode) getItem(position);
        ImageView icon = view.findViewById(R.id.icon);
        // The mode's level picks which image the icon's drawable shows.
        icon.setImageLevel(statusMode.getStatusLevel());
        TextView name = view.findViewById(R.id.name);
        name.setText(statusMode.getStringID());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in place, and a new row is inflated only when none is passed
        // in.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.item_status_mode, parent, false);
        updateView(position, convertView);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown rows use the same view as the selected item.
        return getView(position, convertView, parent);
    }

}
