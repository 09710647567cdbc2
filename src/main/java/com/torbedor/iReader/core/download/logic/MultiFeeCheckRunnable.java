package com.torbedor.iReader.core.download.logic;

import java.util.ArrayList;

/**
 * Mobile data accepted: the batch fee of the chapters is asked for.
 */
class MultiFeeCheckRunnable implements Runnable {
    private final BatchDownloaderManager manager;
    private final FeeRequester requester;
    private final ArrayList<Integer> chapters;

    MultiFeeCheckRunnable(BatchDownloaderManager manager, FeeRequester requester, ArrayList<Integer> chapters) {
        this.manager = manager;
        this.requester = requester;
        this.chapters = chapters;
    }

    @Override
    public void run() {
        requester.requestChaptersFee(true, chapters, "", 5, manager.multiFeeCallback);
    }
}
