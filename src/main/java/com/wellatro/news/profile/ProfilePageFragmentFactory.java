/*
 * Builds the fragment for one profile tab by switching on the tab item's template. Matrix and
 * aggregate tabs become web view fragments, vertical lists and profile lists become feed
 * fragments, and anything else becomes an empty fragment. The wemedia channel id taken from the
 * header is passed on to vertical and profile-list fragments.
 */
package com.wellatro.news.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.profile.business.presentation.AppBarOffsetObserverVerticalFragment;
import com.wellatro.news.profile.business.presentation.BProfileFeedFragment;
import com.wellatro.news.profile.business.presentation.BProfileVineFragment;
import com.wellatro.news.profile.client.CProfileFeedFragment;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.profile.viewholder.ProfileEmptyFragment;
import com.wellatro.news.ui.YdWebViewFragment;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;

public
class ProfilePageFragmentFactory {
    public static Fragment create(FullContentNaviItem item, boolean isSelf, boolean isBTab, String channelId, ProfileUserItem profileHeader) {
        Fragment fragment;
        Bundle bundle = new Bundle();
        // Stays empty when profileHeader is null; a non-null header is expected to carry
        // wemediaUserInfo.
        String wemediaChannelId = "";
        if (profileHeader != null) {
            wemediaChannelId = profileHeader.wemediaUserInfo.channelId;
        }

        switch (item.template) {
            case MATRIX:
                // The page URL ends with the channel id and is passed to the web view under the
                // "url" argument key.
                String matrixUrl = "http://m.news-portal.example/hybrid/main/channel?part=matrix&id=" + channelId;
                fragment = new YdWebViewFragment();
                bundle.putString("url", matrixUrl);
                fragment.setArguments(bundle);
                break;
            case AGGREGATE:
                // Same as matrix except for the part parameter in the URL.
                String aggregateUrl = "http://m.news-portal.example/hybrid/main/channel?part=aggregate&id=" + channelId;
                fragment = new YdWebViewFragment();
                bundle.putString("url", aggregateUrl);
                fragment.setArguments(bundle);
                break;
            case VERTICAL_LIST:
                // Group ids are read from the shared business module when the tab is created.
                VerticalData data = VerticalData.newBuilder()
                        .verticalId(item.actionId)
                        .channelId(channelId)
                        .channelFromid(wemediaChannelId)
                        .groupId(CommonBusinessModule.getInstance().currentGroupId)
                        .groupFromId(CommonBusinessModule.getInstance().currentGroupFromId)
                        .build();
                // A vertical list whose title equals this literal, ignoring case, gets the vine
                // fragment with the self flag; every other vertical list gets an app-bar-aware
                // vertical fragment.
                if ("小视频".equalsIgnoreCase(item.title)) {
                    fragment = BProfileVineFragment.newInstance(data, isSelf, wemediaChannelId);
                } else {
                    fragment = AppBarOffsetObserverVerticalFragment.newInstance(data);
                }
                break;
            case PROFILE_LIST:
                // A "video" tab (case-insensitive) uses the client-side feed with 0 and "video";
                // any other tab uses the business feed with the tab name and both channel ids.
                if ("video".equalsIgnoreCase(item.tab)) {
                    fragment = CProfileFeedFragment.newInstance(item.profileId, 0, "video", isSelf);
                } else {
                    fragment = BProfileFeedFragment.newInstance(item.profileId, item.tab, isSelf, isBTab, channelId, wemediaChannelId);
                }
                break;
            default:
                // Covers every template not listed above, so the pager always gets a fragment.
                fragment = ProfileEmptyFragment.newInstance();
                break;
        }
        return fragment;
    }
}
