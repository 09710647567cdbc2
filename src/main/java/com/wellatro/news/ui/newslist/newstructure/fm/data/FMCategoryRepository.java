/*
 * Serves the FM category cards from a locally held cache as one list with no paging. fetchItemList
 * subscribes to GetFMCategoryLocalDataSource and passes the loaded cards through the
 * OnLoadFromFileCacheComplete transformer together with the inherited localList. It then answers
 * with localList itself. fetchNextPage and getItemList only wrap the current localList, so they
 * return whatever an earlier fetchItemList left there. Every response carries hasMore false, so
 * this repository never asks for a further page.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadFromFileCacheComplete;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class FMCategoryRepository extends BaseCardRepository
        implements IRefreshListRepository<Card, RefreshRequest, RefreshResponse<Card>> {

    private final GetFMCategoryLocalDataSource getFMCategoryLocalDataSource;

    @Inject
    public FMCategoryRepository(GenericCardRepositoryHelper genericRepoHelper,
                                GetFMCategoryLocalDataSource getFMCategoryLocalDataSource) {
        super(genericRepoHelper);
        this.getFMCategoryLocalDataSource = getFMCategoryLocalDataSource;
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchItemList(RefreshRequest request) {
        // The flatMap below ignores the cards that the data source emits and builds the response
        // from localList after the transformer has run with it. A null or empty cache makes the
        // source emit ReadFileCacheFailException, which skips the flatMap and reaches the
        // subscriber as an error.
        return getFMCategoryLocalDataSource
                .initCardsFromCache()
                .compose(new OnLoadFromFileCacheComplete<>(localList))
                .flatMap(new Function<List<Card>, ObservableSource<RefreshResponse<Card>>>() {
                    @Override
                    public ObservableSource<RefreshResponse<Card>> apply(List<Card> cards) {
                        return Observable.just(new RefreshResponse(localList, false));
                    }
                });
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchNextPage(RefreshRequest request) {
        return Observable.just(new RefreshResponse(localList, false));
    }

    @Override
    public Observable<RefreshResponse<Card>> getItemList(RefreshRequest request) {
        return Observable.just(new RefreshResponse(localList, false));
    }
}
