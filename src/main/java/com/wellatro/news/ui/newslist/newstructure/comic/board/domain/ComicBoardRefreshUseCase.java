/*
 * Refresh use case for one comic board: it loads the first page through the board repository and
 * reshapes it before it reaches the observer.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.domain;

import com.wellatro.news.data.comic.ComicComplexListAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.board.data.ComicBoardRepository;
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
public class ComicBoardRefreshUseCase extends RefreshUseCase<ComicComplexListAlbum, ComicBoardRequest, ComicBoardResponse> {
    @Inject
    public ComicBoardRefreshUseCase(ComicBoardRepository repository,
                                    @IO Scheduler threadScheduler,
                                    @UI Scheduler postThreadScheduler) {
        // threadScheduler is the @IO one and postThreadScheduler the @UI one; both arrive as
        // Scheduler, so only the qualifiers keep them apart.
        super(repository, threadScheduler, postThreadScheduler);
        addTransformer(new ModifyResponseBeforeSendToObserver<>());
        addTransformer(new GenericRefreshSuccessTipsTransformer<>());
        addTransformer(new GenericRefreshExceptionTipsTransformer<>());
        // Registered last of four; only refresh merges the first three albums, so load-more pages
        // stay uncombined and only the top of the list shows the combined entry.
        addTransformer(new ComicBoardCombineFirstThreeTransformer());
    }
}
