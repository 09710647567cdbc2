package com.wellatro.vine.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.BaseVideoPlayerView;

/**
 * The player view of the vine (short vertical video) page. It also drives the page's bottom
 * progress bar, which runs from 0 to 1000 over the video's length.
 */
public class VinePlayerView extends BaseVideoPlayerView implements IVineVideoView {
    public static final int PROGRESS_MAX = 1000;
    private ProgressBar mProgressBar;

    public VinePlayerView(@NonNull Context context) {
        super(context);
    }

    public VinePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VinePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(IVideoPresenter videoPresenter) {
        mVideoPresenter = videoPresenter;
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public void attachProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
        if (progressBar != null) {
            progressBar.setMax(PROGRESS_MAX);
        }
    }

    /**
     * The bar follows playback except while the user drags it.
     */
    @Override
    public void onVideoProgress(long currentPosition, long duration, int percent) {
        if (mProgressBar != null && duration > 0 && (mVideoPresenter == null || !mVideoPresenter.isDragging())) {
            mProgressBar.setProgress((int) (currentPosition * PROGRESS_MAX / duration));
            mProgressBar.setSecondaryProgress(percent * PROGRESS_MAX / 100);
        }
    }

    @Override
    public void onVideoRelease() {
        super.onVideoRelease();
        if (mProgressBar != null) {
            mProgressBar.setProgress(0);
        }
    }
}
