package com.wellatro.news.glide;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;
import com.wellatro.news.glide.base.PlaceHolderInfo;
import com.wellatro.news.glide.extension.PlaceHolderExtension;

/**
 * The request options of this app's Glide requests: Glide's own options plus the options that
 * PlaceHolderExtension adds (the placeholder that follows night mode). GlideRequest converts its
 * options to this type before applying one of the added options.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    @Override
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull RequestOptions other) {
        return (GlideOptions) super.apply(other);
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    /** The day or night default placeholder, chosen when the option is applied. */
    @CheckResult
    @NonNull
    public GlideOptions placeHolderForNightMode() {
        if (isAutoCloneEnabled()) {
            return clone().placeHolderForNightMode();
        }
        PlaceHolderExtension.placeHolderForNightMode(this);
        return this;
    }

    @CheckResult
    @NonNull
    public GlideOptions placeHolderForNightMode(PlaceHolderInfo placeHolderInfo) {
        if (isAutoCloneEnabled()) {
            return clone().placeHolderForNightMode(placeHolderInfo);
        }
        PlaceHolderExtension.placeHolderForNightMode(this, placeHolderInfo);
        return this;
    }
}
