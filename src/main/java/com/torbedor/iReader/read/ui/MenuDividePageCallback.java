package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.ui.window.WindowReadMenu;

/** While the book is divided into pages, the reading menu's progress shows how far it has got. */
class MenuDividePageCallback implements JNIDividePageCallback {
    final BookBrowserFragment fragment;
    final WindowReadMenu menuBar;

    MenuDividePageCallback(BookBrowserFragment fragment, WindowReadMenu menuBar) {
        this.fragment = fragment;
        this.menuBar = menuBar;
    }

    @Override
    public void onStart() {
        menuBar.onChangeDivideStatus(0);
    }

    @Override
    public void onChange(int percent) {
        menuBar.onChangeDivideStatus(percent);
    }

    @Override
    public void onEnd() {
        menuBar.onChangeDivideStatus(100);
    }
}
