/*
 * Immutable cache-read request holding the channel, group ids, sourceType and sourceFrom;
 * fromChannelData copies those five values straight from a ChannelData.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.domain;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.thor.domain.bean.ReadCacheRequest;

public class ReadChannelCacheRequest extends ReadCacheRequest {


    public ReadChannelCacheRequest(Channel channel, String groupId, String groupFromId, int sourceType, String sourceFrom) {
        this.channel = channel;
        this.groupId = groupId;
        this.groupFromId = groupFromId;
        this.sourceType = sourceType;
        this.sourceFrom = sourceFrom;
    }

    /**
     * Takes each field as it stands in channelData, nulls included; a null channelData itself
     * throws NullPointerException.
     */
    public static ReadChannelCacheRequest fromChannelData(ChannelData channelData){
        return new ReadChannelCacheRequest(channelData.channel, channelData.groupId, channelData.groupFromId, channelData.sourceType, channelData.sourceFrom);
    }

    public final Channel channel;
    public final String groupId;
    public final String groupFromId;
    public final int sourceType;
    public final String sourceFrom;
}
