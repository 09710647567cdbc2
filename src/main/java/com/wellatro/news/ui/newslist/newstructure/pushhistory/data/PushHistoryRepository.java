/*
 * Keeps the push-history cards in localList, which is inherited and never reassigned here. It
 * fills that list from three sources: the file cache, a server refresh and next-page loads. Each
 * path runs consumers or transformers that are handed localList, then emits a response wrapping
 * that same list. Refresh and next-page results are written back to the file cache. mEndPos
 * records the list size after a cache load, and fetchNextPage checks it before choosing its paging
 * id.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.data;

import com.wellatro.news.api.newslist.PushMessageListApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.INewsListApi;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.AddPushCheckCardConsumer;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfNewsListApiSuccess;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfServerListIsEmpty;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadFromFileCacheComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadPushCheckCardComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.RemoveEmptyCardFromServerList;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.ReplaceLocalListWithServerList;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.repository.IReadCacheRepository;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

@UserScope
public class PushHistoryRepository extends BaseCardRepository
        implements IRefreshListRepository<Card, RefreshRequest, RefreshResponse<Card>>,
        IReadCacheRepository<Card> {

    /**
     * Size of localList right after a successful cache read; it is zero until then. fetchNextPage
     * sends a paging id only while the list is non-empty and at least this long.
     */
    private int mEndPos;

    private final PushHistoryLocalDataSource localDataSource;
    private final PushHistoryRemoteDataSource remoteDataSource;

    @Inject
    public PushHistoryRepository(PushHistoryLocalDataSource localDataSource,
                                 PushHistoryRemoteDataSource remoteDataSource,
                                 GenericCardRepositoryHelper genericRepoHelper) {
        // localList is not declared in this class; it comes from the superclass built here with
        // the helper.
        super(genericRepoHelper);
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }


    @Override
    public Observable<ReadCacheResponse<Card>> readCache(ReadCacheRequest request) {
        // The request is ignored; every read goes to the file cache.
        return fetchFileCache();
    }

    protected Observable<ReadCacheResponse<Card>> fetchFileCache() {
        // The flatMap ignores the cards it receives and reports localList instead. The result is
        // therefore whatever the two transformers, both given localList, left in that shared list.
        return localDataSource.initNewsListFromFileCache()
                .compose(new OnLoadFromFileCacheComplete<Card>(localList))
                .compose(new OnLoadPushCheckCardComplete<Card>(localList))
                .flatMap(new Function<List<Card>, ObservableSource<ReadCacheResponse<Card>>>() {
                    @Override
                    public ObservableSource<ReadCacheResponse<Card>> apply(List<Card> cards) {
                        // This is set after both transformers ran, so it counts any cards they put
                        // into localList. Example: 20 cards in the list here gives mEndPos 20.
                        mEndPos = localList.size();
                        return Observable.just(new ReadCacheResponse<>(localList, false));
                    }
                });
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchItemList(RefreshRequest request) {
        // An empty list sends an empty string as the last-doc id, whereas fetchNextPage falls back
        // to null.
        String lastDocId = "";
        if (!localList.isEmpty()) {
            // The id of the card at index 0 becomes the last-doc id for the server.
            lastDocId = localList.get(0).id;
        }

        // The doOnNext consumers run in the order written. If any of them throws, RxJava turns the
        // item into an error and the later consumers and the flatMap are skipped. So the success
        // and emptiness checks come before localList is replaced and before the push-check card is
        // added.
        return remoteDataSource.fetchFromServer(lastDocId)
                .doOnNext(new CheckIfNewsListApiSuccess<INewsListApi<Card>>())
                .doOnNext(new RemoveEmptyCardFromServerList<INewsListApi<Card>>())
                .doOnNext(new CheckIfServerListIsEmpty<INewsListApi<Card>>())
                .doOnNext(new ReplaceLocalListWithServerList<INewsListApi<Card>, Card>(localList))
                .doOnNext(new AddPushCheckCardConsumer<>(localList))
                .flatMap(new Function<INewsListApi<Card>, ObservableSource<RefreshResponse<Card>>>() {
                    @Override
                    public ObservableSource<RefreshResponse<Card>> apply(INewsListApi<Card> api) {
                        // Saving happens only after every consumer has passed, so the cache file
                        // matches the list the response reports.
                        localDataSource.saveNewsListToCache(localList);
                        return Observable.just(new RefreshResponse<>(localList, api.hasMore()));
                    }
                });
    }

    // 加载下一页
    @Override
    public Observable<RefreshResponse<Card>> fetchNextPage(RefreshRequest request) {
        // Example: after a cache read with mEndPos 20, a refresh leaves 15 cards. Since 15 < 20,
        // the request goes out with a null id. With 25 cards, the id of the last card is sent.
        String firstDocId = null;
        if (!localList.isEmpty() && localList.size() >= mEndPos) {
            firstDocId = localList.get(localList.size() - 1).id;
        }

        return remoteDataSource.fetchNextPage(firstDocId)
                .compose(new OnLoadMoreComplete<>(localList))
                .flatMap(new Function<PushMessageListApi, ObservableSource<RefreshResponse<Card>>>() {
                    @Override
                    public ObservableSource<RefreshResponse<Card>> apply(PushMessageListApi api) {
                        localDataSource.saveNewsListToCache(localList);
                        return Observable.just(new RefreshResponse<>(localList, api.hasMore()));
                    }
                });
    }

    @Override
    public Observable<RefreshResponse<Card>> getItemList(RefreshRequest request) {
        // Makes no request and does not touch the cache. It wraps the current localList with true
        // as the second argument.
        return Observable.just(new RefreshResponse<>(localList, true));
    }
}
