/*
 * Lists server information lines in a RecyclerView, one plain text row per string, and redraws all
 * rows whenever a new list is supplied.
 */
package com.dorrotro.android.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;

import java.util.ArrayList;
import java.util.List;

public class ServerInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> serverInfoList = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row; the list must not
     * be null because getItemCount calls size() on it.
     */
    public void setServerInfoList(List<String> serverInfoList) {
        this.serverInfoList = serverInfoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServerInfoHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_server_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ServerInfoHolder holder = (ServerInfoHolder) viewHolder;
        String info = serverInfoList.get(position);
        holder.text.setText(info);
    }

    @Override
    public int getItemCount() {
        return serverInfoList.size();
    }

    /**
     * Holds the single text view of an item_server_info row, so binding avoids repeated view
     * lookups.
     */
    private static class ServerInfoHolder extends RecyclerView.ViewHolder {

        TextView text;

        ServerInfoHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_server_info_text);
        }
    }
}
