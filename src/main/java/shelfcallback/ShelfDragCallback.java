package shelfcallback;

import com.torbedor.iReader.bookshelf.ui.BookDragView;

import model.BookItemInfo;

/** A book lifted in an opened folder was let go outside the folder's grid. */
public interface ShelfDragCallback {
    void onDragFinished(BookItemInfo bookInfo, BookDragView dragView);
}
