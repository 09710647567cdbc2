/*
 * Takes the first channel of the group's channel list as its default, after resolving the group id
 * through the default user data.
 */
package com.wellatro.news.ui.navibar.navigation;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.navibar.GroupDataManager;

import java.util.List;

public class NormalGroupStrategy implements ChannelEnterImpl.IGroupStrategy {
    @Override
    public String getDefaultChannelId(String currentGroupFromId) {
        String groupId = GlobalDataCache.getInstance().getDefaultUserData().getUserGroupId("", currentGroupFromId);
        // An empty resolved id yields null, which leaves ChannelEnterImpl's cached default as it
        // was.
        if (!TextUtils.isEmpty(groupId)) {
            List<Channel> chns = GroupDataManager.getInstance().getCategoryGroupChnList(groupId);
            // The preview list is tried only when the category list is null; an empty category
            // list yields null without trying it.
            if (chns == null) {
                chns = GroupDataManager.getInstance().getPreviewGroupChannelList(groupId);
            }
            if (chns != null && chns.size() > 0) {
                return chns.get(0).fromId;
            }
        }
        return null;
    }
}
