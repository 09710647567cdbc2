package com.wellatro.news.ui.newslist.newstructure.common.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.Group;
import com.wellatro.news.util.ResourceUtil;

/**
 * The colour a channel group paints its pull-to-refresh header with: the group's own background
 * colour, or the default top bar colour when the group has none or an unreadable one.
 */
public final class GroupUtil {

    private GroupUtil() {
    }

    public static int getBackgroundColorFrom(Group group) {
        if (group == null || TextUtils.isEmpty(group.bgColor) || "null".equalsIgnoreCase(group.bgColor)) {
            return ResourceUtil.getColor(R.color.top_search_bg);
        }
        try {
            return Color.parseColor(group.bgColor);
        } catch (IllegalArgumentException e) {
            return ResourceUtil.getColor(R.color.top_search_bg);
        }
    }
}
