/*
 * Keeps one album's track list in memory and grows it in both directions through
 * XimaDetailShowsRemoteDataSource. fetchItemList either replaces the list (when selectShows is
 * set) or prepends the tracks just before the first cached one, fetchNextPage appends the tracks
 * after the last cached one, and getItemList returns the list without a network call. Positions
 * come from each track's order_num, so the list is kept sorted by it.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.data;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsResponse;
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
public class XimaDetailShowsRepository implements IRefreshListRepository<AlbumBean.Tracks, XimaDetailShowsRequest, XimaDetailShowsResponse> {

    private XimaDetailShowsRemoteDataSource remoteDataSource;
    /**
     * The single list that all three methods read and write, and that is passed into every
     * response they build.
     */
    private List<AlbumBean.Tracks> localList = new ArrayList<>();

    @Inject
    public XimaDetailShowsRepository(XimaDetailShowsRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<XimaDetailShowsResponse> fetchItemList(final XimaDetailShowsRequest request) {

        if (!request.selectShows) {

            // A first cached order_num of 0 means the top of the album is loaded, so no request is
            // made and newItemCount is 0.
            if (!localList.isEmpty() && localList.get(0).getOrder_num() == 0) {
                return Observable.just(new XimaDetailShowsResponse(localList, 0, true));
            }

            if (!localList.isEmpty() && localList.get(0).getOrder_num() != 0) {
                // Fetches up to 20 earlier tracks: a first order_num of 7 gives start 0 and count
                // 7 (orders 0 to 6); 45 gives start 25 and leaves count unchanged, which the data
                // source turns into 20 when it is 0 (orders 25 to 44).
                if (localList.get(0).getOrder_num() < 20) {
                    request.start = 0;
                    request.count = localList.get(0).getOrder_num();
                } else {
                    request.start = localList.get(0).getOrder_num() - 20;
                }
            }
        }

        return remoteDataSource.fetchFromServer(request)
                .doOnNext(new Consumer<List<AlbumBean.Tracks>>() {
                    @Override
                    public void accept(List<AlbumBean.Tracks> tracks) throws Exception {
                        // Clearing the flag makes the next refresh page backwards; an empty result
                        // leaves the old list in place.
                        if (request.selectShows) {
                            request.selectShows = false;
                            if (!tracks.isEmpty()) {
                                localList.clear();
                                localList.addAll(tracks);
                            }
                        } else {
                            // Earlier tracks go in front, keeping order_num ascending.
                            localList.addAll(0, tracks);
                        }
                    }
                })
                .flatMap(new Function<List<AlbumBean.Tracks>, ObservableSource<XimaDetailShowsResponse>>() {
                    @Override
                    public ObservableSource<XimaDetailShowsResponse> apply(List<AlbumBean.Tracks> tracks) {
                        return Observable.just(new XimaDetailShowsResponse(localList, tracks.size(), true));
                    }
                });
    }

    @Override
    public Observable<XimaDetailShowsResponse> fetchNextPage(final XimaDetailShowsRequest request) {

        if (localList.isEmpty()) {
            return Observable.just(new XimaDetailShowsResponse(localList, false));
        }

        // A last order_num of 39 asks the server for tracks starting at 40.
        int lastIndex = localList.get(localList.size() - 1).getOrder_num();

        return remoteDataSource.fetchNextPage(request, lastIndex + 1)
                .flatMap(new Function<List<AlbumBean.Tracks>, ObservableSource<XimaDetailShowsResponse>>() {
                    @Override
                    public ObservableSource<XimaDetailShowsResponse> apply(List<AlbumBean.Tracks> tracks) {
                        localList.addAll(tracks);
                        // An empty page yields false as the last argument.
                        return Observable.just(new XimaDetailShowsResponse(localList, tracks.size(), !tracks.isEmpty()));
                    }
                });
    }

    @Override
    public Observable<XimaDetailShowsResponse> getItemList(final XimaDetailShowsRequest request) {
        return Observable.just(new XimaDetailShowsResponse(localList, 0, true));
    }
}
