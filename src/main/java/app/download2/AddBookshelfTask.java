/*
 * Runnable that creates or updates a cartoon bookshelf entry for one book and, unless silent,
 * announces the add. The constructor captures every value up front, so the task can be posted and
 * run later.
 */
package app.download2;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.CartoonBookUtil;

import org.json.JSONObject;

class AddBookshelfTask implements Runnable {
    final int bookId;
    final String bookName;
    final boolean silent;
    final int position;
    final JSONObject bookInfo;
    final DownloadCommandHandler owner;

    AddBookshelfTask(final DownloadCommandHandler handler, final int id, final int position, final String name, final boolean flag, final JSONObject json) {
        super();
        this.owner = handler;
        this.bookId = id;
        this.position = position;
        this.bookName = name;
        this.silent = flag;
        this.bookInfo = json;
    }

    @Override
    public void run() {
        // The book id is passed as its decimal string. The path comes from the "cloudBookPathTmp"
        // key, read with optString so a missing key does not throw. bookInfo itself must be
        // non-null.
        CartoonBookUtil.createOrUpdateBook("" + this.bookId, this.position, 1, this.bookName, 0, this.silent,
                bookInfo.optString("cloudBookPathTmp"));

        // A silent add skips both the toast and the status report.
        if (!this.silent) {
            APP.showToast(this.bookName + APP.getString(R.string.add_bookshelf_succ));
            DownloadCommandHandler.sendDownloadStatus(this.bookId, true);
        }
    }
}
