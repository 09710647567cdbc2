package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Config.ConfigItem;
import com.torbedor.iReader.ui.extension.view.listener.OnStyleItemListener;
import com.torbedor.iReader.ui.window.WindowReadFont;

/**
 * A theme or style was picked in the font window: it is applied and marked there. A user theme
 * ("theme_user...") is applied and opens the custom background window, where its colours are set.
 */
class StyleItemListener implements OnStyleItemListener {
    final BookBrowserFragment fragment;
    final WindowReadFont window;

    StyleItemListener(BookBrowserFragment fragment, WindowReadFont window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onStyleItemChanged(ConfigItem item, int type) {
        if (item == null || fragment.configChanger == null) {
            return;
        }
        if (item.key != null && item.key.startsWith("theme_user")) {
            fragment.configChanger.themeTo(item.key);
            fragment.bookView.requestRender();
            fragment.mControl.dissmiss(900000001);
            fragment.showBackgroundTheme();
            return;
        }
        if (type == WindowReadFont.CHANGE_THEME) {
            fragment.configChanger.themeTo(item.key);
            window.changeThemeSelected(item);
        } else if (type == WindowReadFont.CHANGE_STYLE) {
            fragment.configChanger.styleTo(item.key);
            window.changeStyleSelected(item);
        }
        fragment.bookView.requestRender();
    }
}
