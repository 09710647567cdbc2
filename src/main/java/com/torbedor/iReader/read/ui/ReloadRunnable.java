package com.torbedor.iReader.read.ui;

/** After the reading settings changed the layout, the book is laid out and opened again. */
class ReloadRunnable implements Runnable {
    final BookBrowserFragment fragment;

    ReloadRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isFinishing() || fragment.layoutCore == null) {
            return;
        }
        fragment.reopenBook();
    }
}
