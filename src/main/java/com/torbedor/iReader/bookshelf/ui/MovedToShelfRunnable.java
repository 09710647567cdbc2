package com.torbedor.iReader.bookshelf.ui;

/** On the main thread after books were moved out of their folders: the shelf shows them at its top. */
class MovedToShelfRunnable extends MovedToFolderRunnable {

    MovedToShelfRunnable(ShelfClassMoveTask task, int count) {
        super(task, count);
    }
}
