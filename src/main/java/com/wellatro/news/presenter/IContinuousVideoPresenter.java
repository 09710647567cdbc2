/*
 * Declares the contract for a continuous-playback presenter. It has entry points for user actions,
 * setters for header and continuation state, and control of the recommend list and view stub.
 * ContinuousListener mirrors those actions so an outside component can follow them; each callback
 * fires after the presenter's own handling.
 */
package com.wellatro.news.presenter;

import android.support.annotation.NonNull;

import com.wellatro.video.model.IVideoData;
import com.wellatro.video.presenter.IVideoPresenter;

import java.util.List;

public interface IContinuousVideoPresenter extends IVideoPresenter {
    /**
     * In ContinuousVideoPresenterV2 this also requires Wi-Fi, so it can change with the network
     * even when no flag changes.
     */
    boolean continuousAvailable();

    void doShowNextInfo();

    void doClickNext();

    void doAutoNext();

    void doClickRecommendList();

    void doClickRecommendVideo(IVideoData videoData);

    void doToggleContinuous();

    void setFavorite(boolean isFavorite);

    void doFavorite();

    void doCancel();

    void toBefore(IVideoData videoData);

    /**
     * 设置是否可以连续播放
     */
    void setCanContinuous(boolean canContinuous);

    /**
     * 是否展示视频信息头
     */
    void setShowHeader(boolean showHeader);

    boolean showHeader();


    /**
     * 开始连续播放
     */
    void continuousPlay(@NonNull IVideoData videoData);

    void updateRelatedVideos(List<IVideoData> relatedVideos);

    /**
     * 展示推荐列表
     */
    void showRelatedVideos();

    /**
     * 隐藏推荐列表
     */
    void hideRelatedVideos(boolean isAnimated);

    void toggleVideoInfo();

    /**
     * 刷新当前view stub
     */
    void showViewStub();

    void playNextVideo();

    void playBeforeVideo();

    boolean isContinuous();

    /**
     * Most callbacks carry the video the action applied to. onClickNext and onAutoNext receive the
     * newly chosen next video.
     */
    interface ContinuousListener {
        void onShowNextInfo(IVideoData videoData, boolean continuousAvailable);

        void onClickNext(IVideoData nextVideoData);

        void onAutoNext(IVideoData nextVideoData);

        void onClickRecommendList();

        void onClickRecommendVideo(IVideoData videoData);

        void onToggleContinuous(boolean isContinuous, boolean isVideoStart);

        void onFavorite(IVideoData videoData, boolean isFavorite);

        void onCancel(IVideoData videoData);

        void onReplay();

        void toBefore(IVideoData videoData);
    }

    /**
     * A single listener is kept, so each call replaces the previous one.
     */
    void setContinuousListener(IContinuousVideoPresenter.ContinuousListener continousListener);
}
