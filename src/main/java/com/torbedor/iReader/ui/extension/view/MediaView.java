package com.torbedor.iReader.ui.extension.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.torbedor.iReader.tools.LOG;

/**
 * A surface that plays one video with MediaPlayer. The player opens once both the address and the
 * surface are there (MediaViewSurfaceCallback), starts when prepared and goes with the surface; a
 * seek asked for before that waits in seekWhenPrepared.
 */
public class MediaView extends SurfaceView {

    final String logTag = "MediaView";
    MediaPlayer mediaPlayer;
    SurfaceHolder surfaceHolder;
    MediaController mediaController;
    MediaPlayer.OnErrorListener onErrorListener;
    private Uri uri;
    boolean prepared;
    int bufferPercent;
    int surfaceWidth;
    int surfaceHeight;
    int videoWidth;
    int videoHeight;
    int seekWhenPrepared;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new MediaViewSurfaceCallback(this));
    }

    /** Plays the video at path (a file or an address) once the surface is there. */
    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        seekWhenPrepared = 0;
        openVideo();
    }

    void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        prepared = false;
        bufferPercent = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                if (seekWhenPrepared != 0) {
                    mp.seekTo(seekWhenPrepared);
                    seekWhenPrepared = 0;
                }
                mp.start();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaViewErrorListener(this));
        mediaPlayer.setOnBufferingUpdateListener(new MediaViewBufferingListener(this));
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LOG.E(logTag, "Unable to open " + uri + ": " + e.getMessage());
            MediaPlayer failed = mediaPlayer;
            mediaPlayer = null;
            if (onErrorListener != null) {
                onErrorListener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            failed.release();
        }
    }
}
