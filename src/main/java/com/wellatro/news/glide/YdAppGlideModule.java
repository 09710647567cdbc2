package com.wellatro.news.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.wellatro.news.R;
import com.wellatro.news.glide.cache.YdCacheDiskCacheFactory;
import com.wellatro.news.glide.progress.ImageProgressManager;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * Sets this app's Glide up: pictures are cached on disk where FileCacheUtil looks for them, and
 * downloaded through OkHttp with the interceptor that reports download progress to the image
 * views' listeners. A view's request is kept under Glide's own tag id, as views such as the
 * comment avatar carry a tag of their own.
 */
@GlideModule
public final class YdAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDiskCache(new YdCacheDiskCacheFactory(context));
        ViewTarget.setTagId(R.id.glide_custom_view_target_tag);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(ImageProgressManager.getInstance().getOkhttpInterceptor())
                .build();
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
