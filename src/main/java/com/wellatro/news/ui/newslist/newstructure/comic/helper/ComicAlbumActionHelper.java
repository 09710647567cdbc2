/*
 * Handles taps on comic album cards. Each launch method returns early when
 * TimeUtil.isFastClickDefault is true; otherwise it opens the album through ComicRouter.toDetail,
 * and the methods differ only in the flag, offset and from-value they pass. The helper also
 * answers per-screen questions by checking the type of the adapter held in
 * ActionHelperRelatedData. updateRelatedData must supply that data before getRankTitle or
 * getClassifyData runs.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.helper;

import android.content.Context;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.bean.ComicAlbumFilterBean;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation.ComicClassifyAdapter;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.thor.presentation.IRefreshAdapter;

public class ComicAlbumActionHelper implements IActionHelper<ComicAlbum> {
    private Context context;
    private ActionHelperRelatedData actionHelperRelatedData;

    public static ComicAlbumActionHelper createFrom(Context context) {
        return new ComicAlbumActionHelper(context);
    }

    public ComicAlbumActionHelper(Context aContext) {
        this.context = aContext;
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData relatedData) {
        this.actionHelperRelatedData = relatedData;
    }

    /**
     * Passes -1 as the offset and false as the third argument; the overload below forwards the
     * caller's keepOffsetY instead.
     */
    public void launchAlbumDetail(ComicAlbum comicAlbum, int itemPosition, boolean isForm) {
        if (TimeUtil.isFastClickDefault()) {
            return;
        }
        ComicRouter.toDetail(context, comicAlbum, false, itemPosition, -1, true, isForm);

    }

    public void launchAlbumDetail(ComicAlbum comicAlbum, int itemPosition, int keepOffsetY, boolean isForm) {
        if (TimeUtil.isFastClickDefault()) {
            return;
        }
        ComicRouter.toDetail(context, comicAlbum, false, itemPosition, keepOffsetY, true, isForm);
    }

    /**
     * Same route as launchAlbumDetail, but with true as the third argument and an offset of 0.
     */
    public void launchAlbumCatalog(ComicAlbum comicAlbum, int itemPosition, boolean isFrom) {
        if (TimeUtil.isFastClickDefault()) {
            return;
        }
        ComicRouter.toDetail(context, comicAlbum, true, itemPosition, 0, true, isFrom);
    }

    public String getRankTitle() {
        // The adapter is read from the stored related data without a null check, so
        // updateRelatedData must have been called first. Any adapter other than ComicBoardAdapter
        // yields an empty title.
        IRefreshAdapter adapter = actionHelperRelatedData.adapter;
        if (adapter instanceof ComicBoardAdapter) {
            return ((ComicBoardAdapter) adapter).getRankPageTitle();
        }
        return "";
    }

    /**
     * 获取分类的筛选项
     */
    public ComicAlbumFilterBean getClassifyData() {
        IRefreshAdapter adapter = actionHelperRelatedData.adapter;
        // Returns null, not an empty bean, when the adapter is not a ComicClassifyAdapter, so
        // callers must check the result.
        if (adapter instanceof ComicClassifyAdapter) {
            return ((ComicClassifyAdapter) adapter).getComicAlbumFilterBean();
        }
        return null;
    }

}
