/*
 * Builds its own list holding only the VideoLiveCard entries of the given cards, and it keeps them
 * in order. The list is never null. For example, an input of [VideoLiveCard, Card, VideoLiveCard]
 * keeps two entries. An input of null gives an empty list. hasMore stays mutable after
 * construction.
 */
package com.wellatro.news.event.channel;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;

import java.util.ArrayList;
import java.util.List;

public class VideoCollectionDataEvent implements IBaseEvent {
    private List<Card> videoLiveCardList;
    private boolean hasMore;

    public VideoCollectionDataEvent(List<Card> list, boolean hasMore) {
        // A new list is made, so later changes to the caller's list do not show here.
        videoLiveCardList = new ArrayList<>();
        this.hasMore = hasMore;
        if (list != null) {
            for (Card data : list) {
                if (data instanceof VideoLiveCard) {
                    videoLiveCardList.add(data);
                }
            }
        }
    }

    public List<Card> getVideoLiveCardList() {
        return videoLiveCardList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
