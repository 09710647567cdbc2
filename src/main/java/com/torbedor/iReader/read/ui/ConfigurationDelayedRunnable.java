package com.torbedor.iReader.read.ui;

/**
 * Half a second after a configuration change (rotation, window size): the system bars and the
 * audio book layout follow the new screen, and the page is redrawn.
 */
class ConfigurationDelayedRunnable implements Runnable {

    final BookBrowserFragment fragment;

    ConfigurationDelayedRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.layoutCore == null) {
            return;
        }
        fragment.updateSystemBar();
        fragment.refreshAudioLayout(false);
        fragment.scheduleRefresh();
    }
}
