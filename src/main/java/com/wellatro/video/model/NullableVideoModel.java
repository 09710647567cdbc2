/*
 * Shared empty IVideoModel that ignores every update and always reports itself as nullable.
 */
package com.wellatro.video.model;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class NullableVideoModel implements IVideoModel {
    private volatile static NullableVideoModel sInstance;

    /**
     * Created once, on first use, under double-checked locking on the volatile field.
     */
    public static NullableVideoModel getInstance() {
        if (sInstance == null) {
            synchronized (NullableVideoModel.class) {
                if (sInstance == null) {
                    sInstance = new NullableVideoModel();
                }
            }
        }
        return sInstance;
    }

    private NullableVideoModel() {
    }

    @Override
    public IVideoData getVideoData() {
        // Returns the shared NullableVideoData, so callers get an empty video rather than null.
        return NullableVideoData.getInstance();
    }

    @Override
    public void updateVideoData(IVideoData videoData) {

    }


    @Override
    public void setHistoryVideos(List<IVideoData> dataList) {

    }

    @Override
    public List<IVideoData> getHistoryVideos() {
        // Returns a new list on each call; items added to it are not kept.
        return new ArrayList<>();
    }

    @Override
    public void addHistoryVideo(IVideoData videoData) {

    }

    @Nullable
    @Override
    public IVideoData getNextVideoData() {
        // Returns null, unlike VideoModel, whose getter substitutes NullableVideoData.
        return null;
    }

    @Override
    public void setNextVideoData(IVideoData next) {

    }

    @Override
    public boolean isNullable() {
        return true;
    }
}
