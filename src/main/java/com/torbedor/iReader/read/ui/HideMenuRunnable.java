package com.torbedor.iReader.read.ui;

/** Closes the reading menu (window 900000000) if it is still open. */
class HideMenuRunnable implements Runnable {
    final BookBrowserFragment fragment;

    HideMenuRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mControl != null && fragment.mControl.isShowing(900000000)) {
            fragment.mControl.dissmiss(900000000);
        }
    }
}
