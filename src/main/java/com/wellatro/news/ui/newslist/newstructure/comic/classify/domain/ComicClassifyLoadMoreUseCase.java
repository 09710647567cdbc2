/*
 * Builds the load-more step for the comic classify list: it hands the repository and the @IO and
 * @UI schedulers to LoadMoreUseCase and registers one ModifyResponseBeforeSendToObserver
 * transformer, typed over ComicAlbum items, ComicClassifyRequest and ComicClassifyResponse.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.domain;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.data.ComicClassifyRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ModifyResponseBeforeSendToObserver;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;

import io.reactivex.Scheduler;

import javax.inject.Inject;

@RefreshScope
public class ComicClassifyLoadMoreUseCase extends LoadMoreUseCase<ComicAlbum, ComicClassifyRequest, ComicClassifyResponse> {

    @Inject
    public ComicClassifyLoadMoreUseCase(ComicClassifyRepository repository,
                                            @IO Scheduler threadScheduler,
                                            @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        // Registered inside the constructor, so the transformer is in place before any caller
        // holds the use case.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
    }
}
