/*
 * Handles a tap on a leaderboard entry. It submits a Report event (code 26, page 307) with the doc
 * id plus the current rank category name and page key. It then opens the album detail page with
 * the report element given at construction.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.XimaLeaderBoardDataHelper;
import com.wellatro.report.Report;

public class XiMaFMRankListViewActionHelper {
    private MediaReportElement mediaReportElement;

    public XiMaFMRankListViewActionHelper(MediaReportElement mediaReportElement) {
        this.mediaReportElement = mediaReportElement;
    }

    public void onClick(Context context, String DocId) {
        new Report.Builder(26)
                .page(307)
                .docId(DocId)
                .extraParams("rank_type", XimaLeaderBoardDataHelper.getInstance().getCurrentCategryName())
                .extraParams("rank_page", XimaLeaderBoardDataHelper.getInstance().getCurrentPageKey())
                .submit();
        XimaRouterActivity.launchToAlbumDetailPage(context, DocId, "album", null, mediaReportElement);
    }
}
