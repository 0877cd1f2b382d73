/*
 * Shows a group chat's participants in a RecyclerView list, one row per AffiliateData entry. Each
 * row gets a label for its affiliation, and management buttons appear according to the viewer's
 * own affiliation. Button and row taps go to a ContactClickListener with the bound position or
 * entry, and the listener carries out the actions. The adapter keeps a reference to the list it is
 * given and reads it on every bind.
 */
package com.dorrotro.android.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.android.R;
import com.dorrotro.android.ui.fragment.AffiliateData;
import com.dorrotro.android.ui.fragment.AffiliateDataVH;

import java.util.List;

import org.jivesoftware.smackx.muc.MUCAffiliation;

public class RoomParticipantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<AffiliateData> dataList;
    /**
     * The viewing user's own affiliation, which decides which management buttons appear on other
     * participants' rows.
     */
    private MUCAffiliation myAffiliation;
    private ContactClickListener listener;

    public RoomParticipantAdapter(Context mContext, List<AffiliateData> dataList, MUCAffiliation myAffiliation, ContactClickListener listener) {
        this.mContext = mContext;
        this.dataList = dataList;
        this.myAffiliation = myAffiliation;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AffiliateDataVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact_in_contact_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are never reused, so any button not made visible below keeps the visibility of
        // the freshly inflated layout rather than a state left by another row.
        viewHolder.setIsRecyclable(false);
        AffiliateData contactData = dataList.get(position);
        AffiliateDataVH holder = (AffiliateDataVH) viewHolder;

        holder.tvName.setText(contactData.getName());
        holder.ivAvatar.clear();
        holder.ivAvatar.addImage(contactData.getAvatar());

        holder.tvRole.setVisibility(View.VISIBLE);

        // Affiliations other than member, admin and owner get no label here and keep the layout's
        // default text.
        if (mContext != null) {
            if (contactData.getAffiliation().equals(MUCAffiliation.member)) {
                holder.tvRole.setText(mContext.getString(R.string.group_member));
            } else if (contactData.getAffiliation().equals(MUCAffiliation.admin)) {
                holder.tvRole.setText(mContext.getString(R.string.group_admin));
            } else if (contactData.getAffiliation().equals(MUCAffiliation.owner)) {
                holder.tvRole.setText(mContext.getString(R.string.group_owner));
            }
        }

        // Admins and owners share one highlight colour, and every other affiliation, including
        // none, gets the second colour.
        if (contactData.getAffiliation().equals(MUCAffiliation.admin) || contactData.getAffiliation().equals(MUCAffiliation.owner)) {
            holder.tvRole.setTextColor(Color.parseColor("#00A8FF"));
        } else {
            holder.tvRole.setTextColor(Color.parseColor("#CCCCCC"));
        }

        // An owner may act on any non-owner, so remove is offered along with exactly one of
        // promote or demote; for example, an admin row shows revoke and hides set-admin, while a
        // member row shows set-admin and hides revoke.
        if (myAffiliation.equals(MUCAffiliation.owner) && !contactData.getAffiliation().equals(MUCAffiliation.owner)) {
            holder.btnRemoveMember.setVisibility(View.VISIBLE);
            if (contactData.getAffiliation().equals(MUCAffiliation.admin)) {
                holder.btnSetAdmin.setVisibility(View.GONE);
                holder.btnRevokeAdmin.setVisibility(View.VISIBLE);
            } else {
                holder.btnSetAdmin.setVisibility(View.VISIBLE);
                holder.btnRevokeAdmin.setVisibility(View.GONE);
            }
        }
        // An admin may only remove plain members, so admin and owner rows show no buttons to them.
        if (myAffiliation.equals(MUCAffiliation.admin) && contactData.getAffiliation().equals(MUCAffiliation.member)) {
            holder.btnRemoveMember.setVisibility(View.VISIBLE);
        }

        // The position is captured at bind time and passed to the listener with the holder, so the
        // listener can act on that row.
        holder.btnRemoveMember.setOnClickListener(view -> listener.onRemoveMemberClick(position, holder));
        holder.btnSetAdmin.setOnClickListener(view -> listener.onSetAdminClick(position, holder));
        holder.btnRevokeAdmin.setOnClickListener(view -> listener.onRevokeAdminClick(position, holder));

        // The viewer's own row is recognised when its name equals the localized "you" string, and
        // that row gets no click handler.
        if (!holder.tvName.getText().toString().equals(mContext.getString(R.string.you))) {
            holder.itemView.setOnClickListener(view -> listener.onUserClick(contactData));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public AffiliateData getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Callbacks for the three management buttons and for tapping another participant.
     */
    public interface ContactClickListener {
        void onRemoveMemberClick(int position, AffiliateDataVH holder);

        void onSetAdminClick(int position, AffiliateDataVH holder);

        void onRevokeAdminClick(int position, AffiliateDataVH holder);

        void onUserClick(AffiliateData data);
    }
}
