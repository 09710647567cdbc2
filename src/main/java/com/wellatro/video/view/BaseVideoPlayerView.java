package com.wellatro.video.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The surface the player draws on: a TextureView centred in this layout, sized to the video's
 * aspect ratio (and rotation) inside the space it is given. The surface is handed to the player
 * of VideoManager once both exist.
 */
public abstract class BaseVideoPlayerView extends FrameLayout implements IBaseVideoView {
    protected IVideoPresenter mVideoPresenter;
    private TextureView mTextureView;
    private Surface mSurface;
    private IMediaPlayer mAttachedPlayer;

    public BaseVideoPlayerView(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflateLayout();
        inflateWidgets();
        initWidgets();
    }

    @Override
    public void inflateLayout() {
        setBackgroundColor(0xff000000);
    }

    @Override
    public void inflateWidgets() {
        mTextureView = new TextureView(getContext());
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void initWidgets() {
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                attachSurface();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                detachSurface();
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
    }

    /**
     * Gives the surface to VideoManager's player when both are there, once per player.
     */
    private void attachSurface() {
        IMediaPlayer player = VideoManager.getInstance().getVideoPlayer();
        if (player != null && mSurface != null && player != mAttachedPlayer) {
            player.setSurface(mSurface);
            mAttachedPlayer = player;
        }
    }

    private void detachSurface() {
        if (mAttachedPlayer != null && mAttachedPlayer == VideoManager.getInstance().getVideoPlayer()) {
            mAttachedPlayer.setSurface(null);
        }
        mAttachedPlayer = null;
    }

    /**
     * Fits the video inside the view, keeping its aspect ratio; a rotation of 90 or 270 swaps the
     * video's sides.
     */
    private void fitVideo() {
        if (mVideoPresenter == null) {
            return;
        }
        int videoWidth = mVideoPresenter.getVideoWidth();
        int videoHeight = mVideoPresenter.getVideoHeight();
        int viewWidth = getWidth() > 0 ? getWidth() : getLayoutParams() == null ? 0 : getLayoutParams().width;
        int viewHeight = getHeight() > 0 ? getHeight() : getLayoutParams() == null ? 0 : getLayoutParams().height;
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float rotation = mVideoPresenter.getVideoRotate();
        boolean sideways = ((int) rotation) % 180 != 0;
        int shownWidth = sideways ? videoHeight : videoWidth;
        int shownHeight = sideways ? videoWidth : videoHeight;
        float scale = Math.min((float) viewWidth / shownWidth, (float) viewHeight / shownHeight);
        int width = Math.round(shownWidth * scale);
        int height = Math.round(shownHeight * scale);
        // The TextureView is laid out unrotated, so its own sides are the video's.
        LayoutParams params = (LayoutParams) mTextureView.getLayoutParams();
        params.width = sideways ? height : width;
        params.height = sideways ? width : height;
        params.gravity = Gravity.CENTER;
        mTextureView.setLayoutParams(params);
        mTextureView.setRotation(rotation);
    }

    @Override
    public void canFullScreen(boolean canFullScreen) {
    }

    @Override
    public void onActivityResume() {
    }

    @Override
    public void onActivityPause() {
    }

    @Override
    public void onDestroy() {
        detachSurface();
    }

    @Override
    public void onPreProcessVideoUrl(IVideoData videoData) {
        mAttachedPlayer = null;
        setVisibility(VISIBLE);
    }

    @Override
    public void switchFullScreen(IVideoData videoData, boolean isComplete) {
        post(new Runnable() {
            @Override
            public void run() {
                fitVideo();
            }
        });
    }

    @Override
    public void switchNormalScreen(IVideoData videoData, boolean isComplete) {
        post(new Runnable() {
            @Override
            public void run() {
                fitVideo();
            }
        });
    }

    @Override
    public void onVideoSwitch(IVideoData videoData) {
    }

    @Override
    public void onVideoRelease() {
        detachSurface();
    }

    @Override
    public void onVideoPreparing(IVideoData videoData) {
        attachSurface();
    }

    @Override
    public void onVideoPlay(IVideoData videoData) {
        attachSurface();
    }

    @Override
    public void onVideoPrepared() {
        attachSurface();
        fitVideo();
    }

    @Override
    public void onVideoResume(IVideoData videoData) {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoComplete(IVideoData videoData) {
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onVideoSizeChanged() {
        fitVideo();
    }

    @Override
    public void onVideoBufferStart() {
    }

    @Override
    public void onVideoBufferEnd(boolean isControllerViewShowing, boolean isComplete) {
    }

    @Override
    public void onVideoDragStart() {
    }

    @Override
    public void onVideoDragEnd(int toPosition) {
    }

    @Override
    public void onVideoSeek(long position) {
    }

    @Override
    public void onVideoProgress(long currentPosition, long duration, int percent) {
    }

    @Override
    public void show(boolean animation, int time) {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide(boolean animation) {
        setVisibility(GONE);
    }

    @Override
    public void onWifiPlayRefused() {
    }

    @Override
    public void onConfirmed(IVideoData videoData) {
    }

    @Override
    public void onConfirmFailed() {
    }

    @Override
    public void onTouchProgressChange(String progress) {
    }

    @Override
    public void onTouchProgressStart(String currentProgress, String totalDuration) {
    }

    @Override
    public void onTouchProgressStop() {
    }

    @Override
    public void onVolumeChangeStart() {
    }

    @Override
    public void onBrightChangeStart() {
    }

    @Override
    public void hideVideoView() {
        setVisibility(GONE);
    }

    @Override
    public void showVideoView() {
        setVisibility(VISIBLE);
    }

    /**
     * A tap shows or hides the controllers.
     */
    @Override
    public void onSingleTap() {
        if (mVideoPresenter != null) {
            mVideoPresenter.toggleControllerView();
        }
    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent) {
        if (mVideoPresenter != null) {
            mVideoPresenter.onPlayPauseClick();
        }
    }
}
