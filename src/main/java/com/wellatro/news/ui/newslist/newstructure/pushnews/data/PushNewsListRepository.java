/*
 * Serves push news cards to the refresh list framework. fetchItemList runs the data source request
 * for the topic, passes the result through OnRefreshComplete with the inherited localList and
 * through SetCardForbiddenFeedback, then records the push type and emits a response built from
 * localList. getItemList re-emits localList with the last recorded push type and makes no request,
 * and fetchNextPage emits nothing.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.data;

import com.wellatro.news.api.newslist.PushNewsListApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.lists.push.PushType;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnRefreshComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.SetCardForbiddenFeedback;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListRequest;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@RefreshScope
public class PushNewsListRepository extends BaseCardRepository
        implements IRefreshListRepository<Card, PushNewsListRequest, PushNewsListResponse> {

    private final PushNewsListDataSource dataSource;
    /**
     * Written only in fetchItemList's flatMap. It stays null until a fetch has emitted, so a
     * getItemList call before that reports a null push type.
     */
    private PushType pushType;

    @Inject
    public PushNewsListRepository(PushNewsListDataSource dataSource,
                                  GenericCardRepositoryHelper helper) {
        super(helper);
        this.dataSource = dataSource;
    }

    @Override
    public Observable<PushNewsListResponse> fetchItemList(PushNewsListRequest requestValues) {
        return dataSource
                .fetchPushNewsListData(requestValues.topicId)
                .compose(new OnRefreshComplete<>(localList))
                .doOnNext(new SetCardForbiddenFeedback<>())
                .flatMap(new Function<PushNewsListApi, ObservableSource<PushNewsListResponse>>() {
                    @Override
                    public ObservableSource<PushNewsListResponse> apply(PushNewsListApi pushNewsListApi) {
                        // Stored on the repository so that later getItemList calls report the same
                        // push type as the last fetch that emitted.
                        pushType = pushNewsListApi.getPushType();
                        // Wraps localList itself, not a list taken from the api object; hasMore is
                        // always true here and in getItemList.
                        return Observable.just(new PushNewsListResponse(localList, true, pushType));
                    }
                });
    }

    @Override
    public Observable<PushNewsListResponse> fetchNextPage(PushNewsListRequest requestValues) {
        // Completes at once with no item, so this list never yields a page beyond the first.
        return Observable.empty();
    }

    @Override
    public Observable<PushNewsListResponse> getItemList(PushNewsListRequest input) {
        return Observable.just(new PushNewsListResponse(localList, true, pushType));
    }
}
