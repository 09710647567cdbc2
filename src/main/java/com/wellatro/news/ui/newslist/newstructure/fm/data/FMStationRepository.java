/*
 * Loads FM station cards from the server in pages and picks one of two remote sources by the
 * request's fromId. A fromId equal to the ordinal of FMStationActivity.ItemType.MY_STATIONS goes
 * to GetMyStationRemoteDataSource, and any other value goes to
 * GetClassificationStationRemoteDataSource. The accumulated cards live in the inherited localList.
 * fetchItemList empties it and fetches the first page, fetchNextPage fetches the next 30 from an
 * offset equal to its size, and getItemList just wraps it with hasMore true. For both sources,
 * refresh results pass through OnRefreshComplete and load-more results through OnLoadMoreComplete,
 * each given localList.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import com.wellatro.news.api.fm.GetFMClassificationStationApi;
import com.wellatro.news.api.fm.GetMyFMStationApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.FMStationRequest;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationActivity;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@RefreshScope
public class FMStationRepository extends BaseCardRepository
        implements IRefreshListRepository<Card, FMStationRequest, RefreshResponse<Card>> {

    private final GetMyStationRemoteDataSource getMyStationRemoteDataSource;
    private final GetClassificationStationRemoteDataSource getClassificationStationRemoteDataSource;

    @Inject
    public FMStationRepository(GenericCardRepositoryHelper genericRepoHelper,
                               GetMyStationRemoteDataSource getMyStationRemoteDataSource,
                               GetClassificationStationRemoteDataSource getClassificationStationRemoteDataSource) {
        super(genericRepoHelper);
        this.getMyStationRemoteDataSource = getMyStationRemoteDataSource;
        this.getClassificationStationRemoteDataSource = getClassificationStationRemoteDataSource;
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchItemList(FMStationRequest request) {
        // Clearing happens as soon as the method is called, before the returned Observable is
        // subscribed. So localList is already empty even if the caller never subscribes or the
        // request fails.
        localList.clear();
        // fromId is compared to an enum ordinal, so reordering the constants of
        // FMStationActivity.ItemType changes which source a given request reaches.
        if (request.getFromId() == FMStationActivity.ItemType.MY_STATIONS.ordinal()) {
            return getMyStationRemoteDataSource
                    .fetchFromServer(request)
                    .compose(new OnRefreshComplete<>(localList))
                    .flatMap(new Function<GetMyFMStationApi, ObservableSource<RefreshResponse<Card>>>() {
                        @Override
                        public ObservableSource<RefreshResponse<Card>> apply(GetMyFMStationApi api) {
                            // Refresh responses carry only the page just fetched from the API
                            // object, while the load-more responses below carry all of localList.
                            return Observable.just(new RefreshResponse(api.getResultList(), api.hasMore()));
                        }
                    });
        } else {
            return getClassificationStationRemoteDataSource
                    .fetchFromServer(request)
                    .compose(new OnRefreshComplete<>(localList))
                    .flatMap(new Function<GetFMClassificationStationApi, ObservableSource<RefreshResponse<Card>>>() {
                        @Override
                        public ObservableSource<RefreshResponse<Card>> apply(GetFMClassificationStationApi api) {
                            return Observable.just(new RefreshResponse(api.getResultList(), api.hasMore()));
                        }
                    });
        }
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchNextPage(FMStationRequest request) {
        // Unlike fetchItemList, this does not clear localList. Its size at call time is the
        // offset, so with 30 cards held the request asks for start 30 and count 30.
        if (request.getFromId() == FMStationActivity.ItemType.MY_STATIONS.ordinal()) {
            return getMyStationRemoteDataSource
                    .fetchFromServer(request, localList.size(), 30)
                    .compose(new OnLoadMoreComplete<>(localList))
                    .flatMap(new Function<GetMyFMStationApi, ObservableSource<RefreshResponse<Card>>>() {
                        @Override
                        public ObservableSource<RefreshResponse<Card>> apply(GetMyFMStationApi api) {
                            return Observable.just(new RefreshResponse(localList, api.hasMore()));
                        }
                    });
        } else {
            return getClassificationStationRemoteDataSource
                    .fetchFromServer(request, localList.size(), 30)
                    .compose(new OnLoadMoreComplete<>(localList))
                    .flatMap(new Function<GetFMClassificationStationApi, ObservableSource<RefreshResponse<Card>>>() {
                        @Override
                        public ObservableSource<RefreshResponse<Card>> apply(GetFMClassificationStationApi api) {
                            return Observable.just(new RefreshResponse(localList, api.hasMore()));
                        }
                    });
        }
    }

    @Override
    public Observable<RefreshResponse<Card>> getItemList(FMStationRequest request) {
        return Observable.just(new RefreshResponse(localList, true));
    }

    /**
     * Reports the list as changed on every check, overriding the inherited implementation.
     */
    @Override
    protected boolean isListUpdated() {
        return true;
    }
}
