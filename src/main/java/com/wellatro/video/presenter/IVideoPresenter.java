/*
 * Declares what a video presenter offers on top of the lifecycle callbacks it inherits: starting,
 * switching and releasing playback, reacting to player and controller events, changing screen
 * mode, seeking, resolving video URLs, recommendations, ads and inserted videos. Callers hook in
 * through the nested listener interfaces, and VideoPlayerListener receives most events together
 * with the IVideoData they concern. NullableVideoPresenter implements every method as a no-op with
 * fixed return values. VideoPresenter builds on BaseVideoPresenter and supplies the concrete
 * player and controller views.
 */
package com.wellatro.video.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.wellatro.ad.AdEventListener;
import com.wellatro.ad.IAdInfoData;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.view.controller.VideoShareControllerView;
import com.wellatro.refreshlayout.RefreshLayout;
import com.wellatro.report.OriginVideoClickData;
import com.wellatro.video.IVideoLifeCircle;
import com.wellatro.video.intercut.IInterPosition;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.view.IFloatView;

import java.util.List;

public interface IVideoPresenter extends IVideoLifeCircle {

    boolean isAd();

    @interface ProviderType {
        int DEFAULT = 0;
        int YOUKU = 1;
    }

    @ProviderType
    int showProviderBackFlow();

    boolean needLandscapeFullScreen();

    void setBackFlowListener(BackFlowListener listener);

    void getBackFlowListener(IVideoData videoData);

    void showBackFlowView(IVideoData videoData);


    void updateFloatView(IFloatView floatView);

    void onReplayButtonClick(Context context);

    /**
     * Starting playback needs the host activity, its root and decor views, a width and height for
     * the video and the data to play; NullableVideoPresenter returns false without touching any of
     * them.
     */
    boolean playVideo(Activity activity, View rootView, View decoView, int width, int height, IVideoData videoData);

    void onVideoRelease(IVideoData videoData);

    void onVideoPlay();

    void onVideoPreparing();

    void onVideoPrepared();

    void onVideoResume();

    void onVideoPause();

    void onShowFromTopOrBottom();

    void onHideFromTopOrBottom();


    void onFullScreenSwitched();

    void onNormalScreenSwitched();

    boolean isDragging();

    void beforeSwitchVideo();

    /**
     * Takes the same six arguments as playVideo, so switching to a new video supplies the full
     * view setup again rather than reusing the previous one.
     */
    void afterSwitchVideo(final Activity activity, final View rootView, final View decorView, int width,
                          int height, final IVideoData videoData);

    void release();

    void canFullScreen(boolean canFullScreen);

    void switchFullScreen();

    void switchNormalScreen();

    /**
     * The interface offers both a single setter and list-style add, remove and clear, and
     * getVideoPlayerListener hands the listeners back as a List.
     */
    void setVideoPlayerListener(VideoPlayerListener videoPlayerListener);

    void addVideoPlayerListener(VideoPlayerListener videoPlayerListener);

    List<VideoPlayerListener> getVideoPlayerListener();

    void removeVideoPlayerListener(VideoPlayerListener videoPlayerListener);

    void clearVideoPlayerListener();

    boolean isComplete();

    void switchSource(int definition);

    boolean canGetVideoTime();

    void doVideoForward(long actionProgress);

    void doVideoBackward(long actionProgress);

    void setVideoFullScreenListener(VideoFullScreenListener listener);

    void setToggleInfoListener(OnToggleInfoListener listener);

    void onFullScreenClick();

    /**
     * The do-prefixed drag methods receive the gesture itself, with doVideoDragging carrying an
     * int progress value. onVideoDragStart and onVideoDragEnd take no arguments and match the
     * VideoPlayerListener drag callbacks, which receive the IVideoData.
     */
    void doVideoDragStart();

    void doVideoDragging(int progressFraction);

    void doVideoDragEnd();

    void onPlayPauseClick();

    void onVideoDragStart();

    void onVideoDragEnd();

    void onVideoError();

    void toggleControllerView();

    void onControllerViewShow();

    void onControllerViewHide();

    void removeProgressHandlerMessage();

    long setProgress();

    void doVideoSeek(long progressInSec);

    void onVideoSeek(long progressInSec);

    void onVolumeMute();

    void onVolumeUnMute();

    void onTouchProgressChange(int progressFraction, int position);

    void onTouchProgressStart();

    void onTouchProgressStop(int progressFraction, int position);

    void onVolumeChangeStart();

    void onBrightChangeStart();

    void hideAndReleaseVideoView();

    void hideVideoView();

    void showVideoView();

    void setSwitchPosition(long switchPosition);

    void setCurrentVideoPosition();

    void fetchRecommendVideo();

    int getVideoWidth();

    int getVideoHeight();

    float getVideoRotate();

    void disableFullScreen();

    void onVideoUnknown();

    void onVideoSwitching();

    /**
     * URL resolution is split into three calls: onProcessVideoUrl starts it for a video,
     * onProcessVideoUrlSuccess delivers the resulting URL string with that video, and
     * onProcessVideoUrlFailed carries no data at all.
     */
    void onProcessVideoUrl(IVideoData videoData);

    void onProcessVideoUrlSuccess(IVideoData videoData, String videoUrl);

    void onProcessVideoUrlFailed();

    void onVideoProgress(long progressInSec, long duration);

