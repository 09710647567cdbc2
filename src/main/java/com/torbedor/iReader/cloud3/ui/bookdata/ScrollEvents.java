package com.torbedor.iReader.cloud3.ui.bookdata;

/**
 * Scroll events of the cloud shelf's pages.
 */
public final class ScrollEvents {

    private ScrollEvents() {
    }

    /** Hears a page's list start and stop scrolling (AbsListView.OnScrollListener states). */
    public interface ScrollStateListener {
        void onScrollStateChanged(int pageType, int scrollState);
    }
}
