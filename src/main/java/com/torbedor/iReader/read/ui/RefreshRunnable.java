package com.torbedor.iReader.read.ui;

/**
 * Redraws the page once for any number of scheduleRefresh calls made before it runs: the pending
 * flag is cleared first, so a call made during the redraw queues a new one.
 */
class RefreshRunnable implements Runnable {
    final BookBrowserFragment fragment;

    RefreshRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pendingRefresh = false;
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onRefreshPage(false);
        }
        if (fragment.bookView != null) {
            fragment.bookView.requestRender();
        }
    }
}
