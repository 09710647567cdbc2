/*
 * Handles bookshelf menu events. The first argument marks the menu hidden (1) or shown (2). While
 * shown, the second argument selects a drag action: 10 starts move mode; 12 and 15 end the drag,
 * with 15 also posting a refresh; 13 and 14 set the drag scale; 31 moves the dragged book into a
 * fixed class.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.DB.DBAdapter;

import shelf.ShelfMenuCallback;

class ShelfMenuActionListener implements ShelfMenuCallback {
    final ViewGridBookShelf shelf;

    ShelfMenuActionListener(ViewGridBookShelf viewGridBookShelf) {
        this.shelf = viewGridBookShelf;
    }

    @Override
    public void onMenuAction(int n1, int n2, int n3) {
        switch (n1) {
            case 1:
                this.shelf.menuShowing = false;
                break;
            case 2:
                this.shelf.menuShowing = true;
                switch (n2) {
                    case 10:
                        // Actions 10, 12, 15 and 31 use dragView directly, so it must be non-null
                        // for them.
                        this.shelf.dragView.scaling = false;
                        this.shelf.dragScale = 1.1f;
                        // Scaling on the drag view is turned off and the scale is set to 1.1
                        // before move mode starts, so the move begins at that scale.
                        this.shelf.startMoveMode();
                        break;
                    case 12:
                        // Drag state is reset before the listener is told about the change with
                        // -100, so it sees the reset state.
                        this.shelf.resetDragState();
                        this.shelf.dragView.dragging = false;
                        if (this.shelf.shelfListener != null) {
                            this.shelf.shelfListener.onShelfChanged(-100);
                        }
                        this.shelf.onDragCancelled();
                        break;
                    case 13:
                        this.shelf.dragScale = 1.1f;
                        break;
                    case 14:
                        this.shelf.dragScale = 1.0f;
                        break;
                    case 15:
                        this.shelf.resetDragState();
                        this.shelf.dragView.dragging = false;
                        if (this.shelf.shelfListener != null) {
                            this.shelf.shelfListener.onShelfChanged(-100);
                        }
                        // Unlike 12, this posts a refresh runnable instead of calling
                        // onDragCancelled.
                        this.shelf.post(new ShelfMenuRefreshRunnable(this));
                        break;
                    case 31:
                        this.shelf.dragView.dragging = false;
                        // Action 31 needs a non-null dragBookItem. The same fixed class name is
                        // set on the in-memory item, the book row and the shelf item, and the
                        // third argument is passed to updateShelfItemAll along with -1 and 1.
                        long localBookID = this.shelf.dragBookItem.id;
                        this.shelf.dragBookItem.className = "\u4e66\u67b6";
                        DBAdapter.getInstance().updateBookClass(localBookID, "\u4e66\u67b6");
                        DBAdapter.getInstance().updateShelfItemAll(localBookID, "\u4e66\u67b6", -1, n3, 1);
                        if (this.shelf.shelfListener != null) {
                            this.shelf.shelfListener.onShelfChanged(-100);
                        }
                        this.shelf.onMovedToShelf();
                        break;
                }
                break;
        }
    }
}
