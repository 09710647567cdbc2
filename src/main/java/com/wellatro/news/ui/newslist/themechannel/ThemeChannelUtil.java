/*
 * Maps the user's font-size setting to the title text size shared by the theme-channel list cards.
 */
package com.wellatro.news.ui.newslist.themechannel;

import com.wellatro.news.util.FontUtil;

class ThemeChannelUtil {
    /**
     * 获取资讯列表标题的文字大小
     */
    public static float getListTextSize() {
        // 16 covers the normal setting and any unlisted value. Small gives 15, large 19 and super
        // large 21.
        float result = 16;
        switch (FontUtil.getFontSize()) {
            case FontUtil.FONT_SIZE_SMALL:
                result = 15;
                break;
            case FontUtil.FONT_SIZE_LARGE:
                result = 19;
                break;
            case FontUtil.FONT_SIZE_SUPER_LARGE:
                result = 21;
                break;
        }
        return result;
    }
}
