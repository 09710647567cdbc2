/*
 * Handles a tap on a paid-album entry. It submits a Report event (code 26, page 305) with the
 * bean's id, then opens that album's detail page using the report element given at construction.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaPaidBean;
import com.wellatro.report.Report;

public class XiMaFMPaidActionHelper {
    /**
     * Supplied once by the constructor and forwarded unchanged to each detail-page launch.
     */
    private MediaReportElement mediaReportElement;

    public XiMaFMPaidActionHelper(MediaReportElement mediaReportElement) {
        this.mediaReportElement = mediaReportElement;
    }

    public void onClick(Context context, XiMaPaidBean ximaPaidBean) {
        if (ximaPaidBean == null)
            return;
        new Report.Builder(26)
                .page(305)
                .docId(ximaPaidBean.id)
                .submit();
        XimaRouterActivity.launchToAlbumDetailPage(context, ximaPaidBean.id, "album", null, mediaReportElement);
    }
}
