/*
 * Holds the data for setting up the bubble page toolbar. The constructor keeps the context's hash
 * code for matching the activity, stores shareType in type, and keeps the card as given, which may
 * be null.
 */
package com.wellatro.news.event.channel;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;

/**
 * 泡泡页面toolbar
 */
public class BubbleContentViewToolBarInitEvent implements IBaseEvent {
    public int activityHashCode; //用来保证, 同一个Activity
    public String bubbleContent;
    public Card card;
    public int type;

    public BubbleContentViewToolBarInitEvent(Context context, String content, Card adapterCard, int shareType) {
        this.activityHashCode = context.hashCode();
        this.bubbleContent = content;
        this.type = shareType;
        this.card = adapterCard;
    }
}
