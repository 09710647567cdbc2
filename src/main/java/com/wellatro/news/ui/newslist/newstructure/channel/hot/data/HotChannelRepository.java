/*
 * Loads the hot channel's news list from the server, either as a refresh or as a further page, and
 * turns the reply into a ChannelResponse. Both paths first record the request's channel and group
 * through updateData. They then run the remote result through stages given the inherited
 * localList, save the list cache, store the end position and build the response around localList.
 * The end position stored by one call is where the next page request starts.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.data;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.AddHomePageSettingCardConsumer;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.AddReadChannelHistoryConsumer;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.FillCardChannelAndGroupInfo;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.thor.annotation.UserScope;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@UserScope
public class HotChannelRepository extends BaseChannelRepository<HotChannelRequest> {

    /**
     * Only the remote source is kept here; the local and offline sources go to the base class.
     */
    private final HotRemoteDataSource remoteDataSource;

    @Inject
    HotChannelRepository(HotLocalDataSource localDataSource,
                         HotRemoteDataSource remoteDataSource,
                         HotOfflineDataSource offlineDataSource,
                         GenericCardRepositoryHelper genericRepoHelper) {
        super(genericRepoHelper, localDataSource, offlineDataSource);
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<ChannelResponse> fetchItemList(final HotChannelRequest request) {
        // Runs when the method is called, not on subscription, so the channel read later in
        // flatMap comes from the latest call.
        updateData(request.channel, request.groupId, request.groupFromId, request.sourceType);
        // Stages run in order: refresh handling against localList, filling channel and group info,
        // the settings card, read history, then cache saving. Zipping with a one-item source of
        // the request passes on at most one response.
        return remoteDataSource.fetchFromServer(request)
                .compose(new OnRefreshComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(request.channel.id, request.channel.fromId, request.groupId, request.groupFromId))
                .doOnNext(new AddHomePageSettingCardConsumer(request.groupFromId, request.channel.fromId, localList, true))
                .doOnNext(new AddReadChannelHistoryConsumer(request.channel.fromId, true, request.isRequestHistory))
                .zipWith(Observable.just(request), createSaveLocalListCacheFunction())
                .flatMap(new Function<INewsListResponse<Card>, ObservableSource<ChannelResponse>>() {
                    @Override
                    public ObservableSource<ChannelResponse> apply(INewsListResponse<Card> newsListApi) {
                        // Records the end position from this reply before prefetching and building
                        // the result, so a following fetchNextPage asks from there.
                        calculateEndPosition(newsListApi);
                        prefetchProcess(localList);
                        // A refresh always reports hasMore as true and carries the server's
                        // refresh count and the history flag. The list passed is the shared
                        // localList itself.
                        return Observable.just(ChannelResponse.newBuilder()
                                .channel(channel)
                                .newsList(localList)
                                .refreshCount(newsListApi.getRefreshCount())
                                .hasMore(true)
                                .isRequestHistory(request.isRequestHistory)
                                .build());
                    }
                });
    }

    @Override
    public Observable<ChannelResponse> fetchNextPage(final HotChannelRequest request) {
        updateData(request.channel, request.groupId, request.groupFromId, request.sourceType);
        // Asks for 15 items from the stored end position; an end position of 30 requests positions
        // 30 to 45. Only channel and group info is filled, without the settings card or reading
        // history steps of a refresh.
        return remoteDataSource.fetchNextPage(request, getEndPosition(), 15)
                .compose(new OnLoadMoreComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(request.channel.id, request.channel.fromId, request.groupId, request.groupFromId))
                .zipWith(Observable.just(request), createSaveLocalListCacheFunction())
                .flatMap(new Function<INewsListResponse<Card>, ObservableSource<ChannelResponse>>() {
                    @Override
                    public ObservableSource<ChannelResponse> apply(INewsListResponse<Card> newsListApi) {
                        calculateEndPosition(newsListApi);
                        prefetchProcess(localList);
                        // Unlike a refresh, hasMore here comes from the server reply.
                        return Observable.just(ChannelResponse.newBuilder()
                                .channel(channel)
                                .newsList(localList)
                                .hasMore(newsListApi.hasMore())
                                .build());
                    }
                });
    }
}
