/*
 * Implementation of the image status listener where every callback does nothing, so a subclass may
 * override only the ones it needs.
 */
package com.wellatro.news.glide.listener.imageload;

import android.graphics.drawable.Drawable;

public class OnWrapperImageResponseStatusListener implements OnImageResponseStatusListener {
    @Override
    public void onProgress(int progress, long bytesReaded, long contentLength) {

    }

    @Override
    public void onFinished(Drawable drawable) {

    }

    @Override
    public void onFailed() {

    }
}
