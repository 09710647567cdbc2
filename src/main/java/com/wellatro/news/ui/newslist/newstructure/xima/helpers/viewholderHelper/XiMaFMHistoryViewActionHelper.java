/*
 * Handles a tap on a history entry. It submits a Report event (code 26, page 306) with the entry's
 * doc id, then asks XimaPlayerHelper to play the recorded track within its album. The album id,
 * paid flag, track id and order number passed to the player come from the history bean.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.viewholderHelper;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.report.Report;

public class XiMaFMHistoryViewActionHelper {
    private MediaReportElement mediaReportElement;

    public XiMaFMHistoryViewActionHelper(MediaReportElement mediaReportElement) {
        this.mediaReportElement = mediaReportElement;
    }

    public void onClick(Context context, XiMaHistoryBean ximaHistoryBean) {
        // A null bean triggers neither the report nor playback.
        if (ximaHistoryBean == null)
            return;
        new Report.Builder(26)
                .page(306)
                .docId(ximaHistoryBean.getDocId())
                .submit();
        // In the argument slot where XiMaFMDetailListViewActionHelper passes
        // getFakeXimaLocalSubscribieCount(), this call passes null.
        XimaPlayerHelper.getInstance().click_Nth_Track_In_Album((Activity) context,
                true, ximaHistoryBean.getAlbumId(), ximaHistoryBean.isPaid(), ximaHistoryBean.getTrackId(),
                ximaHistoryBean.getTrackOrderNumber(), 1, ximaHistoryBean.getDocId(),
                "album", null, mediaReportElement);
    }
}
