/*
 * Fetches recommended channels from ChannelApi. A query built from the group ids and the given
 * channel passes through the shared ApiDispatcher error handling, and each JSON reply is parsed
 * into a RecommendChannelResponse whose channel list is emitted.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.datasource;

import com.wellatro.apidatasource.api.channel.ChannelApi;
import com.wellatro.apidatasource.api.channel.request.RecommendChannelQueryRequest;
import com.wellatro.apidatasource.api.channel.response.RecommendChannelResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.data.Channel;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

@RefreshScope
public class RecommendChannelDataSource implements IRecommendChannelDataSource {

    @Inject
    RecommendChannelDataSource() {
    }

    @Override
    public Observable<List<Channel>> fetchRecommendChannels(String groupId, String groupFromId, Channel channel) {
        // The request is built eagerly, so a null channel throws NullPointerException here instead
        // of reaching subscribers as onError; the channel name doubles as the search keyword, and
        // 30 results are requested.
        return ApiGenerator.createApi(ChannelApi.class)
                .getRecommendChannel(RecommendChannelQueryRequest
                        .newInstance()
                        .position("search")
                        .group_id(groupId)
                        .group_fromid(groupFromId)
                        .channel_id(channel.id)
                        .keyword(channel.name)
                        .num(MAX_RECOMMEND_CHANNELS_COUNT)
                )
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .map(new Function<JSONObject, List<Channel>>() {
                    @Override
                    public List<Channel> apply(JSONObject jsonObject) throws Exception {
                        final RecommendChannelResponse response = new RecommendChannelResponse().parseFromJson(jsonObject);
                        // Under RxJava 2, a null channels list here reaches subscribers as a
                        // NullPointerException error instead of as an item.
                        return response.channels;
                    }
                });
    }

    private final int MAX_RECOMMEND_CHANNELS_COUNT = 30;

}
