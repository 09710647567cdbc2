/*
 * Drives a video player's lifecycle callbacks for a news feed, deciding per video type what
 * happens on completion, on scrolling out of view, and when choosing a playback URL. View creation
 * is delegated to two factories, and the resulting controller view list is reused when
 * recommendations arrive. Recommendation fetching is handed to an external listener whose result
 * comes back through onFetchRecommendVideoSuccess or onFetchRecommendVideoFail. Back-flow calls
 * are passed straight to a listener that must be set beforehand. The destroy flag checked at entry
 * points stops late callbacks from acting after teardown.
 */
package com.wellatro.news.presenter;

import android.app.Activity;
import android.view.View;

import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.view.VideoViewFactory;
import com.wellatro.news.view.controller.ICommonVideoControllerView;
import com.wellatro.news.view.controller.VideoControllerViewFactory;
import com.wellatro.news.view.controller.VideoRecommendControllerView;
import com.wellatro.video.VideoManager;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.BaseVideoPresenter;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.IBaseVideoView;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

import java.util.List;

/**
 * Default implementation of {@link IVideoPresenter}
 */

public class CommonVideoPresenter extends BaseVideoPresenter {
    /**
     * Starts true and, once disableRecommendVideo clears it, stays false for this presenter, since
     * no method here sets it back.
     */
    private boolean recommendVideoEnabled = true;
    private BackFlowListener mBackFlowListener;

    @Override
    public void onPrepared() {
        // Player callbacks can arrive after destroy, so they are ignored then to avoid touching
        // released state.
        if (mIsDestroy) {
            return;
        }
        mVideoManager.setVideoStatus(VideoManager.Status.PREPARED);
        printLog("onVideoPrepared: ");
        mVideoHandlerManager.sendOnVideoPreparedEvent();
    }

    @Override
    public void onVideoComplete() {
        if (mIsDestroy) {
            return;
        }

        // The base completion handling always runs first; the checks below only decide what else
        // happens.
        super.onVideoComplete();

        // While the video stack is switching to another video, this completion belongs to the
        // outgoing one, so nothing more is done.
        if (mVideoStackManager.isSwitching()) {
            return;
        }

        if (!NetworkUtil.isNetworkAvailable()) {
            hideAndReleaseVideoView();
            return;
        }

        // Article videos are torn down on completion, immerse videos are left as they are, and
        // every other type is paused (unless it errored) and leaves full screen.
        IVideoData.VideoType type = getVideoData().getVideoType();
        if (type == IVideoData.VideoType.ARTICLE_STICK || type == IVideoData.VideoType.ARTICLE_SCROLL) {
            hideAndReleaseVideoView();
            return;
        }
        if (type == IVideoData.VideoType.IMMERSE) {
            return;
        }
        if (!mIsError) {
            doPauseManually();
        }
        disableFullScreen();
    }

    @Override
    public void onProcessVideoUrl(IVideoData videoData) {
        // The type is read from the presenter's current video data, not from the argument. Ad
        // types skip URL conversion and go straight to post-processing with true.
        IVideoData.VideoType videoType = getVideoData().getVideoType();
        if (videoType == IVideoData.VideoType.AD_FLOW || videoType == IVideoData.VideoType.AD_LARGE ||
                videoType == IVideoData.VideoType.AD_ARTICLE || videoType == IVideoData.VideoType.AD_CONTENT) {
            onPostProcessVideoUrl(videoData, true);
            return;
        }
        String videoUrl;
        if (mGetConvertedVideoUrlListener != null) {
            // A listener returning true has taken over producing the URL, so success must not be
            // reported here as well.
            if (mGetConvertedVideoUrlListener.getVideoUrl(videoData)) {
                return;
            }
            videoUrl = videoData.getVideoUrl();
        } else {
            videoUrl = videoData.getVideoUrl();
        }
        onProcessVideoUrlSuccess(videoData, videoUrl);
    }

    private GetConvertedVideoUrlListener mGetConvertedVideoUrlListener;

    @Override
    public void setGetConvertedVideoUrlListener(GetConvertedVideoUrlListener listener) {
        mGetConvertedVideoUrlListener = listener;
    }

