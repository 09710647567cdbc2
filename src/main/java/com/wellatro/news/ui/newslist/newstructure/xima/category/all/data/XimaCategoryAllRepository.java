/*
 * Repository for the category list. fetchItemList loads cards from the remote source, caches them
 * in localList and wraps them in a response. fetchNextPage and getItemList make no request and
 * return the cached list with 0 and true. Until a fetchItemList call has emitted, they therefore
 * hand out an empty list.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.data;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFMCategoryCard;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaCategoryAllRepository implements IRefreshListRepository<XiMaFMCategoryCard, XimaCategoryAllRequest, XimaCategoryAllResponse> {

    private XimaCategoryAllRemoteDataSource remoteDataSource;
    /**
     * Shared cache filled by fetchItemList. It is updated in place, not replaced, and this same
     * list object, not a copy, is passed to the responses built by fetchNextPage and getItemList.
     */
    private List<XiMaFMCategoryCard> localList = new ArrayList<>();

    @Inject
    public XimaCategoryAllRepository(XimaCategoryAllRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<XimaCategoryAllResponse> fetchItemList(XimaCategoryAllRequest request) {
        return remoteDataSource.fetchFromServer(request)
                .doOnNext(new Consumer<List<XiMaFMCategoryCard>>() {
                    @Override
                    public void accept(List<XiMaFMCategoryCard> xiMaFMCategoryCards) throws Exception {
                        // Clearing before adding replaces the cache with the latest result, so an
                        // empty server list empties it. This runs before flatMap, so the cache is
                        // current when the response is emitted. On an error no item arrives and
                        // the cache keeps its previous contents.
                        localList.clear();
                        localList.addAll(xiMaFMCategoryCards);
                    }
                })
                .flatMap(new Function<List<XiMaFMCategoryCard>, ObservableSource<? extends XimaCategoryAllResponse>>() {
                    @Override
                    public ObservableSource<? extends XimaCategoryAllResponse> apply(List<XiMaFMCategoryCard> xiMaFMCategoryCards) {
                        // The second argument is the card count and the third is true only for a
                        // non-empty list. For example, 12 cards give (list, 12, true) and 0 cards
                        // give (empty list, 0, false).
                        return Observable.just(new XimaCategoryAllResponse(
                                xiMaFMCategoryCards, xiMaFMCategoryCards.size(),
                                !xiMaFMCategoryCards.isEmpty()));
                    }
                });
    }

    @Override
    public Observable<XimaCategoryAllResponse> fetchNextPage(XimaCategoryAllRequest request) {
        // Returns the cached list with 0 and true, whatever the request, and never calls the
        // server.
        return Observable.just(new XimaCategoryAllResponse(localList, 0, true));
    }

    @Override
    public Observable<XimaCategoryAllResponse> getItemList(XimaCategoryAllRequest request) {
        return Observable.just(new XimaCategoryAllResponse(localList, 0, true));
    }
}
