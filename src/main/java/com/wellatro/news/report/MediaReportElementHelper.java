/*
 * Builds the media report element for an audio card, deriving its action source and, when refresh
 * data is given, copying push metadata, channel, group, source type and preset values from it.
 */
package com.wellatro.news.report;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class MediaReportElementHelper {
    public static MediaReportElement createFromAudio(Card card, RefreshData RefreshData) {
        // Without refresh data only the card and the default action source 4 are set.
        if (RefreshData == null) {
            return MediaReportElement.newInstance().fromAudioCard(card).actionSrc(4);
        } else {
            String channelFromId = "";
            String channelId = "";
            if (RefreshData.channel != null) {
                channelFromId = RefreshData.channel.fromId;
                channelId = RefreshData.channel.id;
            }
            String groupId = RefreshData.groupId;
            String groupFromId = RefreshData.groupFromId;
            // The NewsContentView unique id forces 6; otherwise the source comes from
            // RefreshDataReportHelper's ranked checks.
            int ref2 = ("NewsContentView".equals(RefreshData.uniqueId)) ? 6 : RefreshDataReportHelper.getOnlineActionSrc(RefreshData);
            return MediaReportElement.newInstance().fromAudioCard(card).actionSrc(ref2).pushMeta(RefreshData.pushMeta).channelFromId(channelFromId).channelId(channelId).groupFromId(groupFromId).groupId(groupId).sourceType(RefreshData.sourceType).presetId(RefreshData.presetId);
        }
    }

}
