/*
 * Carries a single public flag for the read-history display setting.
 */
package com.wellatro.news.event.channel;

import com.wellatro.news.event.IBaseEvent;

public class ReadChannelHistorySettingEvent implements IBaseEvent {

    public boolean isShow;

    public ReadChannelHistorySettingEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
