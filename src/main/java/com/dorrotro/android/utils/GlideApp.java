package com.dorrotro.android.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.e_2;

import com.bumptech.glide.c_2;
import com.bumptech.glide.d_2;

import java.io.File;

/**
 * Static entry points that forward each call unchanged to c_2. The class holds no state and has no
 * instances.
 */
public final class GlideApp {

  private GlideApp() {
  }

  public static File getPhotoCacheDir(Context context) {
    return c_2.a(context);
  }

  public static File getPhotoCacheDir(Context context, String cacheName) {
    return c_2.a(context, cacheName);
  }

  public static c_2 get(Context context) {
    return c_2.b(context);
  }

  @Deprecated
  public static void init(c_2 glide) {
    c_2.a(glide);
  }

  public static void init(Context context, d_2 builder) {
    c_2.a(context, builder);
  }

  public static void tearDown() {
    c_2.a();
  }

  public static GlideRequests with(Context context) {
    // Each with() casts c_2's result to GlideRequests, so it throws ClassCastException unless c_2
    // yields GlideRequests.
    return (GlideRequests) c_2.c(context);
  }

  public static GlideRequests with(Activity activity) {
    return (GlideRequests) c_2.a(activity);
  }

  public static GlideRequests with(e_2 activity) {
    return (GlideRequests) c_2.a(activity);
  }

  public static GlideRequests with(androidx.fragment.app.d_2 fragment) {
    return (GlideRequests) c_2.a(fragment);
  }

  @Deprecated
  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) c_2.a(fragment);
  }

  public static GlideRequests with(View view) {
    return (GlideRequests) c_2.a(view);
  }
}
