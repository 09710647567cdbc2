package app.cloudsync;

import android.support.v4.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.CipherUtil;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import java.util.List;
import java.util.UUID;

import model.BookItemInfo;

/**
 * Applies a downloaded shelf backup (the compressed, encoded shelf list the backup uploads): it is
 * merged with the local shelf as the mode says, and every book of the result that the local shelf
 * lacks is put on it, in its folder.
 */
class RestoreEventListener implements HttpEventListener {
    final BookshelfSync owner;
    final int mode;
    final boolean autoMode;
    final boolean fromCache;

    RestoreEventListener(BookshelfSync owner, int mode, boolean autoMode, boolean fromCache) {
        this.owner = owner;
        this.mode = mode;
        this.autoMode = autoMode;
        this.fromCache = fromCache;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object data) {
        if (owner.cancelled) {
            return;
        }
        if (type == HttpEvent.EVENT_ON_ERROR) {
            APP.hideProgressDialog();
            APP.showToast(R.string.online_net_error_tip);
        } else if (type == HttpEvent.EVENT_ON_POST_FINISH) {
            boolean restored = false;
            try {
                String text = Util.encrypt(new String(CipherUtil.decode((byte[]) data), "UTF-8"));
                List<BookshelfSync.ShelfEntry> cloud = JSON.parseArray(text, BookshelfSync.ShelfEntry.class);
                apply(owner.mergeShelf(cloud, mode));
                restored = true;
            } catch (Exception e) {
                LOG.e(e);
            }
            owner.invalidate();
            APP.hideProgressDialog();
            if (!restored) {
                APP.showToast(R.string.bookshelf_sync_restore_fail);
            }
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("page_type", "recovery");
            params.put("cli_res_type", "recovery");
            params.put("status", "finish");
            BEvent.clickEvent(params, true, null);
        }
    }

    private void apply(List<BookshelfSync.ShelfEntry> entries) {
        if (entries == null) {
            return;
        }
        for (BookshelfSync.ShelfEntry entry : entries) {
            if (BookshelfSync.isFolder(entry)) {
                if (entry.folderBooks != null) {
                    for (BookItemInfo book : entry.folderBooks) {
                        addBook(book, entry.itemInfo.folderKey);
                    }
                }
            } else if (entry.book != null) {
                addBook(entry.book, DBAdapter.SHELF_CLASS);
            }
        }
    }

    private void addBook(BookItemInfo book, String className) {
        if (book.bookId == 0 || DBAdapter.getInstance().queryBookID(book.bookId) != null) {
            return;
        }
        BookItem item = new BookItem();
        item.mBookID = book.bookId;
        item.mType = book.bookType;
        item.mName = book.name;
        item.mAuthor = book.author;
        item.mCoverPath = book.coverPath;
        item.mClass = className;
        item.mFile = book.file != null ? book.file : UUID.randomUUID().toString();
        DBAdapter.getInstance().insertBook(item);
    }
}
