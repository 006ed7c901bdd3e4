/*
 * Wraps Glide's RequestBuilder so that chained option calls keep returning GlideRequest instead of
 * the base builder type. Apart from the download-only factory, each override passes its arguments
 * unchanged to the inherited method and casts the result back. Callers can therefore mix options,
 * load, thumbnail and error calls in one chain without losing the subtype. Instances come from the
 * two package-private constructors. One binds a new builder to a Glide instance; the other copies
 * another builder under a new transcode class. The class declares no fields, so all options live
 * in the inherited builder.
 */
package com.prinovo.eshop.glide;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;

/**
 * TranscodeType is the resource type the finished request delivers, for example File for the
 * download-only copy below; Cloneable lets clone() copy the builder together with its options.
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Takes over the settings of other while switching the delivered type to transcodeClass;
   * getDownloadOnlyRequest uses it to retarget this builder to File.
   */
  GlideRequest(Class<TranscodeType> transcodeClass, com.bumptech.glide.RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Binds a fresh builder to the given Glide, RequestManager and Context; being package-private,
   * only code in this package can create instances this way.
   */
  GlideRequest(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Builds the download-only variant as a copy of this builder typed to File, then applies the
   * inherited DOWNLOAD_ONLY_OPTIONS on top, so earlier options survive unless those options
   * replace them; this builder itself is left as it was.
   */
  @Override
  @NonNull
  @CheckResult
  protected GlideRequest<File> getDownloadOnlyRequest() {
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * The cast back to GlideRequest relies on the inherited call returning this builder or a clone
   * of it, which keeps the runtime class; every option method below follows the same pattern.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> sizeMultiplier(float value) {
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(value);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(
      boolean flag) {
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
  }

  /**
   * With flag true the load is served only from the caches and fails instead of fetching the
   * source when nothing is cached.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
    return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> diskCacheStrategy(
      @NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> priority(@NonNull com.bumptech.glide.Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(@Nullable android.graphics.drawable.Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.placeholder(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int id) {
    return (GlideRequest<TranscodeType>) super.placeholder(id);
  }

  /**
   * The fallback is shown when the requested model is null, whereas the error drawables below
   * cover loads that fail.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> fallback(@Nullable android.graphics.drawable.Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.fallback(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> fallback(@DrawableRes int id) {
    return (GlideRequest<TranscodeType>) super.fallback(id);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> error(@Nullable android.graphics.drawable.Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.error(drawable);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> error(@DrawableRes int id) {
    return (GlideRequest<TranscodeType>) super.error(id);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> theme(
      @NonNull android.content.res.Resources.Theme theme) {
    return (GlideRequest<TranscodeType>) super.theme(theme);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
  }

  /**
   * Fixes the decode size in pixels instead of measuring the target view; override(200, 100) asks
   * for a 200 by 100 resource.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> override(int width, int height) {
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  /**
   * Square shorthand: override(150) behaves like override(150, 150).
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> override(int size) {
    return (GlideRequest<TranscodeType>) super.override(size);
  }

  /**
   * The key is mixed into cache keys, so changing it makes entries cached under the old key miss.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key key) {
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  @NonNull
  @Override
  @CheckResult
  public <Y> GlideRequest<TranscodeType> set(
      @NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> decode(@NonNull java.lang.Class<?> clazz) {
    return (GlideRequest<TranscodeType>) super.decode(clazz);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> encodeFormat(
      @NonNull android.graphics.Bitmap.CompressFormat format) {
    return (GlideRequest<TranscodeType>) super.encodeFormat(format);
  }

  /**
   * Compression quality for encoded bitmaps, in the 0 to 100 range that Bitmap.compress accepts.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> encodeQuality(int value) {
    return (GlideRequest<TranscodeType>) super.encodeQuality(value);
  }

  /**
   * Selects the video frame to decode, given as a time in microseconds.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> frame(long value) {
    return (GlideRequest<TranscodeType>) super.frame(value);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> format(
      @NonNull com.bumptech.glide.load.DecodeFormat format) {
    return (GlideRequest<TranscodeType>) super.format(format);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> downsample(
      @NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  /**
   * Timeout in milliseconds for fetching remote data.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> timeout(int value) {
    return (GlideRequest<TranscodeType>) super.timeout(value);
  }

  /**
   * The optional variants skip resource types that have no matching transformation, while
   * centerCrop and the other plain variants require one.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> fitCenter() {
    return (GlideRequest<TranscodeType>) super.fitCenter();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> centerInside() {
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> circleCrop() {
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> transform(
      @NonNull com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  /**
   * The transformations run in the given order, each working on the previous one's output.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> transform(
      @NonNull com.bumptech.glide.load.Transformation<android.graphics.Bitmap>... transformations) {
    return (GlideRequest<TranscodeType>) super.transform(transformations);
  }

  @NonNull
  @Override
  @CheckResult
  @Deprecated
  public GlideRequest<TranscodeType> transforms(
      @NonNull com.bumptech.glide.load.Transformation<android.graphics.Bitmap>... transformations) {
    return (GlideRequest<TranscodeType>) super.transforms(transformations);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> optionalTransform(
      @NonNull com.bumptech.glide.load.Transformation<android.graphics.Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public <Y> GlideRequest<TranscodeType> optionalTransform(
      @NonNull java.lang.Class<Y> clazz,
      @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.optionalTransform(clazz, transformation);
  }

  @NonNull
  @Override
  @CheckResult
  public <Y> GlideRequest<TranscodeType> transform(@NonNull java.lang.Class<Y> clazz,
      @NonNull com.bumptech.glide.load.Transformation<Y> transformation) {
    return (GlideRequest<TranscodeType>) super.transform(clazz, transformation);
  }

  /**
   * Removes transformations set earlier on this builder, including those added by centerCrop and
   * similar calls.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> dontTransform() {
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  /**
   * Freezes the current options, so later option calls on this builder are rejected unless
   * autoClone is enabled.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> lock() {
    return (GlideRequest<TranscodeType>) super.lock();
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> autoClone() {
    return (GlideRequest<TranscodeType>) super.autoClone();
  }

  /**
   * Merges the given options into this builder, and values set in options replace the ones already
   * here.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> transition(
      @NonNull com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> options) {
    return (GlideRequest<TranscodeType>) super.transition(options);
  }

  /**
   * Replaces every listener on this builder, and null clears them, whereas addListener below
   * appends to the existing ones.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> addListener(
      @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
    return (GlideRequest<TranscodeType>) super.addListener(listener);
  }

  /**
   * The given builder runs only when the main request fails, so it may load a different model with
   * its own options.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> error(
      @Nullable com.bumptech.glide.RequestBuilder<TranscodeType> builder) {
    return (GlideRequest<TranscodeType>) super.error(builder);
  }

  /**
   * Builds the error request from this builder's settings but loads the given model instead.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> error(@Nullable java.lang.Object model) {
    return (GlideRequest<TranscodeType>) super.error(model);
  }

  /**
   * The thumbnail request starts alongside the main one, and its result is shown until the main
   * request finishes.
   */
  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(
      @Nullable com.bumptech.glide.RequestBuilder<TranscodeType> builder) {
    return (GlideRequest<TranscodeType>) super.thumbnail(builder);
  }

  @SafeVarargs
  @NonNull
  @Override
  @CheckResult
  public final GlideRequest<TranscodeType> thumbnail(
      @Nullable com.bumptech.glide.RequestBuilder<TranscodeType>... builders) {
    return (GlideRequest<TranscodeType>) super.thumbnail(builders);
  }

  @NonNull
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> thumbnail(
      @Nullable java.util.List<com.bumptech.glide.RequestBuilder<TranscodeType>> list) {
    return (GlideRequest<TranscodeType>) super.thumbnail(list);
  }

  @NonNull
  @Override
  @CheckResult
  @Deprecated
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable java.lang.Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable android.graphics.Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable android.graphics.drawable.Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable java.lang.String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable android.net.Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable java.io.File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  /**
   * id is a drawable or raw resource id, boxed as Integer so that null is accepted.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable @DrawableRes @RawRes java.lang.Integer id) {
    return (GlideRequest<TranscodeType>) super.load(id);
  }

  @NonNull
  @Override
  @Deprecated
  public GlideRequest<TranscodeType> load(@Nullable java.net.URL url) {
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable byte[] bytes) {
    return (GlideRequest<TranscodeType>) super.load(bytes);
  }

  /**
   * Returns an independent copy of the builder and its options, so a shared base request can be
   * varied per use without touching the original.
   */
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
