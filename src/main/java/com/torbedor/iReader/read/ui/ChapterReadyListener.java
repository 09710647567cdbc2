package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.tools.LOG;

/**
 * Runs on the background executor once the book has its id: prepares the book there, then
 * reopens it on the fragment's handler.
 */
class ChapterReadyListener implements Runnable {

    final BookBrowserFragment fragment;

    ChapterReadyListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (fragment.book != null && !fragment.book.isReady()) {
                fragment.book.prepare();
            }
        } catch (Exception e) {
            LOG.e(e);
        }
        if (fragment.getHandler() != null) {
            fragment.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (fragment.book != null) {
                        fragment.reopenBook();
                    }
                }
            });
        }
    }
}
