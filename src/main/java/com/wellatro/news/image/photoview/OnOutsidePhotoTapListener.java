package com.wellatro.news.image.photoview;

import android.widget.ImageView;

/**
 * Counterpart to OnPhotoTapListener, which ignores taps outside the photo.
 */
public interface OnOutsidePhotoTapListener {

    /**
     * A callback for when the user taps outside of the photo.
     *
     * @param imageView - ImageView the user tapped.
     */
    void onOutsidePhotoTap(ImageView imageView);
}
