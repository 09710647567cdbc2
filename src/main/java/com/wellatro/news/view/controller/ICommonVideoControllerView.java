/*
 * Controller view contract that adds one hook to the base callbacks: showing a list of recommended
 * videos together with the current one.
 */
package com.wellatro.news.view.controller;

import com.wellatro.video.model.IVideoData;
import com.wellatro.video.view.controller.IBaseVideoControllerView;

import java.util.List;

public interface ICommonVideoControllerView extends IBaseVideoControllerView{

    void showRecommendVideos(List<IVideoData> videoDatas, IVideoData mCurrentVideoData);

}
