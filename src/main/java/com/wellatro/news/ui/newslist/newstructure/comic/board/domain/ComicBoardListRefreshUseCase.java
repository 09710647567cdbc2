/*
 * Refresh use case for the comic board list: it builds on RefreshUseCase with the board-list
 * repository and two schedulers, and registers three response transformers.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.domain;

import com.wellatro.news.data.comic.ComicBoardList;
import com.wellatro.news.ui.newslist.newstructure.comic.board.data.ComicBoardListRepository;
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
public class ComicBoardListRefreshUseCase extends RefreshUseCase<ComicBoardList, ComicBoardListRequest, ComicBoardListResponse> {

    @Inject
    public ComicBoardListRefreshUseCase(ComicBoardListRepository repository,
                                        @IO Scheduler threadScheduler,
                                        @UI Scheduler postThreadScheduler) {
        // The two Scheduler arguments share a type, so only the @IO and @UI qualifiers decide
        // which becomes threadScheduler and which becomes postThreadScheduler.
        super(repository, threadScheduler, postThreadScheduler);
        // Transformers are registered in this order, and no first-three merge is added here, as
        // that transformer only accepts ComicBoardResponse, not ComicBoardListResponse.
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
        addTransformer(new GenericRefreshSuccessTipsTransformer<>());
        addTransformer(new GenericRefreshExceptionTipsTransformer<>());
    }
}
