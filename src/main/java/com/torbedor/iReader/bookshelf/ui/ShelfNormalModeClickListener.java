/*
 * On click, leaves any non-Normal display mode, then always sends MSG_SELECT_TAB with arg1 1
 * through the fragment's handler, so the tab switch happens even when the shelf was already
 * Normal.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.os.Message;
import android.view.View;

class ShelfNormalModeClickListener implements View.OnClickListener {
    final BookShelfFragment shelf;

    ShelfNormalModeClickListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onClick(View view) {
        if (shelf.mDisplayMode != BookShelfFragment.DisplayMode.Normal) {
            shelf.setDisplayMode(BookShelfFragment.DisplayMode.Normal, null, null);
        }
        // Message.obtain takes a message from the pool instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = ActivityBookShelf.MSG_SELECT_TAB;
        msg.arg1 = 1;
        shelf.getHandler().sendMessage(msg);
    }
}
