/*
 * Fetches recommended channels by passing the request's groupId, groupFromId and channel to
 * RecommendChannelDataSource. The map step returns each list as it is, so the output is exactly
 * what the data source emits, including any error or empty list.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.common.datasource.RecommendChannelDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.FetchTwoColumnHotWordChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.common.data.IRecommendChannelRepository;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class RecommendChannelRepository implements IRecommendChannelRepository {
    private final RecommendChannelDataSource recommendChannelDataSource;

    @Inject
    RecommendChannelRepository(RecommendChannelDataSource recommendChannelDataSource) {
        this.recommendChannelDataSource = recommendChannelDataSource;
    }

    @Override
    public Observable<List<Channel>> fetchRecommendChannels(
            FetchTwoColumnHotWordChannelRequest request) {
        return recommendChannelDataSource
                .fetchRecommendChannels(request.groupId, request.groupFromId, request.channel)
                .map(new Function<List<Channel>, List<Channel>>() {
                    @Override
                    public List<Channel> apply(List<Channel> channels) throws Exception {
                        return channels;
                    }
                });
    }
}
