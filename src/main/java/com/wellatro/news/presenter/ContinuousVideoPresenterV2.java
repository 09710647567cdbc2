/*
 * Drives continuous playback of news videos on top of CommonVideoPresenter. It keeps a history of
 * played videos in the model and takes the next video from the front of the current video's
 * related list. Each user action is sent first to every controller view that implements
 * IVideoContinuousControllerView, then to the optional ContinuousListener. Whether autoplay is
 * offered depends on continuousAvailable(), which combines local flags, the global VideoManager
 * setting and the network type. showViewStub redraws the end-of-video stub, but it is held back
 * while setProgress runs. onVideoComplete chooses between an intercut video, resuming a stacked
 * video, an image ad, or the normal end views.
 */
package com.wellatro.news.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.view.View;

import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.view.controller.IVideoContinuousControllerView;
import com.wellatro.news.view.controller.VideoContinueTipControllerView;
import com.wellatro.news.view.controller.VideoErrorControllerView;
import com.wellatro.news.view.controller.VideoImageAdControllerView;
import com.wellatro.news.view.controller.VideoShareControllerView;
import com.wellatro.video.VideoFilter;
import com.wellatro.video.VideoManager;
import com.wellatro.video.intercut.IInterPosition;
import com.wellatro.video.intercut.VideoStackData;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

import java.util.List;

/**
 * The canContinuous flag is cleared by doCancel, by generateNextVideo when no related videos are
 * left, by showViewStub and by showRelatedVideos after completion. It is set again by
 * continuousPlay, updateRelatedVideos, onVideoDragEnd and setCanContinuous(true).
 */
public class ContinuousVideoPresenterV2 extends CommonVideoPresenter implements IContinuousVideoPresenter {
    /**
     * 是否显示视频信息
     */
    private boolean showHeader = true;

    /**
     * 是否可以连续播放
     */
    private boolean canContinuous = true;

    /**
     * This listener is optional, and every callback on it is null-checked. It is always notified
     * after the controller views have been updated.
     */
    private IContinuousVideoPresenter.ContinuousListener mContinuousListener;

    /**
     * inProgress is true only while super.setProgress() runs. Any showViewStub call made in that
     * window sets showStubDelay instead of drawing, and setProgress replays the stub once
     * afterwards.
     */
    private volatile boolean inProgress;

    private volatile boolean showStubDelay;
    private boolean isFavorite;
    /**
     * This flag makes showRelatedVideos and hideRelatedVideos idempotent. Views only receive a
     * show or hide call when the state actually changes.
     */
    private boolean isRecommendListShown;

    @Override
    public boolean continuousAvailable() {
        // All four conditions must hold. For example, with continuous mode on, canContinuous true
        // and the header shown, a mobile-data connection still returns false.
        return showHeader
                && isContinuous()
                && canContinuous
                && NetworkUtil.getActiveNetworkType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public void onVideoPlay() {
        // Ads are never recorded in the history. A video is appended only when it is not already
        // the last entry; this is a reference comparison, so repeated play callbacks for the same
        // object add it once.
        if (!isInterAd()) {
            List videos = mVideoModel.getHistoryVideos();
            if (isListEmpty(videos) || videos.get(videos.size() - 1) != getVideoData()) {
                mVideoModel.addHistoryVideo(getVideoData());
            }
        }

        super.onVideoPlay();
        // For an intercut ad, only VideoContinueTipControllerView instances get the stub. They
        // receive the related videos of the current data and the earlier history.
        if (isInterAd()) {
            for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
                if (videoControllerView instanceof VideoContinueTipControllerView) {
                    List<IVideoData> vs = null;
                    // The previous videos are the history without its last entry. For example,
                    // [A,B,C] gives [A,B], a single entry gives an empty sublist, and a null
                    // history gives null. The result is a subList view backed by the model's list.
                    if (mVideoModel.getHistoryVideos() != null && mVideoModel.getHistoryVideos().size() >= 1) {
                        vs = mVideoModel.getHistoryVideos()
                                .subList(0, mVideoModel.getHistoryVideos().size() - 1);
                    }
                    ((IVideoContinuousControllerView) videoControllerView)
                            .showViewStub(isActivityPause, mVideoManager.isFullScreen(), continuousAvailable(),
                                    getVideoData().getRelatedVideos(), vs);
                }
            }
        }
    }

