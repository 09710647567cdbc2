package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowCallback;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;

/** Back over the book store window: a page that can go back does so, instead of closing the window. */
class BookCityCallbackHandler implements CityWindowCallback {

    final BookBrowserFragment fragment;

    BookCityCallbackHandler(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onBackPressed(CommonWindow window) {
        if (window == fragment.bookCityWindow && fragment.bookCityWebView != null && fragment.bookCityWebView.canGoBack()) {
            fragment.bookCityWebView.goBack();
            return true;
        }
        return false;
    }
}
