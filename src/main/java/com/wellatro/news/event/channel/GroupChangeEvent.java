/*
 * Deprecated channel event that carries only an id, plus a name when one is given.
 */
package com.wellatro.news.event.channel;

@Deprecated
public class GroupChangeEvent extends ChannelEvent {

    public GroupChangeEvent(String chnId, String chnName) {
        super(chnId, chnName);
    }

    public GroupChangeEvent(String chnId) {
        super(chnId);
    }
}
