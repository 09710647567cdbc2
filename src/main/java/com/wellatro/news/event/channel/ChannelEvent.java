/*
 * Abstract base for channel events. It holds a final channel id and an optional name. The
 * one-argument constructor leaves chnName null.
 */
package com.wellatro.news.event.channel;

import com.wellatro.news.event.IBaseEvent;

public abstract class ChannelEvent implements IBaseEvent {
    private final String chnId;
    private String chnName;

    public ChannelEvent(String chnId) {
        this.chnId = chnId;
    }

    public ChannelEvent(String chnId, String chnName) {
        this.chnId = chnId;
        this.chnName = chnName;
    }

    public String getChnId() {
        return chnId;
    }

    public String getChnName() {
        return chnName;
    }
}
