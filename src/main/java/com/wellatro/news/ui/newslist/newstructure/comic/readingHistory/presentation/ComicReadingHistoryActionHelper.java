/*
 * Gives each history row a small set of actions: opening an album's detail page through
 * ComicRouter, and reading or changing edit-mode and selection state, which it forwards to the
 * manage presenter it was built with, so rows sharing one presenter see the same selection.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.manager.IComicManagePresenter;

public class ComicReadingHistoryActionHelper {

    private Context context;
    private IComicManagePresenter<ComicReadingHistory> presenter;

    public ComicReadingHistoryActionHelper(Context context, IComicManagePresenter<ComicReadingHistory> presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Passes the album id, title and list position on to the router, together with fixed true and
     * false flags whose meaning is defined in ComicRouter.
     */
    public void launchToAlbumDetailPage(String docId, String title, int pos) {
        ComicRouter.toDetail(context, docId, title, true, pos, false);
    }

    public void changeSelectedStatus(ComicReadingHistory comicReadingHistory, boolean selected) {
        presenter.updateSelectedList(comicReadingHistory, selected);
    }

    public boolean isInEditMode() {
        return presenter.isInEditMode();
    }

    public boolean isInSelection(ComicReadingHistory comicReadingHistory) {
        return presenter.isItemSelected(comicReadingHistory);
    }
}
