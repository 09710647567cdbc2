/*
 * Serves the vertical navigation list to the refresh framework and keeps the loaded items in
 * localList, which lives as long as this repository. A full fetch goes through the data source and
 * then emits localList. getItemList answers from localList alone, and there is no paging.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.data;

import com.wellatro.news.api.navi.NavigationForVerticalApi;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.common.BaseRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.news.ui.newslist.newstructure.navigation.domain.VerticalNavigationRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.IgnoreException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class VerticalNavigationRepository extends BaseRepository implements IRefreshListRepository<FullContentNaviItem, VerticalNavigationRequest, RefreshResponse<FullContentNaviItem>> {

    private final VerticalNavigationDataSource dataSource;
    /**
     * One list shared by every call: it is handed to OnRefreshComplete during a fetch and passed
     * directly to each RefreshResponse.
     */
    private final List<FullContentNaviItem> localList;

    @Inject
    public VerticalNavigationRepository(VerticalNavigationDataSource dataSource) {
        this.dataSource = dataSource;
        localList = new ArrayList<>();
    }

    @Override
    public Observable<RefreshResponse<FullContentNaviItem>> fetchItemList(VerticalNavigationRequest request) {
        // The composed OnRefreshComplete step sees the API result first. The flatMap then drops
        // the API object and emits localList with false, so the response content depends on what
        // that step did with the list. A cancelled request emits nothing.
        return dataSource.fetchVerticalNavigationData(request.interestId, request.template)
                .compose(new OnRefreshComplete<>(localList))
                .flatMap(new Function<NavigationForVerticalApi, ObservableSource<RefreshResponse<FullContentNaviItem>>>() {
                    @Override
                    public ObservableSource<RefreshResponse<FullContentNaviItem>> apply(NavigationForVerticalApi navigationForVerticalApi) {
                        return Observable.just(new RefreshResponse<>(localList, false));
                    }
                });
    }

    @Override
    public Observable<RefreshResponse<FullContentNaviItem>> fetchNextPage(VerticalNavigationRequest request) {
        // Completes at once with no items, so a next-page request never adds anything.
        return Observable.empty();
    }

    @Override
    public Observable<RefreshResponse<FullContentNaviItem>> getItemList(VerticalNavigationRequest request) {
        // An empty list, such as before any successful fetch, yields IgnoreException instead of an
        // empty response. Otherwise the stored list is returned without a network call.
        return localList.isEmpty() ? Observable.error(new IgnoreException("")) : Observable.just(new RefreshResponse<>(localList, false));
    }
}
