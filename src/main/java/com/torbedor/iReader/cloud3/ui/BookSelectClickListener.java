/*
 * Handles a tap on one book's selection control: the owner flips the book's selection flag and
 * counters, then the row's checkbox is set to match.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;

import com.torbedor.iReader.cloud3.vo.CloudBook;

/**
 * 选书
 */
class BookSelectClickListener implements View.OnClickListener {
    private final CloudNoteAdapter owner;
    private final CloudBook book;
    private final CloudStoreAdapter.BookViewHolder holder;

    BookSelectClickListener(CloudNoteAdapter cloudNoteAdapter, CloudBook cloudBook, CloudStoreAdapter.BookViewHolder bookViewHolder) {
        owner = cloudNoteAdapter;
        book = cloudBook;
        holder = bookViewHolder;
    }

    @Override
    public void onClick(View view) {
        owner.toggleSelection(book);
        // The flag is read after the toggle, so the checkbox shows the state the owner just stored
        // rather than its own toggled state.
        holder.selectBox.setChecked(book.mSelect);
    }
}
