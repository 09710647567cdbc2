/*
 * Builds the use case that loads further pages of comic favorites. It passes the repository and
 * two schedulers to the load-more base class, then registers one response transformer before any
 * request runs.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteWithHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class ComicFavoriteLoadMoreUseCase extends LoadMoreUseCase<ComicFavoriteWithHistoryBean, ComicFavoriteRequest, ComicFavoriteResponse> {

    @Inject
    public ComicFavoriteLoadMoreUseCase(ComicFavoriteRepository repository,
                                        @IO Scheduler threadScheduler,
                                        @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // The transformer is added in the constructor, so every instance carries it from the
        // start. The superclass receives the IO scheduler first and the UI scheduler second.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
    }

}
