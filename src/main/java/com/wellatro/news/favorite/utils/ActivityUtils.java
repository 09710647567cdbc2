/*
 * Routes a tapped favorite to the screen that shows it, and adds a fragment to an activity through
 * a fragment transaction. clickFavoriteProcess checks the favorite's runtime class first and then
 * its mType. Context-menu favorites go to their own activity and comic favorites to the comic
 * detail page. XIMA_FM favorites open an album page, and Migu channel or movie favorites open Migu
 * screens. Every other favorite opens NewsActivity with its doc id.
 * clickContextMenuFavoriteProcess skips that dispatch and opens NewsActivity directly for a
 * context-menu favorite.
 */
package com.wellatro.news.favorite.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.wellatro.news.favorite.content.ContextMenuFavorite;
import com.wellatro.news.favorite.content.Favorite;
import com.wellatro.news.favorite.perspectives.contextMenuFavorite.ContextMenuFavoriteActivity;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguBundleParams;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListCardActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;

public class ActivityUtils {

    public static String lastTagTitle = null;
    
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit() schedules the add to run later on the main thread rather than running it now,
        // and it throws IllegalStateException if the activity has already saved its state.
        transaction.commit();
    }

    /**
     * The order of checks decides the route: a ContextMenuFavorite returns at the first branch and
     * never reaches the type checks below, and pos is only forwarded on the comic route.
     */
    public static void clickFavoriteProcess(Favorite fav, Activity fromActivity, int pos) {

        boolean isJoke = false;
        if (fav instanceof ContextMenuFavorite) {
            ContextMenuFavoriteActivity.launch(fromActivity, (ContextMenuFavorite) fav);
            return;
        }
        if (fav instanceof ComicFavoriteBean) {
            ComicRouter.toDetail(fromActivity, fav.mSourceDocId, fav.getTitle(), true, pos, false);
        } else {

            // Returns without starting anything when there is no activity or it is already
            // finishing, so no screen is launched from a dying one.
            if (fromActivity == null || fromActivity.isFinishing()) return;

            if(fav.mType == Favorite.FavoriteType.XIMA_FM) {
                // A report element is built and passed along with the album launch, and the
                // favorite's source doc id is used as the album id.
                MediaReportElement cmfReport = MediaReportElement.newInstance().actionSrc(4);
                XimaRouterActivity.launchToAlbumDetailPage(fromActivity, fav.mSourceDocId, "album", null, cmfReport);
                return;
            } else if (fav.mType==Favorite.FavoriteType.MIGU_CHANNEL) {
                // A channel favorite fills prdCountId and tvName from the favorite, with
                // requestTime 0 and isFavorite set.
                MiguBundleParams miguBundleParams = new MiguBundleParams();
                miguBundleParams.prdCountId=fav.mSourceDocId;
                miguBundleParams.tvName=fav.mTitle;
                miguBundleParams.requestTime=0L;
                miguBundleParams.isFavorite=true;
                MiguTvChannelListCardActionHelper miguTvChannelListCardActionHelper = new MiguTvChannelListCardActionHelper();
                miguTvChannelListCardActionHelper.startMiguTvActivity(fromActivity,miguBundleParams);
                return;
            } else if(fav.mType == Favorite.FavoriteType.MIGU_MOVIE) {
                // A movie favorite carries its source doc id in docid instead of prdCountId.
                MiguBundleParams miguBundleParams = new MiguBundleParams();
                miguBundleParams.docid = fav.mSourceDocId;
                miguBundleParams.isFavorite = true;
                MiguTvChannelListCardActionHelper miguActionHelper = new MiguTvChannelListCardActionHelper();
                miguActionHelper.startMiguMovieActivity(fromActivity,miguBundleParams);
                return;
            }

            // This is reached for every favorite type not handled above, which all open as a news
            // document.
            Intent docIntent = new Intent(fromActivity, NewsActivity.class);
            if (isJoke) {
                docIntent.putExtra("is_joke", true);
            }

            docIntent.putExtra("docid", fav.mSourceDocId);
            docIntent.putExtra("source_type", 10);

            // The favorite id travels with the doc id so NewsActivity can tell the article was
            // opened from a favorite.
            docIntent.putExtra("favorite_id", fav.mFavoriteId);

            fromActivity.startActivity(docIntent);
        }

    }

    /**
     * Unlike clickFavoriteProcess, which sends a ContextMenuFavorite to
     * ContextMenuFavoriteActivity, this opens the article itself.
     */
    public static void clickContextMenuFavoriteProcess(ContextMenuFavorite cmf, Activity fromActivity) {

        if (cmf == null) return;

        if (fromActivity == null || fromActivity.isFinishing()) return;

        Intent docIntent = new Intent(fromActivity, NewsActivity.class);

        docIntent.putExtra("docid", cmf.mSourceDocId);

        String cmfJumpInfo = cmf.getStartPosArrayString();
        // The jump info is added only when the string is non-empty, so the receiver sees no key at
        // all rather than an empty value.
        if (!TextUtils.isEmpty(cmfJumpInfo))
            docIntent.putExtra("cmf_jump_info", cmfJumpInfo);

        fromActivity.startActivity(docIntent);

    }
}
