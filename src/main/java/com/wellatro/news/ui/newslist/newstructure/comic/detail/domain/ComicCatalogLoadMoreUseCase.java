/*
 * Loads further pages of comic chapters by giving ComicDetailRepository and the IO- and
 * UI-qualified schedulers to the LoadMoreUseCase base. The constructor registers the same chapter
 * transformer that the catalog get-list and refresh use cases use.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class ComicCatalogLoadMoreUseCase extends
        LoadMoreUseCase<ComicChapter, ComicCatalogRequest, ComicCatalogResponse> {

    @Inject
    public ComicCatalogLoadMoreUseCase(final ComicDetailRepository repository,
                                       @IO Scheduler threadScheduler,
                                       @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Registered at construction so every load-more result for the catalog passes through the
        // same chapter handling as the first page.
        addTransformer(new ModifyComicChapterIsRemovedBeforeSendToObserver());
    }
}
