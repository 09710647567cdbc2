/*
 * Keeps the user's Xima favorites in one in-memory list that a refresh replaces and later pages
 * extend, and wraps that list in XimaFavoriteResponse for the refresh-list framework. Paging
 * depends on call order: fetchItemList must run first, because fetchNextPage takes its start
 * offset from the cached list's size. Cancel and update go straight to their own data sources and
 * leave the cached list unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data;

import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.apidatasource.api.doc.reponse.UpdateLikeBean;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaFavoriteRepository implements IRefreshListRepository<XiMaFavoriteBean, XimaFavoriteRequest, XimaFavoriteResponse> {
    private XimaFavoriteRemoteDataSource remoteDataSource;
    private XimaCancelFavoriteDataSource cancelFavoriteDataSource;
    private XimaFavoriteUpdateFavoriteDataSource updateDataSource;

    /**
     * Shared by all three fetch methods. Its size is the cstart of the next page request.
     */
    private List<XiMaFavoriteBean> localList = new ArrayList<>();

    /**
     * Same string the remote data source sends as its orderby value.
     */
    public final static String UPDATE_TIME = "updateTime";
    public final static String RESET_UPDATE_TIME = "resetUpdateTime";

    @Inject
    public XimaFavoriteRepository(XimaFavoriteRemoteDataSource remoteDataSource, XimaCancelFavoriteDataSource cancelFavoriteDataSource, XimaFavoriteUpdateFavoriteDataSource updateDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.cancelFavoriteDataSource = cancelFavoriteDataSource;
        this.updateDataSource = updateDataSource;
    }

    @Override
    public Observable<XimaFavoriteResponse> fetchItemList(XimaFavoriteRequest request) {
        return remoteDataSource.fetchFromServer(request)
                .flatMap(new Function<List<XiMaFavoriteBean>, ObservableSource<XimaFavoriteResponse>>() {
                    @Override
                    public ObservableSource<XimaFavoriteResponse> apply(List<XiMaFavoriteBean> xiMaFavoriteCards) {
                        // Clearing before adding makes a refresh replace the cache instead of
                        // appending to it, so repeated refreshes do not duplicate items.
                        localList.clear();
                        localList.addAll(xiMaFavoriteCards);
                        return Observable.just(new XimaFavoriteResponse(localList,xiMaFavoriteCards.size(), true));
                    }
                });
    }

    @Override
    public Observable<XimaFavoriteResponse> fetchNextPage(XimaFavoriteRequest request) {
        // For example, after a refresh that returned 30 items, this asks for cstart 30 and cend
        // 60. If 12 items come back, the list grows to 42 and the following call starts at 42.
        return remoteDataSource.fetchFromServer(request, localList.size(),30)
                .flatMap(new Function<List<XiMaFavoriteBean>, ObservableSource<XimaFavoriteResponse>>() {
                    @Override
                    public ObservableSource<XimaFavoriteResponse> apply(List<XiMaFavoriteBean> xiMaFavoriteCards) {
                        localList.addAll(xiMaFavoriteCards);
                        // The flag becomes false only when a page comes back empty. A short but
                        // non-empty page still lets one more request go out.
                        return Observable.just(new XimaFavoriteResponse(localList, xiMaFavoriteCards.size(),
                                !xiMaFavoriteCards.isEmpty()));
                    }
                });
    }

    @Override
    public Observable<XimaFavoriteResponse> getItemList(XimaFavoriteRequest request) {
        // Answers from memory with a count of 0 and no network call. Before any fetch, it wraps an
        // empty list.
        return Observable.just(new XimaFavoriteResponse(localList, 0, true));
    }

    public Observable<DislikeNewsBean> cancelFavourite(XimaFavoriteRequest request) {
        return cancelFavoriteDataSource.cancel(request);
    }

    public Observable<UpdateLikeBean> updateFavourite(XimaFavoriteRequest request){
        return updateDataSource.update(request);
    }
}
