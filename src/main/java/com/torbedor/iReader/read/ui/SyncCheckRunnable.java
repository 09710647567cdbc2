package com.torbedor.iReader.read.ui;

/** The delayed check of scheduleSyncCheck: offers the cloud's reading place if it is ahead. */
class SyncCheckRunnable implements Runnable {

    final BookBrowserFragment fragment;

    SyncCheckRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.showSyncProgressDialog();
        }
    }
}
