package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowLoadListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;

/** The loading dialog over the store window goes once its page has fully loaded. */
class BookWindowLoadListener implements CityWindowLoadListener {
    final BookBrowserFragment fragment;

    BookWindowLoadListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadProgress(CommonWindow window, int progress) {
        if (progress >= 100) {
            APP.hideProgressDialog();
        }
    }
}
