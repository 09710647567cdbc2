/*
 * Adapts the remote source to the refresh-list repository contract. fetchItemList replaces the
 * cached localList with the latest server result and emits it inside a response, while getItemList
 * re-emits that cache. fetchNextPage completes without emitting, so there is no paging. The cache
 * lives as long as this repository instance.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.data;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaPaidBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.domain.XimaPaidRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.domain.XimaPaidResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaPaidRepository implements IRefreshListRepository<XiMaPaidBean, XimaPaidRequest, XimaPaidResponse> {
    private XimaPaidRemoteDataSource remoteDataSource;
    /**
     * Every response is given this same list object, not a copy, so a later fetchItemList changes
     * the contents seen through responses emitted earlier.
     */
    private List<XiMaPaidBean> localList = new ArrayList<>();

    @Inject
    public XimaPaidRepository(XimaPaidRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<XimaPaidResponse> fetchItemList(XimaPaidRequest request) {
        return remoteDataSource.fetchFromServer(request)
                .flatMap(new Function<List<XiMaPaidBean>, ObservableSource<XimaPaidResponse>>() {
                    @Override
                    public ObservableSource<XimaPaidResponse> apply(List<XiMaPaidBean> xiMaPaidCards) {
                        // Clearing before adding replaces instead of appending: a fetch of 3 items
                        // followed by one of 2 leaves 2, and newItemCount is that fetched size, 2.
                        localList.clear();
                        localList.addAll(xiMaPaidCards);
                        return Observable.just(new XimaPaidResponse(localList, xiMaPaidCards.size(), true));
                    }
                });
    }

    @Override
    public Observable<XimaPaidResponse> fetchNextPage(XimaPaidRequest request) {
        return Observable.empty();
    }

    @Override
    public Observable<XimaPaidResponse> getItemList(XimaPaidRequest request) {
        // Emits whatever the last successful fetch stored, an empty list before any fetch, with a
        // new-item count of 0.
        return Observable.just(new XimaPaidResponse(localList, 0, true));
    }
}
