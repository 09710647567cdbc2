/*
 * Ties MediaView playback to the life of its drawing surface. A new surface is stored and triggers
 * openVideo, a size change is recorded and may apply a deferred seek, and destroying the surface
 * tears the player down. The surface size, seek position and player fields are state shared with
 * MediaView.
 */
package com.torbedor.iReader.ui.extension.view;

import android.view.SurfaceHolder;

class MediaViewSurfaceCallback implements SurfaceHolder.Callback {
    final MediaView mediaView;

    MediaViewSurfaceCallback(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaView.surfaceHolder = holder;
        mediaView.openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mediaView.surfaceWidth = width;
        mediaView.surfaceHeight = height;
        // Acts only when the player exists, is prepared and the new surface size already equals
        // the video size; otherwise the pending seek waits for a later call.
        boolean valid = (mediaView.mediaPlayer != null) && mediaView.prepared && mediaView.videoWidth == width && mediaView.videoHeight == height;
        if (valid) {
            if (mediaView.seekWhenPrepared != 0) {
                mediaView.mediaPlayer.seekTo(mediaView.seekWhenPrepared);
                // Reset to zero so the same pending seek is not applied a second time.
                mediaView.seekWhenPrepared = 0;
            }
            if (mediaView.mediaController != null)
                mediaView.mediaController.show();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaView.surfaceHolder = null;
        if (mediaView.mediaController != null)
            mediaView.mediaController.hide();
        if (mediaView.mediaPlayer != null) {
            // The player is reset, released and nulled, so the next surfaceCreated must build a
            // fresh one through openVideo.
            mediaView.mediaPlayer.reset();
            mediaView.mediaPlayer.release();
            mediaView.mediaPlayer = null;
        }
    }
}
