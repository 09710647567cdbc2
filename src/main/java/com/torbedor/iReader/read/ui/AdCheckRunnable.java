package com.torbedor.iReader.read.ui;

/**
 * postAdCheck's delayed check after a touch: the audio book bar is shown or hidden for the page
 * now on screen, and the next check may be queued.
 */
class AdCheckRunnable implements Runnable {

    final BookBrowserFragment fragment;

    AdCheckRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mAdCheckPending = false;
        if (fragment.getActivity() != null && fragment.layoutCore != null) {
            fragment.refreshAudioLayout(false);
        }
    }
}
