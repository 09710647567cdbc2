package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.window.ListenerWindowStatus;
import com.torbedor.iReader.ui.window.WindowAutoScroll;

/**
 * showAutoScroll suspends scrolling while the bar is open; closing the bar resumes it, unless
 * auto scroll was stopped meanwhile.
 */
class AutoScrollWindowStatusListener implements ListenerWindowStatus {

    final BookBrowserFragment fragment;
    final WindowAutoScroll window;

    AutoScrollWindowStatusListener(BookBrowserFragment fragment, WindowAutoScroll window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void onOpened(int id) {
    }

    @Override
    public void onClosed(int id) {
        if (fragment.autoScrollWindow == window) {
            fragment.autoScrollWindow = null;
        }
        if (fragment.layoutCore != null && fragment.layoutCore.mIsAutoScrolling) {
            fragment.layoutCore.onResumeAutoScroll();
        }
    }
}
