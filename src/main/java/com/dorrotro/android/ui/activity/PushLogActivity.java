/*
 * Reuses the server info layout and ServerInfoAdapter to list the strings from
 * PushManager.getPushLogs, with the progress bar hidden because the list is read synchronously.
 * The list is reloaded on every resume and right after the clear-log menu action, and a null
 * result leaves the earlier contents in place.
 */
package com.dorrotro.android.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.data.push.PushManager;
import com.dorrotro.android.ui.adapter.ServerInfoAdapter;
import com.dorrotro.android.ui.color.BarPainter;
import com.dorrotro.android.ui.helper.ToolbarHelper;

import java.util.List;

/**
 * Shows the push log and lets the user clear it.
 */

public class PushLogActivity extends ManagedActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Created in onCreate; updateList depends on it, and the lifecycle runs onCreate before the
     * first onResume.
     */
    private ServerInfoAdapter serverInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_info);

        Toolbar toolbar = ToolbarHelper.setUpDefaultToolbar(this, getString(R.string.push_log_title));
        BarPainter barPainter = new BarPainter(this, toolbar);
        barPainter.setDefaultColor();

        toolbar.inflateMenu(R.menu.toolbar_log);
        toolbar.setOnMenuItemClickListener(this);

        RecyclerView serverInfoRecyclerView = findViewById(R.id.server_info_recycler_view);
        serverInfoAdapter = new ServerInfoAdapter();
        serverInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        serverInfoRecyclerView.setAdapter(serverInfoAdapter);

        ProgressBar progressBar = findViewById(R.id.server_info_progress_bar);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateList();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the clear-log item is handled; returning false for any other item lets the toolbar
        // fall back to its default handling.
        if (item.getItemId() == R.id.action_clear_log) {
            PushManager.clearPushLog();
            updateList();
            return true;
        }
        return false;
    }

    private void updateList() {
        List<String> pushLogs = PushManager.getPushLogs();
        if (pushLogs != null) {
            // The whole list is replaced and redrawn, since no per-item change is tracked.
            serverInfoAdapter.setServerInfoList(pushLogs);
            serverInfoAdapter.notifyDataSetChanged();
        }
    }
}
