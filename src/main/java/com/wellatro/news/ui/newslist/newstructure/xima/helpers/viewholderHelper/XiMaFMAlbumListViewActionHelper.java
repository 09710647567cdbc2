/*
 * Handles a tap on an album in a category's album list. It opens the album detail page with the
 * given id, content type and report element, then submits a Report event (code 26, page 303)
 * tagged with the category name.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.report.Report;

public class XiMaFMAlbumListViewActionHelper {
    public void onClick(Context context, String albumId, String cType, String categoryName,
                        MediaReportElement reportElement) {
        XimaRouterActivity.launchToAlbumDetailPage(context, albumId, cType, null, reportElement);
        new Report.Builder(26)
                .docId(albumId)
                .extraParams("category", categoryName)
                .page(303)
                .submit();
    }
}
