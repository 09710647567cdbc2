/*
 * Opens the screen for a subscribed theme channel, chosen by its theme type: the landing page for
 * short video, the immersive player for video, and the simple theme channel activity for any other
 * type.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.action;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.DiscoveryCollectionUtils;
import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;
import com.wellatro.news.ui.newthememode.ui.SimpleThemeChannelActivity;

public class MyDiscoveryCardViewHelper {
    private static final String SHORT_VIDEO = "shortvideo";
    private static final String VIDEO = "video";

    public MyDiscoveryCardViewHelper() {
    }

    /**
     * Returns early on a null channel or context. The default branch casts context to Activity, so
     * callers with other theme types must pass an Activity; the video launch passes no first
     * content card.
     */
    public void onClick(Context context, ThemeSubscribedChannel themeSubscribedChannel) {
        if (themeSubscribedChannel == null) {
            return;
        }
        if (context == null) {
            return;
        }
        String themeType = themeSubscribedChannel.getThemeType();
        switch (themeType) {
            case SHORT_VIDEO:
                DiscoveryCollectionUtils.launchKuaishouThemeLandingPage(context, themeSubscribedChannel.getChannel());
                break;
            case VIDEO:
                DiscoveryCollectionUtils.launchImmerseVideo(context, themeSubscribedChannel.getChannel(), null);
                break;
            default:
                SimpleThemeChannelActivity.launch((Activity) context, themeSubscribedChannel.getChannel(), 0);
                break;
        }
    }
}
