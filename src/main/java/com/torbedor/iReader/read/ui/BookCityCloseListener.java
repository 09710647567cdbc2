package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowCloseListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;

/** The book store window's close button takes it off the page. */
class BookCityCloseListener implements CityWindowCloseListener {

    final BookBrowserFragment fragment;

    BookCityCloseListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose(CommonWindow window) {
        CityWindowManager.getInstance().removeWindow(window.getWindowType(), window);
        fragment.removeBookCityWindow();
    }
}
