/*
 * Receives avatar bitmaps from ZyImageLoader for an AvatartFrameView. A cached result is shown
 * immediately at full progress with no fade source. A non-cached result, unless it is already the
 * target, becomes toBitmap and starts the fade animator. Errors are ignored.
 */
package com.torbedor.iReader.mine.widiget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.torbedor.iReader.cache.glide.ZyImageLoaderListener;

class AvatarLoadListener implements ZyImageLoaderListener {
    
    final AvatartFrameView view;
    
    AvatarLoadListener(AvatartFrameView view) {
        this.view = view;
    }

	@Override
	public void onResponse(Bitmap result, String url, boolean fromCache) {
		if (fromCache) {
        	view.fromBitmap = null;
        	view.progress = 1.0f;
        	view.toBitmap = result;
        	view.postInvalidate();
        } else {
        	if (view.toBitmap == result) return;
        	view.toBitmap = result;
        	view.animator.start();
        }
	}

	@Override
	public void onError(Exception e, String url, Drawable errorDrawable) {
	}
}
