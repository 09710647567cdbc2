package com.wellatro.news.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.wellatro.news.glide.base.PlaceHolderInfo;

import java.io.File;
import java.net.URL;

/**
 * A {@link RequestBuilder} whose builder methods return {@code GlideRequest} and whose
 * request options are applied through {@link GlideOptions}.
 *
 * @param <TranscodeType> The type of resource that will be delivered.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {


  /**
   * Copy constructor that keeps the other builder's state but switches the transcode type;
   * getDownloadOnlyRequest relies on it to turn this request into one that delivers a File.
   */
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Package-private, so instances are created by code in this package rather than by callers
   * directly.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @NonNull
  @CheckResult
  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    // DOWNLOAD_ONLY_OPTIONS is applied after the copy is made, so its settings override any
    // options this builder already held, instead of being overridden by them.
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  // The overrides below only narrow the return type to GlideRequest so calls can be chained.
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
    // Each cast relies on the superclass method returning this same builder. If it returned a
    // different RequestBuilder, the cast would throw ClassCastException where it is called.
    return (GlideRequest<TranscodeType>) super.apply(requestOptions);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> transition(
      @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
    // listener replaces any listener set earlier, while addListener below adds to the ones already
    // there. Calling listener after addListener drops the added one.
    return (GlideRequest<TranscodeType>) super.listener(requestListener);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.addListener(requestListener);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
    return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequest);
  }

  @SafeVarargs
  @NonNull
  @CheckResult
  @Override
  public final GlideRequest<TranscodeType> thumbnail(
      @Nullable RequestBuilder<TranscodeType>... thumbnails) {
    // @SafeVarargs is allowed only on final, static or private methods, which is why this override
    // is final and cannot be overridden further.
    return (GlideRequest<TranscodeType>) super.thumbnail(thumbnails);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    // Loads the same model as a thumbnail at a fraction of the target size. For example, 0.25f on
    // a 400x400 target gives a 100x100 thumbnail.
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
    // The error builder is started only if the main request fails. This differs from
    // error(Drawable) and error(int) below, which only set an image to show.
    return (GlideRequest<TranscodeType>) super.error(errorBuilder);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
    // Carries both the raw and the drawable resource annotations, so either kind of resource id is
    // accepted.
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  @SuppressWarnings({"deprecation", "unchecked"})
  @Deprecated
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    // Deprecated in the superclass. The override exists only so that callers still get a
    // GlideRequest back.
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @SuppressWarnings("unchecked")
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> clone() {
    // Lets one configured builder start several requests with different options without them
    // sharing later changes. The cast holds because clone keeps the runtime class of the object.
    return (GlideRequest<TranscodeType>) super.clone();
  }


  // START REQUEST OPTIONS ALTERATIONS

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .sizeMultiplier(sizeMultiplier);
    // Every alteration below changes this builder and returns it, not a copy. requestOptions is
    // reassigned in place, so a builder shared by two call chains carries both chains' options. To
    // branch, call clone() first. For example, sizeMultiplier(0.5f) on a 400x300 target loads at
    // 200x150. Values outside 0 to 1 fall outside the annotated range.
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .useUnlimitedSourceGeneratorsPool(flag);
    // getMutableOptions() is evaluated twice in each of these expressions, once for the instanceof
    // test and once for the cast, and the instance that gets altered is the one from the second
    // call. The other branch copies the current requestOptions into a new GlideOptions, so values
    // already set are kept. After the first alteration requestOptions is a GlideOptions, so later
    // calls can take the first branch.
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .useAnimationPool(flag);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .onlyRetrieveFromCache(flag);
    // With true, the request is served only from the caches and does not fetch the model when
    // nothing is cached.
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .diskCacheStrategy(strategy);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .priority(priority);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .placeholder(drawable);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .placeholder(resourceId);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .fallback(drawable);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .fallback(resourceId);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .error(drawable);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .error(resourceId);
    // Sets the image shown when loading fails. A full replacement request is set through
    // error(RequestBuilder) instead.
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .theme(theme);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> skipMemoryCache(boolean flag) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .skipMemoryCache(flag);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> override(int width, int height) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .override(width, height);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> override(int size) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .override(size);
    // A single value is used for both width and height. For example, override(300) asks for a
    // 300x300 target.
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> signature(@NonNull Key key) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .signature(key);
    // The signature key becomes part of the cache key. Changing it for the same model misses
    // entries cached under the old key.
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public <T> GlideRequest<TranscodeType> set(@NonNull Option<T> option, @NonNull T value) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .set(option, value);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .decode(clazz);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .encodeFormat(format);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .encodeQuality(quality);
    // Quality runs from 0 to 100 and only matters for lossy formats such as JPEG. Bitmap.compress
    // ignores it for PNG.
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .frame(frameTimeMicros);
    // The time is given in microseconds, so 2 seconds into a video is 2000000.
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .format(format);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .disallowHardwareConfig();
    // Hardware bitmaps keep their pixels out of reach of CPU code. This rules that configuration
    // out for results whose pixels will be read or drawn in software.
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .downsample(strategy);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> timeout(@IntRange(from = 0) int timeout) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .timeout(timeout);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .optionalCenterCrop();
    // The optional variants skip resource types the transformation has none for. The non-optional
    // ones, such as centerCrop(), require one.
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> centerCrop() {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .centerCrop();
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalFitCenter() {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .optionalFitCenter();
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> fitCenter() {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .fitCenter();
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalCenterInside() {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .optionalCenterInside();
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> centerInside() {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .centerInside();
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .optionalCircleCrop();
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> circleCrop() {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .circleCrop();
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .transform(transformation);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .transforms(transformations);
    // The transformations are applied in the order given, each to the output of the one before.
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> optionalTransform(
      @NonNull Transformation<Bitmap> transformation) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .optionalTransform(transformation);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public <T> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<T> clazz, @NonNull Transformation<T> transformation) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .optionalTransform(clazz, transformation);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public <T> GlideRequest<TranscodeType> transform(@NonNull Class<T> clazz, @NonNull Transformation<T> transformation) {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .transform(clazz, transformation);
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> dontTransform() {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .dontTransform();
    // Removes transformations set earlier, so order matters: a transform called after this one
    // adds a transformation back.
    return this;
  }

  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> dontAnimate() {
    // requestOptions isn't guaranteed to be a GlideOptions object if the user set new default options.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
            .dontAnimate();
    return this;
  }

  @SuppressWarnings({"unchecked" ,"CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> placeHolderForNightMode() {
    // Unlike most alterations here, this option exists only on GlideOptions, so the conversion is
    // needed for the method to be reached at all, not just for the return type.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
                    .placeHolderForNightMode();
    return this;
  }

  @SuppressWarnings({"unchecked","CheckResult"})
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> placeHolderForNightMode(PlaceHolderInfo placeHolderInfo) {
    // Overload taking a PlaceHolderInfo. It goes through the same GlideOptions conversion and
    // returns this builder, as above.
    requestOptions =
            ((getMutableOptions() instanceof GlideOptions) ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions))
                    .placeHolderForNightMode(placeHolderInfo);
    return this;
  }


  // END REQUEST OPTIONS ALTERATIONS


}
