/*
 * Refreshes the comic chapter catalog by giving ComicDetailRepository and the IO- and UI-qualified
 * schedulers to the RefreshUseCase base. The constructor registers three transformers: the chapter
 * transformer shared with the catalog get-list and load-more use cases, and two generic tips
 * transformers for success and exception that only this catalog variant adds.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshExceptionTipsTransformer;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.GenericRefreshSuccessTipsTransformer;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.RefreshUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class ComicCatalogRefreshUseCase extends RefreshUseCase<ComicChapter, ComicCatalogRequest,
        ComicCatalogResponse> {

    @Inject
    public ComicCatalogRefreshUseCase(final ComicDetailRepository repository,
                                      @IO Scheduler threadScheduler,
                                      @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Registered first, before the two tips transformers, in the same registration order the
        // chapter transformer has in the other catalog use cases.
        addTransformer(new ModifyComicChapterIsRemovedBeforeSendToObserver());
        // Both tips transformers are given inferred generic arguments, so the same classes can
        // serve other refresh use cases, as CommentRefreshUseCase does with the success one.
        addTransformer(new GenericRefreshSuccessTipsTransformer<>());
        addTransformer(new GenericRefreshExceptionTipsTransformer<>());
    }
}
