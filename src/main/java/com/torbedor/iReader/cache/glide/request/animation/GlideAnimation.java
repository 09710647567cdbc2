package com.torbedor.iReader.cache.glide.request.animation;

/**
 * The animation that shows a loaded resource; none for requests that dontAnimate().
 */
public interface GlideAnimation<R> {
}
