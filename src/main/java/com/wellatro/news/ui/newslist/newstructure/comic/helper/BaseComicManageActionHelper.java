/*
 * Shared manage-screen actions for items of type T. Edit-mode and selection queries and changes go
 * straight to the IComicManagePresenter, and opening a detail page is routed through ComicRouter.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.helper;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.comic.manager.IComicManagePresenter;
import com.wellatro.news.util.TimeUtil;

public class BaseComicManageActionHelper<T> {
    private IComicManagePresenter<T> presenter;
    public BaseComicManageActionHelper(IComicManagePresenter<T> presenter) {
        this.presenter = presenter;
    }

    public void launchToAlbumDetailPage(Context context, String sourceDocId, String title, int position) {
        // When TimeUtil.isFastClickDefault returns true the launch is skipped and nothing is
        // routed to ComicRouter.
        if (TimeUtil.isFastClickDefault()) {
            return;
        }
        ComicRouter.toDetail(context, sourceDocId, title, true, position, false);
    }

    public void changeSelectedStatus(T one, boolean b) {
        this.presenter.updateSelectedList(one, b);
    }

    public boolean isInEditMode() {
        return presenter.isInEditMode();
    }

    public boolean isInSelection(T one) {
        return presenter.isItemSelected(one);
    }
}
