/*
 * Implements the presenter as a null object: a lazily created, process-wide single instance whose
 * methods ignore their arguments and whose queries return fixed defaults. Code can keep a
 * presenter reference and call any method on it with no null checks and no side effects.
 * Lifecycle, playback, gesture, ad and listener calls are accepted and dropped, and nothing is
 * stored, since the only field is the instance itself. isNullable returns true, which sets it
 * apart from VideoPresenter, where it returns false.
 */
package com.wellatro.video.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.wellatro.ad.AdEventListener;
import com.wellatro.ad.IAdInfoData;
import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.news.view.controller.VideoShareControllerView;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.report.OriginVideoClickData;
import com.wellatro.video.intercut.IInterPosition;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.view.IFloatView;

import java.util.ArrayList;
import java.util.List;

public final class NullableVideoPresenter implements IVideoPresenter {

    /**
     * Must be volatile for the double-checked locking in getInstance: without it, another thread
     * could see a non-null reference before the object's construction is visible to it.
     */
    private static volatile NullableVideoPresenter sInstance;

    /**
     * The first call finds null, takes the class lock, checks again and creates the instance;
     * later calls return it without locking. If two threads race past the outer check, the second
     * one finds the instance already set when it rechecks under the lock, so only one object is
     * ever built.
     */
    public static NullableVideoPresenter getInstance() {
        if (sInstance == null) {
            synchronized (NullableVideoPresenter.class) {
                if (sInstance == null) {
                    sInstance = new NullableVideoPresenter();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance; the class is also final, so
     * no subclass can add another constructor.
     */
    private NullableVideoPresenter() {

    }

    /**
     * The lifecycle callbacks, from here through onFragmentRemove, ignore the activity or
     * fragment, the float view and the entity array, and keep no reference to any of them.
     */
    @Override
    public void onActivityCreate(@NonNull Activity activity, @NonNull IFloatView ifv, VideoPresenterFactory.VideoPresenterEntity... videoPresenterEntities) {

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
    public void onFragmentCreate(Fragment fragment, IFloatView ifv, VideoPresenterFactory.VideoPresenterEntity... videoPresenterEntities) {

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
    public void updateFloatView(IFloatView ifv) {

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

    /**
     * This boolean query returns false, like all the others except isNullable and
     * needLandscapeFullScreen.
     */
    @Override
    public boolean isDragging() {
        return false;
    }

    /**
     * Does nothing, so it can be called any number of times, before or after the lifecycle
     * callbacks, with no effect.
     */
    @Override
    public void release() {

    }

    @Override
    public void beforeSwitchVideo() {

    }

    @Override
    public void afterSwitchVideo(Activity activity, View rootView, View decorView, int width, int height, IVideoData videoData) {

    }

    @Override
    public void switchSource(int definition) {

    }

    @Override
    public boolean canGetVideoTime() {
        return false;
    }

    @Override
    public void doVideoForward(long actionProgress) {

    }

    @Override
    public void doVideoBackward(long actionProgress) {

    }

    @Override
    public void doVideoDragStart() {

    }

    @Override
    public void doVideoDragging(int progressFraction) {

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
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {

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
    public void onVideoSeek(long progressInSec) {

    }

    @Override
    public void onVideoUnknown() {

    }

    @Override
    public void onVideoSwitching() {

    }

    @Override
    public void onVideoProgress(long progressInSec, long duration) {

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
    public void doVideoSeek(long progressInSec) {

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

    /**
     * Registered listeners are dropped, so none of their callbacks are ever invoked by this
     * presenter.
     */
    @Override
    public void setVideoPlayerListener(VideoPlayerListener videoPlayerListener) {

    }

    @Override
    public void addVideoPlayerListener(VideoPlayerListener videoPlayerListener) {

    }

    /**
     * Builds a new empty list on each call rather than returning shared state. The result is never
     * null, loops over it run zero times, and anything added to it registers nothing.
     */
    @Override
    public List<VideoPlayerListener> getVideoPlayerListener() {
        return new ArrayList<>();
    }

    @Override
    public void removeVideoPlayerListener(VideoPlayerListener videoPlayerListener) {

    }

    @Override
    public void clearVideoPlayerListener() {

    }

    @Override
    public boolean isComplete() {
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
    public void onTouchProgressChange(int progressFraction, int position) {

    }

    @Override
    public void onTouchProgressStart() {

    }

    @Override
    public void onTouchProgressStop(int progressFraction, int position) {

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

    /**
     * Returns false and uses none of its six arguments, so no view is attached and no playback is
     * started.
     */
    @Override
    public boolean playVideo(Activity activity, View rootView, View decorView, int width, int height, IVideoData videoData) {
        return false;
    }

    @Override
    public boolean onConfirmBeforePlay() {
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

    /**
     * Despite the setter-style name, this is a query that returns 0.
     */
    @Override
    public long setProgress() {
        return 0;
    }

    @Override
    public void setSwitchPosition(long switchPosition) {

    }

    @Override
    public void setCurrentVideoPosition() {

    }

    @Override
    public void fetchRecommendVideo() {

    }

    /**
     * Width and height are both 0, so a ratio derived from them, such as width divided by height,
     * divides by zero.
     */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    /**
     * Returns a rotation of 0, widened to 0.0f.
     */
    @Override
    public float getVideoRotate() {
        return 0;
    }

    @Override
    public void onProcessVideoUrl(IVideoData videoData) {

    }

    @Override
    public void onProcessVideoUrlSuccess(IVideoData videoData, String videoUrl) {

    }

    @Override
    public void onProcessVideoUrlFailed() {

    }

    @Override
    public void onGetMoreButtonClick(OriginVideoClickData origin) {

    }

    @Override
    public void showQualities() {

    }

    @Override
    public void hideQualities() {

    }

    @Override
    public boolean isReplay() {
        return false;
    }

    @Override
    public void setOnGetMoreButtonClickListener(OnGetMoreButtonClickListener listener) {

    }

    @Override
    public void setOnReplayButtonClickListener(OnReplayButtonClickListener listener) {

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

    }

    @Override
    public void setOnVideoShareItemClickListener(VideoShareControllerView.OnVideoShareItemClickListener listener) {

    }

    @Override
    public void setImageAdEventListener(AdEventListener listener) {

    }

    @Override
    public void setAdInfoData(IAdInfoData adInfoData) {

    }

    @Override
    public void setShowImageAd(boolean showImageAd) {

    }

    @Override
    public void attachFloatViewToRefreshLayout(RefreshLayout rv) {

    }

    @Override
    public void interCutVideo(IVideoData data) {

    }

    @Override
    public void saveCurrent() {

    }

    @Override
    public void resumeVideo(IVideoData videoData) {

    }

    @Override
    public void setInterVideo(IVideoData data, IInterPosition position) {

    }

    /**
     * Both inserted-video queries report false, consistent with setInterVideo and interCutVideo
     * storing nothing.
     */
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

    /**
     * The flag that distinguishes this implementation: true here, false in VideoPresenter.
     */
    @Override
    public boolean isNullable() {
        return true;
    }

    @Override
    public boolean isAd() {
        return false;
    }

    /**
     * Returns DEFAULT (0) rather than YOUKU.
     */
    @Override
    public int showProviderBackFlow() {
        return ProviderType.DEFAULT;
    }

    /**
     * Unlike the other boolean queries, this one returns true, so a caller that checks it is told
     * landscape full screen is wanted even though full-screen switching here does nothing.
     */
    @Override
    public boolean needLandscapeFullScreen() {
        return true;
    }

    /**
     * The three back-flow methods ignore their listener or video data, so no back-flow is ever
     * shown or opened.
     */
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
