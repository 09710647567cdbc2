/*
 * Repository for the followed media list that runs one remote fetch through shared validation
 * steps and answers with the cached list. fetchItemList chains the data source's api result
 * through success, empty-card removal and empty-list checks, then copies the server list into the
 * inherited localList and emits a response wrapping that list. getItemList returns localList
 * without a network call, so it reflects the last successful fetchItemList, and fetchNextPage
 * completes at once with no item.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.data;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfNewsListApiSuccess;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfServerListIsEmpty;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.RemoveEmptyCardFromServerList;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.ReplaceLocalListWithServerList;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.domain.FollowedWemediaRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@RefreshScope
public class FollowedWemediaRepository extends BaseCardRepository implements IRefreshListRepository<Card, FollowedWemediaRequest, RefreshResponse<Card>> {


    private final FollowedWemediaRemoteDataSource dataSource;

    @Inject
    protected FollowedWemediaRepository(FollowedWemediaRemoteDataSource dataSource,GenericCardRepositoryHelper genericRepoHelper) {
        super(genericRepoHelper);
        this.dataSource=dataSource;
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchItemList(FollowedWemediaRequest request) {
        // Order matters: each doOnNext runs in turn on the same api object, so empty cards are
        // removed before the emptiness check and localList is replaced only after the checks pass;
        // a consumer that throws turns into onError and the later steps do not run.
        return dataSource.fetchList(request).doOnNext(new CheckIfNewsListApiSuccess<FollowedWemediaListApi>())
                .doOnNext(new RemoveEmptyCardFromServerList<FollowedWemediaListApi>())
                .doOnNext(new CheckIfServerListIsEmpty<FollowedWemediaListApi>())
                .doOnNext(new ReplaceLocalListWithServerList<>(localList))
                .flatMap(new Function<FollowedWemediaListApi, ObservableSource<RefreshResponse<Card>>>() {
                    @Override
                    public ObservableSource<RefreshResponse<Card>> apply(FollowedWemediaListApi api) {
                        // Wraps the inherited localList, which the step before has just filled
                        // from the server; the api value itself is not read here.
                        RefreshResponse<Card> response = new RefreshResponse<>(localList,
                                false);
                        return Observable.just(response);
                    }
                });
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchNextPage(FollowedWemediaRequest request) {
        // Completes immediately with no item, so a load-more request yields nothing.
        return Observable.empty();
    }

    @Override
    public Observable<RefreshResponse<Card>> getItemList(FollowedWemediaRequest request) {
        // Answers from the current localList with no network call.
        return Observable.just(new RefreshResponse(localList, false));
    }
}
