/*
 * Background thread that inserts each cloud book that is selected and not yet on the shelf into
 * the local database as a BookItem. The listener gets 0 at start, 1 if cancel stopped the loop,
 * and 2 after a full pass. Each book is inserted on its own, with no enclosing transaction, so
 * books inserted before a cancel stay.
 */
package cloud;

import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.cloud3.ui.CloudFragment;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;

import java.util.List;
import java.util.UUID;

public class BookShelfInsertThread extends Thread {

    private CloudFragment.PositionListener listener;
    protected List<CloudBook> bookEntries;
    /**
     * volatile so that cancel from another thread is seen before the next book.
     */
    private volatile boolean cancelled = false;

    public BookShelfInsertThread(CloudFragment.PositionListener listener, List<CloudBook> bookEntries) {
        this.listener = listener;
        this.bookEntries = bookEntries;
        cancelled = false;
    }

    @Override
    public void run() {
        super.run();
        if (listener != null) {
            listener.onPositionChanged(0);
        }

        int count = bookEntries == null ? 0 : bookEntries.size();
        for (int i = 0; i < count; i++) {
            if (cancelled) {
                if (listener != null) {
                    listener.onPositionChanged(1);
                }

                return;
            }
            CloudBook book = bookEntries.get(i);
            // Books that are not selected, or are already on the shelf, are skipped.
            if (book.mSelect && !book.mIsInBookShelf) {
                BookItem bookItem = new BookItem();
                bookItem.mBookID = book.bookId;
                bookItem.mName = book.getBookName();
                // Keep an existing local file, otherwise use a unique placeholder name
                if (!TextUtils.isEmpty(book.filePath) && FILE.isExist(book.filePath)) {
                    bookItem.mFile = book.filePath;
                } else {
                    bookItem.mFile = UUID.randomUUID().toString();
                }

                // One insert per book; books inserted earlier in the loop remain even if a later
                // one fails.
                DBAdapter.getInstance().insertBook(bookItem);
            }
        }

        if (listener != null) {
            // Not reached after a cancel, so 2 means every entry was examined.
            listener.onPositionChanged(2);
        }
    }

    public void cancel() {
        cancelled = true;
    }

}
