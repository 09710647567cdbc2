/*
 * Long-press handler that starts dragging a shelf cell, but only on the shelf tab.
 * prepareLongClick runs first every time, even when a later check then declines the press.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.widget.AdapterView;

import model.BookItemInfo;
import app.cloudsync.TabConfig;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ViewGridBookShelf shelf;

    GridItemLongClickListener(ViewGridBookShelf viewGridBookShelf) {
        this.shelf = viewGridBookShelf;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (TabConfig.isShelfTab()) {
            this.shelf.prepareLongClick();
            // Returning false leaves the long press unconsumed, so in edit mode, on a position
            // mismatch or when off screen, normal click handling still applies.
            if (this.shelf.editMode) {
                return false;
            }
            if (this.shelf.downPosition != position) {
                return false;
            }
            if (this.shelf.downPosition > this.shelf.getLastVisiblePosition() || this.shelf.downPosition < this.shelf.getFirstVisiblePosition()) {
                return false;
            }
            // Child index is relative to the first visible cell; for example, touch-down position
            // 7 with first visible 4 gives child 3.
            BookImageView bookImageView = (BookImageView) this.shelf.getChildAt(this.shelf.downPosition - this.shelf.getFirstVisiblePosition());
            if (bookImageView == null) {
                return true;
            }
            if (!bookImageView.folderDrawMode) {
                BookItemInfo bookItem = bookImageView.getBook(0);
                // A single book of type 13 consumes the press without starting a drag.
                if (bookItem != null && bookItem.type == 13) {
                    return true;
                }
            }
            // Drag starts at the coordinates recorded at touch-down, not at the current touch
            // point.
            ViewGridBookShelf.startDragAt(this.shelf, this.shelf.downX, this.shelf.downY);
            return true;
        }
        return false;
    }
}
