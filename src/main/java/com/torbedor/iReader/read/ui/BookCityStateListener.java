package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowStateListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;

/**
 * Listens to the store/fee windows opened from the page: auto scroll holds while one is open, and
 * when the last closes the fee chapters are redrawn (an order may have been made) and scrolling
 * goes on.
 */
class BookCityStateListener implements CityWindowStateListener {
    final BookBrowserFragment fragment;

    BookCityStateListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWindowShown(int type, CommonWindow window) {
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onSuspendAutoScroll();
        }
    }

    @Override
    public void onWindowClosed(int type, CommonWindow window) {
    }

    @Override
    public void onAllWindowsClosed() {
        if (fragment.layoutCore == null || fragment.isFinishing()) {
            return;
        }
        fragment.refreshFeeChapter(-1);
        fragment.layoutCore.onResumeAutoScroll();
    }
}
