/*
 * Builds the refresh step for the comic classify list: it passes the repository and the @IO and
 * @UI schedulers to RefreshUseCase and registers three transformers. These are the same
 * ModifyResponseBeforeSendToObserver that ComicClassifyLoadMoreUseCase uses, plus the generic
 * refresh success and exception tips transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.domain;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.data.ComicClassifyRepository;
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
public class ComicClassifyRefreshUseCase extends RefreshUseCase<ComicAlbum, ComicClassifyRequest, ComicClassifyResponse> {

    @Inject
    public ComicClassifyRefreshUseCase(ComicClassifyRepository repository,
                                           @IO Scheduler threadScheduler,
                                           @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
        addTransformer(new ModifyResponseBeforeSendToObserver<>());

        // Only refresh registers these two; ComicClassifyLoadMoreUseCase stops after
        // ModifyResponseBeforeSendToObserver, and here both are registered behind it.
        addTransformer(new GenericRefreshSuccessTipsTransformer<>());
        addTransformer(new GenericRefreshExceptionTipsTransformer<>());
    }
}
