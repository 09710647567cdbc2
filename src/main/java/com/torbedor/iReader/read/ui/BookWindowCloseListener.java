package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowCloseListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;

/** The close button of a store window takes it off the page. */
class BookWindowCloseListener implements CityWindowCloseListener {
    final BookBrowserFragment fragment;

    BookWindowCloseListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose(CommonWindow window) {
        CityWindowManager.getInstance().removeWindow(window.getWindowType(), window);
    }
}
