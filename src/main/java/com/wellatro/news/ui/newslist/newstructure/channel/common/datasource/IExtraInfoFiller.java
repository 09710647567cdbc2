/*
 * Fills a ChannelResponse.ExtraInfo or a Channel in place from a NewsListApi; ChannelResponse
 * later copies the ExtraInfo fields into its own.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.datasource;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

public interface IExtraInfoFiller {
    void fillExtraResult(NewsListApi newsListApi, ChannelResponse.ExtraInfo result);

    void fillExtraChannelInfo(NewsListApi newsListApi, Channel channel);
}
