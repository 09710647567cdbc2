/*
 * Serves one vertical's card list as a RefreshResponse over the inherited localList. A fetch
 * passes the finished NewsListApi task through OnRefreshComplete, which is given localList, and
 * then through FillCardChannelAndGroupInfo. It then emits a response that wraps localList itself.
 * getItemList answers from that cached list without fetching. fetchNextPage yields nothing, so the
 * list never grows past what one fetch returns.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.data;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.FillCardChannelAndGroupInfo;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.IgnoreException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@RefreshScope
public class VerticalRepository extends BaseCardRepository implements IRefreshListRepository<Card, VerticalRequest, RefreshResponse<Card>> {

    private final VerticalDataSource dataSource;

    @Inject
    public VerticalRepository(VerticalDataSource verticalDataSourceFacade, GenericCardRepositoryHelper helper) {
        super(helper);
        this.dataSource = verticalDataSourceFacade;
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchItemList(VerticalRequest request) {
        // Preload is always false on this path. groupFromId is passed as both of the last two
        // FillCardChannelAndGroupInfo arguments, so the request's channel and group fields are the
        // only inputs besides the API result.
        return dataSource.fetchVerticalData(request.groupFromId, request.verticalTemplate, request.verticalId, false)
                .compose(new OnRefreshComplete<>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<>(request.channelId, request.channelFromId, request.groupFromId, request.groupFromId))
                .flatMap(new Function<NewsListApi, ObservableSource<RefreshResponse<Card>>>() {

                    @Override
                    public ObservableSource<RefreshResponse<Card>> apply(NewsListApi newsListApi) {
                        // The API object itself is dropped here. The response carries localList,
                        // so the caller sees whatever the earlier steps left in it, with false as
                        // the second RefreshResponse argument.
                        return Observable.just(new RefreshResponse<Card>(localList, false));
                    }
                });
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchNextPage(VerticalRequest request) {
        // An empty Observable completes at once with no item, so a load-more request for a
        // vertical finds nothing further.
        return Observable.empty();
    }

    @Override
    public Observable<RefreshResponse<Card>> getItemList(VerticalRequest request) {
        // An empty cache yields an IgnoreException with an empty message. A non-empty cache is
        // wrapped exactly as fetchItemList wraps it.
        return localList.isEmpty() ? Observable.<RefreshResponse<Card>>error(new IgnoreException("")) : Observable.just(new RefreshResponse<Card>(localList, false));
    }
}
