/*
 * Copies each buffering percentage that MediaPlayer reports into the owning MediaView's
 * bufferPercent field.
 */
package com.torbedor.iReader.ui.extension.view;

import android.media.MediaPlayer;

class MediaViewBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final MediaView mediaView;

    MediaViewBufferingListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mediaView.bufferPercent = percent;
    }
}
