/*
 * Picks a default-channel strategy from a group id: empty ids get EmptyGroupStrategy, "g181" in
 * any letter case gets ShouYeStrategy, and every other id gets NormalGroupStrategy.
 */
package com.wellatro.news.ui.navibar.navigation;

import android.text.TextUtils;

public class GroupStrategyImplFactory {

    public static ChannelEnterImpl.IGroupStrategy getGroupStrategy(String groupFromId) {
        if (TextUtils.isEmpty(groupFromId)) {
            return new EmptyGroupStrategy();
        } else if ("g181".equalsIgnoreCase(groupFromId)) {
            return new ShouYeStrategy();
        }
        return new NormalGroupStrategy();
    }


}
