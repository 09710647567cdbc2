package com.torbedor.iReader.read.ui;

import android.view.View;
import com.torbedor.iReader.ui.window.WindowCustomBackgroundTheme;

/**
 * The custom background window's choices: the tapped view's tag says what it sets (background or
 * font colour, or the background picture). The page is redrawn and the window marks the theme
 * now in use.
 */
class BackgroundThemeClickListener implements View.OnClickListener {

    final BookBrowserFragment fragment;

    BackgroundThemeClickListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof WindowCustomBackgroundTheme.Item)) {
            return;
        }
        WindowCustomBackgroundTheme.Item item = (WindowCustomBackgroundTheme.Item) v.getTag();
        switch (item.type) {
            case WindowCustomBackgroundTheme.TYPE_BG_COLOR:
                fragment.configChanger.bgColorTo(item.color);
                break;
            case WindowCustomBackgroundTheme.TYPE_FONT_COLOR:
                fragment.configChanger.fontColorTo(item.color);
                break;
            case WindowCustomBackgroundTheme.TYPE_BG_IMAGE:
                fragment.configChanger.useBgImg(true);
                break;
            default:
                return;
        }
        fragment.scheduleRefresh();
        if (fragment.themeWindow != null) {
            fragment.themeWindow.resetCurrentTheme();
        }
    }
}
