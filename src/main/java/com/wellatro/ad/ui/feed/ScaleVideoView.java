/*
 * A FrameLayout that plays a local splash video muted on a TextureView, crops it to fill the view
 * with a scale transform, and opens the ad landing page on click. Surface callbacks keep one
 * Surface wrapping the current SurfaceTexture and hand it to the player. playSplashVideo builds a
 * player for a file path and starts playback once the initial seek completes. Completion shows a
 * replay view in an external container. Completion, errors and clicks all go through reportEvent,
 * which reports at most once per playback. Releasing a player unmutes the music stream again, and
 * switchToThis lets this view draw another instance's player on its own surface.
 */
package com.wellatro.ad.ui.feed;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.widget.AdVideoReplyView;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.ScaleViewUtil;
import com.wellatro.ad.util.action.AdActionHelper;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.video.VideoManager;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 首页开屏优享型视频view
 */
public class ScaleVideoView extends FrameLayout implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnVideoSizeChangedListener, View.OnClickListener {

    /**
     * Player created by this view's playSplashVideo; another instance reads it in switchToThis.
     */
    private IMediaPlayer mMediaPlayer;
    private TextureView mVideoView;
    private AdvertisementCard mConfig;

    /**
     * External container that gets the replay view on completion; while it is null, no replay view
     * is shown.
     */
    private FrameLayout mVideoContainer;
    private AdVideoReplyView replayView;

    private int mVideoWidth;
    private int mVideoHeight;

    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    /**
     * True only while mSurface wraps a live SurfaceTexture; playSplashVideo and switchToThis
     * attach a player only then.
     */
    private boolean surfacePrepared;
    private boolean mHasComplete;
    /**
     * Prevents a second release; it is cleared when a new player is started or adopted.
     */
    private boolean mHasReleased;
    /**
     * Makes reportEvent send at most one event until playSplashVideo clears it.
     */
    private boolean mHasEventSent;
    /**
     * Player drawn here, either this view's own or one adopted through switchToThis; this is the
     * one a click releases.
     */
    private IMediaPlayer currentMediaPlayer;

    private View.OnClickListener onReplayClickListener;

    public ScaleVideoView(Context context) {
        super(context);
        init();
    }

    public ScaleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ScaleVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Adds a full-size TextureView child and wires its surface callbacks; the whole view is also
     * made clickable through onClick.
     */
    public void init() {
        mVideoView = new TextureView(getContext());
        // The crop is done with a transform, not by resizing the
        // view.
        mVideoView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(mVideoView);
        mVideoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // A player that already exists gets the new surface now; otherwise playSplashVideo
                // attaches it later.
                initSurface(surface);
                if (mMediaPlayer != null && !mHasReleased) {
                    mMediaPlayer.setSurface(getSurface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                // Recomputes the crop for the new view size using the last reported video size.
                updateVideoViewSize(mVideoWidth, mVideoHeight, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets TextureView release the SurfaceTexture itself, after our
                // Surface wrapper has been released.
                releaseSurface();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        setOnClickListener(this);
    }

    /**
     * 切换到此页面
     */
    public void switchToThis(ScaleVideoView mainBlankView) {
        if (mainBlankView != null) {
            IMediaPlayer blankMediaPlayer = mainBlankView.mMediaPlayer;
            if (blankMediaPlayer != null && surfacePrepared) {
                blankMediaPlayer.setSurface(mSurface);
                currentMediaPlayer = blankMediaPlayer;
                mHasReleased = false;
            }
        }
    }

    private void initSurface(@NonNull SurfaceTexture surface) {
        // Only a different texture replaces the Surface; repeated callbacks for the same texture
        // reuse the existing one.
        if (mSurfaceTexture != surface) {
            releaseSurface();
            mSurfaceTexture = surface;
            mSurface = new Surface(mSurfaceTexture);
            surfacePrepared = true;
        }
    }

    private Surface getSurface(@NonNull SurfaceTexture surface) {
        initSurface(surface);
        return mSurface;
    }

    private void releaseSurface() {
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
        mSurfaceTexture = null;
        surfacePrepared = false;
    }

    public void setVideoContainer(FrameLayout mVideoContainer) {
        this.mVideoContainer = mVideoContainer;
    }

    public void detach() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
            setVisibility(GONE);
        }
    }

    /**
     * Center crop: only the axis on which the video is relatively short is scaled up, so the video
     * covers the view and overflows on one side. Example: a 1920x1080 video (ratio 1.78) in a
     * 1080x1920 view (ratio 0.5625) gives scaleX = 1.78 / 0.5625 ≈ 3.16 around the center and
     * scaleY = 1. Any zero size leaves the transform unchanged.
     */
    private void updateVideoViewSize(int videoWidth, int videoHeight, int viewWidth, int viewHeight) {

        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        if (viewHeight == 0 || viewWidth == 0) {
            return;
        }

        float scaleX = 1.0f;
        float scaleY = 1.0f;

        float videoRatio = ((float) videoWidth) / videoHeight;
        float viewRatio = ((float) viewWidth) / viewHeight;
        if (viewRatio > videoRatio) {
            scaleY = viewRatio / videoRatio;
        } else {
            scaleX = videoRatio / viewRatio;
        }

        int pivotPointX = viewWidth / 2;
        int pivotPointY = viewHeight / 2;

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY);

        mVideoView.setTransform(matrix);
    }


