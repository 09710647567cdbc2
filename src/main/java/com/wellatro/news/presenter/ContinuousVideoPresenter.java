/*
 * Extends the common presenter with continuous play. When a video finishes it can advance to the
 * next related video, step back through a play history, or show an end-of-video panel of related
 * and earlier videos. A global continuous flag on the VideoManager singleton, plus the local
 * showHeader, canContinuous and network checks, decides whether auto-advance is offered. Most user
 * actions update local state, then tell every controller view implementing
 * IVideoContinuousControllerView, then tell the optional ContinuousListener, in that order. The
 * history list in the video model is appended to on play and switch, and trimmed when going back.
 * The related list on the current video is consumed from its head as videos advance. Back-flow
 * methods are overridden as no-ops.
 */
package com.wellatro.news.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.view.controller.IVideoContinuousControllerView;
import com.wellatro.news.view.controller.VideoErrorControllerView;
import com.wellatro.news.view.controller.VideoImageAdControllerView;
import com.wellatro.news.view.controller.VideoShareControllerView;
import com.wellatro.video.VideoFilter;
import com.wellatro.video.VideoManager;
import com.wellatro.video.intercut.VideoStackData;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

import java.util.List;

/**
 * Default implementation of {@link IContinuousVideoPresenter}
 */

public class ContinuousVideoPresenter extends CommonVideoPresenter implements IContinuousVideoPresenter {
    /**
     * Optional; every call on it is guarded by a null check.
     */
    private IContinuousVideoPresenter.ContinuousListener mContinuousListener;
    private boolean showHeader = true;
    /**
     * Cleared by cancel, an empty related list or showing related videos after completion. Set
     * again by continuousPlay, updateRelatedVideos and a finished drag.
     */
    private boolean canContinuous = true;
    private boolean isFavorite;
    /**
     * Makes showRelatedVideos and hideRelatedVideos act only on a real change of state, which also
     * stops the two from re-entering each other.
     */
    private boolean isRecommendListShown;

    @Override
    public boolean continuousAvailable() {
        if (!showHeader) {
            return false;
        }

        if (!isContinuous()) {
            return false;
        }

        if (!canContinuous) {
            return false;
        }

        if (NetworkUtil.getActiveNetworkType() != 1) {
            return false;
        }

        return true;
    }

    @Override
    public boolean isContinuous() {
        // The flag lives on the VideoManager singleton, so toggling it here affects every
        // presenter that reads it.
        return VideoManager.getInstance().isContinuous();
    }

    @Override
    public void setContinuousListener(ContinuousListener continousListener) {
        mContinuousListener = continousListener;
    }

