package com.wellatro.news.ui.newslist.newstructure.comic.common;

import android.content.Context;

import com.wellatro.report.ReportProxy;

/**
 * Helpers shared by the comic screens.
 */
public class ComicUtils {

    private ComicUtils() {
    }

    /**
     * Counts a view of the named comic page or tab with the analytics SDK.
     */
    public static void umengReport(Context context, String pageName) {
        ReportProxy.logEvent(context, pageName);
    }
}
