/*
 * Builds the use case that refreshes the comic favorite list. It passes the repository and the IO
 * and UI schedulers to the refresh base class, then registers three transformers: one that adjusts
 * the response, one for success tips and one for exception tips.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteWithHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshSuccessTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class ComicFavoriteRefreshUseCase extends RefreshUseCase<ComicFavoriteWithHistoryBean, ComicFavoriteRequest, ComicFavoriteResponse> {

    @Inject
    public ComicFavoriteRefreshUseCase(ComicFavoriteRepository repository,
                                       @IO Scheduler threadScheduler,
                                       @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // The three transformers are added in a fixed order inside the constructor. Moving or
        // dropping one changes which transformers each instance carries and the order in which
        // they are registered.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
        addTransformer(new GenericRefreshSuccessTipsTransformer<>());
        addTransformer(new GenericRefreshExceptionTipsTransformer<>());
    }
}
