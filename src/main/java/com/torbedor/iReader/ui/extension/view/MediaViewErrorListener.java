/*
 * Handles MediaPlayer errors for a MediaView by logging the what and extra codes under the view's
 * log tag, hiding any attached controller and offering the error to the view's own error listener.
 */
package com.torbedor.iReader.ui.extension.view;

import android.media.MediaPlayer;

import com.torbedor.iReader.tools.LOG;

class MediaViewErrorListener implements MediaPlayer.OnErrorListener {
    final MediaView mediaView;

    MediaViewErrorListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LOG.E(mediaView.logTag, "Error: " + what + "," + extra);
        if (mediaView.mediaController != null) {
            mediaView.mediaController.hide();
        }
        if (mediaView.onErrorListener == null || !mediaView.onErrorListener.onError(mediaView.mediaPlayer, what, extra))
            ;
        // Returning true tells MediaPlayer the error was handled, so it does not go on to call its
        // completion listener.
        return true;
    }
}
