package com.wellatro.news.ui.newslist.themechannel;

import com.wellatro.news.util.FontUtil;

class ThemeChannelUtil {
    /**
     * 获取资讯列表标题的文字大小
     */
    public static float getListTextSize() {
        // Font setting 0 gives 15, 2 gives 19 and 3 gives 21. Setting 1 or any other value keeps
        // the default 16.
        float result = 16;
        switch (FontUtil.getFontSize()) {
            case 0:
                result = 15;
                break;
            case 2:
                result = 19;
                break;
            case 3:
                result = 21;
                break;
        }
        return result;
    }
}
