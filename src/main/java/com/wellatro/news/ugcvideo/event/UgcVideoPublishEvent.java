/*
 * Event object carrying the video info to publish, the chosen music data and a topic flag. Its
 * three fields are fixed at construction and only read afterwards.
 */
package com.wellatro.news.ugcvideo.event;

import com.wellatro.news.ugcvideo.mediainfo.MusicIntentData;
import com.wellatro.news.ugcvideo.mediainfo.PublishVideoInfo;

public class UgcVideoPublishEvent {
    private final PublishVideoInfo publishVideoInfo;
    private final MusicIntentData musicIntentData;
    private final boolean chooseTopic;

    /**
     * Stores the arguments as given without any null checks, so either object may be null.
     */
    public UgcVideoPublishEvent(PublishVideoInfo publishVideoInfo, MusicIntentData musicIntentData, boolean chooseTopic) {
        this.publishVideoInfo = publishVideoInfo;
        this.musicIntentData = musicIntentData;
        this.chooseTopic = chooseTopic;
    }

    public PublishVideoInfo getPublishVideoInfo() {
        return publishVideoInfo;
    }

    public MusicIntentData getMusicIntentData() {
        return musicIntentData;
    }

    public boolean isChooseTopic() {
        return chooseTopic;
    }
}
