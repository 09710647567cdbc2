package com.torbedor.iReader.read.ui;

/** Closes the navigation bar again once no reading window is open. */
class DelayedRunnable implements Runnable {

    final BookBrowserFragment fragment;

    DelayedRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && fragment.mControl != null) {
            fragment.hideNavigationBarIfIdle();
        }
    }
}
