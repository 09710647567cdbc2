package com.wellatro.vine.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;

import com.wellatro.ad.AdEventListener;
import com.wellatro.ad.IAdInfoData;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.view.VideoViewFactory;
import com.wellatro.news.view.controller.VideoControllerViewFactory;
import com.wellatro.news.view.controller.VideoShareControllerView;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.video.intercut.IInterPosition;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.BaseVideoPresenter;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.IBaseVideoView;
import com.wellatro.video.view.IFloatView;
import com.wellatro.video.view.controller.IBaseVideoControllerView;
import com.wellatro.vine.view.IVineVideoView;

import java.util.List;

/**
 * The presenter of the vine (short vertical video) page. The bridge's calls that the page, the
 * VideoManager and the player's events make are handed to the app's own player presenter, which
 * plays in the page's VineFloatView with the VINE views; the page's bottom progress bar follows
 * playback through the vine player view.
 */
public class VineVideoPresenter extends VinePresenterBridge {
    private GetConvertedVideoUrlListener mGetConvertedVideoUrlListener;
    private ProgressBar mProgressBar;

    private final BaseVideoPresenter mPlayer = new BaseVideoPresenter() {
        @Override
        protected IBaseVideoView createVideoView(Activity activity, IVideoData.VideoType videoType, int width, int height,
                                                 IVideoPresenter videoPresenter) {
            IBaseVideoView view = VideoViewFactory.createVideoView(activity, videoType, width, height, videoPresenter);
            if (view instanceof IVineVideoView) {
                ((IVineVideoView) view).attachProgressBar(mProgressBar);
            }
            return view;
        }

        @Override
        protected List<IBaseVideoControllerView> createVideoControllerView(Activity activity, IVideoData.VideoType videoType,
                                                                           int width, int height, IVideoPresenter videoPresenter) {
            return VideoControllerViewFactory.createVideoControllerView(activity, videoType, width, height, videoPresenter);
        }

        /**
         * A listener that answers true delivers the url itself; otherwise the video's own url plays.
         */
        @Override
        public void onProcessVideoUrl(IVideoData videoData) {
            if (mGetConvertedVideoUrlListener != null && mGetConvertedVideoUrlListener.getVideoUrl(videoData)) {
                return;
            }
            onProcessVideoUrlSuccess(videoData, videoData.getVideoUrl());
        }

        @Override
        public boolean isNullable() {
            return false;
        }

        @Override
        public void onShowFromTopOrBottom() {
        }

        @Override
        public void onFullScreenSwitched() {
        }

        @Override
        public void onNormalScreenSwitched() {
        }

        @Override
        public void onFetchRecommendVideoSuccess(IVideoData rootVideoData, List<IVideoData> videoDataList) {
        }

        @Override
        public void onRecommendVideoClick(IVideoData videoData) {
        }

        @Override
        public void onFetchRecommendVideoFail(IVideoData rootVideoData) {
        }

        @Override
        public void setFetchRecommendVideosListener(FetchRecommendVideosListener listener) {
        }

        @Override
        public void setGetConvertedVideoUrlListener(GetConvertedVideoUrlListener listener) {
            mGetConvertedVideoUrlListener = listener;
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
    };

    /**
     * The bar the vine player view moves with playback, from the next video on.
     */
    @Override
    public void attachProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    @Override
    public void onActivityCreate(@NonNull Activity activity, @NonNull IFloatView floatView, VideoPresenterFactory.VideoPresenterEntity... entities) {
        mPlayer.onActivityCreate(activity, floatView, entities);
    }

    @Override
    public void onActivityResume(@NonNull Activity activity) {
        mPlayer.onActivityResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        mPlayer.onActivityPause(activity);
    }

    @Override
    public void onActivityDestroy(@NonNull Activity activity) {
        mPlayer.onActivityDestroy(activity);
    }

    @Override
    public void onFragmentCreate(Fragment fragment, IFloatView floatView, VideoPresenterFactory.VideoPresenterEntity... entities) {
        mPlayer.onFragmentCreate(fragment, floatView, entities);
    }

    @Override
    public void onFragmentResume(Fragment fragment) {
        mPlayer.onFragmentResume(fragment);
    }

    @Override
    public void onFragmentPause(Fragment fragment) {
        mPlayer.onFragmentPause(fragment);
    }

    @Override
    public void onFragmentDestroy(Fragment fragment) {
        mPlayer.onFragmentDestroy(fragment);
    }

    @Override
    public void onFragmentRemove(Fragment fragment) {
        mPlayer.onFragmentRemove(fragment);
    }

    @Override
    public void onHideFromTopOrBottom() {
        mPlayer.onHideFromTopOrBottom();
    }

    @Override
    public void onShowFromTopOrBottom() {
        mPlayer.onShowFromTopOrBottom();
    }

    @Override
    public boolean isDragging() {
        return mPlayer.isDragging();
    }

    @Override
    public void beforeSwitchVideo() {
        mPlayer.beforeSwitchVideo();
    }

    @Override
    public void afterSwitchVideo(Activity activity, View thumbnail, View playButton, int thumbnailWidth, int thumbnailHeight, IVideoData videoData) {
        mPlayer.afterSwitchVideo(activity, thumbnail, playButton, thumbnailWidth, thumbnailHeight, videoData);
    }

    @Override
    public void doVideoDragStart() {
        mPlayer.doVideoDragStart();
    }

    @Override
    public void doVideoDragging(int progress) {
        mPlayer.doVideoDragging(progress);
    }

    @Override
    public void doVideoDragEnd() {
        mPlayer.doVideoDragEnd();
    }

    @Override
    public void onVideoRelease(IVideoData videoData) {
        mPlayer.onVideoRelease(videoData);
    }

    @Override
    public void onVideoPlay() {
        mPlayer.onVideoPlay();
    }

    @Override
    public void onVideoPreparing() {
        mPlayer.onVideoPreparing();
    }

    @Override
    public void onVideoPrepared() {
        mPlayer.onVideoPrepared();
    }

    @Override
    public void onVideoResume() {
        mPlayer.onVideoResume();
    }

    @Override
    public void onVideoPause() {
        mPlayer.onVideoPause();
    }

    @Override
    public void onVideoComplete() {
        mPlayer.onVideoComplete();
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        mPlayer.onVideoSizeChanged(width, height);
    }

    @Override
    public void onVideoBufferStart() {
        mPlayer.onVideoBufferStart();
    }

    @Override
    public void onVideoBufferEnd() {
        mPlayer.onVideoBufferEnd();
    }

    @Override
    public void onVideoDragStart() {
        mPlayer.onVideoDragStart();
    }

    @Override
    public void onVideoDragEnd() {
        mPlayer.onVideoDragEnd();
    }

    @Override
    public void onVideoError() {
        mPlayer.onVideoError();
    }

    @Override
    public void onVideoUnknown() {
        mPlayer.onVideoUnknown();
    }

    @Override
    public void onVideoSwitching() {
        mPlayer.onVideoSwitching();
    }

    @Override
    public void onBufferingUpdate(int percent) {
        mPlayer.onBufferingUpdate(percent);
    }

    @Override
    public void onPrepared() {
        mPlayer.onPrepared();
    }

    @Override
    public void addVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        mPlayer.addVideoPlayerListener(videoPlayerListener);
    }

