/*
 * Contract for asynchronously fetching the channels recommended for a given channel within a
 * group, delivered through an Observable list.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.datasource;

import com.wellatro.news.data.Channel;

import io.reactivex.Observable;

import java.util.List;

/**
 * A datasource to provide recommended channels.
 */

public interface IRecommendChannelDataSource {
    Observable<List<Channel>> fetchRecommendChannels(String groupId, String groupFromId, Channel channel);
}
