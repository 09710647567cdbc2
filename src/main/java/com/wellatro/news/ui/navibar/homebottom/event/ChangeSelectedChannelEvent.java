/*
 * Carries two flags describing the channel just selected: whether it belongs to the default group
 * and whether it is the popular channel.
 */
package com.wellatro.news.ui.navibar.homebottom.event;

import com.wellatro.news.event.IBaseEvent;

public class ChangeSelectedChannelEvent implements IBaseEvent {
    public boolean isDefaultGroup;
    public boolean isPopularChannel;

    public ChangeSelectedChannelEvent(boolean isDefaultGroup, boolean isPopularChannel) {
        this.isDefaultGroup = isDefaultGroup;
        this.isPopularChannel = isPopularChannel;
    }
}
