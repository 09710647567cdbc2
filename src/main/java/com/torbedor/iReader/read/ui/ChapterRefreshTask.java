package com.torbedor.iReader.read.ui;

/**
 * postChapterRefresh's deferred part: the fee page of the chapter (from 1; -1 the chapter on
 * screen, -2 all) is laid out again.
 */
class ChapterRefreshTask implements Runnable {

    final BookBrowserFragment fragment;
    final int chapterIndex;

    ChapterRefreshTask(BookBrowserFragment fragment, int chapterIndex) {
        this.fragment = fragment;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void run() {
        fragment.refreshFeeChapter(chapterIndex);
    }
}
