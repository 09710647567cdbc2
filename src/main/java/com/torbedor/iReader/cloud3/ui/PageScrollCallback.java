package com.torbedor.iReader.cloud3.ui;

import android.widget.AbsListView;

import com.torbedor.iReader.cloud3.ui.bookdata.ScrollEvents;

/**
 * A page's list starts scrolling: the search keyboard goes away.
 */
class PageScrollCallback implements ScrollEvents.ScrollStateListener {
    private final CloudFragment fragment;

    PageScrollCallback(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(int pageType, int scrollState) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            fragment.hideSearchKeyboard();
        }
    }
}
