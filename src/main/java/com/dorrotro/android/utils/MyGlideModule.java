/*
 * Glide setup that turns off in-memory caching of resources and bitmaps and sends every GlideUrl
 * load through the OkHttp client returned by UnsafeHttpClient.
 */
package com.dorrotro.android.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class MyGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // A maximum size of zero for the memory cache and the bitmap pool means nothing is held
        // between loads.
        builder.setMemoryCache(new LruResourceCache(0));
        builder.setBitmapPool(new LruBitmapPool(0));
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient okHttpClient = UnsafeHttpClient.getUnsafeHttpClient();
        // Replace rather than append, so this loader is the only one used for GlideUrl to
        // InputStream.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
