/*
 * Holder of a current video, an optional next video and a history list of played videos.
 */
package com.wellatro.video.model;

import android.support.annotation.Nullable;

import com.wellatro.video.INullable;

import java.util.List;

public interface IVideoModel extends INullable {

    IVideoData getVideoData();

    /**
     * VideoModel stores the argument as given; a later getVideoData call turns a stored null into
     * NullableVideoData.
     */
    void updateVideoData(IVideoData videoData);

    void setHistoryVideos(List<IVideoData> dataList);

    List<IVideoData> getHistoryVideos();

    void addHistoryVideo(IVideoData videoData);

    //设置 & 获取下一个 视频数据
    void setNextVideoData(IVideoData next);

    @Nullable
    IVideoData getNextVideoData();

}
