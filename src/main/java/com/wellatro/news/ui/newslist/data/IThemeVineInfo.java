/*
 * Lets a card expose a single ThemeVineInfo or all of them.
 */
package com.wellatro.news.ui.newslist.data;

import java.util.List;

public interface IThemeVineInfo {
    ThemeVineInfo getSingleThemeVineInfo();

    List<ThemeVineInfo> getAllThemeVineInfos();
}
