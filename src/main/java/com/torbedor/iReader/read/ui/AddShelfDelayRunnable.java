package com.torbedor.iReader.read.ui;

/**
 * Runs just after the add-to-shelf dialog is up: the reading menu behind it closes and auto
 * scroll holds, so the page does not move while the user decides.
 */
class AddShelfDelayRunnable implements Runnable {
    final BookBrowserFragment fragment;

    AddShelfDelayRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.mControl != null && fragment.mControl.isShowing(900000000)) {
            fragment.mControl.dissmiss(900000000);
        }
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onSuspendAutoScroll();
        }
    }
}
