/*
 * Holds the category list between loads and hands it out as responses. fetchItemList replaces the
 * cached list with the first-load result and resets paging, and fetchNextPage appends the next
 * page using the shared page counter. getItemList returns the cache without any request. Because
 * page and localList are shared, a next-page call before any first load requests page 1 and
 * appends to an empty list.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.data;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaCategoryListRepository implements IRefreshListRepository<AlbumBean, XimaCategoryListRequest, XimaCategoryListResponse> {
    private List<AlbumBean> localList = new ArrayList<>();
    private XimaCategoryListRemoteDataSource remoteDataSource;
    /**
     * Next page to request. It starts at 1, fetchItemList resets it to 1, and each emitted result
     * raises it, so it is 2 after the first load.
     */
    private int page = 1; //页数

    @Inject
    public XimaCategoryListRepository(XimaCategoryListRemoteDataSource remoteDataSource) {
        localList = new ArrayList<>();
        this.remoteDataSource = remoteDataSource;
    }

    @NonNull
    @Override
    public Observable<XimaCategoryListResponse> fetchItemList(XimaCategoryListRequest request) {
        // The reset happens when the observable is built, not when it is subscribed.
        page = 1;
        return remoteDataSource.fetchFromServer(request).doOnNext(new Consumer<List<AlbumBean>>() {
            @Override
            public void accept(@NonNull List<AlbumBean> albums) {
                // The cache is replaced only when a result arrives, so a stream that fails without
                // emitting leaves the old content in place.
                localList.clear();
                localList.addAll(albums);
                page ++;
            }
        }).flatMap(new Function<List<AlbumBean>, ObservableSource<XimaCategoryListResponse>>() {
            @Override
            public ObservableSource<XimaCategoryListResponse> apply(@NonNull List<AlbumBean> albums) {
                // The count is taken from the combined list, so header and tip items are included,
                // and more data is always reported after a first load.
                return Observable.just(new XimaCategoryListResponse(localList, albums.size(), true));
            }
        });
    }

    @NonNull
    @Override
    public Observable<XimaCategoryListResponse> fetchNextPage(XimaCategoryListRequest request) {
        return remoteDataSource.fetchNextPage(request, page).doOnNext(new Consumer<List<AlbumBean>>() {
            @Override
            public void accept(@NonNull List<AlbumBean> albums) {
                // A cache under five entries usually holds only headers and a tip; for example,
                // search plus error tip gives size 2. In that case each new album is checked
                // against the cached items before being added. When the cache is empty or has five
                // or more entries, the page is appended as is.
                if (localList.isEmpty() || localList.size() >= 5) {
                    localList.addAll(albums);
                } else {
                    if (!albums.isEmpty()) {
                        for (AlbumBean albumBean : albums) {
                            if (!alreadyInList(albumBean)) {
                                localList.add(albumBean);
                            }
                        }
                    }
                }
                page++;
            }
        }).flatMap(new Function<List<AlbumBean>, ObservableSource<XimaCategoryListResponse>>() {
            @Override
            public ObservableSource<XimaCategoryListResponse> apply(@NonNull List<AlbumBean> albums) {
                // An empty page reports no more data, and the response carries the whole cache,
                // not only the new page.
                return Observable.just(new XimaCategoryListResponse(localList, albums.size(), !albums.isEmpty()));
            }
        });
    }

    private boolean alreadyInList(AlbumBean albumBean) {
        for (AlbumBean newsId : localList) {
            // A match on either get__thirdid__ or getId counts as a duplicate.
            if (newsId.get__thirdid__() == albumBean.get__thirdid__()
                    || newsId.getId() == albumBean.getId()) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    public Observable<XimaCategoryListResponse> getItemList(XimaCategoryListRequest request) {
        // Returns the cache with a count of 0 and more data reported, without touching the network
        // or the page counter.
        return Observable.just(new XimaCategoryListResponse(localList, 0, true));
    }

}
