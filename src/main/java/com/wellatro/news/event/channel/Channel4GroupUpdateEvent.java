/*
 * Fieldless signal that the channel groups changed, and its type alone carries it.
 */
package com.wellatro.news.event.channel;

/**
 * 频道组变更事件
 */
public class Channel4GroupUpdateEvent {
    public Channel4GroupUpdateEvent() {
    }
}
