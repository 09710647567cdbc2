package com.wellatro.news.ui.newslist.newstructure.common.data;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.FetchTwoColumnHotWordChannelRequest;

import io.reactivex.Observable;

import java.util.List;

/**
 * Get recommended channels for the two column hot word channel
 */

public interface IRecommendChannelRepository {
    /**
     * Request parameters travel in one request object. Results arrive asynchronously.
     */
    Observable<List<Channel>> fetchRecommendChannels(FetchTwoColumnHotWordChannelRequest request);
}
