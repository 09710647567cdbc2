package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;

/**
 * The book store window over the page (showBookCityWindow): while it is shown the reading time
 * stops counting and auto scroll holds; when it closes both go on.
 */
class BookCityWindowHandler implements CityWindowListener {

    final BookBrowserFragment fragment;

    BookCityWindowHandler(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWindowShown(int type, CommonWindow window) {
        fragment.bookCityWindow = window;
        fragment.windowShown = true;
        if (fragment.mTaskManager != null) {
            fragment.mTaskManager.pause();
        }
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onSuspendAutoScroll();
        }
    }

    @Override
    public void onWindowClosed(int type, CommonWindow window) {
        fragment.windowShown = false;
        if (fragment.mTaskManager != null) {
            fragment.mTaskManager.resume();
        }
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onResumeAutoScroll();
        }
        if (fragment.bookCityWindow == window) {
            fragment.removeBookCityWindow();
        }
    }
}
