package com.wellatro.video.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.ad.AdEventListener;
import com.wellatro.ad.IAdInfoData;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.view.controller.AdGifIconControllerView;
import com.wellatro.news.view.controller.VideoImageAdControllerView;
import com.wellatro.news.view.controller.VideoShareControllerView;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.report.OriginVideoClickData;
import com.wellatro.video.VideoHandlerManager;
import com.wellatro.video.VideoManager;
import com.wellatro.video.VideoProgressHandler;
import com.wellatro.video.intercut.IInterPosition;
import com.wellatro.video.intercut.InterCutType;
import com.wellatro.video.intercut.VideoStackData;
import com.wellatro.video.intercut.VideoStackManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.model.IVideoModel;
import com.wellatro.video.model.NullableVideoData;
import com.wellatro.video.model.NullableVideoModel;
import com.wellatro.video.model.VideoModel;
import com.wellatro.video.view.FloatView;
import com.wellatro.video.view.IBaseVideoView;
import com.wellatro.video.view.IFloatView;
import com.wellatro.video.view.NullableVideoView;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The presenter of the app's own player. It builds the player view and the controller views of
 * each video type (createVideoView / createVideoControllerView), places them in the page's
 * FloatView over the clicked thumbnail, drives the player through VideoHandlerManager and hands the
 * player's events on to the views and to the VideoPlayerListeners.
 */
public abstract class BaseVideoPresenter implements IVideoPresenter {
    public static final String TAG = "VideoPresenter";

    protected final VideoManager mVideoManager = VideoManager.getInstance();
    protected final VideoHandlerManager mVideoHandlerManager = VideoHandlerManager.getInstance();
    protected final VideoStackManager mVideoStackManager = VideoStackManager.getInstance();
    private final VideoProgressHandler mVideoProgressHandler = new VideoProgressHandler(Looper.getMainLooper(), this);

    protected Activity mContext;
    /** The page's float view when it is a FloatView; mPlayerContainer holds any kind. */
    protected FloatView mFloatView;
    private IFloatView mPlayerContainer;
    protected IVideoModel mVideoModel = NullableVideoModel.getInstance();
    protected IBaseVideoView mVideoView = NullableVideoView.getInstance();
    protected List<IBaseVideoControllerView> mVideoControllerViews = new ArrayList<>();
    private final Map<IVideoData.VideoType, IBaseVideoView> mVideoViewsMap = new EnumMap<>(IVideoData.VideoType.class);
    private final Map<IVideoData.VideoType, List<IBaseVideoControllerView>> mVideoControllerViewsMap =
            new EnumMap<>(IVideoData.VideoType.class);

    protected VideoPlayerListener mVideoPlayerListener;
    protected List<VideoPlayerListener> mVideoPlayerListeners;
    private VideoFullScreenListener mVideoFullScreenListener;
    private OnToggleInfoListener mOnToggleInfoListener;
    private OnReplayButtonClickListener mOnReplayButtonClickListener;
    private OnGetMoreButtonClickListener mOnGetMoreButtonClickListener;

    protected boolean mIsDestroy;
    protected boolean mIsError;
    protected boolean mIsVideoComplete;
    protected boolean isActivityPause;
    /** The image ad of the video may still be shown once, at its end. */
    protected boolean showAd = true;
    /** A middle inter video waits for its time in the progress ticks. */
    protected boolean isMiddleInter;
    protected int mBufferedPercent;

    private View mVideoThumbnail;
    private View mPlayButton;
    private int mVideoViewWidth;
    private int mVideoViewHeight;
    private int mVideoWidth;
    private int mVideoHeight;
    private boolean mDragging;
    private int mDragProgress;
    private boolean mIsReplay;
    private boolean mCanFullScreen = true;
    private boolean mForceDisableFullScreen;
    private boolean mIsControllerViewShowing;
    private long mSwitchPosition;
    private IVideoData mCurrentVideoData;
    private IAdInfoData mAdInfoData;
    private boolean mShowImageAd;
    private AdEventListener mImageAdEventListener;
    private VideoShareControllerView.OnVideoShareItemClickListener mOnVideoShareItemClickListener;
    private final List<IVideoData> mViewRelatedVideos = new ArrayList<>();

    protected abstract IBaseVideoView createVideoView(Activity activity, IVideoData.VideoType videoType, int width,
                                                      int height, IVideoPresenter videoPresenter);

    protected abstract List<IBaseVideoControllerView> createVideoControllerView(Activity activity, IVideoData.VideoType videoType,
                                                                                int width, int height,
                                                                                IVideoPresenter videoPresenter);

    // ---------------------------------------------------------------- page lifecycle

    @Override
    public void onActivityCreate(@NonNull Activity activity, @NonNull IFloatView floatView,
                                 VideoPresenterFactory.VideoPresenterEntity... entities) {
        mContext = activity;
        mIsDestroy = false;
        updateFloatView(floatView);
    }

    @Override
    public void onActivityResume(@NonNull Activity activity) {
        mContext = activity;
        onResumeInternal();
    }

