package com.torbedor.iReader.read.ui;

/** Stops the engine's auto scroll 300 ms after stopAutoScroll, once the bar is gone. */
class AutoScrollStopTask implements Runnable {

    final BookBrowserFragment fragment;

    AutoScrollStopTask(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.layoutCore != null) {
            fragment.stopAutoScrollEngine();
        }
    }
}
