package com.dorrotro.android.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.dorrotro.android.agora.videocall.model.CallSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * The base of the app's screens. A screen with @Subscribe methods gets EventBus events while it is
 * started.
 */
public abstract class ManagedActivity extends AppCompatActivity {

    private static final CallSettings callSettings = new CallSettings();

    /** The settings of the call being made, the same for every screen. */
    protected CallSettings vSettings() {
        return callSettings;
    }

    private boolean subscribes() {
        for (Class<?> cls = getClass(); cls != ManagedActivity.class; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (subscribes() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
