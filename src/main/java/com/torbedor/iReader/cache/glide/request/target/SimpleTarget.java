package com.torbedor.iReader.cache.glide.request.target;

import android.graphics.drawable.Drawable;

import com.torbedor.iReader.cache.glide.request.GenericRequest;
import com.torbedor.iReader.cache.glide.request.animation.GlideAnimation;

/**
 * Receives the result of one image request on the main thread.
 */
public abstract class SimpleTarget<Z> {

    /** The request starts; placeholder is its placeholder image, if any. */
    public void onLoadStarted(Drawable placeholder) {
    }

    /**
     * @param request   the request, whose getModel() is what was loaded
     * @param fromCache whether the image came from the memory or disk cache
     */
    public abstract void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation, GenericRequest request, boolean fromCache);

    public void onLoadFailed(Exception e, String model, Drawable errorDrawable) {
    }
}
