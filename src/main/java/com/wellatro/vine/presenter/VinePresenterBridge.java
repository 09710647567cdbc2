/*
 * Implements the whole video presenter interface without any behaviour. Every lifecycle, playback,
 * listener, recommendation, ad and back-flow method has an empty body. Every query returns false,
 * zero or null. An instance can be passed wherever an IVideoPresenter is required, and no video is
 * played, no view is shown and no callback is ever fired.
 */
package com.wellatro.vine.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;

import com.wellatro.ad.AdEventListener;
import com.wellatro.ad.IAdInfoData;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.view.controller.VideoShareControllerView;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.report.OriginVideoClickData;
import com.wellatro.video.intercut.IInterPosition;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;
import com.wellatro.video.view.IFloatView;

import java.util.List;

/**
 * The class has no fields. The order of calls therefore does not matter, and a repeated or missing
 * lifecycle call changes nothing.
 */
public class VinePresenterBridge implements IVideoPresenter {

    public VinePresenterBridge() {
    }

    @Override
    public boolean isNullable() {
        // The answer is fixed and does not depend on any earlier call.
        return false;
    }

    @Override
    public void onActivityCreate(@NonNull Activity activity, @NonNull IFloatView floatView, VideoPresenterFactory.VideoPresenterEntity... entities) {

    }

