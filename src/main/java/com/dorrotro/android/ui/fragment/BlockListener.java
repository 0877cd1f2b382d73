/*
 * Receives the result of blocking the chat's contact. On success it shows a toast, hides the
 * fragment's new-contact banner if one is showing, and finishes the hosting activity. On failure
 * it only shows a toast.
 */
package com.dorrotro.android.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.extension.blocking.BlockingManager;

class BlockListener implements BlockingManager.BlockContactListener {
    /**
     * The fragment whose banner and activity are changed on success.
     */
    final ChatFragment chatFragment;

    BlockListener(ChatFragment value) {
        this.chatFragment = value;
    }

    @Override
    public void onSuccessBlock() {
        // The application context is used for the toast, so the toast does not depend on the
        // fragment still being attached.
        Toast.makeText(Application.getInstance(), R.string.contact_blocked_successfully, Toast.LENGTH_SHORT).show();
        // If the banner is null, or is not visible, the hiding step is skipped.
        if (chatFragment.newContactLayout != null)
            if (chatFragment.newContactLayout.getVisibility() == View.VISIBLE)
                chatFragment.newContactLayout.setVisibility(View.GONE);
        // getActivity() is null once the fragment is detached. The activity is only finished
        // if the fragment is still attached when blocking succeeds.
        if (chatFragment.getActivity() != null)
            chatFragment.getActivity().finish();

    }

    @Override
    public void onErrorBlock() {
        Toast.makeText(Application.getInstance(), R.string.error_blocking_contact, Toast.LENGTH_SHORT).show();
    }
}
