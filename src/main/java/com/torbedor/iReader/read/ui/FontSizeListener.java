package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerFont;
import com.torbedor.iReader.ui.window.WindowReadFont;

/**
 * The font window's font size, layout direction and missing-font choices, applied to the page.
 */
class FontSizeListener implements ListenerFont {
    final BookBrowserFragment fragment;
    final WindowReadFont window;

    FontSizeListener(BookBrowserFragment fragment, WindowReadFont window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void tryLoadFont() {
        // The fonts tip only shows over a bare page, so the font window closes first.
        fragment.mControl.dissmiss(900000001);
        if (fragment.layoutCore != null) {
            fragment.showLostFontsTip(fragment.layoutCore.getUnSupportFonts());
        }
    }

    @Override
    public boolean changeHVLayout(boolean isVertical) {
        if (fragment.book == null || !fragment.book.supportsVerticalLayout()) {
            return false;
        }
        ConfigMgr.getInstance().getReadConfig().changeHVLayout(isVertical);
        fragment.transitionWithSnapshot();
        return true;
    }

    @Override
    public void onChangeFontSize(int fontSize) {
        fragment.configChanger.sizeTo(fontSize);
        fragment.bookView.requestRender();
    }
}