    @Override
    public void onActivityResume(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPause(Activity activity) {

    }

    @Override
    public void onActivityDestroy(@NonNull Activity activity) {

    }

    @Override
    public void onFragmentCreate(Fragment fragment, IFloatView floatView, VideoPresenterFactory.VideoPresenterEntity... entities) {

    }

    @Override
    public void onFragmentResume(Fragment fragment) {

    }

    @Override
    public void onFragmentPause(Fragment fragment) {

    }

    @Override
    public void onFragmentDestroy(Fragment fragment) {

    }

    @Override
    public void onFragmentRemove(Fragment fragment) {

    }

    @Override
    public void canFullScreen(boolean canFullScreen) {

    }

    @Override
    public void updateFloatView(IFloatView floatView) {

    }

    @Override
    public void onHideFromTopOrBottom() {

    }

    @Override
    public void switchFullScreen() {

    }

    @Override
    public void switchNormalScreen() {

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
    public boolean isDragging() {
        // Always false, even between doVideoDragStart and doVideoDragEnd, because those calls
        // record nothing.
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public void beforeSwitchVideo() {

    }

    @Override
    public void afterSwitchVideo(Activity activity,
                                 View thumbnail,
                                 View playButton,
                                 int thumbnailWidth,
                                 int thumbnailHeight,
                                 IVideoData videoData) {

    }

    @Override
    public boolean canGetVideoTime() {
        // Returns false, and setProgress below returns 0, so no caller gets a playback time from
        // this bridge.
        return false;
    }

    @Override
    public void doVideoForward(long progress) {

    }

    @Override
    public void doVideoBackward(long progress) {

    }

    @Override
    public void doVideoDragStart() {

    }

    @Override
    public void doVideoDragging(int progress) {

    }

    @Override
    public void doVideoDragEnd() {

    }

    @Override
    public void onVideoRelease(IVideoData videoData) {

    }

    @Override
    public void onVideoPlay() {

    }

    @Override
    public void onVideoPreparing() {

    }

    @Override
    public void onVideoPrepared() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onVideoBufferStart() {

    }

    @Override
    public void onVideoBufferEnd() {

    }

    @Override
    public void onVideoDragStart() {

    }

    @Override
    public void onVideoDragEnd() {

    }

    @Override
    public void onVideoError() {

    }

    @Override
    public void onVideoSeek(long progress) {

    }

    @Override
    public void onVideoUnknown() {

    }

    @Override
    public void onVideoSwitching() {

    }

    @Override
    public void onVideoProgress(long currentPosition, long duration) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void doVideoSeek(long progress) {

    }

    @Override
    public void onVolumeMute() {

    }

    @Override
    public void onVolumeUnMute() {

    }

    @Override
    public void toggleControllerView() {

    }

    @Override
    public void onControllerViewShow() {

    }

    @Override
    public void onControllerViewHide() {

    }

    @Override
    public void removeProgressHandlerMessage() {

    }

    @Override
    public void addVideoPlayerListener(VideoPlayerListener videoPlayerListener) {

    }

    @Override
    public @Nullable
    List<VideoPlayerListener> getVideoPlayerListener() {
        // Returns null rather than an empty list, as the @Nullable annotation allows. A caller
        // that loops over the result without a null check throws a NullPointerException.
        return null;
    }

    @Override
    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {

    }

    @Override
    public void removeVideoPlayerListener(VideoPlayerListener videoPlayerListener) {

    }

    @Override
    public void clearVideoPlayerListener() {

    }

    @Override
    public boolean isComplete() {
        // Stays false even after onVideoComplete or onCompletion is called, since neither stores
        // anything.
        return false;
    }

    @Override
    public void setVideoFullScreenListener(VideoFullScreenListener listener) {

    }

    @Override
    public void setToggleInfoListener(OnToggleInfoListener listener) {

    }

    @Override
    public void onFullScreenClick() {

    }

    @Override
    public void onReplayButtonClick(Context context) {

    }

    @Override
    public void onPlayPauseClick() {

    }

    @Override
    public void disableFullScreen() {

    }

    @Override
    public void onTouchProgressChange(int currentProgress, int maxProgress) {

    }

    @Override
    public void onTouchProgressStart() {

    }

    @Override
    public void onTouchProgressStop(int currentProgress, int maxProgress) {

    }

    @Override
    public void onVolumeChangeStart() {

    }

    @Override
    public void onBrightChangeStart() {

    }

    @Override
    public void replayVideo(Activity activity) {

    }

    @Override
    public void switchSource(int quality) {

    }

    @Override
    public boolean playVideo(Activity activity, View thumbnail, View playButton, int thumbnailWidth, int thumbnailHeight, IVideoData videoData) {
        return false;
    }

    @Override
    public boolean onConfirmBeforePlay() {
        // Always false, independent of any state.
        return false;
    }

    @Override
    public void hideAndReleaseVideoView() {

    }

    @Override
    public void hideVideoView() {

    }

    @Override
    public void showVideoView() {

    }

    @Override
    public long setProgress() {
        // Returns 0 regardless of position, because no position is tracked.
        return 0;
    }

    @Override
    public void setSwitchPosition(long position) {

    }

    @Override
    public void setCurrentVideoPosition() {

    }

    @Override
    public void fetchRecommendVideo() {

    }

    @Override
    public int getVideoWidth() {
        // Width and height are both 0. An aspect ratio computed as width / height in int
        // arithmetic would throw an ArithmeticException, and in float arithmetic it would give
        // NaN.
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public float getVideoRotate() {
        // A rotation of 0 degrees is reported, since no video metadata is ever read.
        return 0;
    }

    @Override
    public void onProcessVideoUrl(IVideoData videoData) {

    }

    @Override
    public void onProcessVideoUrlSuccess(IVideoData videoData, String url) {

    }

    @Override
    public void onProcessVideoUrlFailed() {

    }

    /**
     * The click data is ignored. Neither the positions nor the timing inside it are read.
     */
    @Override
    public void onGetMoreButtonClick(OriginVideoClickData clickData) {

    }

    @Override
    public void showQualities() {

    }

    @Override
    public void hideQualities() {

    }

    @Override
    public boolean isReplay() {
        // Always false, and replayVideo does nothing, so no replay state ever exists.
        return false;
    }

    @Override
    public void setOnGetMoreButtonClickListener(OnGetMoreButtonClickListener listener) {

    }

    @Override
    public void setOnReplayButtonClickListener(OnReplayButtonClickListener listener) {

    }

    /**
     * fetchRecommendVideo does nothing, so this success callback and the failure one only run if
     * another object calls them. Both ignore their arguments.
     */
    @Override
    public void onFetchRecommendVideoSuccess(IVideoData videoData, List<IVideoData> list) {

    }

    @Override
    public void onRecommendVideoClick(IVideoData videoData) {

    }

    @Override
    public void onFetchRecommendVideoFail(IVideoData videoData) {

    }

    @Override
    public void setFetchRecommendVideosListener(FetchRecommendVideosListener listener) {

    }

    @Override
    public void setGetConvertedVideoUrlListener(GetConvertedVideoUrlListener listener) {

    }

    @Override
    public void setOnVideoShareItemClickListener(VideoShareControllerView.OnVideoShareItemClickListener listener) {

    }

    @Override
    public void setImageAdEventListener(AdEventListener adEventListener) {

    }

    @Override
    public void setAdInfoData(IAdInfoData adInfoData) {

    }

    @Override
    public void setShowImageAd(boolean isShowImageAd) {

    }

    @Override
    public void attachFloatViewToRefreshLayout(RefreshLayout refreshLayout) {

    }

    @Override
    public void interCutVideo(IVideoData videoData) {

    }

    @Override
    public void saveCurrent() {

    }

    @Override
    public void resumeVideo(IVideoData videoData) {

    }

    @Override
    public void setInterVideo(IVideoData videoData, IInterPosition position) {

    }

    @Override
    public boolean isInterSwitching() {
        return false;
    }

    @Override
    public boolean isInterAd() {
        return false;
    }

    @Override
    public void addViewRelatedVideo(IVideoData videoData) {

    }

    @Override
    public void reportViewRelatedVideos() {

    }

    @Override
    public void disableRecommendVideo() {

    }

    @Override
    public boolean isAd() {
        return false;
    }

    @Override
    public int showProviderBackFlow() {
        // Returns the int 0 and shows nothing.
        return 0;
    }

    public void attachProgressBar(ProgressBar progressBar) {

    }

    @Override
    public boolean needLandscapeFullScreen() {
        // Always false, so callers asking whether landscape full screen is needed are told it is
        // not.
        return false;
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
}
