// Stand-in for the Ximalaya open SDK's PlayHistory: where listening to an album stopped (the second
// of the track) and when it began and ended.
package com.ximalaya.ting.android.opensdk.model.history;

import com.ximalaya.ting.android.opensdk.model.track.Track;

public class PlayHistory {
    private PlayHistoryAlbum historyAlbum;
    private Track track;
    private int breakSecond;
    private long playBeginAt;
    private long playEndAt;

    public PlayHistory(PlayHistoryAlbum historyAlbum, Track track) {
        this.historyAlbum = historyAlbum;
        this.track = track;
    }

    public PlayHistoryAlbum getHistoryAlbum() {
        return historyAlbum;
    }

    public void setHistoryAlbum(PlayHistoryAlbum historyAlbum) {
        this.historyAlbum = historyAlbum;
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

    public void setPlayEndAt(long playEndAt) {
        this.playEndAt = playEndAt;
    }
}
