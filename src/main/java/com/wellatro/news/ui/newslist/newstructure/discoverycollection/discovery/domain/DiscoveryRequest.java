/*
 * Carries the channel id for a discovery refresh, built from a string or taken from channel data.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.thor.domain.bean.RefreshRequest;

public class DiscoveryRequest extends RefreshRequest {
    String channelId;
    public DiscoveryRequest(String channelId) {
        this.channelId = channelId;
    }

    public static DiscoveryRequest fromChannelData(ChannelData channelData) {
        // Falls back to an empty id when channelData or its channel is null; otherwise fromId is
        // passed through unchanged, even if it is null.
        String channelId = "";
        if (channelData != null && channelData.channel != null) {
            channelId = channelData.channel.fromId;
        }
        return new DiscoveryRequest(channelId);
    }
}
