/*
 * Holds the channel and group identifiers that the home-setting header presenter needs, taken from
 * a ChannelData.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

public class ChannelRefreshHeaderWithHomeSettingModel {

    public final String channelFromId;
    public final String groupFromId;

    private ChannelRefreshHeaderWithHomeSettingModel(String channelFromId, String groupFromId) {
        this.channelFromId = channelFromId;
        this.groupFromId = groupFromId;
    }

    public static ChannelRefreshHeaderWithHomeSettingModel fromChannelData(ChannelData channelData) {
        // Reads channelData.channel, so a ChannelData without a channel fails here and not later
        // in the presenter.
        return new ChannelRefreshHeaderWithHomeSettingModel(channelData.channel.fromId, channelData.groupFromId);
    }
}
