/*
 * Animation callback that, on state 2, ends the animating flag on a book cell and detaches itself
 * from it. This happens only when the cell is not drawing as a folder.
 */
package com.torbedor.iReader.bookshelf.ui;

import shelf.BookAnimListener;

class BookAnimEndListener implements BookAnimListener {
    final BookImageView view;

    final ViewGridBookShelf shelf;

    BookAnimEndListener(ViewGridBookShelf viewGridBookShelf, BookImageView bookImageView) {
        this.shelf = viewGridBookShelf;
        this.view = bookImageView;
    }

    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case 2:
                // Folder cells keep their flag and listener, so this listener stays attached to
                // them.
                if (!this.view.folderDrawMode) {
                    this.view.animating = false;
                    this.view.setAnimListener((BookAnimListener) null);
                }
                break;
        }
    }
}
