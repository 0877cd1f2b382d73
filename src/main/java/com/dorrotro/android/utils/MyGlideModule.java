package com.dorrotro.android.utils;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d.a_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.b.a.k;
import com.bumptech.glide.load.b.b.g;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class MyGlideModule extends a_2 {
    @Override
    public void applyOptions(Context context, d_2 builder) {
        builder.a(new g(0));
        builder.a(new k(0));
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, c_2 glide, i registry) {
        OkHttpClient okHttpClient = UnsafeHttpClient.getUnsafeHttpClient();
        registry.b(com.bumptech.glide.load.c.g.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