    @Override
    protected IBaseVideoView createVideoView(Activity activity, IVideoData.VideoType videoType, int screenWidth,
                                             int screenHeight, IVideoPresenter presenter) {
        return VideoViewFactory.createVideoView(activity, videoType, screenWidth, screenHeight, presenter);
    }

    @Override
    protected List<IBaseVideoControllerView> createVideoControllerView(Activity activity, IVideoData.VideoType videoType,
                                                                       int screenWidth, int screenHeight,
                                                                       IVideoPresenter presenter) {
        return VideoControllerViewFactory.createVideoControllerView(activity, videoType, screenWidth,
                screenHeight, presenter);
    }

    @Override
    public void onHideFromTopOrBottom() {
        // The playback position is saved before any pause or release so it can be restored later.
        setCurrentVideoPosition();
        // Scroll-in-article videos are only paused and their float view hidden, so they can resume
        // when scrolled back. Other types are hidden and released outright.
        if (getVideoData().getVideoType() == IVideoData.VideoType.ARTICLE_SCROLL) {
            doPauseManually();
            if (mFloatView != null)
                mFloatView.setVisibility(View.GONE);
        } else {
            mVideoManager.hideAndReleaseVideoView();
        }
    }

    @Override
    public void onShowFromTopOrBottom() {
        if (getVideoData().getVideoType() == IVideoData.VideoType.ARTICLE_SCROLL) {
            // A finished video is not restarted when it scrolls back into view.
            if (!mIsVideoComplete)
                doResumeManually();
            if (mFloatView != null)
                mFloatView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFullScreenSwitched() {

    }

    @Override
    public void onNormalScreenSwitched() {

    }

    @Override
    public void fetchRecommendVideo() {
        // Errored, disabled or destroyed players never request recommendations.
        if (mIsDestroy || !recommendVideoEnabled) {
            return;
        }
        if (mIsError) {
            return;
        }
        if (mFetchRecommendVideosListener != null) {
            mFetchRecommendVideosListener.fetchRecommendVideos(getVideoData());
        } else {
            // With no listener, the request counts as failed at once, which hides and releases the
            // video view.
            onFetchRecommendVideoFail(getVideoData());
        }
    }

    @Override
    public void disableRecommendVideo() {
        recommendVideoEnabled = false;
    }

    @Override
    public void setBackFlowListener(BackFlowListener listener) {
        mBackFlowListener = listener;
    }

    @Override
    public void getBackFlowListener(IVideoData videoData) {
        mBackFlowListener.openBackFlow(videoData);
    }

    @Override
    public void showBackFlowView(IVideoData currentData) {
        mBackFlowListener.showBackFlow(currentData);
    }

    @Override
    public void onFetchRecommendVideoSuccess(IVideoData videoData, List<IVideoData> recommendList) {
        // Identity check drops late results for a video that is no longer the current one.
        if (videoData != getVideoData()) {
            return;
        }

        // The player is released before the recommendation list is drawn over it.
        release();

        for (IBaseVideoControllerView controllerView : mVideoControllerViews) {
            if (controllerView instanceof VideoRecommendControllerView) {
                ((ICommonVideoControllerView) controllerView).showRecommendVideos(recommendList, getCurrentVideoData());
            }
        }
    }

    @Override
    public void onRecommendVideoClick(IVideoData videoData) {
        if (mFetchRecommendVideosListener != null) {
            mFetchRecommendVideosListener.onRecommendVideoClick(videoData);
        }
    }

    @Override
    public void onFetchRecommendVideoFail(IVideoData videoData) {
        if (videoData != getVideoData()) {
            return;
        }

        mVideoManager.hideAndReleaseVideoView();
    }

    private FetchRecommendVideosListener mFetchRecommendVideosListener;

    @Override
    public void setFetchRecommendVideosListener(FetchRecommendVideosListener listener) {
        mFetchRecommendVideosListener = listener;
    }

    @Override
    protected void onDestroyInternal(final Integer hashCode) {
        // Fetch and URL listeners are cleared after base teardown so no outside object is called
        // or held afterwards. The back-flow listener is left in place.
        super.onDestroyInternal(hashCode);
        mFetchRecommendVideosListener = null;
        mGetConvertedVideoUrlListener = null;
    }

    @Override
    public boolean isNullable() {
        return false;
    }
}
