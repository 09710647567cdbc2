package com.torbedor.iReader.read.ui;

/**
 * Runs on the background executor once the book has its id (setBookIdAndOpen): the book is
 * opened in the layout core, which reports the result to the fragment's handler (MSG_BOOK_OPENED).
 */
class ChapterReadyListener implements Runnable {

    final BookBrowserFragment fragment;

    ChapterReadyListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.book != null && fragment.layoutCore != null) {
            fragment.book.prepare();
        }
    }
}
