/*
 * Presenter for the comic reading history refresh list, held in RefreshScope. It is built by
 * injection from a refresh use case and a get-list use case, and it hands both to
 * RefreshPresenter.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicHistoryResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingRefreshUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class ComicReadingHistoryRefreshPresenter extends RefreshPresenter<ComicReadingHistory, RefreshRequest, ComicHistoryResponse> {

    @Inject
    public ComicReadingHistoryRefreshPresenter(@NonNull ComicReadingRefreshUseCase refreshUseCase, ComicReadingGetListUseCase getListUseCase) {
        // The first, third and fourth arguments to the parent constructor are null. Only the
        // refresh use case and the get-list use case are supplied.
        super(null, refreshUseCase, null, null, getListUseCase);
    }
}
