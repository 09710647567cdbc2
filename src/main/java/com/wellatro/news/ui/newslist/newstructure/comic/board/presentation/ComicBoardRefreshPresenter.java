/*
 * Presenter for the comic board list, typed on ComicComplexListAlbum items loaded with
 * ComicBoardRequest and ComicBoardResponse. It is built by injection from the board's refresh and
 * load-more use cases and carries the RefreshScope annotation.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.comic.ComicComplexListAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class ComicBoardRefreshPresenter extends RefreshPresenter<ComicComplexListAlbum, ComicBoardRequest, ComicBoardResponse> {

    @Inject
    public ComicBoardRefreshPresenter(@NonNull ComicBoardRefreshUseCase refreshUseCase,
                                      @NonNull ComicBoardLoadMoreUseCase loadMoreUseCase){
        // Only the refresh and load-more use cases are supplied. The first, fourth and fifth
        // RefreshPresenter constructor arguments are passed as null.
        super(null, refreshUseCase, loadMoreUseCase, null, null);
    }

}
