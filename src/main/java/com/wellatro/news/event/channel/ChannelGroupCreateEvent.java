/*
 * Reports whether creating a channel group succeeded. The public constructor sets only the id and
 * mbCreateSuccess, so getChnName returns null.
 */
package com.wellatro.news.event.channel;

public class ChannelGroupCreateEvent extends ChannelEvent {

    public boolean mbCreateSuccess;

    private ChannelGroupCreateEvent(String chnId, String chnName) {
        super(chnId, chnName);
    }

    public ChannelGroupCreateEvent(String chnId, boolean bIsCreateSuccess) {
        super(chnId);
        mbCreateSuccess = bIsCreateSuccess;
    }
}
