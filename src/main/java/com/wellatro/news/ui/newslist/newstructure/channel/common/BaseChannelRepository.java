/*
 * Reads a channel's cached card list by combining an in-memory list (the base class's localList),
 * a file cache and an offline file, then stamps every card with the current group and channel ids.
 * readCache records the channel context through updateData, then readCacheAndOffline zips a
 * memory-or-file read with an offline read. The file cache is consulted only when the memory read
 * fails. Offline cards missing from the cache are put at the front, and the merged list is saved
 * back to file. Subclasses share localList, channel and endPosition, can override insertScaleAd,
 * and can use the save, end-position and prefetch helpers.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.api.prefetchcontent.ContentPrefetcher;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.experiment.ContentPreloadExperiment;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.ui.newslist.newstructure.channel.common.data.IChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.common.datasource.IChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.common.datasource.IOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.BaseChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ReadChannelCacheRequest;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.FilterInvalidAdCardtransformer;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadFromFileCacheComplete;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.exception.IgnoreException;
import com.wellatro.thor.domain.exception.ReadFileCacheFailException;
import com.wellatro.thor.domain.exception.ReadMemoryCacheFailException;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public abstract class BaseChannelRepository<Request extends BaseChannelRequest> extends BaseCardRepository
        implements IChannelRepository<Request> {

    /**
     * -1 means not yet known. Each cache read resets it, and getEndPosition or
     * calculateEndPosition fill it in later.
     */
    private int endPosition;
    protected Channel channel;
    protected IChannelLocalDataSource<ReadChannelCacheRequest, Request> localDataSource;
    protected IOfflineDataSource offlineDataSource;
    protected String groupId;
    protected String groupFromId;
    protected int sourceType;

    public BaseChannelRepository(GenericCardRepositoryHelper genericRepoHelper,
                                 IChannelLocalDataSource<ReadChannelCacheRequest, Request> localDataSource,
                                 IOfflineDataSource offlineDataSource) {
        super(genericRepoHelper);
        this.localDataSource = localDataSource;
        this.offlineDataSource = offlineDataSource;
    }

    @Override
    public Observable<ReadCacheResponse<Card>> readCache(ReadCacheRequest request) {
        // Any request that is not a ReadChannelCacheRequest fails here with a ClassCastException.
        ReadChannelCacheRequest channelCacheRequest = (ReadChannelCacheRequest) request;
        // This must run before readCacheAndOffline, because readOffline, readFileCache and
        // isCacheValidateFail read the channel and sourceType fields rather than the request.
        updateData(channelCacheRequest.channel, channelCacheRequest.groupId, channelCacheRequest.groupFromId, channelCacheRequest.sourceType);
        // Runs on each emitted response and tags every card with the group ids and the channel's
        // fromId and id, using empty strings when channel is null.
        return readCacheAndOffline(channelCacheRequest, localDataSource, offlineDataSource).doOnNext(new Consumer<ReadCacheResponse<Card>>() {
            @Override
            public void accept(ReadCacheResponse<Card> response) throws Exception {
                List<Card> list = response.itemList;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        Card genericCard = list.get(i);
                        String channelFromId = "";
                        String channelId = "";
                        if (channel != null) {
                            channelFromId = channel.fromId;
                            channelId = channel.id;
                        }
                        genericCard.setCardGroupChannelIdAndFromId(groupFromId, groupId, channelFromId, channelId);
                    }
                }
            }
        });
    }

    protected void updateData(Channel channel, String groupId, String groupFromId, int sourceType) {
        this.channel = channel;
        this.groupId = groupId;
        this.groupFromId = groupFromId;
        this.sourceType = sourceType;
    }

    protected Observable<ReadCacheResponse<Card>> readCacheAndOffline(final ReadChannelCacheRequest request, final IChannelLocalDataSource<ReadChannelCacheRequest, Request> localDataSource, IOfflineDataSource offlineDataSource) {
        // zip emits only once both sources have emitted, and an error from either source fails the
        // combined read.
        return Observable.zip(readCache(request, localDataSource), readOffline(offlineDataSource),
                new BiFunction<ReadCacheResponse<Card>, List<Card>, ReadCacheResponse<Card>>() {
                    @Override
                    public ReadCacheResponse<Card> apply(ReadCacheResponse<Card> channelResponse, List<Card> offlineList) throws Exception {
                        // Neither source has cards, so the read is reported as a file-cache
                        // failure even though the file read itself succeeded.
                        if (channelResponse.itemList.isEmpty() && (offlineList == null || offlineList.isEmpty())) {
                            throw new ReadFileCacheFailException();
                        }
                        // With no offline cards, scale ads go into both the response list and
                        // localList and the cache result is returned unchanged.
                        if (offlineList == null || offlineList.isEmpty()) {
                            insertScaleAd(channelResponse.itemList);
                            insertScaleAd(localList);
                            return channelResponse;
                        } else {
                            // The list is copied before localList is cleared, so the merged cards
                            // survive even if itemList is the same object as localList. Nothing is
                            // saved when no offline card was new.
                            if (mergeOfflineResult(offlineList, channelResponse.itemList)) {
                                List<Card> mergedList = new ArrayList<>(channelResponse.itemList);
                                localList.clear();
                                localList.addAll(mergedList);
                                localDataSource.saveItemListToFile(localList, request);
                                insertScaleAd(localList);
                            }
                        }
                        return channelResponse;
                    }
                });
    }

    private Observable<ReadCacheResponse<Card>> readCache(final ReadChannelCacheRequest request, final IChannelLocalDataSource<ReadChannelCacheRequest, Request> localDataSource) {
        // Resetting here makes getEndPosition recompute from the list size produced by this read.
        endPosition = -1;
        // Any memory-cache error, such as the empty-list error below, falls back to the file
        // cache.
        return readMemoryCache(localDataSource).onErrorResumeNext(new Function<Throwable, ObservableSource<ReadCacheResponse<Card>>>() {
            @Override
            public ObservableSource<ReadCacheResponse<Card>> apply(Throwable throwable) throws Exception {
                return readFileCache(request, localDataSource);
            }
        });
    }

    protected Observable<ReadCacheResponse<Card>> readMemoryCache(IChannelLocalDataSource<ReadChannelCacheRequest, Request> localDataSource) {
        // A memory hit requires a non-empty localList, and the stale flag comes from
        // isCacheValidateFail(channel).
        return localList.isEmpty() ?
                Observable.<ReadCacheResponse<Card>>error(new ReadMemoryCacheFailException("newslist is empty")) :
                Observable.just(new ReadCacheResponse<>(localList, localDataSource.isCacheValidateFail(channel)));
    }

    protected Observable<ReadCacheResponse<Card>> readFileCache(final ReadChannelCacheRequest request, final IChannelLocalDataSource<ReadChannelCacheRequest, Request> localDataSource) {
        return localDataSource.readItemListFromCache(request)
                .compose(new OnLoadFromFileCacheComplete<Card>(localList))
                .compose(new FilterInvalidAdCardtransformer<Card>(localList))
                .flatMap(new Function<List<Card>, ObservableSource<ReadCacheResponse<Card>>>() {
                    @Override
                    public ObservableSource<ReadCacheResponse<Card>> apply(List<Card> cards) {
                        // The channel must be non-null here. Its newsList is replaced with the
                        // loaded cards so it matches localList.
                        channel.newsList.clear();
                        channel.newsList.addAll(localList);
                        return Observable.just(new ReadCacheResponse<>(localList, localDataSource.isCacheValidateFail(channel)));
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<ReadCacheResponse<Card>>>() {
                    @Override
                    public ObservableSource<ReadCacheResponse<Card>> apply(Throwable throwable) {
                        // A missing file cache yields an empty result instead of an error.
                        return throwable instanceof ReadFileCacheFailException
                                ? Observable.<ReadCacheResponse<Card>>just(new ReadCacheResponse<>(new ArrayList<Card>(), false))
                                : Observable.<ReadCacheResponse<Card>>error(throwable);
                    }
                });
    }


    private Observable<ArrayList<Card>> readOffline(IOfflineDataSource offlineDataSource) {
        // Uses the channel and sourceType that updateData stored for this read.
        return offlineDataSource.fetchFromOfflineFile(channel, sourceType);
    }

    /**
     * Empty hook that subclasses override to add scale ads to a list.
     */
    protected void insertScaleAd(List<Card> cacheList) {
    }

    /**
     * @param offlineResult list for merging
     * @param cacheResult   list to be merged to
     * @return whether any news was inserted into the cache list
     */
    private boolean mergeOfflineResult(List<Card> offlineResult, List<Card> cacheResult) {
        boolean insertNews = false;
        // With an empty cache, every offline card is appended and the method reports an insertion.
        if (cacheResult.isEmpty()) {
            cacheResult.addAll(offlineResult);
            return true;
        }
        // Walking backwards and inserting each missing card at index 0 keeps the offline order at
        // the front. For example, offline [A,B,C] merged into cache [B,X] gives [C,B,X] and then
        // [A,C,B,X].
        ListIterator<Card> resultIt = offlineResult.listIterator(offlineResult.size());
        while (resultIt.hasPrevious()) {
            Card newsInResult = resultIt.previous();
            boolean existed = false;
            // check if existed new in cache list
            for (Card newsInList : cacheResult) {
                if (newsInList == null) {
                    continue;
                }
                // Cards match by id. Because inserted cards join cacheResult, a repeated id within
                // the offline list is inserted only once.
                if (TextUtils.equals(newsInResult.id, newsInList.id)) {
                    existed = true;
                    break;
                }
            }
            if (!existed) {
                insertNews = true;
                cacheResult.add(0, newsInResult);
            }
        }
        return insertNews;
    }

    protected int getEndPosition() {
        // Computed lazily from localList's size the first time it is asked for after a reset.
        if (endPosition == -1) {
            endPosition = localList.size();
        }
        return endPosition;
    }

    // Falls back to the local list size when the response has no offset.
    protected void calculateEndPosition(INewsListResponse response) {
        endPosition = response.getOffset();
        if (endPosition == -1) {
            endPosition = localList.size();
        }
    }

    /**
     * Passes the response through unchanged after writing the current localList to the file cache
     * for the paired request.
     */
    protected BiFunction<INewsListResponse<Card>, Request, INewsListResponse<Card>> createSaveLocalListCacheFunction() {
        return new BiFunction<INewsListResponse<Card>, Request, INewsListResponse<Card>>() {
            @Override
            public INewsListResponse<Card> apply(INewsListResponse<Card> response, Request request) throws Exception {
                localDataSource.saveItemListToFile(localList, request);
                return response;
            }
        };
    }

    protected void prefetchProcess(List<Card> cardList) {
        // Prefetching runs only when the preload experiment allows it and the list has cards. The
        // prefetcher receives a copy, so later changes to cardList do not affect it.
        if (!ExperimentManager.getInstance().getExperiment(ContentPreloadExperiment.class).allowUsingPreloadedContent()) {
            return;
        }
        if (cardList == null || cardList.isEmpty()) {
            return;
        }
        List<Card> localListCardsClone = new ArrayList<>(cardList);
        ContentPrefetcher.prefetchProcessEntry(localListCardsClone);
    }

    @Override
    public Observable<ChannelResponse> getItemList(Request request) {
        // The request is ignored. An empty localList yields an IgnoreException; otherwise
        // localList is returned with hasMore always true.
        return localList.isEmpty() ?
                Observable.<ChannelResponse>error(new IgnoreException("")) :
                Observable.just(ChannelResponse.newBuilder().newsList(localList).hasMore(true).build());
    }
}
