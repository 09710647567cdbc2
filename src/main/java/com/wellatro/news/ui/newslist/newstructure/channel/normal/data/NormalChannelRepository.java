/*
 * Builds the channel's news list by chaining a server fetch through a fixed series of response
 * steps, and answers with a ChannelResponse built from the shared localList. Both fetch methods
 * first call updateData so that the base repository's state matches the request's channel, group
 * and source type. Each then runs the response through a list-merge transformer, card tagging, a
 * cache save and a final build step. fetchItemList records an end position through
 * calculateEndPosition, and fetchNextPage reads it back through getEndPosition, so a refresh must
 * run before any page load.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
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
public class NormalChannelRepository extends BaseChannelRepository<NormalChannelRequest> {
    /**
     * Used for the network calls in both fetch paths; the local and offline sources are passed to
     * the base class.
     */
    private final NormalChannelRemoteDataSource remoteDataSource;


    @Inject
    public NormalChannelRepository(NormalChannelLocalDataSource localDataSource,
                                   NormalChannelRemoteDataSource remoteDataSource,
                                   NormalChannelOfflineDataSource offlineDataSource,
                                   GenericCardRepositoryHelper genericRepoHelper) {
        super(genericRepoHelper, localDataSource, offlineDataSource);
        this.remoteDataSource = remoteDataSource;
        // The assigned field is not declared here, so it comes from the base class; it receives
        // the same offline source that super already got.
        this.offlineDataSource = offlineDataSource;
    }

    @Override
    public Observable<ChannelResponse> fetchItemList(final NormalChannelRequest request) {
        // Data init
        updateData(request.channel, request.groupId, request.groupFromId, request.sourceType);
        // OnRefreshComplete merges the response into localList, so the later steps and the built
        // response all see the merged list. The doOnNext steps run in order on each response: tag
        // cards with channel and group ids, add the home-page setting card, then record the
        // channel read history.
        return remoteDataSource.fetchFromServer(request)
                .compose(new OnRefreshComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(request.channel.id, request.channel.fromId,
                        request.groupId, request.groupFromId))
                .doOnNext(new AddHomePageSettingCardConsumer(request.groupFromId, request.channel.fromId,
                        localList, AddHomePageSettingCardConsumer.isInChannelNavibar(request)))
                .doOnNext(new AddReadChannelHistoryConsumer(request.channel.fromId, request.isInChannelNavibar,
                        request.isRequestHistory))
                .zipWith(Observable.just(request), createSaveLocalListCacheFunction())
                .flatMap(new Function<INewsListResponse<Card>, ObservableSource<ChannelResponse>>() {
                    // Runs once per zipped response. Extra channel info and extra results are
                    // filled in before calculateEndPosition, and the end position is stored before
                    // prefetching. hasMore is always true after a refresh, and refreshCount comes
                    // from the server response.
                    @Override
                    public ObservableSource<ChannelResponse> apply(INewsListResponse<Card> response) {
                        // Get extra data
                        ChannelResponse.ExtraInfo extraResult = new ChannelResponse.ExtraInfo();
                        // channel here is not a parameter, so it must be the field that the
                        // earlier updateData call set from request.channel.
                        remoteDataSource.fillExtraChannelInfo(response, channel);
                        remoteDataSource.fillExtraResult(response, channel, extraResult);

                        // Stores the position that fetchNextPage later passes to the server as its
                        // paging offset.
                        calculateEndPosition(response);

                        prefetchProcess(localList);
                        return Observable.just(ChannelResponse.newBuilder()
                                .channel(channel)
                                .extraInfo(extraResult)
                                .newsList(localList)
                                .refreshCount(response.getRefreshCount())
                                .hasMore(true)
                                .isRequestHistory(request.isRequestHistory)
                                .build());
                    }
                });
    }

    /**
     * Loads one more page of 15 items, starting from the end position saved by the last fetch.
     * OnLoadMoreComplete appends the page to localList. Unlike a refresh, it adds no setting card
     * or history, and it leaves out extraInfo, refreshCount and isRequestHistory.
     */
    @Override
    public Observable<ChannelResponse> fetchNextPage(NormalChannelRequest request) {
        updateData(request.channel, request.groupId, request.groupFromId, request.sourceType);
        // If no refresh has set the end position yet, getEndPosition returns whatever value the
        // base class starts with.
        return remoteDataSource.fetchNextPage(request, getEndPosition(), 15)
                .compose(new OnLoadMoreComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(request.channel.id, request.channel.fromId,
                        request.groupId, request.groupFromId))
                .zipWith(Observable.just(request), createSaveLocalListCacheFunction())
                .flatMap(new Function<INewsListResponse<Card>, ObservableSource<ChannelResponse>>() {
                    @Override
                    public ObservableSource<ChannelResponse> apply(INewsListResponse<Card> response) {
                        // Moves the end position forward, so the next fetchNextPage call asks for
                        // the following page.
                        calculateEndPosition(response);
                        prefetchProcess(localList);
                        return Observable.just(ChannelResponse.newBuilder()
                                .channel(channel)
                                .newsList(localList)
                                .hasMore(response.hasMore())
                                .build());
                    }
                });
    }
}
