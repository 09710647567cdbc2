/*
 * One-shot pre-draw hook that clamps the selected position into the visible range and then updates
 * a selection range. It falls back to a range ending before the last visible cell when the
 * selection is still -1.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class ShelfSelectionRangeListener implements ViewTreeObserver.OnPreDrawListener {
    final ViewGridBookShelf shelf;

    final ViewTreeObserver observer;

    final int position;

    ShelfSelectionRangeListener(ViewGridBookShelf viewGridBookShelf, ViewTreeObserver viewTreeObserver, int i) {
        this.shelf = viewGridBookShelf;
        this.observer = viewTreeObserver;
        this.position = i;
    }

    @Override
    public boolean onPreDraw() {
        // Removes itself first, so it runs once per registration.
        this.observer.removeOnPreDrawListener(this);
        if (this.shelf.selectedPosition > this.shelf.getLastVisiblePosition()) {
            this.shelf.selectedPosition = this.shelf.getLastVisiblePosition();
        } else if (this.shelf.selectedPosition < this.shelf.getFirstVisiblePosition()) {
            this.shelf.selectedPosition = this.shelf.getFirstVisiblePosition();
        }
        // selectedPosition can still be -1 here if nothing was selected, or if clamping set it to
        // a last visible position of -1. In that case the range runs from the stored position to
        // one before the last visible cell.
        if (this.shelf.selectedPosition == -1) {
            this.shelf.updateSelection(this.position, this.shelf.getLastVisiblePosition() - 1);
        } else {
            this.shelf.updateSelection(this.shelf.selectedPosition, this.position);
        }
        return true;
    }
}
