/*
 * Event object carrying the Channel whose information has changed, handed to whoever receives the
 * event.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.event;

import com.wellatro.news.data.Channel;
import com.wellatro.news.event.IBaseEvent;

public class OnChannelInfoUpdateEvent implements IBaseEvent {
    public Channel channel;

    public OnChannelInfoUpdateEvent(Channel channel) {
        this.channel = channel;
    }
}
