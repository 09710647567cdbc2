package com.wellatro.news.report.online;

import android.text.TextUtils;

import com.wellatro.news.ui.share2.business.IShareReport;
import com.wellatro.report.OnlineReport;

import wellatro.data.rawlog.online.nano.OnlineAction;

/**
 * Online report of a share: the shared doc, where it went (empty when the share was cancelled)
 * and from which page and source.
 */
public final class ShareOnlineReportUtil {

    // entity type of a document
    private static final int ENTITY_DOC = 1;

    private ShareOnlineReportUtil() {
    }

    public static void reportShareDoc(IShareReport share, String impId, int srcType, String actionSrc,
                                      String destination) {
        if (share == null || TextUtils.isEmpty(share.getId())) {
            return;
        }
        OnlineReport.Builder builder = OnlineReport.newBuilder(OnlineAction.SHARE)
                .onlineEntity(new OnlineReport.OnlineEntityBuilder().id(ENTITY_DOC, share.getId()).build())
                .page(share.getPage())
                .actionSrc(srcType)
                .destination(destination == null ? "" : destination)
                .impressionId(impId);
        if (!TextUtils.isEmpty(share.getChannelId())) {
            builder.channelId(share.getChannelId());
        }
        if (!TextUtils.isEmpty(actionSrc)) {
            builder.transInfo("actionSrc", actionSrc);
        }
        builder.submit();
    }
}
