/*
 * Handles a tap on a gallery sub-card. A rapid repeat is dropped, and so is the tap when any
 * argument is null. Otherwise it sends read and click reports and then opens a screen based on the
 * content type: album detail, comic detail, direct audio playback, or, for everything else,
 * NewsActivity.
 */
package com.wellatro.news.ui.newslist.cardWidgets.gallery;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.wellatro.customwidgets.utils.ClickUtil;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.profile.action.ProfileFeedActionHelper;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class GalleryCardViewHolderHelper {

    public void onClick(Context context, Card originCard, Card card, ActionHelperRelatedData actionData, int position) {
        // A tap that ClickUtil.isFastClick(500L) flags as a rapid repeat is dropped before any
        // reporting or null checks.
        if (ClickUtil.isFastClick(500L)) {
            return;
        }

        if (context == null || null == card || null == originCard || null == actionData) {
            return;
        }

        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(card.id, card.cType, card.impId, card.pageId);
        readDocReportApi.dispatch();

        ContentValues cv = new ContentValues();
        cv.put("docId", card.id);
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickGalleryCard");

        // With no refreshData, the click event is skipped, but the media element is still built
        // from the null value.
        if (null != actionData.refreshData)
            CardClickReporter.getInstance().reportClickEvent(actionData.refreshData.uniqueId, originCard, card);
        MediaReportElement element = MediaReportElementHelper.createFromAudio(card, actionData.refreshData);

        // cType is compared ignoring case, so "Album" also matches. The comic and audio branches
        // also check the runtime class, so a "comic" card that is not a ComicAlbum falls through
        // to NewsActivity. These branches pass card.docid, while the fallback intent uses card.id.
        if ("album".equalsIgnoreCase(card.cType)) {
            XimaRouterActivity.launchToAlbumDetailPage(context, card.docid, card.cType, card, null, element);
            new Report.Builder(26).page(203).card(1204).cType(card.cType).docId(card.docid).pageId(card.pageId).submit();
        } else if ("comic".equalsIgnoreCase(card.cType) && card instanceof ComicAlbum) {
            ComicAlbum albumCard = ((ComicAlbum) card);
            ComicRouter.toDetail(context, albumCard, position, true);
            // Comic taps use report type 2502 and include the album's channel name, unlike the
            // album and audio branches, which use type 26.
            new Report.Builder(2502).page(17).card(5064).cType(card.cType).docId(card.docid).pageId(card.pageId).channelName(albumCard.channelName).submit();
        } else if ("audio".equalsIgnoreCase(card.cType) && card instanceof AudioCard) {
            // Audio playback is started from the Activity that ProfileFeedActionHelper derives
            // from the context, not from the context itself.
            XimaRouterActivity.launchToTrackDirectly(ProfileFeedActionHelper.getActivity(context), ((AudioCard) card).fullJsonContent, element);
            new Report.Builder(26).page(203).card(1204).cType(card.cType).docId(card.docid).pageId(card.pageId).submit();
        } else {
            // The fallback opens the article and submits no Report.
            Intent i = new Intent(context, NewsActivity.class);
            i.putExtra("docid", card.id);
            i.putExtra("impid", card.impId);
            i.putExtra("logmeta", card.log_meta);
            context.startActivity(i);
        }
    }
}
