package com.torbedor.iReader.read.ui;

/** The second render request of refreshRender, 300 ms after the first. */
class RefreshRenderRunnable implements Runnable {

    final BookBrowserFragment fragment;

    RefreshRenderRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bookView != null) {
            fragment.bookView.requestRender();
        }
    }
}