    @Override
    public void onActivityPause(Activity activity) {
        onPauseInternal();
    }

    @Override
    public void onActivityDestroy(@NonNull Activity activity) {
        onDestroyInternal(activity.hashCode());
    }

    @Override
    public void onFragmentCreate(Fragment fragment, IFloatView floatView, VideoPresenterFactory.VideoPresenterEntity... entities) {
        mContext = fragment.getActivity();
        mIsDestroy = false;
        updateFloatView(floatView);
    }

    @Override
    public void onFragmentResume(Fragment fragment) {
        mContext = fragment.getActivity();
        onResumeInternal();
    }

    @Override
    public void onFragmentPause(Fragment fragment) {
        onPauseInternal();
    }

    @Override
    public void onFragmentDestroy(Fragment fragment) {
        onDestroyInternal(fragment.hashCode());
    }

    @Override
    public void onFragmentRemove(Fragment fragment) {
        hideAndReleaseVideoView();
    }

    private void onResumeInternal() {
        isActivityPause = false;
        if (mPlayerContainer != null) {
            mPlayerContainer.onResume();
        }
        mVideoView.onActivityResume();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onActivityResume();
        }
        // A video the user paused stays paused.
        if (mVideoManager.isVideoPaused() && !mVideoManager.mIsVideoPauseManually && !mIsVideoComplete) {
            doResume();
        }
    }

    private void onPauseInternal() {
        isActivityPause = true;
        if (mPlayerContainer != null) {
            mPlayerContainer.onPause();
        }
        if (mVideoManager.isVideoPreparing()) {
            hideAndReleaseVideoView();
            return;
        }
        if (mVideoManager.isVideoPlaying()) {
            doPause();
        }
        mVideoView.onActivityPause();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onActivityPause();
        }
    }

    /**
     * Releases the player and the views; listeners hear onDestroy first.
     */
    protected void onDestroyInternal(final Integer hashCode) {
        if (mIsDestroy) {
            return;
        }
        hideAndReleaseVideoView();
        disableFullScreen();
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onDestroy();
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : new ArrayList<>(mVideoPlayerListeners)) {
                listener.onDestroy();
            }
        }
        mVideoProgressHandler.removeCallbacksAndMessages(null);
        mVideoView.onDestroy();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onDestroy();
        }
        mIsDestroy = true;
        mVideoViewsMap.clear();
        mVideoControllerViewsMap.clear();
        mVideoControllerViews = new ArrayList<>();
        mVideoView = NullableVideoView.getInstance();
        mVideoModel = NullableVideoModel.getInstance();
        mFloatView = null;
        mPlayerContainer = null;
        mVideoThumbnail = null;
        mPlayButton = null;
        mContext = null;
        mVideoPlayerListener = null;
        if (mVideoPlayerListeners != null) {
            mVideoPlayerListeners.clear();
        }
        mVideoFullScreenListener = null;
        printLog("onDestroyInternal " + hashCode);
    }

    @Override
    public void updateFloatView(IFloatView floatView) {
        mPlayerContainer = floatView;
        mFloatView = floatView instanceof FloatView ? (FloatView) floatView : null;
    }

    @Override
    public void attachFloatViewToRefreshLayout(RefreshLayout refreshLayout) {
        if (mFloatView != null && refreshLayout != null) {
            mFloatView.attachToRefreshLayout(refreshLayout);
        }
    }

    // ---------------------------------------------------------------- play

    @Override
    public boolean playVideo(Activity activity, View videoThumbnail, View playButton, int width, int height, IVideoData videoData) {
        if (videoThumbnail == null || videoData == null || mPlayerContainer == null || mIsDestroy) {
            return false;
        }
        mContext = activity;
        if (!mVideoModel.isNullable() && !getVideoData().isNullable() && getVideoData() != videoData
                && (mVideoManager.isVideoStart() || mVideoManager.isVideoPreparing())) {
            releasePlayer();
        }
        reshowPlayButton();
        mPlayButton = playButton;
        mVideoThumbnail = videoThumbnail;
        mVideoViewWidth = width;
        mVideoViewHeight = height;
        mDragging = false;
        mIsError = false;
        mIsVideoComplete = false;
        showAd = true;
        if (!videoData.isInterAd()) {
            mCurrentVideoData = videoData;
        }
        prepareVideoViewAndModel(activity, videoThumbnail, width, height, videoData);
        if (mIsReplay || onConfirmBeforePlay()) {
            mIsReplay = false;
            hidePlayButton();
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                controllerView.onConfirmed(videoData);
            }
            mVideoView.onPreProcessVideoUrl(videoData);
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                controllerView.onPreProcessVideoUrl(videoData);
            }
            mVideoManager.setCurrentVideoUrl(videoData.getVideoOriginUrl());
            onProcessVideoUrl(videoData);
            return true;
        }
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onConfirmFailed();
        }
        return false;
    }

    private void prepareVideoViewAndModel(Activity activity, View videoThumbnail, int width, int height, IVideoData videoData) {
        if (mVideoModel.isNullable()) {
            mVideoModel = new VideoModel(videoData);
        }
        mVideoModel.updateVideoData(videoData);
        if (mAdInfoData != null && videoData.getAdInfoData() == null) {
            videoData.setAdInfoData(mAdInfoData);
        }
        videoData.setImageAd(mShowImageAd);
        IVideoData.VideoType type = viewTypeOf(videoData.getVideoType());
        if (!mVideoViewsMap.containsKey(type)) {
            mVideoViewsMap.put(type, createVideoView(activity, type, width, height, this));
        }
        mVideoView = mVideoViewsMap.get(type);
        if (!mVideoControllerViewsMap.containsKey(type)) {
            mVideoControllerViewsMap.put(type, createVideoControllerView(activity, type, width, height, this));
        }
        mVideoControllerViews = mVideoControllerViewsMap.get(type);
        resize((View) mVideoView, width, height);
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            resize((View) controllerView, width, height);
            if (controllerView instanceof VideoShareControllerView) {
                ((VideoShareControllerView) controllerView).setOnVideoShareItemClickListener(mOnVideoShareItemClickListener);
            } else if (controllerView instanceof VideoImageAdControllerView) {
                ((VideoImageAdControllerView) controllerView).setAdEventListener(mImageAdEventListener);
            } else if (controllerView instanceof AdGifIconControllerView) {
                ((AdGifIconControllerView) controllerView).setAdEventListener(mImageAdEventListener);
            }
        }
        showVideoView();
        mPlayerContainer.addVideoView(mVideoView);
        mPlayerContainer.addControllerViews(mVideoControllerViews);
        mPlayerContainer.prepareForPlay(videoThumbnail, width, height);
    }

    /**
     * The view set a video plays in: a list's or an article's video plays in the NORMAL set (the
     * factories switch on the view types); other types name their own set.
     */
    private static IVideoData.VideoType viewTypeOf(IVideoData.VideoType type) {
        if (type == IVideoData.VideoType.FLOW || type == IVideoData.VideoType.LARGE
                || type == IVideoData.VideoType.ARTICLE_STICK || type == IVideoData.VideoType.ARTICLE_SCROLL
                || type == IVideoData.VideoType.ARTICLE_STICK_V2 || type == IVideoData.VideoType.ARTICLE_SCROLL_V2) {
            return IVideoData.VideoType.NORMAL;
        }
        return type;
    }

    private static void resize(View view, int width, int height) {
        FrameLayout.LayoutParams params = view.getLayoutParams() instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) view.getLayoutParams() : new FrameLayout.LayoutParams(width, height);
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    @Override
    public boolean onConfirmBeforePlay() {
        boolean result = true;
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            result &= controllerView.onConfirmBeforePlay(getVideoData());
        }
        return result;
    }

    @Override
    public void onProcessVideoUrlSuccess(IVideoData videoData, String videoUrl) {
        if (videoData != getVideoData()) {
            return;
        }
        videoData.setVideoConvertedUrl(videoUrl);
        onPostProcessVideoUrl(videoData, !TextUtils.isEmpty(videoUrl));
    }

    @Override
    public void onProcessVideoUrlFailed() {
        onPostProcessVideoUrl(getVideoData(), false);
    }

    /**
     * Loads the converted url, or the video's own one, into the player; a failed conversion ends
     * in the error views.
     */
    protected void onPostProcessVideoUrl(IVideoData videoData, boolean success) {
        if (mIsDestroy) {
            return;
        }
        String url = TextUtils.isEmpty(videoData.getVideoConvertedUrl()) ? videoData.getVideoUrl()
                : videoData.getVideoConvertedUrl();
        if (!success || TextUtils.isEmpty(url)) {
            onVideoError();
            return;
        }
        mVideoManager.mIsVideoPauseManually = false;
        if (videoData.autoMute()) {
            mVideoManager.setVolumeMute();
        }
        if (!mVideoManager.haveAudioFocus()) {
            mVideoManager.requestAudioFocus();
        }
        mVideoHandlerManager.sendLoadVideoEvent(url);
    }

    @Override
    public void replayVideo(Activity activity) {
        IVideoData videoData = getVideoData();
        mIsReplay = true;
        videoData.setComplete(false);
        videoData.setCurrentPosition(0);
        hideAndReleaseVideoView();
        playVideo(activity, mVideoThumbnail, mPlayButton, mVideoViewWidth, mVideoViewHeight, videoData);
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoReplay(videoData);
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoReplay(videoData);
            }
        }
    }

    @Override
    public void onReplayButtonClick(Context context) {
        if (context instanceof Activity) {
            replayVideo((Activity) context);
        }
        if (mOnReplayButtonClickListener != null) {
            mOnReplayButtonClickListener.onReplay(getVideoData());
        }
    }

    @Override
    public boolean isReplay() {
        return mIsReplay;
    }

    // ---------------------------------------------------------------- commands

    public void doPause() {
        mVideoHandlerManager.sendPauseVideoEvent();
    }

    public void doResume() {
        mVideoHandlerManager.sendResumeVideoEvent();
    }

    public void doPauseManually() {
        mVideoManager.mIsVideoPauseManually = true;
        doPause();
    }

    public void doResumeManually() {
        mVideoManager.mIsVideoPauseManually = false;
        doResume();
    }

    @Override
    public void onPlayPauseClick() {
        if (mVideoManager.isVideoPlaying()) {
            doPauseManually();
        } else if (mIsVideoComplete && mContext != null) {
            replayVideo(mContext);
        } else if (mVideoManager.isVideoStart()) {
            doResumeManually();
        }
    }

    @Override
    public void hideAndReleaseVideoView() {
        reshowPlayButton();
        hideVideoView();
        releasePlayer();
        disableFullScreen();
    }

    @Override
    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        mVideoProgressHandler.removeMessages(VideoProgressHandler.SHOW_PROGRESS);
        if (!mVideoManager.isVideoStart() && !mVideoManager.isVideoPreparing()) {
            return;
        }
        setCurrentVideoPosition();
        mVideoManager.setCurrentVideoUrl(null);
        mVideoHandlerManager.removeVideoEventHandleMessages();
        mVideoHandlerManager.sendReleaseVideoEvent(getVideoData());
    }

    @Override
    public void hideVideoView() {
        mVideoView.hideVideoView();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.hideVideoView();
        }
    }

    @Override
    public void showVideoView() {
        mVideoView.showVideoView();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            // The end-card ad and the share panel show themselves when the video completes
            // (onVideoComplete).
            if (!(controllerView instanceof VideoImageAdControllerView)
                    && !(controllerView instanceof VideoShareControllerView)) {
                controllerView.showVideoView();
            }
        }
    }

    @Override
    public void beforeSwitchVideo() {
        if (mVideoManager.isVideoStart()) {
            setCurrentVideoPosition();
            mVideoManager.setVideoStatus(VideoManager.Status.SWITCHING);
        }
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoSwitch(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.beforeVideoSwitch(getVideoData());
            }
        }
    }

    @Override
    public void afterSwitchVideo(Activity activity, View rootView, View decorView, int width, int height, IVideoData videoData) {
        if (mVideoManager.isVideoSwitching()) {
            mVideoManager.setVideoStatus(VideoManager.Status.PAUSED);
        }
        playVideo(activity, rootView, decorView, width, height, videoData);
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.afterVideoSwitch(videoData);
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.afterVideoSwitch(videoData);
            }
        }
    }

    @Override
    public void setSwitchPosition(long switchPosition) {
        mSwitchPosition = switchPosition;
    }

    @Override
    public void setCurrentVideoPosition() {
        long position = currentPosition();
        if (position >= 0 && !getVideoData().isNullable()) {
            getVideoData().setCurrentPosition(position);
        }
    }

    // ---------------------------------------------------------------- player events

    @Override
    public void onVideoPreparing() {
        mVideoView.onVideoPreparing(getVideoData());
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoPreparing(getVideoData());
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoPreparing(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoPreparing(getVideoData());
            }
        }
    }

    /**
     * Called on the player's thread once it is prepared.
     */
    @Override
    public void onPrepared() {
        if (mIsDestroy) {
            return;
        }
        mVideoManager.setVideoStatus(VideoManager.Status.PREPARED);
        mVideoHandlerManager.sendOnVideoPreparedEvent();
    }

    @Override
    public void onVideoPrepared() {
        if (mIsDestroy) {
            return;
        }
        mVideoManager.acquireWakeLock();
        long start = mSwitchPosition > 0 ? mSwitchPosition : getVideoData().getCurrentPosition();
        mSwitchPosition = 0;
        if (start > 0 && !getVideoData().isComplete() && mVideoManager.getVideoPlayer() != null) {
            mVideoManager.getVideoPlayer().seekTo(start);
        }
        mVideoView.onVideoPrepared();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoPrepared();
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoPrepared(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoPrepared(getVideoData());
            }
        }
        if (isActivityPause) {
            mVideoManager.setVideoStatus(VideoManager.Status.PAUSED);
            return;
        }
        mVideoHandlerManager.sendPlayVideoEvent();
    }

    @Override
    public void onVideoPlay() {
        mIsVideoComplete = false;
        hidePlayButton();
        mVideoView.onVideoPlay(getVideoData());
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoPlay(getVideoData());
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoPlay(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoPlay(getVideoData());
            }
        }
        startProgress();
        showControllerView(3000);
    }

    @Override
    public void onVideoResume() {
        mVideoManager.acquireWakeLock();
        mVideoView.onVideoResume(getVideoData());
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoResume(getVideoData());
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoResume(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoResume(getVideoData());
            }
        }
        startProgress();
        showControllerView(3000);
    }

    @Override
    public void onVideoPause() {
        mVideoManager.releaseWakeLock();
        setCurrentVideoPosition();
        mVideoView.onVideoPause();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoPause();
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoPause(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoPause(getVideoData());
            }
        }
        showControllerView(0);
    }

    @Override
    public void onCompletion() {
        onVideoComplete();
    }

    /**
     * An end inter video is cut in first; an inter video that ends hands back to the video it
     * interrupted. Otherwise the views show the end state.
     */
    @Override
    public void onVideoComplete() {
        if (mIsDestroy) {
            return;
        }
        mVideoProgressHandler.removeMessages(VideoProgressHandler.SHOW_PROGRESS);
        mVideoManager.releaseWakeLock();
        if (getInterPosition() == InterCutType.END) {
            interCutVideo(getVideoData().getInterData());
            return;
        }
        if (mVideoStackManager.needResumeVideo(this)) {
            mVideoStackManager.pop();
            VideoStackData videoStackData = mVideoStackManager.peek();
            if (videoStackData != null && videoStackData.getPresenter() != null) {
                videoStackData.getPresenter().resumeVideo(videoStackData.getVideoData());
                return;
            }
        }
        mIsVideoComplete = true;
        getVideoData().setComplete(true);
        mVideoView.onVideoComplete(getVideoData());
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoComplete(getVideoData());
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoComplete(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoComplete(getVideoData());
            }
        }
        mVideoManager.setCurrentVideoUrl(null);
    }

    @Override
    public void onVideoError() {
        mIsError = true;
        mVideoProgressHandler.removeMessages(VideoProgressHandler.SHOW_PROGRESS);
        mVideoManager.releaseWakeLock();
        mVideoView.onVideoError();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoError();
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoError(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoError(getVideoData());
            }
        }
    }

    @Override
    public void onVideoRelease(IVideoData videoData) {
        mVideoProgressHandler.removeMessages(VideoProgressHandler.SHOW_PROGRESS);
        mVideoManager.releaseWakeLock();
        mVideoView.onVideoRelease();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoRelease();
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onVideoRelease(videoData);
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoRelease(videoData);
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mVideoView.onVideoSizeChanged();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoSizeChanged();
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoSizeChanged(getVideoData());
            }
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        mBufferedPercent = percent;
    }

    @Override
    public void onVideoBufferStart() {
        mVideoView.onVideoBufferStart();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoBufferStart();
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoBufferStart(getVideoData());
            }
        }
    }

    @Override
    public void onVideoBufferEnd() {
        mVideoView.onVideoBufferEnd(mIsControllerViewShowing, mIsVideoComplete);
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoBufferEnd(mIsControllerViewShowing, mIsVideoComplete);
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoBufferEnd(getVideoData());
            }
        }
    }

    @Override
    public void onVideoUnknown() {
        printLog("onVideoUnknown");
    }

    @Override
    public void onVideoSwitching() {
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoSwitch(getVideoData());
        }
    }

    // ---------------------------------------------------------------- progress and seeking

    private void startProgress() {
        mVideoProgressHandler.removeMessages(VideoProgressHandler.SHOW_PROGRESS);
        mVideoProgressHandler.sendEmptyMessage(VideoProgressHandler.SHOW_PROGRESS);
    }

    /**
     * Reads the player's position, reports it and returns it in ms.
     */
    @Override
    public long setProgress() {
        long position = currentPosition();
        if (position < 0 || mDragging) {
            return 0;
        }
        onVideoProgress(position, durationMs());
        return position;
    }

    @Override
    public void onVideoProgress(long progressInSec, long duration) {
        if (isMiddleInter && getVideoData().getInterPosition() != null
                && progressInSec >= getVideoData().getInterPosition().getTime()) {
            isMiddleInter = false;
            interCutVideo(getVideoData().getInterData());
            return;
        }
        mVideoView.onVideoProgress(progressInSec, duration, mBufferedPercent);
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoProgress(progressInSec, duration, mBufferedPercent);
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onProgress(mContext, getVideoData(), progressInSec, duration);
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onProgress(mContext, getVideoData(), progressInSec, duration);
            }
        }
    }

    @Override
    public void removeProgressHandlerMessage() {
        mVideoProgressHandler.removeMessages(VideoProgressHandler.SHOW_PROGRESS);
    }

    @Override
    public boolean canGetVideoTime() {
        return mVideoManager.isVideoStart() && mVideoManager.getVideoPlayer() != null;
    }

    @Override
    public void doVideoSeek(long progressInSec) {
        if (canGetVideoTime()) {
            mVideoManager.getVideoPlayer().seekTo(progressInSec);
            onVideoSeek(progressInSec);
        }
    }

    @Override
    public void onVideoSeek(long progressInSec) {
        mVideoView.onVideoSeek(progressInSec);
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoSeek(progressInSec);
        }
    }

    @Override
    public void doVideoForward(long actionProgress) {
        long position = currentPosition();
        if (position >= 0) {
            doVideoSeek(position + actionProgress);
            if (mVideoPlayerListeners != null) {
                for (VideoPlayerListener listener : mVideoPlayerListeners) {
                    listener.doVideoForward(getVideoData());
                }
            }
        }
    }

    @Override
    public void doVideoBackward(long actionProgress) {
        long position = currentPosition();
        if (position >= 0) {
            doVideoSeek(Math.max(0, position - actionProgress));
            if (mVideoPlayerListeners != null) {
                for (VideoPlayerListener listener : mVideoPlayerListeners) {
                    listener.doVideoBackward(getVideoData());
                }
            }
        }
    }

    @Override
    public boolean isDragging() {
        return mDragging;
    }

    @Override
    public void doVideoDragStart() {
        mDragging = true;
        mVideoHandlerManager.sendOnVideoDragStartEvent();
    }

    @Override
    public void doVideoDragging(int progressFraction) {
        mDragProgress = progressFraction;
        getVideoData().setDragTime(durationMs() * progressFraction / 1000);
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoDragging(getVideoData());
            }
        }
    }

    /**
     * The drag progress is a fraction of 1000 of the video's length.
     */
    @Override
    public void doVideoDragEnd() {
        mDragging = false;
        doVideoSeek(durationMs() * mDragProgress / 1000);
        mVideoHandlerManager.sendOnVideoDragEndEvent();
    }

    @Override
    public void onVideoDragStart() {
        mVideoView.onVideoDragStart();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoDragStart();
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoDragStart(getVideoData());
            }
        }
    }

    @Override
    public void onVideoDragEnd() {
        mVideoView.onVideoDragEnd(mDragProgress);
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoDragEnd(mDragProgress);
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onVideoDragEnd(getVideoData());
            }
        }
        startProgress();
    }

    @Override
    public void onTouchProgressStart() {
        mVideoView.onTouchProgressStart(formatTime(currentMs()), formatTime(durationMs()));
    }

    @Override
    public void onTouchProgressChange(int progressFraction, int position) {
        mDragProgress = progressFraction;
        mVideoView.onTouchProgressChange(formatTime(durationMs() * progressFraction / 1000));
    }

    @Override
    public void onTouchProgressStop(int progressFraction, int position) {
        mDragProgress = progressFraction;
        mVideoView.onTouchProgressStop();
        doVideoSeek(durationMs() * progressFraction / 1000);
    }

    @Override
    public void onVolumeChangeStart() {
        mVideoView.onVolumeChangeStart();
    }

    @Override
    public void onBrightChangeStart() {
        mVideoView.onBrightChangeStart();
    }

    @Override
    public void onVolumeMute() {
        mVideoManager.setVolumeMute();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoVolumeMute();
        }
    }

    @Override
    public void onVolumeUnMute() {
        mVideoManager.setVolumeUnMute();
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.onVideoVolumeUnMute();
        }
    }

    // ---------------------------------------------------------------- controllers

    @Override
    public void toggleControllerView() {
        if (!mVideoManager.isVideoStart() || getVideoData().isNullable()) {
            return;
        }
        if (mIsControllerViewShowing) {
            hideControllerView();
        } else {
            showControllerView(3000);
        }
    }

    /**
     * Shows the controllers; with a timeout they hide again after it. False before the video
     * started.
     */
    public boolean showControllerView(int timeoutInMillis) {
        if (!mVideoManager.isVideoStart()) {
            return false;
        }
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.show(true, timeoutInMillis);
        }
        return true;
    }

    public boolean hideControllerView() {
        if (!mVideoManager.isVideoPlaying()) {
            return false;
        }
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.hide(true);
        }
        return true;
    }

    @Override
    public void onControllerViewShow() {
        mIsControllerViewShowing = true;
        if (mOnToggleInfoListener != null) {
            mOnToggleInfoListener.onShow();
        }
    }

    @Override
    public void onControllerViewHide() {
        mIsControllerViewShowing = false;
        if (mOnToggleInfoListener != null) {
            mOnToggleInfoListener.onHide();
        }
    }

    @Override
    public void hideQualities() {
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.hideQualities();
        }
    }

    @Override
    public void showQualities() {
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.showQualities();
        }
    }

    /**
     * Plays the source of the given quality from where the video is now.
     */
    @Override
    public void switchSource(int definition) {
        IVideoData videoData = getVideoData();
        if (videoData.getSourceByQuality(definition) == null || mContext == null) {
            return;
        }
        setCurrentVideoPosition();
        videoData.setQuality(definition);
        videoData.setVideoConvertedUrl(videoData.getSourceByQuality(definition).url);
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onSwitchQuality(videoData, mContext.getRequestedOrientation(), definition);
            }
        }
        releasePlayer();
        onPostProcessVideoUrl(videoData, true);
    }

    // ---------------------------------------------------------------- full screen

    @Override
    public void canFullScreen(boolean canFullScreen) {
        mCanFullScreen = canFullScreen;
        mVideoView.canFullScreen(canFullScreen);
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.canFullScreen(canFullScreen);
        }
    }

    public void setForceDisableFullScreen(boolean forceDisable) {
        mForceDisableFullScreen = forceDisable;
    }

    @Override
    public boolean needLandscapeFullScreen() {
        int width = getVideoWidth();
        int height = getVideoHeight();
        if (((int) getVideoRotate()) % 180 != 0) {
            int swap = width;
            width = height;
            height = swap;
        }
        return width >= height;
    }

    @Override
    public void onFullScreenClick() {
        if (mVideoManager.isFullScreen()) {
            switchNormalScreen();
        } else {
            switchFullScreen();
        }
    }

    @Override
    public void switchFullScreen() {
        if (!mCanFullScreen || mForceDisableFullScreen || mContext == null || mPlayerContainer == null
                || mVideoManager.isFullScreen()) {
            return;
        }
        if (needLandscapeFullScreen()) {
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        Point size = DensityUtil.getRealSize();
        boolean landscape = needLandscapeFullScreen();
        int width = landscape ? Math.max(size.x, size.y) : Math.min(size.x, size.y);
        int height = landscape ? Math.min(size.x, size.y) : Math.max(size.x, size.y);
        mVideoManager.setFullScreenState(true);
        mPlayerContainer.switchScreen(true, width, height);
        mVideoView.switchFullScreen(getVideoData(), mIsVideoComplete);
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.switchFullScreen(getVideoData(), mIsVideoComplete);
        }
        if (mVideoFullScreenListener != null) {
            mVideoFullScreenListener.switchFullScreen(getVideoData());
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.switchFullScreen(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.switchFullScreen(getVideoData());
            }
        }
        onFullScreenSwitched();
    }

    @Override
    public void switchNormalScreen() {
        if (!mVideoManager.isFullScreen()) {
            return;
        }
        if (mContext != null) {
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mVideoManager.setFullScreenState(false);
        if (mPlayerContainer != null) {
            mPlayerContainer.switchScreen(false, mVideoViewWidth, mVideoViewHeight);
        }
        mVideoView.switchNormalScreen(getVideoData(), mIsVideoComplete);
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            controllerView.switchNormalScreen(getVideoData(), mIsVideoComplete);
        }
        if (mVideoFullScreenListener != null) {
            mVideoFullScreenListener.switchNormalScreen(getVideoData());
        }
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.switchNormalScreen(getVideoData());
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.switchNormalScreen(getVideoData());
            }
        }
        onNormalScreenSwitched();
    }

    @Override
    public void disableFullScreen() {
        if (mVideoManager.isFullScreen()) {
            switchNormalScreen();
        }
    }

    // ---------------------------------------------------------------- inter-cut videos

    @Override
    public void setInterVideo(IVideoData data, IInterPosition position) {
        if (getVideoData().isNullable() || data == null) {
            return;
        }
        data.setInterAd(true);
        getVideoData().setInterData(data);
        getVideoData().setInterPosition(position);
        isMiddleInter = position != null && position.getType() == InterCutType.MIDDLE;
    }

    /**
     * The inter-cut type of the current video; NULL when there is none or it was used.
     */
    public int getInterPosition() {
        IInterPosition position = getVideoData().getInterPosition();
        if (position == null || position.isNullable() || position.isExpire() || getVideoData().getInterData() == null) {
            return InterCutType.NULL;
        }
        return position.getType();
    }

    @Override
    public void saveCurrent() {
        if (mContext == null || getVideoData().isNullable()) {
            return;
        }
        setCurrentVideoPosition();
        mVideoStackManager.push(mContext, new VideoStackData(this, getVideoData()));
    }

    /**
     * Plays the inter video in place of the current one, which is kept on the stack to be resumed.
     */
    @Override
    public void interCutVideo(IVideoData data) {
        if (data == null || mContext == null) {
            return;
        }
        if (getVideoData().getInterPosition() != null) {
            getVideoData().getInterPosition().setExpire();
        }
        saveCurrent();
        data.setInterAd(true);
        mVideoStackManager.push(mContext, new VideoStackData(this, data));
        mVideoStackManager.setSwitching(true);
        releasePlayer();
        playVideo(mContext, mVideoThumbnail, mPlayButton, mVideoViewWidth, mVideoViewHeight, data);
        mVideoStackManager.setSwitching(false);
    }

    @Override
    public void resumeVideo(IVideoData videoData) {
        if (videoData == null || mContext == null) {
            return;
        }
        mVideoStackManager.setSwitching(true);
        releasePlayer();
        mSwitchPosition = videoData.getCurrentPosition();
        playVideo(mContext, mVideoThumbnail, mPlayButton, mVideoViewWidth, mVideoViewHeight, videoData);
        mVideoStackManager.setSwitching(false);
    }

    @Override
    public boolean isInterSwitching() {
        return mVideoStackManager.isSwitching();
    }

    @Override
    public boolean isInterAd() {
        return getVideoData().isInterAd();
    }

    // ---------------------------------------------------------------- ads and listeners

    @Override
    public boolean isAd() {
        return getVideoData().isAd();
    }

    @Override
    public void setAdInfoData(IAdInfoData adInfoData) {
        mAdInfoData = adInfoData;
        if (!getVideoData().isNullable()) {
            getVideoData().setAdInfoData(adInfoData);
        }
    }

    @Override
    public void setShowImageAd(boolean showImageAd) {
        mShowImageAd = showImageAd;
        if (!getVideoData().isNullable()) {
            getVideoData().setImageAd(showImageAd);
        }
    }

    @Override
    public void setImageAdEventListener(AdEventListener listener) {
        mImageAdEventListener = listener;
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            if (controllerView instanceof VideoImageAdControllerView) {
                ((VideoImageAdControllerView) controllerView).setAdEventListener(listener);
            } else if (controllerView instanceof AdGifIconControllerView) {
                ((AdGifIconControllerView) controllerView).setAdEventListener(listener);
            }
        }
    }

    @Override
    public void setOnVideoShareItemClickListener(VideoShareControllerView.OnVideoShareItemClickListener listener) {
        mOnVideoShareItemClickListener = listener;
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            if (controllerView instanceof VideoShareControllerView) {
                ((VideoShareControllerView) controllerView).setOnVideoShareItemClickListener(listener);
            }
        }
    }

    @Override
    public void onGetMoreButtonClick(OriginVideoClickData origin) {
        if (mOnGetMoreButtonClickListener != null) {
            mOnGetMoreButtonClickListener.onClick(getVideoData(), origin);
        }
    }

    @Override
    public void setOnGetMoreButtonClickListener(OnGetMoreButtonClickListener listener) {
        mOnGetMoreButtonClickListener = listener;
    }

    @Override
    public void setOnReplayButtonClickListener(OnReplayButtonClickListener listener) {
        mOnReplayButtonClickListener = listener;
    }

    @Override
    public void setVideoFullScreenListener(VideoFullScreenListener listener) {
        mVideoFullScreenListener = listener;
    }

    @Override
    public void setToggleInfoListener(OnToggleInfoListener listener) {
        mOnToggleInfoListener = listener;
    }

    @Override
    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        mVideoPlayerListener = videoPlayerListener;
    }

    @Override
    public void addVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        if (mVideoPlayerListeners == null) {
            mVideoPlayerListeners = new ArrayList<>();
        }
        mVideoPlayerListeners.add(videoPlayerListener);
    }

    @Override
    public List<VideoPlayerListener> getVideoPlayerListener() {
        return mVideoPlayerListeners;
    }

    @Override
    public void removeVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        if (mVideoPlayerListeners != null) {
            mVideoPlayerListeners.remove(videoPlayerListener);
        }
    }

    @Override
    public void clearVideoPlayerListener() {
        if (mVideoPlayerListeners != null) {
            mVideoPlayerListeners.clear();
        }
    }

    @Override
    public void addViewRelatedVideo(IVideoData videoData) {
        if (videoData != null && !mViewRelatedVideos.contains(videoData)) {
            mViewRelatedVideos.add(videoData);
        }
    }

    /**
     * Hands the related videos seen since the last report to the listeners, once.
     */
    @Override
    public void reportViewRelatedVideos() {
        if (mViewRelatedVideos.isEmpty()) {
            return;
        }
        List<com.wellatro.news.data.card.Card> cards = new ArrayList<>();
        for (IVideoData videoData : mViewRelatedVideos) {
            if (videoData.getCard() != null) {
                cards.add(videoData.getCard());
            }
        }
        mViewRelatedVideos.clear();
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener listener : mVideoPlayerListeners) {
                listener.onViewRelatedVideosReport(getVideoData().getCard(), cards);
            }
        }
    }

    @Override
    public int showProviderBackFlow() {
        return ProviderType.DEFAULT;
    }

    @Override
    public void fetchRecommendVideo() {
    }

    @Override
    public void disableRecommendVideo() {
    }

    @Override
    public void onHideFromTopOrBottom() {
        setCurrentVideoPosition();
        hideAndReleaseVideoView();
    }

    // ---------------------------------------------------------------- queries

    public IVideoData getVideoData() {
        IVideoData videoData = mVideoModel.getVideoData();
        return videoData == null ? NullableVideoData.getInstance() : videoData;
    }

    /**
     * The video the user chose, also while an inter video plays in its place.
     */
    public IVideoData getCurrentVideoData() {
        return mCurrentVideoData == null ? getVideoData() : mCurrentVideoData;
    }

    public IVideoData getNextVideoData() {
        return mVideoModel.getNextVideoData();
    }

    @Override
    public boolean isComplete() {
        return mIsVideoComplete;
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public float getVideoRotate() {
        return getVideoData().getRotation();
    }

    // ---------------------------------------------------------------- helpers

    private void reshowPlayButton() {
        if (mPlayButton != null) {
            mPlayButton.setVisibility(View.VISIBLE);
        }
    }

    private void hidePlayButton() {
        if (mPlayButton != null) {
            mPlayButton.setVisibility(View.GONE);
        }
    }

    /**
     * The player's position in ms, -1 before the video started. The player is read once: the video
     * event thread may release it (doVideoRelease) between two reads.
     */
    private long currentPosition() {
        IMediaPlayer player = mVideoManager.getVideoPlayer();
        return mVideoManager.isVideoStart() && player != null ? player.getCurrentPosition() : -1;
    }

    private long currentMs() {
        return Math.max(0, currentPosition());
    }

    private long durationMs() {
        return getVideoData().getVideoDuration() > 0 ? getVideoData().getVideoDuration()
                : getVideoData().getDuration() * 1000;
    }

    private static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    protected static void printLog(String content) {
        LogUtils.d(TAG, content);
    }
}
