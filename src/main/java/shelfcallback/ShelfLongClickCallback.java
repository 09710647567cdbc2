package shelfcallback;

import com.torbedor.iReader.bookshelf.ui.BookImageView;

/** Long presses on a shelf cover: the long click itself, then the press held past it. */
public interface ShelfLongClickCallback {
    void onItemLongClick(BookImageView bookView, int position);

    void onItemLongPressed(BookImageView bookView, int position);
}
