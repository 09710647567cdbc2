/*
 * Handles a tap on a category entry. It submits a Report event (code 2502, page 301) with the
 * category name, then opens the album list page for that category id, passing a MediaReportElement
 * built by createFromAudio from two null arguments.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.MediaReportElementHelper;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.report.Report;

public class XiMaFMCategoryViewActionHelper {
    public void onClick(Context context, String categoryId, String categoryName) {
        new Report.Builder(2502)
                .page(301)
                .extraParams("category", categoryName)
                .submit();
        MediaReportElement reportElement = MediaReportElementHelper.createFromAudio(null, null);
        XimaRouterActivity.launchToAlbumListPage(context, categoryId, categoryName, reportElement);

    }
}
