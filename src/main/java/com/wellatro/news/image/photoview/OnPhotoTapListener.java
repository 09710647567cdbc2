package com.wellatro.news.image.photoview;

import android.widget.ImageView;

/**
 * Coordinates are measured against the Drawable's size, not the ImageView's, so taps on empty
 * margins around the photo produce no call.
 */
public interface OnPhotoTapListener {

    /**
     * A callback to receive where the user taps on a photo. You will only
     * receive a callback if the user taps on the actual photo, tapping on 'whitespace' will be
     * ignored.
     *
     * @param imageView - ImageView the user tapped.
     * @param x         - where the user tapped from the left of the Drawable, as percentage of the
     *                  Drawable width.
     * @param y         - where the user tapped from the top of the Drawable, as percentage of
     *                  the Drawable height.
     */
    void onPhotoTap(ImageView imageView, float x, float y);
}
