package com.torbedor.iReader.read.ui;

/** After a configuration change the book view is laid out again at its new size. */
class ContentResizeRunnable implements Runnable {

    final BookBrowserFragment fragment;

    ContentResizeRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.bookView != null) {
            fragment.refreshLayout();
        }
    }
}
