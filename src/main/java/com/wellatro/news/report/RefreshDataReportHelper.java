/*
 * Picks an online action source code from refresh data by checking conditions in a fixed order, so
 * the first match wins.
 */
package com.wellatro.news.report;

import android.text.TextUtils;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class RefreshDataReportHelper {
    public static int getOnlineActionSrc(RefreshData RefreshData) {
        if (RefreshData == null) {
            return 4;
        }
        // Push metadata outranks location, channel and keyword; for example a bottom-tab refresh
        // that carries push metadata still yields 7.
        if (RefreshData.pushMeta != null) {
            return 7;
        }
        if (RefreshData.location == ChannelData.Location.BOTTOM_TAB) {
            return 12;
        }
        if (RefreshData.channel != null && "-999".equals(RefreshData.channel.fromId)) {
            return 3;
        }
        if (!TextUtils.isEmpty(RefreshData.keyword)) {
            return 8;
        }
        return 4;
    }
}
