package com.torbedor.iReader.read.ui;

import android.widget.ImageView;

/** Runs the deferred work, then takes the two snapshot images off the page. */
class SnapshotRemoveRunnable implements Runnable {
    final BookBrowserFragment fragment;
    final Runnable runnable;
    final ImageView bgView;
    final ImageView fgView;

    SnapshotRemoveRunnable(BookBrowserFragment fragment, Runnable runnable, ImageView bgView, ImageView fgView) {
        this.fragment = fragment;
        this.runnable = runnable;
        this.bgView = bgView;
        this.fgView = fgView;
    }

    @Override
    public void run() {
        if (runnable != null) {
            runnable.run();
        }
        if (fragment.adContainer != null) {
            fragment.adContainer.removeView(bgView);
            fragment.adContainer.removeView(fgView);
        }
    }
}
