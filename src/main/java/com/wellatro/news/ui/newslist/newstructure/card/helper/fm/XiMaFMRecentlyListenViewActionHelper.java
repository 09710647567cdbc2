/*
 * Routes taps on a recently-listened audio card to several destinations: album detail, the
 * my-audio page, the leaderboard, or direct playback of one track. Most handlers first submit a
 * report event. Each one builds a media report element from the card and the inherited
 * refreshData, and that element travels with the navigation call.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.fm;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.ui.newslist.data.XiMaFMRecentlyListenCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.report.Report;

public class XiMaFMRecentlyListenViewActionHelper extends BaseCardViewActionHelper<XiMaFMRecentlyListenCard> {

    /**
     * No report event is sent here, and the album id comes from the caller rather than from the
     * card.
     */
    public void launchAlbum(Context context, XiMaFMRecentlyListenCard card, String albumId) {
        MediaReportElement mediaReportElement = MediaReportElementHelper.createFromAudio(card, this.refreshData);
        XimaRouterActivity.launchToAlbumDetailPage(context, albumId, card.cType, null, mediaReportElement);
    }

    public void launchHistory(Context context, XiMaFMRecentlyListenCard card) {
        new Report.Builder(801).page(203).actionId("more").card(1208).pageId(card.pageId).submit();

        MediaReportElement mediaReportElement = MediaReportElementHelper.createFromAudio(card, this.refreshData);
        // Passes 2 to the my-audio page, while launchFavourite passes 0 to the same page.
        XimaRouterActivity.launchToMyAudioPage(context,2, mediaReportElement);
    }

    public void launchFavourite(Context context, XiMaFMRecentlyListenCard card) {
        new Report.Builder(801).page(203).actionId("favorite").card(1208).pageId(card.pageId).submit();
        //收藏记录
        MediaReportElement mediaReportElement = MediaReportElementHelper.createFromAudio(card, this.refreshData);
        XimaRouterActivity.launchToMyAudioPage(context,0, mediaReportElement);
    }

    public void launchNews(Context context, XiMaFMRecentlyListenCard card) {
        // Only this handler checks for a null card; the others read card.pageId directly.
        if (card == null){
            return;
        }
        new Report.Builder(2502).page(203).card(1208).pageId(card.pageId).cType(card.cType).submit();
        MediaReportElement mediaReportElement = MediaReportElementHelper.createFromAudio(card, this.refreshData);
        // The context is cast to Activity, so callers must pass an Activity. Playback starts from
        // the card's track id and track order number within its album, together with its paid
        // flag, docId and cType.
        XimaPlayerHelper.getInstance().click_Nth_Track_In_Album((Activity) context,true,card.albumId,card.isPaid,card.trackId,card.trackOrderNumber, 1,card.docId,card.cType,null, mediaReportElement);
    }

    public void launchRankList(Context context, XiMaFMRecentlyListenCard card) {
        new Report.Builder(801).page(203).actionId("favorite").card(1208).pageId(card.pageId).submit();
        MediaReportElement mediaReportElement = MediaReportElementHelper.createFromAudio(card, this.refreshData);
        // Opens the leaderboard with no album or track details beyond the report element.
        XimaRouterActivity.launchToLeaderboardPage(context, mediaReportElement);
    }
}
