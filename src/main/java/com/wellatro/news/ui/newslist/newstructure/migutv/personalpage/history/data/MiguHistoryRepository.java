/*
 * Adapts the history data source to the refresh-list repository contract and keeps the last
 * non-empty card list in memory. fetchItemList reloads and replaces that list, getItemList replays
 * it without touching storage, and deletion passes straight through to the data source.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguDeleteHistoryRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class MiguHistoryRepository implements IRefreshListRepository<Card, MiguHistoryRequest, MiguHistoryResponse> {

    /**
     * Cache shared by fetchItemList and getItemList; it starts empty, so calling getItemList
     * before any successful fetch returns an empty list.
     */
    private List<Card> localList = new ArrayList<>();
    private MiguHistoryRemoteDataSource remoteDataSource;

    @Inject
    public MiguHistoryRepository(MiguHistoryRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<MiguHistoryResponse> fetchItemList(MiguHistoryRequest request) {
        return remoteDataSource.fetchFromServer(request)
                .flatMap(new Function<List<Card>, ObservableSource<MiguHistoryResponse>>() {
                    @Override
                    public ObservableSource<MiguHistoryResponse> apply(List<Card> cards) {
                        // An empty history becomes an error, which the refresh use case's tips
                        // transformer turns into the no-history message. In that case the cache
                        // keeps its previous contents.
                        if (cards.isEmpty()) {
                            return Observable.error(new NullDataException("Can't get card list !"));
                        }

                        // Clearing and then adding replaces the cache in place, so the field keeps
                        // pointing at the same list object.
                        localList.clear();
                        localList.addAll(cards);

                        return Observable.just(new MiguHistoryResponse(localList, false));
                    }
                });
    }

    @Override
    public Observable<MiguHistoryResponse> fetchNextPage(MiguHistoryRequest request) {
        // History is loaded in one piece, so there is never a next page; the stream completes
        // without emitting any items.
        return Observable.empty();
    }

    @Override
    public Observable<MiguHistoryResponse> getItemList(MiguHistoryRequest request) {
        return Observable.just(new MiguHistoryResponse(localList, false));
    }

    /**
     * Passes straight through to the data source, which signals completion only.
     */
    public Observable<Void> deleteMiguFavorite(MiguDeleteHistoryRequest request) {
        return remoteDataSource.deleteHistory(request);
    }
}
