package com.torbedor.iReader.ui.fragment;

import android.view.View;

/**
 * Runs once the channel screen is laid out: the selected channel of the "my" grid is scrolled into
 * sight.
 */
class CartoonBookView implements Runnable {
    final ChannelManagerFragment fragment;

    CartoonBookView(ChannelManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mScrollView == null || fragment.mMyChannelGrid == null || fragment.mMyChannelAdapter == null) {
            return;
        }
        int selected = fragment.mMyChannelAdapter.getSelectedIndex();
        View cell = fragment.mMyChannelGrid.getChildAt(selected - fragment.mMyChannelGrid.getFirstVisiblePosition());
        if (cell == null) {
            return;
        }
        int top = cell.getTop() + fragment.mUserChannelContainer.getTop();
        if (top + cell.getHeight() > fragment.mScrollView.getScrollY() + fragment.mScrollView.getHeight()) {
            fragment.mScrollView.smoothScrollTo(0, top);
        }
    }
}
