package com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao;

import java.io.Serializable;

/**
 * One row per track: trackId is the PLAY_HISTORY primary key, so a track has at most one history
 * entry.
 */
public class PlayHistory implements Serializable {
    /**
     * Not-null value.
     */
    private long trackId;
    /**
     * Not-null value.
     */
    private long albumId;
    /**
     * All five fields are primitives and their columns are NOT NULL, so an unset field is saved as
     * 0 rather than NULL.
     */
    private int breakSecond;
    private long playBeginAt;
    private long playEndAt;

    public PlayHistory() {
    }

    public PlayHistory(long trackId) {
        this.trackId = trackId;
    }

    public PlayHistory(long trackId, long albumId, int breakSecond, long playBeginAt, long playEndAt) {
        this.trackId = trackId;
        this.albumId = albumId;
        this.breakSecond = breakSecond;
        this.playBeginAt = playBeginAt;
        this.playEndAt = playEndAt;
    }

    /**
     * Not-null value.
     */
    public long getTrackId() {
        return trackId;
    }

    /**
     * Not-null value; ensure this value is available before it is saved to the database.
     */
    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    /**
     * Not-null value.
     */
    public long getAlbumId() {
        return albumId;
    }

    /**
     * Not-null value; ensure this value is available before it is saved to the database.
     */
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public int getBreakSecond() {
        return breakSecond;
    }

    public void setBreakSecond(int breakSecond) {
        this.breakSecond = breakSecond;
    }

    public long getPlayBeginAt() {
        return playBeginAt;
    }

    public void setPlayBeginAt(long playBeginAt) {
        this.playBeginAt = playBeginAt;
    }

    public long getPlayEndAt() {
        return playEndAt;
    }

    public void setPlayEndAt(long playEndAt) {
        this.playEndAt = playEndAt;
    }

}
