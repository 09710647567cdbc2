/*
 * Serves play-history cards to the refresh-list framework. fetchItemList loads cards from the data
 * source and stores them in localList, getItemList replays that stored list, and fetchNextPage
 * emits nothing. localList is the state shared between fetch and get calls.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.data;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class XimaHistoryRepository implements IRefreshListRepository<XiMaHistoryBean, XimaHistoryRequest, XimaHistoryResponse> {
    private XimaHistoryRemoteDataSource remoteDataSource;

    /**
     * Holds the cards from the most recent fetchItemList; it stays empty until the first fetch
     * delivers a list.
     */
    private List<XiMaHistoryBean> localList = new ArrayList<>();

    @Inject
    public XimaHistoryRepository(XimaHistoryRemoteDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public Observable<XimaHistoryResponse> fetchItemList(XimaHistoryRequest request) {
        return remoteDataSource.fetchFromServer(request).flatMap(new Function<List<XiMaHistoryBean>, ObservableSource<XimaHistoryResponse>>() {
            @Override
            public ObservableSource<XimaHistoryResponse> apply(List<XiMaHistoryBean> xiMaHistoryCards) {
                // Clearing before adding replaces the stored cards instead of appending, so
                // repeated refreshes do not duplicate entries.
                localList.clear();
                localList.addAll(xiMaHistoryCards);
                // The count is the size of the fetched list, so three cards give a count of 3; the
                // third argument is false here and true in getItemList.
                return Observable.just(new XimaHistoryResponse(localList, xiMaHistoryCards.size(), false));
            }
        });
    }

    @Override
    public Observable<XimaHistoryResponse> fetchNextPage(XimaHistoryRequest request) {
        // Completes at once without an item, so a load-more request here yields no further cards.
        return Observable.empty();
    }

    @Override
    public Observable<XimaHistoryResponse> getItemList(XimaHistoryRequest request) {
        // Returns the stored list with a count of 0 and true as the third argument, without
        // contacting the data source; before any fetch, the list is empty.
        return Observable.just(new XimaHistoryResponse(localList, 0, true));
    }
}
