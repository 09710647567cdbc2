/*
 * Opens a web page for the given URL from the menu bar listener's activity when the handler runs
 * it later.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.Entrance.OnlineLauncher;

class ShareUrlRunnable implements Runnable {

    final MenuBarListener parent;
    final String url;

    ShareUrlRunnable(MenuBarListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void run() {
        OnlineLauncher.openWeb(parent.activity, url, false);
    }
}
