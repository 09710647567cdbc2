/*
 * One-shot pre-draw hook that runs after the next layout. It clamps the shelf's selected position
 * into the visible range and updates the selection from there to the stored position.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

class ShelfSelectionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ViewGridBookShelf shelf;

    final ViewTreeObserver observer;

    final int position;

    ShelfSelectionPreDrawListener(ViewGridBookShelf viewGridBookShelf, ViewTreeObserver viewTreeObserver, int i) {
        this.shelf = viewGridBookShelf;
        this.observer = viewTreeObserver;
        this.position = i;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this run only once for each registration.
        this.observer.removeOnPreDrawListener(this);
        if (this.shelf.selectedPosition > this.shelf.getLastVisiblePosition()) {
            // Clamping keeps the anchor on a laid-out cell; for example, selected 2 with visible 5
            // to 14 becomes 5, and 20 becomes 14.
            this.shelf.selectedPosition = this.shelf.getLastVisiblePosition();
        } else if (this.shelf.selectedPosition < this.shelf.getFirstVisiblePosition()) {
            this.shelf.selectedPosition = this.shelf.getFirstVisiblePosition();
        }
        this.shelf.updateSelection(this.shelf.selectedPosition, this.position);
        // Returning true lets the frame draw.
        return true;
    }
}
