/*
 * Single getter through which an implementing type exposes its ThemeInfo.
 */
package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.ThemeInfo;

public interface IThemeInfo {

	ThemeInfo getThemeInfo();
}
