/*
 * Fetches a list of comic chapters by giving ComicDetailRepository and the IO- and UI-qualified
 * schedulers to the GetListUseCase base, with one chapter transformer registered at construction.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.domain;

import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class ComicCatalogGetListUseCase extends GetListUseCase<ComicChapter, ComicCatalogRequest, ComicCatalogResponse> {

    @Inject
    public ComicCatalogGetListUseCase(ComicDetailRepository repository, @IO Scheduler threadScheduler, @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Added in the constructor so it is in place before any request runs, and the catalog
        // load-more and refresh use cases register the same transformer.
        addTransformer(new ModifyComicChapterIsRemovedBeforeSendToObserver());
    }
}
