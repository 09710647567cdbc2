/*
 * Immutable pair of a channel and its group, built from ChannelData by looking up the group id in
 * GroupDataManager. The header presenter reads the group to get the background colour.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

public class ChannelRefreshHeaderModel {
    public final Channel channel;
    public final Group group;

    private ChannelRefreshHeaderModel(Channel channel, Group group) {
        this.channel = channel;
        this.group = group;
    }

    public static ChannelRefreshHeaderModel fromChannelData(ChannelData data) {
        Group group = GroupDataManager.getInstance().findGroup(data.groupFromId);
        return new ChannelRefreshHeaderModel(data.channel, group);
    }
}
