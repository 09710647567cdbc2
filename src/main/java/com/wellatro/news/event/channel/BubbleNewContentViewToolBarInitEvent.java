/*
 * Holds the data for setting up the new bubble page toolbar. The constructor stores shareType in
 * type and distplayConfig in config, keeps the context's hash code for matching the activity, and
 * keeps the card as given, which may be null.
 */
package com.wellatro.news.event.channel;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;

/**
 * 新泡泡页面toolbar
 */
public class BubbleNewContentViewToolBarInitEvent implements IBaseEvent {
    public int activityHashCode; //用来保证, 同一个Activity
    public int config;
    public int type;
    public Card card;

    public BubbleNewContentViewToolBarInitEvent(Context context, int shareType, int distplayConfig, Card adapterCard) {
        this.activityHashCode = context.hashCode();
        this.type = shareType;
        this.config = distplayConfig;
        this.card = adapterCard;
    }
}
