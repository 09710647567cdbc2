package com.torbedor.iReader.cache.glide.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.torbedor.iReader.cache.glide.load.DecodeFormat;
import com.torbedor.iReader.cache.glide.request.target.SimpleTarget;

import java.util.concurrent.Future;

/**
 * One image request: its model (a path, a resource id or a Uri), size, decode format, placeholder
 * and error image, then the target it goes into. The served Glide library loads it; a size of
 * Integer.MIN_VALUE keeps the image's own size.
 */
public class GenericRequest {
    private final Context context;
    private final Object model;
    private final RequestOptions options = new RequestOptions();
    private int placeholderId;
    private Drawable errorDrawable;

    public GenericRequest(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public Object getModel() {
        return model;
    }

    /** The request loads a Bitmap (the only kind this loader loads). */
    public GenericRequest asBitmap() {
        return this;
    }

    public GenericRequest override(int width, int height) {
        options.override(width, height);
        return this;
    }

    public GenericRequest format(DecodeFormat format) {
        options.format(format.toLoaderFormat());
        return this;
    }

    public GenericRequest dontAnimate() {
        options.dontAnimate();
        return this;
    }

    public GenericRequest placeholder(int resourceId) {
        placeholderId = resourceId;
        options.placeholder(resourceId);
        return this;
    }

    public GenericRequest error(Drawable drawable) {
        errorDrawable = drawable;
        options.error(drawable);
        return this;
    }

    private RequestBuilder<Bitmap> build() {
        return com.bumptech.glide.Glide.with(context).asBitmap().load(model).apply(options);
    }

    public void into(ImageView view) {
        build().into(view);
    }

    public void into(final SimpleTarget<Bitmap> target) {
        target.onLoadStarted(placeholderId == 0 ? null : ContextCompat.getDrawable(context, placeholderId));
        build().listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object loaded, Target<Bitmap> t, boolean isFirstResource) {
                target.onLoadFailed(e, loaded == null ? null : String.valueOf(loaded), errorDrawable);
                return true;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object loaded, Target<Bitmap> t, DataSource dataSource, boolean isFirstResource) {
                boolean fromCache = dataSource == DataSource.MEMORY_CACHE || dataSource == DataSource.DATA_DISK_CACHE
                        || dataSource == DataSource.RESOURCE_DISK_CACHE;
                target.onResourceReady(resource, null, GenericRequest.this, fromCache);
                return true;
            }
        }).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                // the listener above has handed the result on
            }
        });
    }

    /** Loads in the calling (background) thread's wait: get() returns the bitmap. */
    public Future<Bitmap> into(int width, int height) {
        return build().submit(width, height);
    }
}
