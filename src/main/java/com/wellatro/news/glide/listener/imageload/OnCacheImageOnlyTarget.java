/*
 * Marker subclass of Glide's SimpleTarget for any resource type, adding no members.
 */
package com.wellatro.news.glide.listener.imageload;

import com.bumptech.glide.request.target.SimpleTarget;

public abstract class OnCacheImageOnlyTarget<Type> extends SimpleTarget<Type> {
}
