/*
 * Loads the popular channel's feed from the remote data source, either as a first-page refresh or
 * as a load-more. Both methods first pass the request's channel and group ids to the base class
 * through updateData. They then run the server reply through a completion transformer bound to the
 * inherited localList and stamp channel and group ids onto the cards. Last, they recompute the end
 * position, run prefetchProcess and emit one ChannelResponse wrapping the inherited channel and
 * localList. No monitoring, extra cards or cache saving happen on this path.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.data;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.FillCardChannelAndGroupInfo;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.thor.annotation.UserScope;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@UserScope
public class NewPopularChannelRepository extends BaseChannelRepository<PopularChannelRequest> {
    /**
     * Serves both the first page and later pages; the local and offline sources go to the base
     * class instead.
     */
    private final PopularRemoteDataSource remoteDataSource;

    @Inject
    public NewPopularChannelRepository(PopularLocalDataSource localDataSource,
                                       PopularRemoteDataSource remoteDataSource,
                                       PopularOfflineDataSource offlineDataSource,
                                       GenericCardRepositoryHelper genericRepoHelper) {
        super(genericRepoHelper, localDataSource, offlineDataSource);
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<ChannelResponse> fetchItemList(PopularChannelRequest request) {
        // Runs before the pipeline is built so the inherited channel and group state match this
        // request before any stage reads them.
        updateData(request.channel, request.groupId, request.groupFromId, request.sourceType);

        return remoteDataSource.fetchFromServer(request)
                .compose(new OnRefreshComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(request.channel.id, request.channel.fromId, request.groupId, request.groupFromId))
                .flatMap(new Function<INewsListResponse<Card>, ObservableSource<ChannelResponse>>() {
                    @Override
                    public ObservableSource<ChannelResponse> apply(INewsListResponse<Card> newsListFrameworkApi) {
                        // Runs after the completion transformer and id filling, so the end
                        // position reflects the list as it now stands.
                        NewPopularChannelRepository.this.calculateEndPosition(newsListFrameworkApi);

                        NewPopularChannelRepository.this.prefetchProcess(NewPopularChannelRepository.this.localList);
                        // Refresh fixes hasMore at true whatever the server says, and forwards the
                        // server's refresh count.
                        return Observable.just(ChannelResponse.newBuilder()
                                .channel(channel)
                                .newsList(localList)
                                .hasMore(true)
                                .refreshCount(newsListFrameworkApi.getRefreshCount())
                                .build());
                    }
                });
    }

    @Override
    public Observable<ChannelResponse> fetchNextPage(PopularChannelRequest request) {
        // Same order as refresh: the base class must hold this request's data before
        // getEndPosition is read.
        updateData(request.channel, request.groupId, request.groupFromId, request.sourceType);

        // Read after updateData so it belongs to this channel's list; it goes to the remote call
        // with the fixed count of 15.
        int endPosition = getEndPosition();
        return remoteDataSource.fetchNextPage(request, endPosition, 15)
                .compose(new OnLoadMoreComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(request.channel.id, request.channel.fromId, request.groupId, request.groupFromId))
                .flatMap(new Function<INewsListResponse<Card>, ObservableSource<ChannelResponse>>() {
                    @Override
                    public ObservableSource<ChannelResponse> apply(INewsListResponse<Card> newsListFrameworkApi) {
                        NewPopularChannelRepository.this.calculateEndPosition(newsListFrameworkApi);
                        NewPopularChannelRepository.this.prefetchProcess(NewPopularChannelRepository.this.localList);
                        return Observable.just(ChannelResponse.newBuilder()
                                .channel(channel)
                                .newsList(localList)
                                .hasMore(newsListFrameworkApi.hasMore())
                                .build());
                    }
                });
    }
}