    public boolean playSplashVideo(AdvertisementCard card, String videoPath) throws IOException {
        String playUrl;
        if (!TextUtils.isEmpty(videoPath) && fileIsValid(videoPath)) {
            if (videoPath.startsWith("file://")) {
                playUrl = videoPath;
            } else {
                playUrl = "file://" + videoPath;
            }
        } else {
            return false;
        }

        mMediaPlayer = VideoManager.getInstance().newVideoPlayer(VideoManager.PlayerType.IJK_PLAYER);
        // If the surface is not ready yet, onSurfaceTextureAvailable attaches it later.
        if (surfacePrepared) {
            mMediaPlayer.setSurface(mSurface);
        }
        setVolumeMute();
        mMediaPlayer.setDataSource(getContext(), Uri.parse(playUrl));
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        mMediaPlayer.prepareAsync();
        mMediaPlayer.seekTo(0);
        // Playback starts when the seek completes, not directly after prepareAsync.
        mMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IMediaPlayer mp) {
                mMediaPlayer.start();
            }
        });
        currentMediaPlayer = mMediaPlayer;
        mConfig = card;
        mHasReleased = false;
        mHasComplete = false;
        mHasEventSent = false;
        return true;
    }

    private boolean fileIsValid(String videoPath) {
        File file = new File(videoPath.startsWith("file://") ? videoPath.substring(7) : videoPath);
        return file.exists();
    }

    public void bindAdCard(AdvertisementCard config) {
        mConfig = config;
    }

    //设置静音
    private void setVolumeMute() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // ADJUST_MUTE exists from Android M on; older versions use setStreamMute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0);
        } else {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }
    }

    //取消静音
    private void setVolumeUnMute() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0);
        } else {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    public void releaseVideoAndReportEvent(boolean isComplete) {
        releaseVideo();
        reportEvent(isComplete);
    }

    /**
     * Clears the listeners before release so no further player callbacks reach this view, then
     * unmutes; it runs only once per playback.
     */
    private void releaseVideo() {
        if (mMediaPlayer != null && !mHasReleased) {
            mMediaPlayer.setOnBufferingUpdateListener(null);
            mMediaPlayer.setOnCompletionListener(null);
            mMediaPlayer.setOnErrorListener(null);
            mMediaPlayer.setOnVideoSizeChangedListener(null);
            mMediaPlayer.release();
            setVolumeUnMute();
            mHasReleased = true;
        }
    }

    /**
     * Same release for a given player, but the event is reported even when the player was already
     * released.
     */
    private void releaseVideo(IMediaPlayer mediaPlayer, boolean isComplete) {
        if (mediaPlayer != null && !mHasReleased) {
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.release();
            setVolumeUnMute();
            mHasReleased = true;
        }
        reportEvent(isComplete);
    }

    /**
     * Sends "video_finish" for a completed playback and "video_end" otherwise. Only the first call
     * per playback reports; later calls are ignored.
     */
    private void reportEvent(boolean isComplete) {
        if (!mHasEventSent) {
            AdvertisementUtil.reportVideoEvent(isComplete ? mConfig : mConfig, isComplete ? "video_finish" : "video_end", null);
            mHasEventSent = true;
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Replaces the replay view this view added earlier, so the container holds only one from
        // here. A replay click is forwarded to the listener current at click time.
        if (mVideoContainer != null) {
            if (replayView != null) {
                mVideoContainer.removeView(replayView);
            }
            replayView = ScaleViewUtil.newInstance().getScaleVideoReplayView(getContext());
            replayView.setOnReplayClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReplayClickListener != null) {
                        onReplayClickListener.onClick(v);
                    }
                }
            });
            mVideoContainer.addView(replayView);
            replayView.setVisibility(VISIBLE);
        }
        // Recorded so an error after completion is still reported as a finish.
        mHasComplete = true;
        reportEvent(true);
    }

    public void setOnReplayClickListener(OnClickListener onReplayClickListener) {
        this.onReplayClickListener = onReplayClickListener;
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        releaseVideoAndReportEvent(mHasComplete);
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
        // Kept so later view resizes can recompute the crop.
        mVideoWidth = width;
        mVideoHeight = height;

        int viewWidth = mVideoView.getMeasuredWidth();
        int viewHeight = mVideoView.getMeasuredHeight();

        updateVideoViewSize(width, height, viewWidth, viewHeight);
    }

    @Override
    public void onClick(View v) {
        // Acts only when the landing page actually opened. The click is reported with a random id;
        // 1000 ms later the player drawn here is released, the splash animation is stopped with
        // STOP_CLICK_H5 and this view is hidden.
        if (AdActionHelper.newInstance(mConfig).openLandingPage(getContext())) {
            AdvertisementUtil.reportVideoClickEvent(mConfig, UUID.randomUUID().toString());
            ThreadUtils.postDelayed2UI(new Runnable() {
                @Override
                public void run() {
                    releaseVideo(currentMediaPlayer, false);
                    ScaleViewUtil.newInstance().stopAnimation(ScaleViewUtil.STOP_CLICK_H5);
                    setVisibility(GONE);
                }
            }, 1000);
        }
    }
}
