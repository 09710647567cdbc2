/*
 * Fluent event with two flags, built through createEvent and chained setters that each return the
 * same instance.
 */
package com.wellatro.news.event.video;

import com.wellatro.news.event.IBaseEvent;

@SuppressWarnings("PMD.AccessorMethodGeneration")
public final class VideoEvent implements IBaseEvent {

    /**
     * Both flags stay false unless a setter changes them.
     */
    public boolean mRelease;

    public boolean mDisableFullScreen;

    /**
     * Private, so instances come only from createEvent.
     */
    private VideoEvent() {
    }

    public static VideoEvent createEvent() {
        return new VideoEvent();
    }

    public VideoEvent releaseVideo(boolean release) {
        mRelease = release;
        return this;
    }

    public VideoEvent disableFullScreen(boolean disableFullScreen) {
        mDisableFullScreen = disableFullScreen;
        return this;
    }

}