    @Override
    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {
        mPlayer.setVideoPlayerListener(videoPlayerListener);
    }

    @Override
    public boolean isComplete() {
        return mPlayer.isComplete();
    }

    @Override
    public void onPlayPauseClick() {
        mPlayer.onPlayPauseClick();
    }

    @Override
    public void disableFullScreen() {
        mPlayer.disableFullScreen();
    }

    @Override
    public void replayVideo(Activity activity) {
        mPlayer.replayVideo(activity);
    }

    @Override
    public boolean playVideo(Activity activity, View thumbnail, View playButton, int thumbnailWidth, int thumbnailHeight, IVideoData videoData) {
        return mPlayer.playVideo(activity, thumbnail, playButton, thumbnailWidth, thumbnailHeight, videoData);
    }

    @Override
    public void hideAndReleaseVideoView() {
        mPlayer.hideAndReleaseVideoView();
    }

    @Override
    public void onProcessVideoUrlSuccess(IVideoData videoData, String url) {
        mPlayer.onProcessVideoUrlSuccess(videoData, url);
    }

    @Override
    public void onProcessVideoUrlFailed() {
        mPlayer.onProcessVideoUrlFailed();
    }

    @Override
    public void setOnGetMoreButtonClickListener(OnGetMoreButtonClickListener listener) {
        mPlayer.setOnGetMoreButtonClickListener(listener);
    }

    @Override
    public void setGetConvertedVideoUrlListener(GetConvertedVideoUrlListener listener) {
        mPlayer.setGetConvertedVideoUrlListener(listener);
    }

    @Override
    public void setOnVideoShareItemClickListener(VideoShareControllerView.OnVideoShareItemClickListener listener) {
        mPlayer.setOnVideoShareItemClickListener(listener);
    }

    @Override
    public void setImageAdEventListener(AdEventListener adEventListener) {
        mPlayer.setImageAdEventListener(adEventListener);
    }

    @Override
    public void setAdInfoData(IAdInfoData adInfoData) {
        mPlayer.setAdInfoData(adInfoData);
    }

    @Override
    public void setShowImageAd(boolean isShowImageAd) {
        mPlayer.setShowImageAd(isShowImageAd);
    }

    @Override
    public void attachFloatViewToRefreshLayout(RefreshLayout refreshLayout) {
        mPlayer.attachFloatViewToRefreshLayout(refreshLayout);
    }

    @Override
    public void setInterVideo(IVideoData videoData, IInterPosition position) {
        mPlayer.setInterVideo(videoData, position);
    }
}
