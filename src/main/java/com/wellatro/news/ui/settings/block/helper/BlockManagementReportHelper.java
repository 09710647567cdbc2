/*
 * Builds a block or unblock report for a channel from the user or keyword tab. The action id
 * follows channel.isBlocked at the time of the call. A user entry sends its fromId and name as
 * channel fields, while a keyword entry sends them as extra parameters.
 */
package com.wellatro.news.ui.settings.block.helper;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.settings.block.fragment.BlockContentFragment;
import com.wellatro.report.Report;

public class BlockManagementReportHelper {
    public static void report(Channel channel, String topMenuName) {
        Report.Builder builder = new Report.Builder(2502)
                .page(157)
                .card(136)
                .actionId(channel.isBlocked ? "DeleteDisLike" : "DisLike")
                .topMenuName(topMenuName);
        // Any other topMenuName builds the report but never submits it.
        if (TextUtils.equals(topMenuName, BlockContentFragment.TYPE_USER)) {
            builder.channelFromId(channel.fromId)
                    .channelName(channel.name)
                    .submit();
        } else if (TextUtils.equals(topMenuName, BlockContentFragment.TYPE_KEYWORD)) {
            builder.extraParams("from_id", channel.fromId)
                    .extraParams("from_id_name", channel.name)
                    .submit();
        }
    }
}
