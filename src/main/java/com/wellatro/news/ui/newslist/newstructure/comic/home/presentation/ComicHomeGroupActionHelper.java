/*
 * Handles user actions on a comic list album card: opening an album's detail page and supplying a
 * rank title. It keeps the context passed to createFrom and the related data most recently given
 * to updateRelatedData. getRankTitle reads that data, so updateRelatedData must be called before
 * it. launchDetailAt drops rapid repeated clicks and looks up the album through getAlbumAt, which
 * yields null when there is no album at that index.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.presentation;

import android.content.Context;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicComplexListAlbum;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.newstructure.card.helper.IActionHelper;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardAdapter;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.thor.presentation.IRefreshAdapter;

public class ComicHomeGroupActionHelper implements IActionHelper<ComicComplexListAlbum> {
    private Context context;

    public static ComicHomeGroupActionHelper createFrom(Context context) {
        return new ComicHomeGroupActionHelper(context);
    }

    private ActionHelperRelatedData relatedData;

    private ComicHomeGroupActionHelper(Context context) {
        this.context = context;
    }

    @Override
    public void updateRelatedData(ActionHelperRelatedData data) {
        this.relatedData = data;
    }

    public void launchDetailAt(ComicComplexListAlbum item, int index) {
        // The fast-click check runs before the lookup, so a dropped click does no work at all.
        if (TimeUtil.isFastClickDefault()) {
            return;
        }

        ComicAlbum comicAlbum = getAlbumAt(item, index);
        if (comicAlbum != null) {
            // The same index used for the lookup is passed on to ComicRouter.toDetail.
            ComicRouter.toDetail(context, comicAlbum, index, false);
        }
    }

    public String getRankTitle() {
        IRefreshAdapter adapter = relatedData.adapter;
        // Returns an empty string whenever the adapter is not a ComicBoardAdapter, including when
        // the adapter is null.
        return adapter instanceof ComicBoardAdapter ? ((ComicBoardAdapter) adapter).getRankPageTitle() : "";
    }

    public ComicAlbum getAlbumAt(ComicComplexListAlbum item, int index) {
        // Returns null for a null item or a null list. For example, if item.size() is 3, index 3
        // yields null and index 2 yields contentList.get(2).
        return (item == null || item.contentList == null || item.size() <= index) ? null : item.contentList.get(index);
    }

}
