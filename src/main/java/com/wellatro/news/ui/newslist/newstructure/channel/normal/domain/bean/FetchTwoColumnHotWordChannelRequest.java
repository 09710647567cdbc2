/*
 * Builds a request holding a channel and its two group ids, copied straight from an EmptyViewData;
 * the fields stay public and can be changed after creation.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyViewData;

public class FetchTwoColumnHotWordChannelRequest {

    public Channel channel;
    public String groupId;
    public String groupFromId;

    /**
     * Private, so fromEmptyViewData is the only way to create one.
     */
    private FetchTwoColumnHotWordChannelRequest(String groupId, String groupFromId, Channel channel) {
        this.groupId = groupId;
        this.groupFromId = groupFromId;
        this.channel = channel;
    }

    public static FetchTwoColumnHotWordChannelRequest fromEmptyViewData(EmptyViewData emptyViewData) {
        return new FetchTwoColumnHotWordChannelRequest(emptyViewData.groupId, emptyViewData.groupFromId, emptyViewData.channel);
    }
}
