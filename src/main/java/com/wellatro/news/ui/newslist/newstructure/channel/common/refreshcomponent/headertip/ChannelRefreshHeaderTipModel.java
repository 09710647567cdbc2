/*
 * Holds the group a channel belongs to. The group is looked up once in the shared group manager by
 * the channel's group from-id, and instances come only from fromChannelData because the
 * constructor is private.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.headertip;

import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

public class ChannelRefreshHeaderTipModel {

    public final Group group;

    private ChannelRefreshHeaderTipModel(Group group) {
        this.group = group;
    }

    public static ChannelRefreshHeaderTipModel fromChannelData(ChannelData channelData) {
        Group group = GroupDataManager.getInstance().findGroup(channelData.groupFromId);
        return new ChannelRefreshHeaderTipModel(group);
    }
}
