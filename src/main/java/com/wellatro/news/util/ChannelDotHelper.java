/*
 * Decides whether a channel shows a red dot by comparing its current redpoint count with the last
 * count recorded as read. configReadPoint stores that count in a preferences file under the key
 * channelId_channelPos, and a missing key reads as 0.
 */
package com.wellatro.news.util;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;

public class ChannelDotHelper {
    private static final String TAG = "ChannelDotHelper";

    public static final String CHANNEL_POS_TOP = "top";
    public static final String CHANNEL_POS_SQUARE = "square";

    private static final String CHANNEL_DOT_FILE_NAME = "channel_dot_file";//保存频道红点数据

    public static void configReadPoint(String channelId, String channelPos, int redPoint) {

        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        String key = channelId + "_" + channelPos;
        SPUtils.put(CHANNEL_DOT_FILE_NAME, ContextUtil.getContext(), key, redPoint);
    }

    private static int getReadPoint(String channelId, String channelPos) {

        if (TextUtils.isEmpty(channelId)) {
            return 0;
        }

        String key = channelId + "_" + channelPos;
        return SPUtils.getInt(CHANNEL_DOT_FILE_NAME, ContextUtil.getContext(), key, 0);

    }

    /**
     * 该频道是否显示红点. 判断开始时间、结束时间及点点数
     *
     * @param channel    相应的频道
     * @param channelPos 展示名称位置  CHANNEL_POS_TOP 顶部。 CHANNEL_POS_SQUARE 广场
     * @return 是否展示
     */
    public static boolean canShowDot(Channel channel, String channelPos) {

        if (channel == null) {
            return false;
        }

        //判断频道是否存在
        if (TextUtils.isEmpty(channel.fromId) && TextUtils.isEmpty(channel.id)) {
            return false;
        }

        if (TextUtils.isEmpty(channelPos)) {
            return false;
        }

        //当前时间是否在点点显示区间内
        if (System.currentTimeMillis() / 1000 >= channel.endTime || System.currentTimeMillis() / 1000 <= channel.startTime) {
            return false;
        }

        String tempId = channel.fromId;
        // The top position always keys by id. Other positions key by fromId when it is present.
        if (TextUtils.isEmpty(tempId) || CHANNEL_POS_TOP.equalsIgnoreCase(channelPos)) {
            tempId = channel.id;
        }
        //是否已读该频道的点点
        int lastRedpoint = getReadPoint(tempId, channelPos);
        // A stored 2 against a redpoint of 3 gives true. After configReadPoint records 3 for the
        // same key, it gives false.
        if (lastRedpoint < channel.redpoint) {
            return true;
        }

        return false;

    }

}
