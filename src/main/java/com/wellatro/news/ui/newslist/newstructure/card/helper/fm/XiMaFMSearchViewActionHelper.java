/*
 * Handles a tap on the audio search card. It submits a report event carrying the channel's ids and
 * the current group ids held by CommonBusinessModule, then opens the channel search screen.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.fm;

import android.content.Context;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.data.XiMaFMSearchCard;
import com.wellatro.news.ui.newslist.newstructure.card.helper.BaseCardViewActionHelper;
import com.wellatro.news.ui.search.SearchChannelActivity;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.thor.util.TextUtils;

public class XiMaFMSearchViewActionHelper extends BaseCardViewActionHelper<XiMaFMSearchCard> {

    public void onClick(Context context, Channel channel) {
        // Returns quietly on a null channel, so nothing is reported.
        if (channel == null){
            return;
        }
        new Report.Builder(1401).page(203).channelFromId(channel.fromId).channelId(channel.id).groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                .groupId(CommonBusinessModule.getInstance().currentGroupId).submit();
        // Same launch as the album search helper: channel.id when set, otherwise channel.fromId.
        SearchChannelActivity.launchSearchActivity(context, null, "", TextUtils.isEmpty(channel.id) ? channel.fromId : channel.id,
                ResourceUtil.getString(R.string.xima_fm_search_hint),false, 1, 1);
    }
}
