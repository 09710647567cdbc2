/*
 * Repository for a list of video cards that keeps the inherited localList as the one in-memory
 * copy used by all three list methods. fetchItemList replaces that list with a checked first page
 * from the server. fetchNextPage appends cards that are not already stored. Both record the list
 * size in endPosition, so the next page request starts after the last stored card. getItemList
 * serves whatever is stored without touching the network, and readCache returns nothing.
 */
package com.wellatro.news.ui.content.video.vine.data;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.data.transformer.OnLoadMoreTransformer;
import com.wellatro.news.ui.content.video.vine.data.transformer.OnRefreshCompleteTransformer;
import com.wellatro.news.ui.content.video.vine.domain.VineResponse;
import com.wellatro.news.ui.content.video.vine.domain.VineTopicRequest;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfVideoLiveCard;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.exception.IgnoreException;
import com.wellatro.thor.domain.repository.IReadCacheRepository;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;

import javax.inject.Inject;

@RefreshScope
public class VineTopicRepository extends BaseCardRepository implements
        IRefreshListRepository<Card, VineTopicRequest, VineResponse>, IReadCacheRepository<Card> {
    /**
     * Size of localList after the last fetch that reached the flatMap step, passed as the position
     * for the next page request; it stays 0 until a fetch completes.
     */
    private int endPosition;
    private final VineChannelDataSource remoteDataSource;

    @Inject
    protected VineTopicRepository(VineChannelDataSource vineChannelDataSource, GenericCardRepositoryHelper genericRepoHelper) {
        super(genericRepoHelper);
        remoteDataSource = vineChannelDataSource;
    }

    @Override
    public Observable<ReadCacheResponse<Card>> readCache(ReadCacheRequest request) {
        return Observable.empty();
    }

    @Override
    public Observable<VineResponse> fetchItemList(VineTopicRequest request) {
        final Channel channel = request.channel;
        return remoteDataSource.fetchFromServer(request, false)
                .compose(new OnRefreshCompleteTransformer(localList))
                .doOnNext(new CheckIfVideoLiveCard<NewsListApi, Card>(localList))
                .flatMap(new Function<NewsListApi, ObservableSource<VineResponse>>() {
                    @Override
                    public ObservableSource<VineResponse> apply(NewsListApi api) {
                        // Record how many cards are stored now; a refresh yielding 20 cards sets
                        // endPosition to 20, which the next fetchNextPage passes on to the data
                        // source.
                        endPosition = localList.size();
                        VineResponse response = VineResponse.newBuilder()
                                .channel(channel)
                                .hasMore(api.hasMore())
                                .newsList((ArrayList<Card>) localList)
                                .build();
                        return Observable.just(response);
                    }
                });
    }

    @Override
    public Observable<VineResponse> fetchNextPage(VineTopicRequest request) {
        final Channel channel = request.channel;
        return remoteDataSource.fetchNextPage(request, endPosition, 15)
                .compose(new OnLoadMoreTransformer(localList))
                .doOnNext(new CheckIfVideoLiveCard<NewsListApi, Card>(localList))
                .flatMap(new Function<NewsListApi, ObservableSource<VineResponse>>() {
                    @Override
                    public ObservableSource<VineResponse> apply(NewsListApi api) {
                        endPosition = localList.size();
                        VineResponse response = VineResponse.newBuilder()
                                .channel(channel)
                                .hasMore(api.hasMore())
                                .newsList((ArrayList<Card>) localList)
                                .build();
                        return Observable.just(response);
                    }
                });
    }

    @Override
    public Observable<VineResponse> getItemList(VineTopicRequest request) {
        return localList.isEmpty() ? Observable.error(new IgnoreException("")) :
                Observable.just(VineResponse.newBuilder().newsList((ArrayList<Card>) localList).hasMore(true).build());
    }
}