    void onBufferingUpdate(int percent);

    void onPrepared();

    void onCompletion();

    void onVideoBufferEnd();

    void onVideoBufferStart();

    void onVideoComplete();

    void onVideoSizeChanged(int videoWidth, int videoHeight);

    void disableRecommendVideo();

    void hideQualities();

    void showQualities();

    void onGetMoreButtonClick(OriginVideoClickData origin);

    boolean isReplay();

    void setOnGetMoreButtonClickListener(OnGetMoreButtonClickListener listener);

    void setOnReplayButtonClickListener(OnReplayButtonClickListener listener);

    void onRecommendVideoClick(IVideoData videoData);

    /**
     * Both outcomes of a recommendation fetch carry the root video the fetch was made for; only
     * the success path also receives the list of recommended videos.
     */
    void onFetchRecommendVideoSuccess(IVideoData rootVideoData, List<IVideoData> videoDataList);

    void onFetchRecommendVideoFail(IVideoData rootVideoData);

    void setFetchRecommendVideosListener(FetchRecommendVideosListener listener);

    void setGetConvertedVideoUrlListener(GetConvertedVideoUrlListener listener);

    void setOnVideoShareItemClickListener(VideoShareControllerView.OnVideoShareItemClickListener listener);

    void setImageAdEventListener(AdEventListener listener);

    void setAdInfoData(IAdInfoData adInfoData);

    void setShowImageAd(boolean showImageAd);

    void attachFloatViewToRefreshLayout(RefreshLayout rv);

    void addViewRelatedVideo(IVideoData videoData);

    void reportViewRelatedVideos();

    void saveCurrent();

    void resumeVideo(IVideoData videoData);

    /**
     * Inserted-video support: interCutVideo and setInterVideo take the video to insert, the latter
     * with an IInterPosition, and isInterSwitching and isInterAd let callers query that state.
     */
    void interCutVideo(IVideoData data);

    void setInterVideo(IVideoData data, IInterPosition position);

    boolean isInterSwitching();

    boolean isInterAd();

    boolean onConfirmBeforePlay();

    void replayVideo(Activity activity);

    /**
     * Every callback here receives the IVideoData it concerns except onWifiPlay, onRefuseWifiPlay,
     * onViewRelatedVideosReport and onDestroy. onAutoPlayClick is the only one that returns a
     * value.
     */
    interface VideoPlayerListener {

        void onVideoBufferStart(IVideoData videoData);

        void onVideoBufferEnd(IVideoData videoData);

        void onVideoDragStart(IVideoData videoData);

        void onVideoDragging(IVideoData videoData);

        void onVideoDragEnd(IVideoData videoData);

        void onVideoError(IVideoData videoData);

        void onVideoRelease(IVideoData videoData);

        void onVideoResume(IVideoData videoData);

        void onVideoPause(IVideoData videoData);

        void onVideoPrepared(IVideoData videoData);

        void onVideoPreparing(IVideoData videoData);

        void onVideoComplete(IVideoData videoData);

        void onVideoPlay(IVideoData videoData);

        void onProgress(Context context, IVideoData videoData, long progressInSec, long duration);

        void switchFullScreen(IVideoData videoData);

        void switchNormalScreen(IVideoData videoData);

        void beforeVideoSwitch(IVideoData toVideoData);

        void afterVideoSwitch(IVideoData videoData);

        void doVideoForward(IVideoData videoData);

        void doVideoBackward(IVideoData videoData);

        void onVideoReplay(IVideoData videoData);

        void onVideoSizeChanged(IVideoData videoData);

        /**
         * A quality switch reports the orientation and the quality as two int values, alongside
         * the video data.
         */
        void onSwitchQuality(IVideoData videoData, int orientation, int quality);

        boolean onAutoPlayClick(IVideoData videoData);

        void onWifiPlay();

        void onRefuseWifiPlay();

        void onContinueWifiPlay(IVideoData videoData);

        void onAdSkip(IVideoData videoData, String text);

        void onAdClick(IVideoData videoData);

        void onAdShow(IVideoData videoData, View view);

        void onShowConfirm(IVideoData videoData);

        void onViewRelatedVideosReport(Card card, List<Card> reportViewRelatedVideos);

        void onDestroy();
    }

    interface VideoFullScreenListener {

        void switchFullScreen(IVideoData videoData);

        void switchNormalScreen(IVideoData videoData);
    }

    interface OnToggleInfoListener {
        void onShow();

        void onHide();
    }

    interface GetConvertedVideoUrlListener {
        /**
         * The only presenter hook that answers back: it returns a boolean for the given video
         * instead of receiving a URL.
         */
        boolean getVideoUrl(IVideoData videoData);
    }

    interface FetchRecommendVideosListener {
        void fetchRecommendVideos(IVideoData videoData);

        void onRecommendVideoClick(IVideoData videoData);
    }

    interface OnReplayButtonClickListener {
        void onReplay(IVideoData videoData);
    }

    interface OnGetMoreButtonClickListener {
        void onClick(IVideoData videoData, OriginVideoClickData origin);
    }

    /**
     * Two back-flow callbacks keyed by video data, one to show the back-flow and one to open it;
     * setBackFlowListener is where a presenter receives this listener.
     */
    interface BackFlowListener{
        void showBackFlow(IVideoData videoData);
        void openBackFlow(IVideoData videoData);
    }
}
