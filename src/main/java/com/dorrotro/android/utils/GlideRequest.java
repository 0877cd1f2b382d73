/*
 * Typed request builder over Glide's RequestBuilder. Each option, listener, thumbnail and load
 * override calls the RequestBuilder method of the same name and narrows the return type to
 * GlideRequest, so chains started from GlideRequests keep it. TranscodeType fixes what the
 * finished request delivers, such as Drawable or Bitmap, and the load overloads set the model to
 * fetch. Nothing is fetched until the chain ends in Glide's into or submit.
 */
package com.dorrotro.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import java.io.File;
import java.net.URL;

/**
 * The {@link RequestBuilder} for the generated {@link GlideOptions}.
 * @param <TranscodeType> The type of resource that will be delivered to the
 * target by this request.
 *
 * @see GlideOptions
 */

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Every method in this class calls super and casts the result back to GlideRequest so chained
   * calls keep this type. Those casts hold only while RequestBuilder returns a GlideRequest. This constructor
   * passes other through with a new transcode class.
   */
  GlideRequest(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
    // Builds from other's model and options under a new transcode class; getDownloadOnlyRequest
    // relies on it to turn this request into a File request.
    super(transcodeClass, other);
  }

  GlideRequest(Glide glide, RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    // Starts an empty chain bound to a request manager; GlideRequests.as calls it.
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    // The File copy keeps this request's model, and DOWNLOAD_ONLY_OPTIONS, applied after the copy,
    // override whichever copied settings they cover.
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> sizeMultiplier(float value) {
    // Glide throws IllegalArgumentException for values outside 0 to 1; 0.5 on a 200 by 100 target
    // decodes at 100 by 50.
    return (GlideRequest) super.sizeMultiplier(value);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (GlideRequest) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequest) super.useAnimationPool(flag);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
    // With true, the load fails rather than fetching when no cache holds the resource.
    return (GlideRequest) super.onlyRetrieveFromCache(flag);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return (GlideRequest) super.diskCacheStrategy(strategy);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> priority(Priority priority) {
    return (GlideRequest) super.priority(priority);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
    return (GlideRequest) super.placeholder(drawable);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(int resourceId) {
    return (GlideRequest) super.placeholder(resourceId);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> fallback(Drawable drawable) {
    return (GlideRequest) super.fallback(drawable);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> fallback(int resourceId) {
    // Fallback is shown when the model is null and error when a load fails; without a fallback, a
    // null model shows the error image.
    return (GlideRequest) super.fallback(resourceId);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> error(Drawable drawable) {
    return (GlideRequest) super.error(drawable);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> error(int resourceId) {
    return (GlideRequest) super.error(resourceId);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
    return (GlideRequest) super.theme(theme);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    // Skips only the memory cache; disk caching still follows diskCacheStrategy.
    return (GlideRequest) super.skipMemoryCache(skip);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest) super.override(width, height);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> override(int size) {
    // Fixes the decode size in pixels instead of taking the target's; a single size sets width and
    // height alike.
    return (GlideRequest) super.override(size);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> signature(Key key) {
    // The key becomes part of the cache key, so changing it makes the same model load as a new
    // cache entry.
    return (GlideRequest) super.signature(key);
  }

  @Override
  @CheckResult
  public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
    // Options are keyed by the Option object, so setting one twice keeps the last value.
    return (GlideRequest) super.set(option, value);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> decode(Class<?> clazz) {
    return (GlideRequest) super.decode(clazz);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
    return (GlideRequest) super.encodeFormat(format);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> encodeQuality(int value) {
    // Compression quality from 0 to 100, used with encodeFormat when bitmaps are encoded for the
    // disk cache.
    return (GlideRequest) super.encodeQuality(value);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> frame(long value) {
    // Frame time in microseconds, used when the model is a video.
    return (GlideRequest) super.frame(value);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> format(DecodeFormat format) {
    // RGB_565 uses two bytes per pixel against four for ARGB_8888, at the cost of alpha and colour
    // depth.
    return (GlideRequest) super.format(format);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    return (GlideRequest) super.disallowHardwareConfig();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (GlideRequest) super.downsample(strategy);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> timeout(int value) {
    // Milliseconds, applied to HTTP loads through Glide's default network loader.
    return (GlideRequest) super.timeout(value);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // The optional forms skip resource types Glide cannot transform, while centerCrop and the
    // other plain forms fail for such types.
    return (GlideRequest) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest) super.centerCrop();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest) super.optionalFitCenter();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest) super.fitCenter();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest) super.optionalCenterInside();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest) super.centerInside();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest) super.optionalCircleCrop();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> circleCrop() {
    // Transform calls replace one another, so centerCrop().circleCrop() ends with only the circle
    // crop; the varargs transform combines several.
    return (GlideRequest) super.circleCrop();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (GlideRequest) super.transform(transformation);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap>... transformations) {
    return (GlideRequest) super.transform(transformations);
  }

  @SuppressWarnings("deprecation")
  @Override
  @Deprecated
  @CheckResult
  public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
    // Deprecated; same result as transform with several transformations.
    return (GlideRequest) super.transforms(transformations);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
    return (GlideRequest) super.optionalTransform(transformation);
  }

  @Override
  @CheckResult
  public <Y> GlideRequest<TranscodeType> optionalTransform(Class<Y> clazz,
      Transformation<Y> transformation) {
    return (GlideRequest) super.optionalTransform(clazz, transformation);
  }

  @Override
  @CheckResult
  public <Y> GlideRequest<TranscodeType> transform(Class<Y> clazz, Transformation<Y> transformation) {
    return (GlideRequest) super.transform(clazz, transformation);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> dontTransform() {
    // Drops every transformation set earlier in this chain.
    return (GlideRequest) super.dontTransform();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest) super.dontAnimate();
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
    // Settings present in options override the same settings already on this request, e.g. a
    // placeholder there replaces an earlier placeholder.
    return (GlideRequest) super.apply(options);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> options) {
    return (GlideRequest) super.transition(options);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
    // Replaces all listeners set before, whereas addListener appends to them.
    return (GlideRequest) super.listener(listener);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> addListener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
    return (GlideRequest) super.addListener(listener);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> builder) {
    // This builder starts only after the main request fails, and its result is shown in its place.
    return (GlideRequest) super.error(builder);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> builder) {
    // The thumbnail loads alongside the main request and shows until the main result arrives.
    return (GlideRequest) super.thumbnail(builder);
  }

  @SafeVarargs
  @Override
  @CheckResult
  @SuppressWarnings({"varargs", "unchecked"})
  public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType>... builders) {
    // Final because Java allows @SafeVarargs only on methods that cannot be overridden, such as
    // final or static ones.
    return (GlideRequest) super.thumbnail(builders);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    // Loads the same model scaled by sizeMultiplier, which must lie between 0 and 1.
    return (GlideRequest) super.thumbnail(sizeMultiplier);
  }

  @SuppressWarnings("unchecked")
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(Object model) {
    // The only cast to the parameterized type, hence the unchecked suppression; the other
    // overloads cast to the raw type.
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest) super.load(bitmap);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequest) super.load(drawable);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return (GlideRequest) super.load(string);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest) super.load(uri);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest) super.load(file);
  }

  @SuppressWarnings("deprecation")
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
    return (GlideRequest) super.load(resourceId);
  }

  @SuppressWarnings("deprecation")
  @Override
  @CheckResult
  @Deprecated
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    return (GlideRequest) super.load(url);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
    // Unless set earlier in the chain, Glide turns off disk and memory caching for byte-array
    // models.
    return (GlideRequest) super.load(model);
  }

  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    // Gives an independent copy, so a base request can be reused for several targets without
    // options leaking between them.
    return (GlideRequest) super.clone();
  }
}
