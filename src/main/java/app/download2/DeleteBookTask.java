/*
 * Runnable posted by DownloadFooterListener that reads the book id, name and position from that
 * listener. It deletes the DB record by id, recreates the cartoon book entry at the same position,
 * shows the added toast and reports success.
 */
package app.download2;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.CartoonBookUtil;

class DeleteBookTask implements Runnable {
    final DownloadFooterListener owner;

    DeleteBookTask(final DownloadFooterListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public void run() {
        // Deletion runs before getOrCreateBook, and the status sent afterwards is always true.
        DBAdapter.getInstance().deleteBookByBookId(this.owner.bookId);
        CartoonBookUtil.getOrCreateBook("" + this.owner.bookId, this.owner.position, 1);
        APP.showToast(this.owner.bookName + APP.getString(R.string.add_bookshelf_succ));
        DownloadCommandHandler.sendDownloadStatus(this.owner.bookId, true);
    }
}
