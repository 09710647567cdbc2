/*
 * Holds a channel's from-id and whether its read history should be shown, in public fields.
 */
package com.wellatro.news.event.channel;

import com.wellatro.news.event.IBaseEvent;

public class ReadChannelHistoryEvent implements IBaseEvent {

    public String channelFromId;
    public boolean isShow;

    public ReadChannelHistoryEvent(String fromId, boolean show) {
        this.channelFromId = fromId;
        this.isShow = show;
    }
}
