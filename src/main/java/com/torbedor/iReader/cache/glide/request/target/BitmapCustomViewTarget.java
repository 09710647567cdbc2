package com.torbedor.iReader.cache.glide.request.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.torbedor.iReader.cache.glide.request.GenericRequest;
import com.torbedor.iReader.cache.glide.request.animation.GlideAnimation;

/**
 * Shows a request's placeholder, bitmap or error image in a ZyImageTargetView.
 */
public class BitmapCustomViewTarget extends SimpleTarget<Bitmap> {
    private final ZyImageTargetView view;

    public BitmapCustomViewTarget(ZyImageTargetView view) {
        this.view = view;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation, GenericRequest request, boolean fromCache) {
        view.setImageBitmap(resource);
    }

    @Override
    public void onLoadFailed(Exception e, String model, Drawable errorDrawable) {
        if (errorDrawable != null) {
            view.setImageDrawable(errorDrawable);
        }
    }
}
