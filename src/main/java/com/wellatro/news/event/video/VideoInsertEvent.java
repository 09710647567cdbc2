/*
 * Immutable event that wraps one VideoLiveCard, set in the constructor and returned unchanged by
 * getCard; the constructor does not reject null.
 */
package com.wellatro.news.event.video;

import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;

public class VideoInsertEvent implements IBaseEvent {

    private final VideoLiveCard mCard;

    public VideoLiveCard getCard() {
        return mCard;
    }

    public VideoInsertEvent(VideoLiveCard card) {
        mCard = card;
    }

}
