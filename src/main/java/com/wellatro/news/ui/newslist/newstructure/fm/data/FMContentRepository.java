/*
 * Loads FM content cards for a channel from the server page by page and keeps the accumulated
 * cards in the inherited localList. fetchItemList asks for the first page (start 0, count 30) and
 * passes the result through OnRefreshComplete with localList. fetchNextPage asks for the next 30,
 * starting at the current size of localList, and passes the result through OnLoadMoreComplete. The
 * hasMore flag in these two responses comes from the API object. getItemList makes no request and
 * wraps localList with hasMore true.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.FMContentListRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

public class FMContentRepository extends BaseCardRepository
        implements IRefreshListRepository<Card, FMContentListRequest, RefreshResponse<Card>> {
    private final GetFMContentListRemoteDataSource getFMContentListRemoteDataSource;

    @Inject
    public FMContentRepository(GenericCardRepositoryHelper genericRepoHelper,
                               GetFMContentListRemoteDataSource getFMContentListRemoteDataSource) {
        super(genericRepoHelper);
        this.getFMContentListRemoteDataSource = getFMContentListRemoteDataSource;
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchItemList(FMContentListRequest request) {
        return getFMContentListRemoteDataSource
                .fetchFromServer(request)
                .compose(new OnRefreshComplete<>(localList))
                .flatMap(new Function<NewsListApi, ObservableSource<RefreshResponse<Card>>>() {
                    @Override
                    public ObservableSource<RefreshResponse<Card>> apply(NewsListApi api) {
                        // Responds with the result list of the page just fetched, not with
                        // localList, while hasMore is read from the same API object.
                        return Observable.just(new RefreshResponse(api.getResultList(), api.hasMore()));
                    }
                });
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchNextPage(FMContentListRequest request) {
        // The offset is the size of localList at call time, so the order of calls matters. With 30
        // cards already held, the request asks for start 30 and count 30. If no earlier load has
        // filled localList, the offset is 0.
        return getFMContentListRemoteDataSource
                .fetchFromServer(request, localList.size(), 30)
                .compose(new OnLoadMoreComplete<>(localList))
                .flatMap(new Function<NewsListApi, ObservableSource<RefreshResponse<Card>>>() {
                    @Override
                    public ObservableSource<RefreshResponse<Card>> apply(NewsListApi api) {
                        return Observable.just(new RefreshResponse(localList, api.hasMore()));
                    }
                });
    }

    @Override
    public Observable<RefreshResponse<Card>> getItemList(FMContentListRequest request) {
        return Observable.just(new RefreshResponse(localList, true));
    }
}
