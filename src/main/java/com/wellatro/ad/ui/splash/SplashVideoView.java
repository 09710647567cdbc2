/*
 * Full-screen splash video view that plays a local video file, muted, on a TextureView. Scaling
 * fills the view with the video's aspect ratio kept, cropping any overflow. Players come from a
 * shared SplashVideoPlayerProvider when one is set, else straight from VideoManager. It reports
 * video_start when playback begins, and one video_finish or video_end per play, guarded by
 * mHasEventSent. Template 86 loops the video on completion and only pauses on error. Other
 * templates release the player, which also unmutes the music stream.
 */
package com.wellatro.ad.ui.splash;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.ad.data.SplashScreenConfig;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.video.VideoManager;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SplashVideoView extends FrameLayout implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener {
    private TextureView mVideoView;
    private IMediaPlayer mMediaPlayer;

    /**
     * These flags are reset by playSplashVideo and replayVideo, and mHasComplete and mHasEventSent
     * also by pause. mHasEventSent ensures only one finish/end event is sent per play.
     * mHasReleased stops a second release and blocks reuse of a released player.
     */
    private boolean mHasEventSent;
    private boolean mHasReleased;
    private boolean mHasComplete;
    private int mVideoWidth;
    private int mVideoHeight;

    /**
     * Cached so repeated surface-available callbacks hand the player the same Surface. It is
     * released and nulled when the texture is destroyed.
     */
    private Surface mSurface;

    private SplashScreenConfig mConfig;

    private SplashVideoPlayerProvider playerProvider;

    public SplashVideoView(Context context) {
        this(context, null);
    }

    public SplashVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SplashVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = 21)
    public SplashVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mVideoView = new TextureView(getContext());
        mVideoView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mVideoView);
        mVideoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (null != mMediaPlayer) {
                    // A released player must not be given a surface, so only a live one is
                    // attached when the texture becomes available.
                    if (!mHasReleased) {
                        mMediaPlayer.setSurface(getSurface(surface));
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                updateVideoViewSize(mVideoWidth, mVideoHeight, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    private Surface getSurface(@NonNull SurfaceTexture surfaceTexture) {
        if (null == mSurface) {
            mSurface = new Surface(surfaceTexture);
        }
        return mSurface;
    }

    private void updateVideoViewSize(int videoWidth, int videoHeight, int viewWidth, int viewHeight) {
        // Sizes are 0 until the video reports its size or the view is measured, so scaling is
        // skipped until both are known.
        if (videoWidth == 0 || videoHeight == 0 || viewHeight == 0 || viewWidth == 0) {
            return;
        }
        float scaleX = 1.f;
        float scaleY = 1.f;
        float videoScale = videoWidth / (float) videoHeight;
        float viewScale = viewWidth / (float) viewHeight;

        // TextureView stretches the frame to the view, so one axis is scaled back up to restore
        // the aspect ratio and crop the overflow. Example: a 1920x1080 video (1.78) in a 1080x1920
        // view (0.5625) gives scaleX = 1.78 / 0.5625 ≈ 3.16. The width then overflows and is
        // cropped on both sides around the center pivot.
        if (viewScale > videoScale) {
            scaleY = (viewScale / videoScale);
        } else {
            scaleX = (videoScale / viewScale);
        }

        int pivotPointX = viewWidth / 2;
        int pivotPointY = viewHeight / 2;

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY);
        mVideoView.setTransform(matrix);
    }

    public boolean playSplashVideo(SplashScreenConfig config, String videoPath) throws IOException {
        if (!TextUtils.isEmpty(videoPath)) {
            if (!videoPath.startsWith("file://")) {
                videoPath = "file://" + videoPath;
            }
            try {
                // An existing, unreleased player is rewound and muted instead of being created again.
                if (mMediaPlayer != null && !mHasReleased) {
                    mMediaPlayer.seekTo(0);
                    setVolumeMute();
                } else {
                    mMediaPlayer = playerProvider != null ? playerProvider.provide() :
                            VideoManager.getInstance().newVideoPlayer(VideoManager.PlayerType.IJK_PLAYER);

                    // Mutes the device-wide music stream, not just this player; releaseVideo
                    // unmutes it again.
                    setVolumeMute();

                    mMediaPlayer.setDataSource(getContext(), Uri.parse(videoPath));
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mMediaPlayer.setOnCompletionListener(this);
                    mMediaPlayer.setOnBufferingUpdateListener(this);
                    mMediaPlayer.setOnErrorListener(this);
                    mMediaPlayer.setOnVideoSizeChangedListener(this);

                    // Preparation is asynchronous; start is called from the seek-complete callback
                    // rather than here.
                    mMediaPlayer.prepareAsync();

                    // start playback once the initial seek has completed
                    mMediaPlayer.seekTo(0);
                    mMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(IMediaPlayer mp) {
                            mMediaPlayer.start();
                        }
                    });
                }
            } catch (IllegalStateException ex) {
                LogUtils.printStackTrace(ex);
                LogUtils.v("AdvertisementLog", "Show Videof Splash meet exception, " + ex.getMessage());
                return false;
            }

            mConfig = config;
            mHasReleased = false;
            mHasComplete = false;
            mHasEventSent = false;
            AdvertisementUtil.reportEvent(mConfig, "video_start", true);
            return true;
        }
        return false;
    }

    private void setVolumeMute() {
        AudioManager manager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            return;
        }

        // From Android M the mute uses adjustStreamVolume; older versions fall back to
        // setStreamMute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        } else {
            manager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    private void setVolumeUnMute() {
        AudioManager manager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (manager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            manager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_UNMUTE, 0);
        } else {
            manager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    public void setPlayerProvider(SplashVideoPlayerProvider provider){
        playerProvider = provider;
    }

    public void releaseVideoAndReportEvent(boolean isAutoFinished) {
        releaseVideo();
        reportEvent(isAutoFinished);
    }

    private void replayVideo() {
        // The previous loop is closed with a video_finish event before the flags are reset for the
        // next loop.
        reportEvent(true);
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(0);
                // 更新标示位状态
                mHasReleased = false;
                mHasComplete = false;
                mHasEventSent = false;
                AdvertisementUtil.reportEvent(mConfig, "video_start", true);
            }
        } catch (IllegalStateException ex) {
            LogUtils.printStackTrace(ex);
        }
    }

    private void releaseVideo() {
        // The guard makes repeated calls no-ops. When a provider is set, it also drops the player
        // from the provider's active list.
        if (mMediaPlayer != null && !mHasReleased) {

            if (playerProvider != null){
                playerProvider.releaseVideo(mMediaPlayer);
            } else {
                mMediaPlayer.setOnBufferingUpdateListener(null);
                mMediaPlayer.setOnCompletionListener(null);
                mMediaPlayer.setOnErrorListener(null);
                mMediaPlayer.setOnVideoSizeChangedListener(null);
                mMediaPlayer.release();
            }

            setVolumeUnMute();
            mHasReleased = true;
        }
    }


    /**
     * Resetting mHasComplete and mHasEventSent lets a later reportEvent fire again. When isReplay
     * is true a video_end event is sent at once.
     */
    public void pause(boolean isReplay) {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
                // 更新标识位置状态
                mHasComplete = false;
                mHasEventSent = false;
            }
        } catch (IllegalStateException ex) {
            LogUtils.printStackTrace(ex);
        }
        if (isReplay) {
            reportEvent(false);
        }
    }

    private void reportEvent(boolean isAutoFinished) {
        if (!mHasEventSent) {
            // Natural completion is reported as video_finish; an interrupted play is reported as
            // video_end.
            if (isAutoFinished) {
                AdvertisementUtil.reportEvent(mConfig, "video_finish", true);
            } else {
                AdvertisementUtil.reportEvent(mConfig, "video_end", true);
            }
            mHasEventSent = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        mHasComplete = true;

        // Template 86 loops instead of releasing; any other template releases the player and
        // reports video_finish.
        if (mConfig.getTemplate() == 86) {
            replayVideo();
            return;
        }
        releaseVideoAndReportEvent(true);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // For template 86 an error only pauses and reports video_end, keeping the player for later
        // use. Otherwise the player is released and reported as finished only if it had already
        // completed.
        if (mConfig.getTemplate() == 86) {
            pause(true);
        } else {
            releaseVideoAndReportEvent(mHasComplete);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        // The size is stored so onSurfaceTextureSizeChanged can rescale later if the view size
        // changes.
        mVideoWidth = width;
        mVideoHeight = height;
        int mViewW = mVideoView.getMeasuredWidth();
        int mViewH = mVideoView.getMeasuredHeight();
        updateVideoViewSize(width, height, mViewW, mViewH);
    }
}
