package com.torbedor.iReader.read.ui;

import android.view.View;
import audiobook.RelateBook;

/** Closing the related audio book's bar: it stays away for this book, and the close is reported. */
class RelateBookCloseListener implements View.OnClickListener {

    final BookBrowserFragment fragment;
    final RelateBook relateBook;

    RelateBookCloseListener(BookBrowserFragment fragment, RelateBook relateBook) {
        this.fragment = fragment;
        this.relateBook = relateBook;
    }

    @Override
    public void onClick(View v) {
        fragment.mAudioAdShowing = false;
        fragment.hideAudioLayout();
        fragment.mPresenter.reportListenClick(fragment.getBookKey2(), fragment.getBookName(), relateBook.bookId,
                relateBook.bookName, "close");
    }
}
