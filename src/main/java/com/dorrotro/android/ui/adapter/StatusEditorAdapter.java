/*
 * Supplies list rows for the user's saved statuses, each showing a status mode icon and the status
 * text. The list starts empty and is filled only when onChange runs. onChange reloads the statuses
 * from the AccountManager singleton, sorts them and redraws the list.
 */
package com.dorrotro.android.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrotro.android.R;
import com.dorrotro.android.data.account.AccountManager;
import com.dorrotro.android.data.account.SavedStatus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter to edit status.
 *
 */
public class StatusEditorAdapter extends BaseAdapter implements UpdatableAdapter{

    /**
     * Activity owned this adapter.
     */
    private final Activity activity;

    /**
     * List of statuses.
     */
    private final ArrayList<SavedStatus> statuses;

    public StatusEditorAdapter(Activity activity) {
        this.activity = activity;
        statuses = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return statuses.size();
    }

    @Override
    public Object getItem(int position) {
        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled when one is passed in, and a new row is inflated only when
        // none is.
        if (convertView == null)
            convertView = activity.getLayoutInflater().inflate(R.layout.item_status_editor, parent, false);
        SavedStatus status = (SavedStatus) getItem(position);
        ImageView icon = convertView.findViewById(R.id.icon);
        // The status mode's level selects which image the icon's drawable shows.
        icon.setImageLevel(status.getStatusMode().getStatusLevel());
        String statusText = status.getStatusText();
        // An empty status text is shown as a placeholder label so the row is not blank; a null
        // text fails this check and is not replaced.
        if ("".equals(statusText))
            statusText = activity.getString(R.string.empty_status);
        TextView name = convertView.findViewById(R.id.name);
        name.setText(statusText);
        return convertView;
    }

    @Override
    public void onChange() {
        // Clearing first means statuses removed from the account also leave the list, and the sort
        // uses SavedStatus's own ordering.
        statuses.clear();
        statuses.addAll(AccountManager.getInstance().getSavedStatuses());
        Collections.sort(statuses);
        notifyDataSetChanged();
    }

}
