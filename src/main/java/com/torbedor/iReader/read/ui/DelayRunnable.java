package com.torbedor.iReader.read.ui;

/** The run of postDelayRunnable: lets the next call post again, then redraws the page once. */
class DelayRunnable implements Runnable {
    final BookBrowserFragment fragment;

    DelayRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.isDelayPosted = false;
        if (fragment.layoutCore != null) {
            fragment.scheduleRefresh();
        }
    }
}
