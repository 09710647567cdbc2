package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.ui.window.ListenerAutoScroll;
import com.torbedor.iReader.ui.window.WindowAutoScroll;

/**
 * The auto-scroll bar's speed buttons and its stop button. The bar shows 101 minus the stored
 * speed (see showAutoScroll), so the stored value moves the other way round.
 */
class AutoScrollSpeedListener implements ListenerAutoScroll {

    final BookBrowserFragment fragment;
    final WindowAutoScroll window;

    AutoScrollSpeedListener(BookBrowserFragment fragment, WindowAutoScroll window) {
        this.fragment = fragment;
        this.window = window;
    }

    @Override
    public void changeSpeed(int speed, int direction) {
        int stored = 101 - speed;
        fragment.adjustScrollSpeed(stored - ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed);
    }

    @Override
    public void changeScrollStatus(boolean stop) {
        // The bar's state button leaves auto scroll.
        if (stop) {
            fragment.stopAutoScroll();
        }
    }
}
