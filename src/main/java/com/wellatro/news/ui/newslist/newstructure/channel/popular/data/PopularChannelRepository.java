/*
 * Loads the popular channel feed and adds extra cards to the shared list before it reaches the
 * view layer. fetchItemList refreshes and fetchNextPage loads more. Both pass the request's data
 * to the base class, time the request through the request's PerformanceMonitor and merge the
 * server cards into the inherited localList. They then stamp channel ids, add extra cards, save
 * through the base class's cache function and emit a ChannelResponse. fetchChangedItemList first
 * tries to add an attention card, and insertScaleAd places a scale ad near the head of the list.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.data;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.ScaleViewUtil;
import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.newslist.cardWidgets.attention.AddAttentionHelper;
import com.wellatro.news.ui.newslist.data.AddAttentionCard;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.performance.PerformanceMonitor;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.AddChooseInterestCardConsumer;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.AddChooseInterestCardWhenLoadMoreConsumer;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.AddChooseInterestStickyCardConsumer;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.AddHomePageSettingCardConsumer;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.AddReadChannelHistoryConsumer;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.FillCardChannelAndGroupInfo;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.bean.UpdateResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

@UserScope
public class PopularChannelRepository extends BaseChannelRepository<PopularChannelRequest> {

    /**
     * Protected, so subclasses can reach the same remote source.
     */
    protected final PopularRemoteDataSource remoteDataSource;

    @Inject
    public PopularChannelRepository(PopularLocalDataSource localDataSource,
                                    PopularRemoteDataSource remoteDataSource,
                                    PopularOfflineDataSource offlineDataSource,
                                    GenericCardRepositoryHelper genericRepoHelper) {
        super(genericRepoHelper, localDataSource, offlineDataSource);
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<ChannelResponse> fetchItemList(final PopularChannelRequest request) {
        updateData(request.channel, request.groupId, request.groupFromId, request.sourceType);

        // Timing starts before the request is made; the first doOnNext below ends it when the
        // reply arrives.
        request.monitor.queryStart();
        // Order matters: timing ends before any list work, and ids are filled before the extra
        // cards are added. Zipping with the one-item request stream lets at most one reply
        // through, paired with the request for the cache save.
        return remoteDataSource.fetchFromServer(request)
                .doOnNext(new QueryEndProcessStartMonitorConsumer<INewsListResponse<Card>>(request.monitor))

                .compose(new OnRefreshComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(
                        request.channel.id, request.channel.fromId, request.groupId, request.groupFromId))
                .doOnNext(new AddHomePageSettingCardConsumer(request.groupFromId, request.channel.fromId, localList, true))
                .doOnNext(new AddReadChannelHistoryConsumer(request.channel.fromId, true, request.isRequestHistory))
                .doOnNext(new AddChooseInterestCardConsumer(request, localList))
                .doOnNext(new AddChooseInterestStickyCardConsumer(localList))
                .zipWith(Observable.just(request), createSaveLocalListCacheFunction())
                .flatMap(new Function<INewsListResponse<Card>, ObservableSource<ChannelResponse>>() {
                    @Override
                    public ObservableSource<ChannelResponse> apply(INewsListResponse<Card> newsListFrameworkApi) {
                        // Runs after every extra card has been added, so the end position covers
                        // the decorated list.
                        calculateEndPosition(newsListFrameworkApi);
                        prefetchProcess(localList);

                        PerformanceMonitor monitor = request.monitor;
                        // Closes the processing span opened by
                        // QueryEndProcessStartMonitorConsumer; the monitor then travels inside the
                        // response.
                        monitor.processEnd();

                        // The cast requires the reply to be a NewsListApi, or a ClassCastException
                        // ends the stream with an error; refresh always reports hasMore true.
                        return Observable.just(ChannelResponse.newBuilder()
                                .channel(channel)
                                .newsList(localList)
                                .hasMore(true)
                                .refreshCount(newsListFrameworkApi.getRefreshCount())
                                .forceScrollPosition(((NewsListApi) newsListFrameworkApi).getForceScrollPosition())
                                .isRequestHistory(request.isRequestHistory)
                                .performanceMonitor(monitor)
                                .build());
                    }
                });
    }

    /**
     * Placed first after the network call, so query time covers only the request and processing
     * time starts before any merging.
     */
    private static class QueryEndProcessStartMonitorConsumer<T> implements Consumer<T> {
        private final PerformanceMonitor monitor;

        QueryEndProcessStartMonitorConsumer(PerformanceMonitor monitor) {
            this.monitor = monitor;
        }

        @Override
        public void accept(T t) throws Exception {
            monitor.queryEnd();
            monitor.processStart();
        }
    }

    @Override
    public Observable<UpdateResponse<Card>> fetchChangedItemList() {
        // Runs before delegating so any attention card is already in localList when the base class
        // reads it.
        insertAttentionCard();

        return super.fetchChangedItemList();
    }

    @Override
    public Observable<ChannelResponse> fetchNextPage(PopularChannelRequest request) {
        updateData(request.channel, request.groupId, request.groupFromId, request.sourceType);

        // Captured before loading; the same value goes to the remote call and to
        // AddChooseInterestCardWhenLoadMoreConsumer, which therefore sees where the old list
        // ended.
        int endPosition = getEndPosition();

        request.monitor.queryStart();
        return remoteDataSource.fetchNextPage(request, endPosition, 15)
                .doOnNext(new QueryEndProcessStartMonitorConsumer<INewsListResponse<Card>>(request.monitor))

                .compose(new OnLoadMoreComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(
                        request.channel.id, request.channel.fromId, request.groupId, request.groupFromId))
                .doOnNext(new AddChooseInterestCardWhenLoadMoreConsumer(endPosition, localList))
                .zipWith(Observable.just(request), createSaveLocalListCacheFunction())
                .flatMap(new Function<INewsListResponse<Card>, ObservableSource<ChannelResponse>>() {
                    @Override
                    public ObservableSource<ChannelResponse> apply(INewsListResponse<Card> newsListApi) {
                        calculateEndPosition(newsListApi);
                        prefetchProcess(localList);

                        PerformanceMonitor monitor = request.monitor;
                        monitor.processEnd();

                        // Paging ends when the server reports no more; load-more sends no refresh
                        // count, scroll position or history flag.
                        return Observable.just(ChannelResponse.newBuilder()
                                .channel(channel)
                                .newsList(localList)
                                .hasMore(newsListApi.hasMore())
                                .performanceMonitor(monitor)
                                .build());
                    }
                });
    }

    private void insertAttentionCard() {
        // The update notice fires only when the helper reports that it inserted a card.
        if (AddAttentionHelper.insertCard(localList)) {
            notifyListHasUpdate();
        }
    }

    @Override
    protected void insertScaleAd(List<Card> localList) {
        Card scaleCard = ScaleViewUtil.newInstance().getScaleFeedAd();
        if (scaleCard != null) {
            int insertPosition = getScaleAdInsetIndex(localList);
            if (insertPosition != -1) {
                localList.add(insertPosition, scaleCard);
            }
        }
    }

    /**
     * Only the first five cards are checked. An ad among them wins: it is removed and its index
     * returned. Otherwise the slot is two past the last card with tag bit 8, or 2 when none has
     * it. Example: ten cards, bit 8 on cards 0 and 3, no ad give 5. An empty list gives -1, and so
     * does a two-card list with no tags.
     */
    private int getScaleAdInsetIndex(List<Card> localList) {
        int index = -1;
        int existingSafeIndex = -1;
        int max = 0;
        for (int i = 0; i < localList.size(); i++) {
            // Later indices are never inspected, though the loop still walks the whole list.
            if (i < 5) {
                Card source = localList.get(i);
                if (source instanceof AdvertisementCard) {
                    existingSafeIndex = i;
                    break;
                } else if ((source.tag & 8) == 8) {
                    max = i;
                }
            }
        }
        int adjustedIndex = max + 2;
        if (adjustedIndex < localList.size()) {
            index = adjustedIndex;
        }
        // Removal happens here, so the caller must insert at the returned index to keep the list
        // length unchanged.
        if (existingSafeIndex != -1) {
            localList.remove(existingSafeIndex);
        }
        return existingSafeIndex != -1 ? existingSafeIndex : index;
    }

    /**
     * Removes the last AddAttentionCard, since the loop keeps overwriting index, and acts only
     * while UserConfig's form-news flag is set. On removal it updates the consumed count and
     * clears the flag. It returns -1 for a null or empty list, an unset flag or no match.
     */
    private int removeAddAttentionCard() {
        if (localList == null || localList.size() == 0) {
            return -1;
        } else if (!UserConfig.getInstance().getIsFormNews()) {
            return -1;
        } else {
            int index = -1;
            for (int i = 0; i < localList.size(); i++) {
                if (localList.get(i) instanceof AddAttentionCard) {
                    index = i;
                }
            }
            if (index != -1) {
                localList.remove(index);
                updateConsumedCount();
                UserConfig.getInstance().setIsFormNews(false);
            }
            return index;
        }
    }
}
