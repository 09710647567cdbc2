/*
 * Chooses the default channel for the "g181" group: the first channel in the resolved group's list
 * that is not super-displayed. The group id comes from the default user data and falls back to
 * "g181" itself when empty.
 */
package com.wellatro.news.ui.navibar.navigation;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.navibar.GroupDataManager;

import java.util.List;

public class ShouYeStrategy implements ChannelEnterImpl.IGroupStrategy {
    @Override
    public String getDefaultChannelId(String currentGroupFromId) {
        String groupId = GlobalDataCache.getInstance().getDefaultUserData().getUserGroupId(
                "\u4e00\u70b9\u8d44\u8baf",
                "g181");
        if (TextUtils.isEmpty(groupId)) {
            groupId = "g181";
        }
        List<Channel> chns = GroupDataManager.getInstance().getCategoryGroupChnList(groupId);
        // The preview list is used only when the category list is null.
        if (chns == null) {
            chns = GroupDataManager.getInstance().getPreviewGroupChannelList(groupId);
        }
        String newDefault = "";
        if (chns != null && !chns.isEmpty()) {
            // Example: channels [A super-displayed, B, C] give B. If every channel is
            // super-displayed or the list is empty, newDefault stays "".
            for (Channel chn : chns) {
                // Super-displayed channels are skipped as default channel.
                if (chn.isSuperDisplayed()) {
                    continue;
                }
                newDefault = chn.fromId;
                break;
            }
        }
        // An empty result is replaced by "-999", so this strategy never returns null or empty, and
        // ChannelEnterImpl always gets a non-empty value to compare with its cache.
        if (!TextUtils.isEmpty(newDefault)) {
            return newDefault;
        } else {
            return "-999";
        }
    }
}
