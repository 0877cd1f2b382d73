/*
 * Checks that the GlideApp entry point hands out the app's GlideRequests and GlideRequest types.
 * It also checks that Glide's registry offers an OkHttpUrlLoader for GlideUrl models, so image
 * URLs go through OkHttp. The .invalid address is only built into models and requests, never
 * fetched.
 */
package com.dorrotro.android.utils;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

/**
 * Image loading: Glide runs with the app's module and hands out the app's request API.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideModuleTest {

    @Test
    public void glideLoadsUrlsThroughTheAppsHttpClient() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(GlideApp.with(context) instanceof GlideRequests);
        assertTrue(Glide.get(context).getRegistry().getModelLoaders(new GlideUrl("https://example.invalid/a.png"))
                .stream().anyMatch(loader -> loader instanceof OkHttpUrlLoader));
        assertTrue(GlideApp.with(context).load("https://example.invalid/a.png") instanceof GlideRequest);
    }
}
