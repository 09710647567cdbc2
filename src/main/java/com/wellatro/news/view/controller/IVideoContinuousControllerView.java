/*
 * Controller view contract for continuous playback, built on the base controller callbacks. It
 * declares hooks for a video info panel with separate title, description, favorite and action
 * visibility flags, for related and recommended video lists, and for favorite state. Further hooks
 * cover the next-video prompt and automatic advance with cancel reasons, completion, replay, and
 * switching continuous mode on or off.
 */
package com.wellatro.news.view.controller;

import com.wellatro.video.model.IVideoData;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

import java.util.List;

public interface IVideoContinuousControllerView extends IBaseVideoControllerView {

    void hideVideoInfo();

    void hideRelatedVideos(boolean withAnimation);

    void setFavorite();

    void setUnFavorite();

    void onClickNext(IVideoData videoData);

    void onShowNextInfo(final IVideoData next, boolean dueToVideoPause);

    void onCancel(IVideoData videoData, boolean dueToUserClick, boolean dueToVideoPause);

    void onAutoNext(IVideoData nextVideo);

    /**
     * Takes the same four visibility flags as showVideoInfo.
     */
    void toggleVideoInfo(boolean titleVisible, boolean descVisible, boolean favVisible, boolean actionVisible);

    void showVideoInfo(boolean titleVisible, boolean descVisible, boolean favVisible, boolean actionVisible);

    void showRelatedVideos(List<IVideoData> relatedVideos);

    void showViewStub(boolean titleVisible, boolean descVisible, boolean favVisible, List<IVideoData> videoDatas, List<IVideoData> relateVideos);

    void onClickRecommendList();

    void onClickRecommendVideo(IVideoData data);

    void toBefore(IVideoData data);

    void onContinuousVideoComplete(IVideoData videoData, boolean fromNextTime);

    void onContinuousOpen();

    void onContinuousClose();

    void onRelatedVideoEmpty();

    void onReplay();

}
