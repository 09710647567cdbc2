/*
 * Keeps the favorites loaded so far and serves them to the refresh, load-more and get-list use
 * cases, fetching pages of 30 cards through the remote data source. fetchItemList replaces the
 * held list with the first page. fetchNextPage appends the next page, starting at the current list
 * size. getItemList returns the held list without a network call. Deletion goes straight to the
 * data source and leaves the held list unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data;

import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguDeleteFavoriteRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteResponse;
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
public class MiguFavoriteRepository implements IRefreshListRepository<Card, MiguFavoriteRequest, MiguFavoriteResponse> {
    private MiguFavoriteRemoteDataSource remoteDataSource;
    /**
     * Shared by all three fetch methods; every response is built from this same list object.
     */
    private List<Card> localList = new ArrayList<>();

    @Inject
    public MiguFavoriteRepository(MiguFavoriteRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<MiguFavoriteResponse> fetchItemList(MiguFavoriteRequest request) {
        return remoteDataSource.fetchFromServer(request).flatMap(new Function<List<Card>, ObservableSource<MiguFavoriteResponse>>() {
            @Override
            public ObservableSource<MiguFavoriteResponse> apply(List<Card> cards) {
                // An empty first page raises NullDataException before the clear, so the previously
                // held cards stay in place.
                if (cards.isEmpty()) {
                    return Observable.error(new NullDataException("Can't get card list !"));
                }
                localList.clear();
                localList.addAll(cards);
                // More pages are reported only when exactly 30 cards came back: 30 gives true, 29
                // gives false.
                return Observable.just(new MiguFavoriteResponse(localList, cards.size() == 30));
            }
        });
    }

    @Override
    public Observable<MiguFavoriteResponse> fetchNextPage(MiguFavoriteRequest request) {
        // The offset is the count already held, so after one full page this asks for cstart=30 and
        // cend=60; it depends on fetchItemList having filled the list first.
        return remoteDataSource.fetchFromServer(request, localList.size(), 30).flatMap(new Function<List<Card>, ObservableSource<MiguFavoriteResponse>>() {
            @Override
            public ObservableSource<MiguFavoriteResponse> apply(List<Card> cards) {
                localList.addAll(cards);
                // More pages are reported while a page is non-empty, so loading stops after the
                // first empty page.
                return Observable.just(new MiguFavoriteResponse(localList, !cards.isEmpty()));
            }
        });
    }

    @Override
    public Observable<MiguFavoriteResponse> getItemList(MiguFavoriteRequest request) {
        return Observable.just(new MiguFavoriteResponse(localList, true));
    }

    public Observable<DislikeNewsBean> deleteComicFavorite(MiguDeleteFavoriteRequest request) {
        return remoteDataSource.deleteFavorite(request);
    }
}
