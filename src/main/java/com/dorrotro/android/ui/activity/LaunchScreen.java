/*
 * Splash activity that shows the launch layout and, when isInitialized and both checkInstance
 * calls return true, starts group chat discovery as a background user request. After the delay it
 * opens MainActivity and finishes itself, so Back does not return here.
 */
package com.dorrotro.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dorrotro.android.R;
import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.extension.bookmarks.BookmarksManager;
import com.dorrotro.android.data.groupchat.GroupchatUserManager;

public class LaunchScreen extends Activity {
    /**
     * Delay in milliseconds before MainActivity is started.
     */
    private final int SPLASH_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_launch_screen);

        if (Application.getInstance().isInitialized() && GroupchatUserManager.checkInstance() && BookmarksManager.checkInstance()) {
            Application.getInstance().runInBackgroundUserRequest(() -> GroupchatUserManager.getInstance().mucDiscovery());
        }

        new Handler().postDelayed(() -> {
            startActivity(new Intent(LaunchScreen.this, MainActivity.class));
            finish();
        }, SPLASH_TIME);
    }
}
