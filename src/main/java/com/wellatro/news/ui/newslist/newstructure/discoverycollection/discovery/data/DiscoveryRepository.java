/*
 * Combines the local cache and the remote source into the discovery list repository. readCache
 * maps the cached cards into a ReadCacheResponse. fetchItemList runs the server result through
 * validation consumers, saves the cards to the file cache, and wraps them in a DiscoveryResponse.
 * Both paths append a DiscoveryLoadingFinishCard to a non-empty list through addFinalCard.
 * Next-page and getItemList requests produce empty Observables.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.DiscoveryLoadingFinishCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfNewsListApiSuccess;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfServerListIsEmpty;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.RemoveEmptyCardFromServerList;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryRequest;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryResponse;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.repository.IReadCacheRepository;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

@UserScope
public class DiscoveryRepository implements IRefreshListRepository<Card, DiscoveryRequest, DiscoveryResponse>, IReadCacheRepository<Card> {
    private final DiscoveryLocalDataSource localDataSource;
    private final DiscoveryRemoteDataSource remoteDataSource;

    @Inject
    public DiscoveryRepository(DiscoveryLocalDataSource localDataSource, DiscoveryRemoteDataSource remoteDataSource) {
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<ReadCacheResponse<Card>> readCache(ReadCacheRequest readCacheRequest) {
        return fetchFileCache();
    }

    protected Observable<ReadCacheResponse<Card>> fetchFileCache() {
        return localDataSource.readItemListFromFileCache().flatMap(new Function<List<Card>, ObservableSource<ReadCacheResponse<Card>>>() {
            @Override
            public ObservableSource<ReadCacheResponse<Card>> apply(List<Card> cards) {
                // The finish card is appended to the cached list here, so a list restored from
                // cache ends with the same footer as a fresh server list.
                return Observable.just(new ReadCacheResponse<Card>(addFinalCard(cards), false));
            }
        });
    }


    @Override
    public Observable<DiscoveryResponse> fetchItemList(DiscoveryRequest discoveryRequest) {
        // Each doOnNext consumer runs before the flatMap; under RxJava, an exception thrown by any
        // of them becomes onError, and no cards are saved or emitted.
        return
                //1. send request to remote end
                remoteDataSource.fetchFromServer(discoveryRequest)
                        //2. check whether the response from the server is successful
                        .doOnNext(new CheckIfNewsListApiSuccess<NewsListApi>())
                        //3. remove empty cards from the server list
                        .doOnNext(new RemoveEmptyCardFromServerList<NewsListApi>())
                        //4. check whether the server list is empty
                        .doOnNext(new CheckIfServerListIsEmpty<NewsListApi>())
                        //5. save server cards to the local file cache and emit the response
                        .flatMap(new Function<NewsListApi, ObservableSource<DiscoveryResponse>>() {
                            @Override
                            public ObservableSource<DiscoveryResponse> apply(NewsListApi discoverNewsListApi) {
                                List<Card> cards = discoverNewsListApi.getResultList();
                                // The server cards are passed to the file cache before
                                // addFinalCard appends the finish card.
                                GlobalDataCache.saveDiscoveryCardsToCacheFile(cards);
                                return Observable.just(new DiscoveryResponse(addFinalCard(cards), false));
                            }
                        });
    }

    @Override
    public Observable<DiscoveryResponse> fetchNextPage(DiscoveryRequest discoveryRequest) {
        // Delegates to the remote source, which completes without items, so there is no next page.
        return remoteDataSource.fetchNextPage();
    }

    @Override
    public Observable<DiscoveryResponse> getItemList(DiscoveryRequest discoveryRequest) {
        // Completes immediately with no items.
        return Observable.empty();
    }

    /**
     * Appends one DiscoveryLoadingFinishCard to the end of the same list and returns it; a null or
     * empty list comes back unchanged with no footer. For example, 3 cards become 4, with the
     * finish card last.
     */
    private List<Card> addFinalCard(List<Card> data) {
        if (data != null && !data.isEmpty()) {
            DiscoveryLoadingFinishCard faXianCollectionLoadingFinishCard = new DiscoveryLoadingFinishCard();
            data.add(faXianCollectionLoadingFinishCard);
        }
        return data;
    }
}
