/*
 * Loads the lock-screen recommended channel: a refresh asks the remote data source for the first
 * page and a next-page call asks from the current end position, both in batches of seven. Each
 * call first passes the request's channel, group ids and source type to updateData. The reply is
 * then merged into the inherited localList by OnRefreshComplete or OnLoadMoreComplete, and its
 * cards are stamped with channel and group ids. Then calculateEndPosition and prefetchProcess run,
 * and one ChannelResponse wrapping the whole localList is emitted.
 */
package com.wellatro.news.lockscreen.feed.data;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularRemoteDataSource;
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

/**
 * Description : 锁屏可看推荐频道下拉刷新, 上拉加载更多
 */
@UserScope
public class LockScreenChannelRepository extends PopularChannelRepository {

    /**
     * Page size sent with both the refresh and the next-page request.
     */
    public static final int NEWS_FETCH_COUNT = 7;
    public static final int HISTORY_NEWS_FETCH_COUNT = 7;

    @Inject
    public LockScreenChannelRepository(PopularRemoteDataSource remoteDataSource,
                                       GenericCardRepositoryHelper genericRepoHelper) {
        // Only the remote data source and the card helper are supplied; the first and third parent
        // constructor arguments are null.
        super(null, remoteDataSource, null, genericRepoHelper);
    }

    @Override
    public Observable<ChannelResponse> fetchItemList(PopularChannelRequest request) {
        updateData(request.channel, request.groupId, request.groupFromId, request.sourceType);
        // Offset 0 always asks for the top of the feed, so a refresh of 7 covers items 0 to 6.
        return remoteDataSource._sendRequestToServer(request, 0, NEWS_FETCH_COUNT)
                .compose(new OnRefreshComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(request.channel.id, request.channel.fromId,
                        request.groupId, request.groupFromId))
                .flatMap(new Function<INewsListResponse<Card>, ObservableSource<ChannelResponse>>() {
                    @Override
                    public ObservableSource<ChannelResponse> apply(INewsListResponse<Card> response) {
                        // Runs after the merge and card stamping, so the end position is computed
                        // from a list that already holds this page; fetchNextPage later starts at
                        // getEndPosition().
                        calculateEndPosition(response);
                        prefetchProcess(localList);
                        // A refresh always reports hasMore true, whatever the server says, and
                        // passes the server's refresh count and the request's history flag
                        // through.
                        return Observable.just(ChannelResponse.newBuilder()
                                .channel(channel).newsList(localList)
                                .hasMore(true).refreshCount(response.getRefreshCount())
                                .isRequestHistory(request.isRequestHistory).build());
                    }
                });
    }

    @Override
    public Observable<ChannelResponse> fetchNextPage(final PopularChannelRequest request) {
        updateData(request.channel, request.groupId, request.groupFromId, request.sourceType);
        // Read once before the request is built, so the offset sent is the end position left by
        // the previous refresh or page.
        final int endPosition = getEndPosition();
        return remoteDataSource._sendRequestToServer(request, endPosition, NEWS_FETCH_COUNT)
                .compose(new OnLoadMoreComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(request.channel.id, request.channel.fromId,
                        request.groupId, request.groupFromId))
                .flatMap(new Function<INewsListResponse<Card>, ObservableSource<ChannelResponse>>() {
                    @Override
                    public ObservableSource<ChannelResponse> apply(INewsListResponse<Card> newsListApi) {
                        calculateEndPosition(newsListApi);
                        prefetchProcess(localList);
                        // Unlike a refresh, hasMore comes from the server response and no refresh
                        // count or history flag is set.
                        return Observable.just(ChannelResponse.newBuilder()
                                .channel(channel).newsList(localList)
                                .hasMore(newsListApi.hasMore()).build());
                    }
                });
    }
}
