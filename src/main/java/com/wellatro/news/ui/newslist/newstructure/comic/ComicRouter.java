package com.wellatro.news.ui.newslist.newstructure.comic;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.board.ComicBoardActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.classify.ComicClassifyActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.manager.ComicManagerActivity;

/**
 * Opens the comic screens: album detail, ranking board, classify and "my comics".
 */
public class ComicRouter {

    private ComicRouter() {
    }

    /**
     * Opens the detail page of an album known only by its doc id, e.g. from a favorite or a
     * reading-history row.
     */
    public static void toDetail(Context context, String docId, String title, boolean report, int pos,
                                boolean isFromFeed) {
        ComicAlbum album = new ComicAlbum();
        album.docid = docId;
        album.title = title;
        toDetail(context, album, false, pos, -1, report, isFromFeed);
    }

    public static void toDetail(Context context, ComicAlbum album, int pos, boolean isFromFeed) {
        toDetail(context, album, false, pos, -1, false, isFromFeed);
    }

    /**
     * @param setDefaultToCatalog open the page on the catalog tab
     * @param report              report the click before the page opens
     * @param isFromFeed          the album was clicked in the news feed
     */
    public static void toDetail(Context context, ComicAlbum album, boolean setDefaultToCatalog, int pos,
                                int posX, boolean report, boolean isFromFeed) {
        new ComicAlbumDetailActivity.LaunchBuilder(context)
                .album(album)
                .isDetailPageSetDefaultToComment(setDefaultToCatalog)
                .pos(pos)
                .posX(posX)
                .report(report)
                .isFromFeed(isFromFeed)
                .launch();
    }

    public static void toBoard(Context context) {
        context.startActivity(new Intent(context, ComicBoardActivity.class));
    }

    public static void toBoard(Context context, String rankType, int rankListId) {
        Intent intent = new Intent(context, ComicBoardActivity.class);
        intent.putExtra("comic_rank_type", rankType);
        intent.putExtra("comic_rank_list_id", rankListId);
        context.startActivity(intent);
    }

    public static void toClassify(Context context) {
        context.startActivity(new Intent(context, ComicClassifyActivity.class));
    }

    public static void toMine(Context context) {
        ComicManagerActivity.launch(context);
    }
}
