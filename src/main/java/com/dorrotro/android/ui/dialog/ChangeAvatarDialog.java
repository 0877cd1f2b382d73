/*
 * Bottom sheet offering three avatar actions (choose from gallery, take a photo, remove) that
 * opens fully expanded and passes the tapped action to a Listener before dismissing. newInstance
 * sets the listener on the instance and the hide-remove flag on a static field, which
 * onViewCreated reads to show or hide the remove row.
 */
package com.dorrotro.android.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorrotro.android.R;

public class ChangeAvatarDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    private View view;
    private View vRemoveAvatar;
    private Listener listener;
    /**
     * Static, so it holds the value from the most recent newInstance and applies to every instance
     * whose view is created after that.
     */
    private static boolean hideRemove;

    public static ChangeAvatarDialog newInstance(Listener listener, boolean hideRemove) {
        ChangeAvatarDialog changeAvatarDialog = new ChangeAvatarDialog();
        // The listener is kept only in a field, not in the arguments. When it is unset, onClick
        // only dismisses.
        changeAvatarDialog.setListener(listener);
        ChangeAvatarDialog.hideRemove = hideRemove;
        return changeAvatarDialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = View.inflate(getContext(), R.layout.layout_option_change_avatar, container);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View vAction = view.findViewById(R.id.action_choose_from_gallery);
        // Each action row is optional in the layout; a row that is missing is skipped.
        if (vAction != null)
            vAction.setOnClickListener(this);
        vAction = view.findViewById(R.id.action_take_photo);
        if (vAction != null)
            vAction.setOnClickListener(this);
        vAction = view.findViewById(R.id.action_remove_avatar);
        vRemoveAvatar = vAction;
        if (vAction != null) {
            vAction.setOnClickListener(this);

            vRemoveAvatar.setVisibility(hideRemove ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        // Expands through the behavior of the view's parent, so the sheet opens at full height
        // instead of at its peek height.
        super.onStart();
        ((BottomSheetBehavior) BottomSheetBehavior.from((View) view.getParent()))
                .setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every tap ends in dismiss; without a listener nothing else happens, and a tap on any
        // other id only dismisses.
        if (listener == null) {
            dismiss();
            return;
        }
        if (id == R.id.action_choose_from_gallery) {
            listener.onGalleryClick();
        } else if (id == R.id.action_take_photo) {
            listener.onCameraClick();
        } else if (id == R.id.action_remove_avatar) {
            listener.onDeleteClick();
        }
        dismiss();
    }

    public interface Listener {

        void onGalleryClick();

        void onCameraClick();

        void onDeleteClick();

    }
}
