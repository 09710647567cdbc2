/*
 * Grid click handler that forwards a tap to the shelf's item callback with state 0. It only does
 * so when the clicked position is the one recorded at touch-down and is still on screen.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ViewGridBookShelf shelf;

    GridItemClickListener(ViewGridBookShelf viewGridBookShelf) {
        this.shelf = viewGridBookShelf;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Ignores clicks whose position differs from the touch-down position, such as when the
        // touch moved to another cell.
        if (this.shelf.downPosition != position) {
            return;
        }
        if (this.shelf.downPosition > this.shelf.getLastVisiblePosition() || this.shelf.downPosition < this.shelf.getFirstVisiblePosition()) {
            return;
        }
        if (this.shelf.itemActionCallback != null) {
            // State 0 matches ItemActionCallback.MODE_NONE.
            this.shelf.itemActionCallback.onItemAction(view, 0);
        }
    }
}
