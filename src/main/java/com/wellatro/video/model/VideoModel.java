/*
 * Mutable IVideoModel that holds the current video, the next video and a history list. Its getters
 * fill unset fields lazily, so callers never receive null for the current video, the next video or
 * the history.
 */
package com.wellatro.video.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class VideoModel implements IVideoModel {
    private IVideoData mVideoData;
    private IVideoData mNextVideoData;
    private List<IVideoData> mHistoryVideos;

    public VideoModel(@NonNull IVideoData videoData) {
        mVideoData = videoData;//try to make NonNull
    }

    @Override
    public IVideoData getVideoData() {
        // A null passed to the constructor or to updateVideoData is replaced by the shared
        // NullableVideoData, which then stays stored.
        if (mVideoData == null)
            mVideoData = NullableVideoData.getInstance();//try to make NonNull
        return mVideoData;
    }

    @Override
    public void updateVideoData(IVideoData videoData) {
        this.mVideoData = videoData;
    }


    @Override
    public void setHistoryVideos(List<IVideoData> dataList) {
        // Keeps the caller's list itself, so later changes made on either side are shared.
        mHistoryVideos = dataList;
    }

    @Override
    public List<IVideoData> getHistoryVideos() {
        if (mHistoryVideos == null) {
            mHistoryVideos = new ArrayList<>();
        }
        return mHistoryVideos;
    }

    @Override
    public void addHistoryVideo(IVideoData videoData) {
        if (mHistoryVideos == null) {
            mHistoryVideos = new ArrayList<>();
        }
        // contains uses equals, so a video that is already listed is not added twice; the list
        // keeps the order of first insertion.
        if (!mHistoryVideos.contains(videoData)) {
            mHistoryVideos.add(videoData);
        }
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public IVideoData getNextVideoData() {
        // Applies the same null substitution as getVideoData, so an unset next video reads as
        // NullableVideoData and never as null.
        if (mNextVideoData == null)
            mNextVideoData = NullableVideoData.getInstance();
        return mNextVideoData;
    }

    @Override
    public void setNextVideoData(IVideoData next) {
        this.mNextVideoData = next;
    }
}
