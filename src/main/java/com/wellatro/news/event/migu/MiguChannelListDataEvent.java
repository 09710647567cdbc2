/*
 * Carries a list of Card objects given at construction, plus an optional Channel attached
 * afterwards.
 */
package com.wellatro.news.event.migu;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;

import java.util.List;

public class MiguChannelListDataEvent implements IBaseEvent {
    public List<Card> miguClassifyList;
    Channel channel;

    public MiguChannelListDataEvent(List<Card> miguClassifyList) {
        this.miguClassifyList = miguClassifyList;
    }

    /**
     * Returns this so the channel can be chained after construction; until it is called,
     * getChannel returns null.
     */
    public MiguChannelListDataEvent setChannel(Channel channel) {
        this.channel = channel;
        return this;
    }

    public Channel getChannel() {
        return channel;
    }
}
