/*
 * Keeps the albums of one rank list across pages and wraps them into responses. fetchItemList
 * resets to page 1 and loads the first page, and fetchNextPage requests the current page and
 * appends to it. getItemList answers from what is already held without a request. All three share
 * localList and page, so load-more pages only line up after a refresh.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.data;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaRankRepository implements IRefreshListRepository<AlbumBean, XimaRankRequest, XimaRankResponse> {

    /**
     * Albums gathered so far; every response is given this list itself.
     */
    private List<AlbumBean> localList = new ArrayList<>();
    /**
     * Next page to request: it is reset to 1, becomes 2 after the first page arrives, and so on.
     */
    private int page = 1;
    private XimaRankRemoteDataSource remoteDataSource;

    @Inject
    public XimaRankRepository(XimaRankRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<XimaRankResponse> fetchItemList(XimaRankRequest request) {
        // The reset runs when the method is called, before subscription, so held albums are
        // cleared even if the first page then fails.
        page = 1;
        localList.clear();
        return remoteDataSource.fetchFromServer(request)
                .flatMap(new Function<List<AlbumBean>, ObservableSource<XimaRankResponse>>() {
                    @Override
                    public ObservableSource<XimaRankResponse> apply(List<AlbumBean> albums) {
                        localList.addAll(albums);
                        page++;
                        return Observable.just(new XimaRankResponse(localList, albums.size(), true));
                    }
                });
    }

    @Override
    public Observable<XimaRankResponse> fetchNextPage(XimaRankRequest request) {
        return remoteDataSource.fetchNextPage(request, page)
                .flatMap(new Function<List<AlbumBean>, ObservableSource<XimaRankResponse>>() {
                    @Override
                    public ObservableSource<XimaRankResponse> apply(List<AlbumBean> albums) {
                        localList.addAll(albums);
                        page++;
                        // hasMore turns false once a page comes back empty, but the page counter
                        // still advances.
                        return Observable.just(new XimaRankResponse(localList, albums.size(), !albums.isEmpty()));
                    }
                });
    }

    @Override
    public Observable<XimaRankResponse> getItemList(XimaRankRequest request) {
        return Observable.just(new XimaRankResponse(localList, 0, true));
    }
}
