package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.ui.window.WindowReadMenu;

/** After a jump the reading menu shows the chapter and progress where the book landed. */
class MenuNavigationCallback implements JNINavigationCallback {
    final BookBrowserFragment fragment;
    final WindowReadMenu menuBar;

    MenuNavigationCallback(BookBrowserFragment fragment, WindowReadMenu menuBar) {
        this.fragment = fragment;
        this.menuBar = menuBar;
    }

    @Override
    public void onNavigationSuccess() {
        if (menuBar.isShown()) {
            menuBar.refreshChapUI();
        }
    }
}
