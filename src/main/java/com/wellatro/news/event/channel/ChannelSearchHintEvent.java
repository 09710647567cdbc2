/*
 * Deprecated event holding a channel id and its search hint text. The searchPlaceHolder argument
 * is stored in mSearchHint.
 */
package com.wellatro.news.event.channel;

import com.wellatro.news.event.IBaseEvent;

@Deprecated
public class ChannelSearchHintEvent implements IBaseEvent {

    public String mChannelId;
    public String mSearchHint;

    public ChannelSearchHintEvent(String channelId, String searchPlaceHolder) {
        this.mChannelId = channelId;
        this.mSearchHint = searchPlaceHolder;
    }
}