    @Override
    public void toBefore(IVideoData currentData) {
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            if (controllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) controllerView).toBefore(getCurrentVideoData());
            }
        }

        if (mContinuousListener != null) {
            mContinuousListener.toBefore(currentData);
        }
    }

    @Override
    public void doShowNextInfo() {
        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            if (controllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) controllerView).onShowNextInfo(getCurrentVideoData(), continuousAvailable());
            }
        }

        if (mContinuousListener != null) {
            mContinuousListener.onShowNextInfo(getCurrentVideoData(), continuousAvailable());
        }
    }

    @Override
    public void doClickNext() {
        generateNextVideo();

        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            if (controllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) controllerView).onClickNext(getNextVideoData());
            }
        }

        if (mContinuousListener != null) {
            mContinuousListener.onClickNext(getNextVideoData());
        }
    }

    @Override
    public void doAutoNext() {
        printLog("doAutoNext: ");
        generateNextVideo();

        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            if (controllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) controllerView).onAutoNext(getNextVideoData());
            }
        }

        if (mContinuousListener != null) {
            mContinuousListener.onAutoNext(getNextVideoData());
        }
    }

    @Override
    public void onReplayButtonClick(Context context) {
        super.onReplayButtonClick(context);

        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            if (controllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) controllerView).onReplay();
            }
        }

        if (mContinuousListener != null) {
            mContinuousListener.onReplay();
        }
    }

    @Override
    public void setBackFlowListener(IVideoPresenter.BackFlowListener listener) {

    }

    @Override
    public void getBackFlowListener(IVideoData videoData) {

    }

    @Override
    public void showBackFlowView(IVideoData currentData) {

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
        continuousPlay(videoData);

        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            if (controllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) controllerView).onClickRecommendVideo(videoData);
            }
        }

        if (mContinuousListener != null) {
            mContinuousListener.onClickRecommendVideo(videoData);
        }
    }

    @Override
    public void onVideoPlay() {
        // During an intercut ad the ad is not recorded. Otherwise the video is appended unless it
        // is already the last entry, compared by identity, so a repeat of the same object is not
        // recorded twice in a row.
        if (!isInterAd()) {
            List<IVideoData> historyVideos = mVideoModel.getHistoryVideos();
            if (isListEmpty(historyVideos) || historyVideos.get(historyVideos.size() - 1) != getVideoData()) {
                mVideoModel.addHistoryVideo(getVideoData());
            }
        }

        super.onVideoPlay();
    }

    @Override
    public void afterSwitchVideo(Activity activity, View thumbnail, View playButton, int screenWidth,
                                 int screenHeight, IVideoData videoData) {
        // History is updated after the base switch, using the switched-to data passed in rather
        // than the presenter's current data.
        super.afterSwitchVideo(activity, thumbnail, playButton, screenWidth, screenHeight, videoData);

        if (!isInterAd()) {
            List<IVideoData> historyVideos = mVideoModel.getHistoryVideos();
            if (isListEmpty(historyVideos) || historyVideos.get(historyVideos.size() - 1) != videoData) {
                mVideoModel.addHistoryVideo(videoData);
            }
        }
    }

    @Override
    public void doToggleContinuous() {
        // Flips the global flag before notifying views, so onContinuousToggle and the listener see
        // the new value.
        VideoManager.getInstance().setContinuous(!isContinuous());

        onContinuousToggle();

        showViewStub();

        if (mContinuousListener != null) {
            mContinuousListener.onToggleContinuous(isContinuous(), VideoManager.getInstance().isVideoStart());
        }
    }

    private void onContinuousToggle() {
        // Chooses open or close from the global continuous flag, not from canContinuous.
        if (isContinuous()) {
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                if (controllerView instanceof IVideoContinuousControllerView) {
                    ((IVideoContinuousControllerView) controllerView).onContinuousOpen();
                }
            }
        } else {
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                if (controllerView instanceof IVideoContinuousControllerView) {
                    ((IVideoContinuousControllerView) controllerView).onContinuousClose();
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

        updateControllerViewFavorite();

        if (mContinuousListener != null) {
            mContinuousListener.onFavorite(getCurrentVideoData(), isFavorite);
        }
    }

    private void updateControllerViewFavorite() {
        if (isFavorite) {
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                if (controllerView instanceof IVideoContinuousControllerView) {
                    ((IVideoContinuousControllerView) controllerView).setFavorite();
                }
            }
        } else {
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                if (controllerView instanceof IVideoContinuousControllerView) {
                    ((IVideoContinuousControllerView) controllerView).setUnFavorite();
                }
            }
        }
    }

    @Override
    public void doCancel() {
        canContinuous = false;

        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            if (controllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) controllerView).onCancel(getCurrentVideoData(), isContinuous(),
                        mIsVideoComplete);
            }
        }

        // The end panel is only rebuilt when the video has finished, because that is when it is
        // visible.
        if (mIsVideoComplete) {

            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                if (controllerView instanceof IVideoContinuousControllerView) {
                    List<IVideoData> beforeList = null;
                    // The earlier-videos list is the history without its last entry, e.g. [A, B,
                    // C] gives [A, B]. It is a subList view on the model's list, and a single
                    // entry gives an empty list.
                    if (!(mVideoModel.getHistoryVideos() == null || mVideoModel.getHistoryVideos().size() < 1))
                        beforeList = mVideoModel.getHistoryVideos().subList(0, mVideoModel.getHistoryVideos().size() - 1);

                    ((IVideoContinuousControllerView) controllerView).showViewStub(isActivityPause, mVideoManager.isFullScreen(), continuousAvailable(), getVideoData().getRelatedVideos(), beforeList);
                }
            }
        }

        if (mContinuousListener != null) {
            mContinuousListener.onCancel(getCurrentVideoData());
        }
    }

    @Override
    public void setCanContinuous(boolean canContinuous) {
        // Returns early when the value is unchanged, so views are not re-notified needlessly.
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
        if (!NetworkUtil.isNetworkAvailable()) {
            disableFullScreen();
            onVideoComplete();
            return;
        }

        canContinuous = true;
    }

    @Override
    public void updateRelatedVideos(List<IVideoData> relatedList) {
        if (mIsDestroy) {
            return;
        }

        canContinuous = true;
        getVideoData().setRelatedVideos(relatedList);
    }

    public void generateNextVideo() {
        if (mIsDestroy) {
            return;
        }
        IVideoData currentData = getCurrentVideoData();
        // With no related videos, continuous play is turned off, full screen is forced off, and
        // the views are told there is nothing next.
        if (isListEmpty(currentData.getRelatedVideos())) {
            canContinuous = false;
            setForceDisableFullScreen(true);
            disableFullScreen();

            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                if (controllerView instanceof IVideoContinuousControllerView) {
                    ((IVideoContinuousControllerView) controllerView).onRelatedVideoEmpty();
                }
            }
            return;
        }

        // Takes the head of the current video's related list and removes it from that same list,
        // so repeated calls walk through it in order, e.g. [X, Y, Z] yields X and leaves [Y, Z].
        List<IVideoData> relatedVideos = currentData.getRelatedVideos();
        IVideoData nextData = relatedVideos.get(0);
        relatedVideos.remove(nextData);

        mVideoModel.setNextVideoData(nextData);

        continuousPlay(getNextVideoData());
    }

    @Override
    public void playNextVideo() {

    }

    @Override
    public void playBeforeVideo() {
        IVideoData videoData = null;
        List<IVideoData> videoDataList = mVideoModel.getHistoryVideos();
        if (!isListEmpty(videoDataList) && videoDataList.size() > 1) {
            videoDataList.remove(getVideoData());
            videoData = videoDataList.remove(videoDataList.size() - 1);
            toBefore(videoData);
        }

        if (videoData != null) {
            mVideoModel.updateVideoData(videoData);
            continuousPlay(getCurrentVideoData());
        }
    }

    private static boolean isListEmpty(List list) {
        return list == null || list.isEmpty();
    }

    @Override
    public void showRelatedVideos() {
        if (mIsDestroy) {
            return;
        }

        // Once the video has finished, opening the related list turns continuous off, which can
        // redraw the end panel through setCanContinuous.
        if (mIsVideoComplete) {
            setCanContinuous(false);
        }

        if (!isRecommendListShown) {
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                if (controllerView instanceof IVideoContinuousControllerView) {
                    ((IVideoContinuousControllerView) controllerView).showRelatedVideos(getVideoData().getRelatedVideos());
                }
            }

            isRecommendListShown = true;
        }
    }

    @Override
    public void hideRelatedVideos(boolean needAnimate) {
        if (mIsDestroy) {
            return;
        }

        if (isRecommendListShown) {
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                if (controllerView instanceof IVideoContinuousControllerView) {
                    ((IVideoContinuousControllerView) controllerView).hideRelatedVideos(needAnimate);
                }
            }

            isRecommendListShown = false;

            // While still playing, the normal controls come back for 3000 ms after the list
            // closes.
            if (!mIsVideoComplete)
                showControllerView(3000);
        }
    }

    @Override
    public void onHideFromTopOrBottom() {
        if (getVideoData().getVideoType() == IVideoData.VideoType.ARTICLE_SCROLL ||
                getVideoData().getVideoType() == IVideoData.VideoType.LOCAL) {
            doPauseManually();
            if (mFloatView != null)
                mFloatView.setVisibility(View.GONE);
        } else {
            mVideoManager.hideAndReleaseVideoView();
        }
    }

    @Override
    public void onShowFromTopOrBottom() {
        if (getVideoData().getVideoType() == IVideoData.VideoType.ARTICLE_SCROLL ||
                getVideoData().getVideoType() == IVideoData.VideoType.LOCAL) {
            if (!mIsVideoComplete)
                doResumeManually();
            if (mFloatView != null)
                mFloatView.setVisibility(View.VISIBLE);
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

        // The end panel only exists after completion, so nothing is shown while the video plays.
        if (!mIsVideoComplete) {
            return;
        }

        // An empty related list turns continuous off before the panel decides whether to offer
        // auto-advance.
        if (isListEmpty(getVideoData().getRelatedVideos())) {
            canContinuous = false;
        }

        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            if (controllerView instanceof IVideoContinuousControllerView) {
                List<IVideoData> beforeList = null;
                if (!(mVideoModel.getHistoryVideos() == null || mVideoModel.getHistoryVideos().size() < 1))
                    beforeList = mVideoModel.getHistoryVideos().subList(0, mVideoModel.getHistoryVideos().size() - 1);

                ((IVideoContinuousControllerView) controllerView).showViewStub(isActivityPause, mVideoManager.isFullScreen(), continuousAvailable(), getVideoData().getRelatedVideos(), beforeList);
            }
        }
    }

    @Override
    public void onVideoDragEnd() {
        super.onVideoDragEnd();
        mIsVideoComplete = false;
        canContinuous = true;
    }

    @Override
    public boolean showControllerView(int timeoutInMillis) {
        if (mIsDestroy) {
            return false;
        }

        // When the base refuses to show controls, the continuous info and related-list hiding are
        // skipped too.
        if (!super.showControllerView(timeoutInMillis)) {
            return false;
        }

        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            if (controllerView instanceof IVideoContinuousControllerView) {
                ((IVideoContinuousControllerView) controllerView).showVideoInfo(mVideoManager.isFullScreen(),
                        isComplete(), isContinuous(), showHeader);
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

        if (!NetworkUtil.isNetworkAvailable()) {
            disableFullScreen();
            hideAndReleaseVideoView();
            return;
        }

        // -2 marks the end intercut position
        boolean isEndInter = (getInterPosition() == -2);
        if (getInterPosition() == -2) {
            interCutVideo(getVideoData().getInterData());
            return;
        }

        // When a video stack is in use, this entry is popped and the presenter now on top resumes
        // its own video instead of finishing here.
        if (mVideoStackManager.needResumeVideo(this)) {
            mVideoStackManager.pop();
            VideoStackData videoStackData = mVideoStackManager.peek();
            if (videoStackData != null && videoStackData.getPresenter() != null) {
                videoStackData.getPresenter().resumeVideo(videoStackData.getVideoData());
                return;
            }
        }

        if (!isEndInter) {
            if (getVideoData().getVideoType() == IVideoData.VideoType.ARTICLE_SCROLL ||
                    getVideoData().getVideoType() == IVideoData.VideoType.LOCAL) {
                disableFullScreen();
            }
        }
        // Overlays are closed and playback paused before the video is marked complete and the end
        // views are shown.
        hideRelatedVideos(false);
        hideQualities();

        if (!mIsError) {
            doPauseManually();
        }

        getVideoData().setComplete(true);
        mIsVideoComplete = true;

        mVideoView.onVideoComplete(getVideoData());

        // The image ad is shown at most once: it needs no error, an ad-enabled video, the showAd
        // flag, and the video's doc id not already in the filter's shown set. showAd is cleared so
        // a later completion takes the normal branch.
        if (!mIsError && getVideoData().showImageAd() && showAd &&
                !VideoFilter.getInstance().shownAdContains(getVideoData().getVideoDocId())) {
            showAd = false;
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                if (controllerView instanceof VideoImageAdControllerView) {
                    controllerView.onVideoComplete(getVideoData());
                } else {
                    controllerView.hideVideoView();
                }
            }
        } else {
            for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
                // Without an error, every view except the share and ad views shows its end state.
                // With an error, only the error view is kept, and all others are hidden.
                if (!mIsError && !(controllerView instanceof VideoShareControllerView)
                        && !(controllerView instanceof VideoImageAdControllerView)) {
                    controllerView.showVideoView();
                    controllerView.onVideoComplete(getVideoData());
                    continue;
                }

                if (mIsError && controllerView instanceof VideoErrorControllerView) {
                    continue;
                }

                controllerView.hideVideoView();
            }
            if (mVideoPlayerListener != null) {
                mVideoPlayerListener.onVideoComplete(getVideoData());
            }
            if (mVideoPlayerListeners != null) {
                for (VideoPlayerListener videoPlayerListener : mVideoPlayerListeners) {
                    videoPlayerListener.onVideoComplete(getVideoData());
                }
            }
            if (!mIsError) {
                showViewStub();
            }
        }
        // The current URL is cleared last, once all completion handling has used the video data.
        mVideoManager.setCurrentVideoUrl(null);
    }

    @Override
    public void switchFullScreen() {
        if (mIsDestroy) {
            return;
        }
        super.switchFullScreen();
        // Redraws the end panel for the new screen size; it does nothing unless the video is
        // complete.
        showViewStub();
    }

    @Override
    public void switchNormalScreen() {
        if (mIsDestroy) {
            return;
        }
        super.switchNormalScreen();
        // The related list is closed without animation before the panel is redrawn at normal size.
        hideRelatedVideos(false);
        showViewStub();
    }

}
