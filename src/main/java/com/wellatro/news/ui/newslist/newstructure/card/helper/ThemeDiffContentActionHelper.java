/*
 * Opens a theme channel in the screen that suits its content type and returns whether one was
 * launched. The channel must be non-null with a non-empty fromId and contentType. "all" and
 * "shorttext" open the simple theme page, "video" the immersive video page, and "shortvideo" the
 * short-video topic page. Any other type returns false.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.content.video.VideoImmerseActivity;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.newthememode.ui.SimpleThemeChannelActivity;
import com.wellatro.news.ui.newthememode.utils.ThemeActionTraceUtil;

public class ThemeDiffContentActionHelper {

    public boolean launchThemeActivity(@NonNull Activity activity, Channel channel) {
        if (channel != null && !TextUtils.isEmpty(channel.fromId) && !TextUtils.isEmpty(channel.contentType)) {
            // The trace event is added before the type is checked, so it is added even when an
            // unknown type then returns false.
            ThemeActionTraceUtil.getInstance().addEventId(null, ThemeActionTraceUtil.SRC_SUG);
            switch (channel.contentType) {
                case "all":
                case "shorttext":
                    SimpleThemeChannelActivity.launch(activity, channel, 0);
                    break;
                case "video":
                    VideoImmerseActivity.launchDefaultConfigActivity(activity, channel, 2, false,
                            null, 2);
                    break;
                case "shortvideo":
                    new VineNavigator(activity, VineConsts.TYPE_TOPIC)
                            .setChannelFromId(TextUtils.isEmpty(channel.id) ? channel.fromId : channel.id)
                            .fromTheme().navigate(activity);
                    break;
                default:
                    return false;
            }
            return true;
        }
        return false;
    }
}
