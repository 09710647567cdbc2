/*
 * Runs UrlInitializer.init with URL_SYS_INIT each time it is executed, so a NovelFragment can post
 * this initialization as a task.
 */
package com.torbedor.iReader.ui.fragment;

import com.torbedor.iReader.app.URL;

import app.cloudsync.UrlInitializer;

class NovelFragmentSysInitRunnable implements Runnable {

    private final NovelFragment fragment;

    NovelFragmentSysInitRunnable(NovelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        UrlInitializer.init(URL.URL_SYS_INIT);
    }

}
