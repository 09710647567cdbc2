/*
 * Contract for channel header views that render a SimpleThemeHeadInfo.
 */
package com.wellatro.news.ui.widgets.ThemeChannel;

public interface ISimpleChannelHeader {
    void updateInfo(SimpleThemeHeadInfo simpleThemeHeadInfo);
}