    @Override
    public void afterSwitchVideo(Activity activity,
                                 View videoView,
                                 View shadeView,
                                 int width,
                                 int height,
                                 IVideoData videoData) {
        super.afterSwitchVideo(activity, videoView, shadeView, width, height, videoData);
        // This is the same duplicate-guarded append as in onVideoPlay. It runs after the base
        // class has switched to videoData.
        if (!isInterAd()) {
            List videos = mVideoModel.getHistoryVideos();
            if (isListEmpty(videos) || videos.get(videos.size() - 1) != videoData) {
                mVideoModel.addHistoryVideo(videoData);
            }
        }
    }

    @Override
    public boolean isContinuous() {
        return VideoManager.getInstance().isContinuous();
    }

    @Override
    public void setContinuousListener(IContinuousVideoPresenter.ContinuousListener continousListener) {
        mContinuousListener = continousListener;
    }

    @Override
    public void toBefore(IVideoData videoData) {
        // Views receive getCurrentVideoData(), while the listener receives the argument. In
        // playBeforeVideo this runs before updateVideoData, so the two can differ.
        for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
            if (videoControllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) videoControllerView).toBefore(getCurrentVideoData());
            }
        }
        if (mContinuousListener != null) {
            mContinuousListener.toBefore(videoData);
        }
    }

    @Override
    public void onVideoProgress(long currentPosition, long duration) {
        // The mid-roll intercut fires only when a reported position exactly equals the inter time.
        // The flag is cleared before interCutVideo, so it fires at most once.
        if (isMiddleInter) {
            if (getVideoData().getInterPosition().getTime() == currentPosition) {
                isMiddleInter = false;
                interCutVideo(getVideoData().getInterData());
            }
        }
        // 更新当前视频播放进度
        for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
            videoControllerView.onVideoProgress(currentPosition, duration, mBufferedPercent);
        }

        // 视频播放器回调
        if (mVideoPlayerListener != null) {
            mVideoPlayerListener.onProgress(mContext, getVideoData(), currentPosition, duration);
        }
        if (mVideoPlayerListeners != null) {
            for (VideoPlayerListener videoPlayerListener : mVideoPlayerListeners) {
                videoPlayerListener.onProgress(mContext, getVideoData(), currentPosition, duration);
            }
        }
    }

    @Override
    public long setProgress() {
        // The inProgress flag brackets the base setProgress call. Stub redraws requested during
        // that call are collected into one showViewStub call after it returns.
        inProgress = true;
        long progress = super.setProgress();
        inProgress = false;

        if (showStubDelay) {
            showStubDelay = false;
            showViewStub();
        }
        return progress;
    }

    @Override
    public void doShowNextInfo() {
        for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
            if (videoControllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) videoControllerView)
                        .onShowNextInfo(getCurrentVideoData(), continuousAvailable());
            }
        }
        if (mContinuousListener != null) {
            mContinuousListener.onShowNextInfo(getCurrentVideoData(), continuousAvailable());
        }
    }

    @Override
    public void doClickNext() {
        // The quality and recommend lists are closed first. generateNextVideo then stores the next
        // video in the model, and views and listener read it back through getNextVideoData(). If
        // no related videos remain, the model's next video is not updated by generateNextVideo.
        hideQualities();
        hideRelatedVideos(false);
        generateNextVideo();

        for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
            if (videoControllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) videoControllerView).onClickNext(getNextVideoData());
            }
        }

        if (mContinuousListener != null) {
            mContinuousListener.onClickNext(getNextVideoData());
        }
    }

    @Override
    public void doAutoNext() {
        printLog("doAutoNext: ");
        // This path is the same as doClickNext except that it leaves the recommend list as it is.
        hideQualities();
        generateNextVideo();

        for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
            if (videoControllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) videoControllerView).onAutoNext(getNextVideoData());
            }
        }

        if (mContinuousListener != null) {
            mContinuousListener.onAutoNext(getNextVideoData());
        }
    }

    @Override
    public void onReplayButtonClick(Context context) {
        super.onReplayButtonClick(context);

        for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
            if (videoControllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) videoControllerView).onReplay();
            }
        }

        if (mContinuousListener != null) {
            mContinuousListener.onReplay();
        }
    }

    @Override
    public void doClickRecommendList() {
        showRelatedVideos();
        if (mContinuousListener != null) {
            mContinuousListener.onClickRecommendList();
        }
    }

    @Override
    public void doClickRecommendVideo(IVideoData videoData) {
        // continuousPlay only checks the network and re-enables continuous mode here. It does not
        // switch the video itself.
        continuousPlay(videoData);

        for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
            if (videoControllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) videoControllerView).onClickRecommendVideo(videoData);
            }
        }

        if (mContinuousListener != null) {
            mContinuousListener.onClickRecommendVideo(videoData);
        }
    }

    @Override
    public void doToggleContinuous() {
        // Continuous mode lives in the VideoManager singleton, so the toggle is shared with
        // anything else reading that setting. Views are notified first, then the stub is redrawn
        // with the new state.
        VideoManager.getInstance().setContinuous(!isContinuous());
        onContinuousToggle();

        showViewStub();
        if (mContinuousListener != null) {
            mContinuousListener.onToggleContinuous(isContinuous(), VideoManager.getInstance().isVideoStart());
        }
    }

    /**
     * The open or close event follows the global isContinuous(), not canContinuous.
     * setCanContinuous therefore sends the event for the unchanged global mode.
     */
    private void onContinuousToggle() {
        if (isContinuous()) {
            for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
                if (videoControllerView instanceof IVideoContinuousControllerView) {
                    ((IVideoContinuousControllerView) videoControllerView).onContinuousOpen();
                }
            }
        } else {
            for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
                if (videoControllerView instanceof IVideoContinuousControllerView) {
                    ((IVideoContinuousControllerView) videoControllerView).onContinuousClose();
                }
            }
        }
    }

    @Override
    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
        updateControllerViewFavorite();
    }

    @Override
    public void doFavorite() {
        // doFavorite does not flip isFavorite. It redraws and reports the value last stored by
        // setFavorite.
        updateControllerViewFavorite();
        if (mContinuousListener != null) {
            mContinuousListener.onFavorite(getCurrentVideoData(), isFavorite);
        }
    }

    private void updateControllerViewFavorite() {
        if (isFavorite) {
            for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
                if (videoControllerView instanceof IVideoContinuousControllerView) {
                    ((IVideoContinuousControllerView) videoControllerView).setFavorite();
                }
            }
        } else {
            for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
                if (videoControllerView instanceof IVideoContinuousControllerView) {
                    ((IVideoContinuousControllerView) videoControllerView).setUnFavorite();
                }
            }
        }
    }

    @Override
    public void doCancel() {
        // Clearing canContinuous makes continuousAvailable() false. After completion, the stub is
        // therefore redrawn without autoplay.
        canContinuous = false;

        for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
            if (videoControllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) videoControllerView)
                        .onCancel(getCurrentVideoData(), isContinuous(), mIsVideoComplete);
            }
        }
        if (mIsVideoComplete) {
            for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
                if (videoControllerView instanceof IVideoContinuousControllerView) {
                    List<IVideoData> vs = null;
                    if (mVideoModel.getHistoryVideos() != null && mVideoModel.getHistoryVideos().size() >= 1) {
                        vs = mVideoModel.getHistoryVideos()
                                .subList(0, mVideoModel.getHistoryVideos().size() - 1);
                    }
                    ((IVideoContinuousControllerView) videoControllerView)
                            .showViewStub(isActivityPause, mVideoManager.isFullScreen(), continuousAvailable(),
                                    getVideoData().getRelatedVideos(), vs);
                }
            }
        }

        if (mContinuousListener != null) {
            mContinuousListener.onCancel(getCurrentVideoData());
        }
    }

    @Override
    public void setCanContinuous(boolean canContinuous) {
        // Returning on an unchanged value avoids duplicate open or close callbacks and stub
        // redraws.
        if (this.canContinuous == canContinuous) {
            return;
        }
        this.canContinuous = canContinuous;

        onContinuousToggle();
        showViewStub();
    }

    @Override
    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    @Override
    public boolean showHeader() {
        return showHeader;
    }

    @Override
    public void continuousPlay(@NonNull IVideoData videoData) {
        // Without a network, playback is ended as if complete. onVideoComplete then also hits its
        // own no-network branch and releases the view.
        if (!NetworkUtil.isNetworkAvailable()) {
            disableFullScreen();
            onVideoComplete();
            return;
        }
        canContinuous = true;
    }

    @Override
    public void updateRelatedVideos(List<IVideoData> relatedVideos) {
        if (mIsDestroy) {
            return;
        }
        canContinuous = true;
        // The same list reference is given to the intercut data, so the ad and the main video
        // share one related list.
        getVideoData().setRelatedVideos(relatedVideos);
        if (getVideoData().getInterData() != null) {
            getVideoData().getInterData().setRelatedVideos(relatedVideos);
        }
    }

    @Override
    public void setInterVideo(IVideoData data, IInterPosition position) {
        super.setInterVideo(data, position);
        if (getVideoData().getInterData() != null) {
            // After the base class attaches the intercut, it inherits the main video's related
            // list, so the stub looks the same during the ad.
            getVideoData().getInterData().setRelatedVideos(getVideoData().getRelatedVideos());
        }
    }

    @Override
    public void playNextVideo() {
    }

    @Override
    public void playBeforeVideo() {
        IVideoData videoData = null;
        List<IVideoData> videos = mVideoModel.getHistoryVideos();
        // At least two entries are needed. The current video is removed first, then the new last
        // entry is popped as the target. For example, with history [A,B,C] and current C, the list
        // becomes [A] and B is played; onVideoPlay then appends B again because it is no longer
        // last.
        if (!isListEmpty(videos) && videos.size() > 1) {
            videos.remove(getVideoData());
            videoData = videos.remove(videos.size() - 1);
            toBefore(videoData);
        }
        if (videoData != null) {
            mVideoModel.updateVideoData(videoData);
            continuousPlay(getCurrentVideoData());
        }
    }

    private void generateNextVideo() {
        {
            if (mIsDestroy) {
                return;
            }
            IVideoData videoData = getCurrentVideoData();
            // With nothing left to play, continuous mode is turned off, full screen is forced off,
            // and views are told the list is empty.
            if (isListEmpty(videoData.getRelatedVideos())) {
                canContinuous = false;
                setForceDisableFullScreen(true);
                disableFullScreen();
                for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
                    if (videoControllerView instanceof IVideoContinuousControllerView) {
                        ((IVideoContinuousControllerView) videoControllerView).onRelatedVideoEmpty();
                    }
                }
                return;
            }

            List<IVideoData> videos = videoData.getRelatedVideos();
            // The first related video is taken and removed from the current video's own list, so
            // each call advances. For example, [X,Y,Z] yields X and leaves [Y,Z].
            IVideoData nextVideoData = videos.get(0);
            videos.remove(nextVideoData);
            mVideoModel.setNextVideoData(nextVideoData);
            continuousPlay(getNextVideoData());
        }
    }

    private static boolean isListEmpty(List list) {
        // A null list counts as empty.
        return list == null || list.isEmpty();
    }

    @Override
    public void showRelatedVideos() {
        if (mIsDestroy) {
            return;
        }

        // Opening the list after completion turns off continuous mode. setCanContinuous also
        // redraws the stub when the value changes.
        if (mIsVideoComplete) {
            setCanContinuous(false);
        }

        if (!isRecommendListShown) {
            for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
                if (videoControllerView instanceof IVideoContinuousControllerView) {
                    ((IVideoContinuousControllerView) videoControllerView)
                            .showRelatedVideos(getVideoData().getRelatedVideos());
                }
            }
            isRecommendListShown = true;
        }
    }

    @Override
    public void hideRelatedVideos(boolean isAnimated) {
        if (mIsDestroy) {
            return;
        }

        if (isRecommendListShown) {
            for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
                if (videoControllerView instanceof IVideoContinuousControllerView) {
                    ((IVideoContinuousControllerView) videoControllerView).hideRelatedVideos(isAnimated);
                }
            }
            // The flag is cleared before showControllerView(3000). Because showControllerView
            // calls hideRelatedVideos(true) again, that inner call is then a no-op instead of
            // recursing.
            isRecommendListShown = false;
            if (!mIsVideoComplete) {
                showControllerView(3000);
            }
        }

    }

    @Override
    public void setBackFlowListener(BackFlowListener listener) {
    }

    @Override
    public void getBackFlowListener(IVideoData videoData) {
    }

    @Override
    public void showBackFlowView(IVideoData videoData) {
    }

    @Override
    public void onHideFromTopOrBottom() {
        // Article-scroll and local videos are only paused and their float view hidden, so they can
        // resume. Every other type has its video view released.
        if (getVideoData().getVideoType() == IVideoData.VideoType.ARTICLE_SCROLL
                || getVideoData().getVideoType() == IVideoData.VideoType.LOCAL) {
            doPauseManually();

            if (mFloatView != null) {
                mFloatView.setVisibility(View.GONE);
            }
        } else {
            mVideoManager.hideAndReleaseVideoView();
        }
    }

    @Override
    public void onShowFromTopOrBottom() {
        if (getVideoData().getVideoType() == IVideoData.VideoType.ARTICLE_SCROLL
                || getVideoData().getVideoType() == IVideoData.VideoType.LOCAL) {
            // Only the two resumable types come back, and a finished video is not resumed.
            if (!mIsVideoComplete) {
                doResumeManually();
            }

            if (mFloatView != null) {
                mFloatView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void toggleVideoInfo() {
    }

    @Override
    public void showViewStub() {
        if (mIsDestroy) {
            return;
        }

        if (inProgress) {
            showStubDelay = true;
            return;
        }
        // With no related videos and no ad playing, continuous mode is disabled before
        // continuousAvailable() is evaluated.
        if (isListEmpty(getVideoData().getRelatedVideos()) && !isInterAd()) {
            canContinuous = false;
        }
        for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
            if (videoControllerView instanceof IVideoContinuousControllerView) {
                List<IVideoData> vs = null;
                if (mVideoModel.getHistoryVideos() != null && mVideoModel.getHistoryVideos().size() >= 1) {
                    vs = mVideoModel.getHistoryVideos()
                            .subList(0, mVideoModel.getHistoryVideos().size() - 1);
                }
                ((IVideoContinuousControllerView) videoControllerView)
                        .showViewStub(isActivityPause,
                                mVideoManager.isFullScreen(),
                                continuousAvailable(),
                                getVideoData().getRelatedVideos(),
                                vs);
            }
            // This check is repeated after each view, so the loop stops once the presenter has
            // been destroyed during a view callback.
            if (mIsDestroy) {
                return;
            }
        }

    }

    @Override
    public void onVideoDragEnd() {
        super.onVideoDragEnd();
        // After a seek the video is no longer finished, so the complete flag is cleared and
        // continuous mode is re-enabled.
        mIsVideoComplete = false;
        canContinuous = true;
    }

    @Override
    public boolean showControllerView(int delay) {
        if (mIsDestroy) {
            return false;
        }

        // This returns false, with no view updates, when the presenter is destroyed or the base
        // class declines to show the controls.
        if (!super.showControllerView(delay)) {
            return false;
        }

        for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
            if (videoControllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) videoControllerView)
                        .showVideoInfo(mVideoManager.isFullScreen(), isComplete(), isContinuous(), showHeader);
            }
        }
        hideRelatedVideos(true);
        return true;
    }

    @Override
    public void onVideoComplete() {
        if (mIsDestroy) {
            return;
        }

        // 没有网络了 直接关闭界面，然后退出全屏
        if (!NetworkUtil.isNetworkAvailable()) {
            disableFullScreen();
            hideAndReleaseVideoView();
            return;
        }

        boolean isEndInter = false;

        if (getInterPosition() == -2) {
            isEndInter = true;
        }

        // When getInterPosition() returns -2, the intercut data is played instead of completing
        // the main video.
        if (getInterPosition() == -2) {
            interCutVideo(getVideoData().getInterData());
            return;
        }

        // If a stacked video should resume, this presenter's entry is popped and the one below is
        // resumed. The method falls through to normal completion only when that entry or its
        // presenter is null.
        if (mVideoStackManager.needResumeVideo(this)) {
            mVideoStackManager.pop();
            VideoStackData videoStackData = mVideoStackManager.peek();
            if (videoStackData != null && videoStackData.getPresenter() != null) {
                videoStackData.getPresenter().resumeVideo(videoStackData.getVideoData());
                return;
            }
        }

        if (!isEndInter && getVideoData().getVideoType() == IVideoData.VideoType.ARTICLE_SCROLL) {
            disableFullScreen();
        }

        hideRelatedVideos(false);
        hideQualities();

        // On error the player is not paused again, but the video is still marked complete.
        if (!mIsError) {
            doPauseManually();
        }

        getVideoData().setComplete(true);

        mIsVideoComplete = true;

        mVideoView.onVideoComplete(getVideoData());

        // 有图片商业广告，并且允许显示广告时
        if (!mIsError && getVideoData().showImageAd() && showAd
                && !VideoFilter.getInstance().shownAdContains(getVideoData().getVideoDocId())) {

            showAd = false;

            // 隐藏其它视图, 只显示商业广告
            for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
                if (!(videoControllerView instanceof VideoImageAdControllerView)
                        && !(videoControllerView instanceof VideoContinueTipControllerView)) {
                    videoControllerView.hideVideoView();
                } else {
                    videoControllerView.onVideoComplete(getVideoData());
                }
            }
        } else {
            for (IBaseVideoControllerView videoControllerView : mVideoControllerViews) {
                // On error every view except VideoErrorControllerView is hidden, and the error
                // view is left untouched. Without an error, the share and image-ad views are
                // hidden and all others are shown and told of completion.
                if (mIsError || videoControllerView instanceof VideoShareControllerView
                        || videoControllerView instanceof VideoImageAdControllerView) {
                    if (!mIsError || !(videoControllerView instanceof VideoErrorControllerView)) {
                        videoControllerView.hideVideoView();
                    }
                } else {
                    videoControllerView.showVideoView();
                    videoControllerView.onVideoComplete(getVideoData());
                }
            }

            if (mVideoPlayerListener != null) {
                mVideoPlayerListener.onVideoComplete(getVideoData());
            }
            if (mVideoPlayerListeners != null) {
                for (VideoPlayerListener videoPlayerListener : mVideoPlayerListeners) {
                    videoPlayerListener.onVideoComplete(getVideoData());
                }
            }

            // 视频播放发生错误的话，不需要再展示viewStub
            if (!mIsError) {
                showViewStub();
            }
        }

        // A presenter whose stacked video should resume releases itself after completion handling.
        if (mVideoStackManager.needResumeVideo(this)) {
            release();
        }

        mVideoManager.setCurrentVideoUrl(null);
    }

    @Override
    public void switchFullScreen() {
        if (mIsDestroy) {
            return;
        }

        super.switchFullScreen();
    }

    @Override
    public void switchNormalScreen() {
        if (mIsDestroy) {
            return;
        }

        super.switchNormalScreen();
        // Returning to normal size closes the recommend list without animation.
        hideRelatedVideos(false);
    }
}
