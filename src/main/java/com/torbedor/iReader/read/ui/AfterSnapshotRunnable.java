package com.torbedor.iReader.read.ui;

/**
 * Runs under the page snapshot of transitionWithSnapshot: the stored reading settings are given to
 * the layout core again and the page is laid out anew, so the change does not flicker.
 */
class AfterSnapshotRunnable implements Runnable {
    final BookBrowserFragment fragment;

    AfterSnapshotRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.layoutCore == null || fragment.isFinishing()) {
            return;
        }
        fragment.applyConfig();
        fragment.layoutCore.applyConfigChange();
        fragment.layoutCore.onRefreshPage(true);
        fragment.bookView.requestRender();
    }
}
