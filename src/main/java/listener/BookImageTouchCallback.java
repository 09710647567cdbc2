package listener;

import android.view.MotionEvent;

/** Hears the touches on a shelf book image (BookImageView.setTouchCallback). */
public interface BookImageTouchCallback {
    void onTouch(com.torbedor.iReader.bookshelf.ui.BookImageView view, MotionEvent event);
}
