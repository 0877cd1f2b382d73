package com.dorrotro.android.utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options of the app's Glide API (GlideRequests).
 */
public final class GlideOptions extends RequestOptions {
}
