/*
 * Process-wide record of the video ids already played and of the ids whose ad was already shown,
 * kept in two lists behind one lazily created singleton. Adding an id checks membership first, so
 * each non-empty id appears at most once per list. Lookups scan the list linearly.
 */
package com.wellatro.video;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 视频过滤
 */
public final class VideoFilter {
    private static volatile VideoFilter instance;
    private final           ArrayList<String>   playedVideos           = new ArrayList<>();
    private static final  int PLAY_RECORD = 0;
    private static final  int SHOWN_AD   = 1;
    private final            ArrayList<String>   shownAdVideos          = new ArrayList<>();

    private VideoFilter() {
    }

    public static VideoFilter getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronised first check see a
        // fully built instance.
        if (null == instance) {
            synchronized (VideoFilter.class) {
                if (null == instance) {
                    instance = new VideoFilter();
                }
            }
        }
        return instance;
    }

    public void putPlayedVideoId(final String videoId) {
        if (!playedContains(videoId)) {
            getVideoRecord(PLAY_RECORD).add(videoId);
        }
    }

    public boolean playedContains(String videoId) {
        return contains(videoId, PLAY_RECORD);
    }

    /**
     * Clears only the played list; shown-ad ids are kept.
     */
    public void cleanPlayed() {
        getVideoRecord(PLAY_RECORD).clear();
    }

    public void putShownAdVideoId(final String videoId) {
        if (!shownAdContains(videoId)) {
            getVideoRecord(SHOWN_AD).add(videoId);
        }
    }

    public boolean shownAdContains(String videoId) {
        return contains(videoId, SHOWN_AD);
    }

    // An empty id counts as contained, so it is never recorded.
    private boolean contains(String videoId, int type) {
        if (!TextUtils.isEmpty(videoId)) {
            for (String playedVideo : getVideoRecord(type)) {
                if (playedVideo.equals(videoId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Maps a record type to its list; any other type falls back to the played list.
     */
    private ArrayList<String> getVideoRecord(int type) {
        switch (type) {
            case PLAY_RECORD:
                return playedVideos;
            case SHOWN_AD:
                return shownAdVideos;
            default:
                return playedVideos;
        }
    }
}
