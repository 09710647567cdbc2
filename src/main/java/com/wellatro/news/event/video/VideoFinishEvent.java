/*
 * Immutable event that carries a play time and a duration as ints, both fixed at construction and
 * read through getters.
 */
package com.wellatro.news.event.video;

import com.wellatro.news.event.IBaseEvent;

public class VideoFinishEvent implements IBaseEvent {

    private final int mPlayTime;
    private final int mDuration;

    public VideoFinishEvent(int playTime, int duration) {
        mPlayTime = playTime;
        mDuration = duration;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getPlayTime() {
        return mPlayTime;
    }

}
