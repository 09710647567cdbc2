package com.torbedor.iReader.read.ui;

/**
 * The fee orders were cached while the page was away: every fee chapter is redrawn (-2) so its
 * page shows the cached order.
 */
class OrderCacheRunnable implements Runnable {
    final BookBrowserFragment fragment;

    OrderCacheRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isFinishing() || fragment.book == null) {
            return;
        }
        fragment.refreshFeeChapter(-2);
    }
}
