/*
 * Keeps an in-memory copy of the local bookshelf and moves it to and from a cloud backup. loadData
 * fills the loose entries, folder entries and per-folder book lists from shelfStore under
 * syncLock. backupBookshelf serializes them, passes them through Util.encrypt and
 * CipherUtil.compress, and uploads them as a multipart form answered by BackupCallback. A download
 * runs fetchCloudBookshelf, then DownloadEventListener, then showRestoreDialog, then
 * restoreFromCloud, and mergeShelf combines a cloud shelf with the local one. An automatic reply
 * that arrives while paused is false is kept as pendingRestore in a cache file and shown later by
 * restorePendingBackup.
 */
package app.cloudsync;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountEntrySource;
import com.torbedor.iReader.account.AccountRequestBase;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.ShelfItem;
import com.torbedor.iReader.plugin.GlobalFieldRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.CipherUtil;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BookshelfSync {

    /**
     * Download reply kept for a later restore. The short JSON names a and b are what the cache
     * file holds, and fromCache is left out of it, so loadPendingRestore sets it again after
     * parsing.
     */
    public static class CloudCacheEntry {
        @JSONField(name = "b")
        public String message;
        @JSONField(name = "a")
        public String body;
        @JSONField(serialize = false)
        public boolean fromCache;
    }

    /**
     * One bookshelf slot as sent in a backup. TYPE_BOOK slots use book, while TYPE_FOLDER slots
     * carry their books in folderBooks, which buildBackupData and mergeShelf fill.
     */
    public static class ShelfEntry {
        @JSONField(name = "item")
        public ShelfItem itemInfo;
        @JSONField(name = "book")
        public model.BookItemInfo book;
        @JSONField(name = "folder")
        public ArrayList<model.BookItemInfo> folderBooks;
    }

    /**
     * Remembers which folder list a local book came from, so mergeShelf can take it out of that
     * list when a cloud entry claims it.
     */
    private static class BookListRecord {
        public String listKey;
        public model.BookItemInfo book;
    }

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BookshelfSync instance;

    public static final String SHOW_SYNC_TIP_KEY = "KEY_SHOW_SYNC_TIP";
    public static final String SHOW_SYNC_RESTORE_TIP_KEY = "KEY_SHOW_SYNC_RESTORE_TIP";
    public static final String AUTO_SYNC_BOOK_DATE_KEY = "KEY_AUTO_SYNC_BOOK_DATE";

    private static final int CODE_SUCCESS = 0;
    private static final int ERROR_RESTORE_EMPTY = 20711;
    static final int TYPE_BOOK = 1;
    static final int TYPE_FOLDER = 2;
    static final int RESTORE_MODE_MERGE = 0;
    static final int RESTORE_MODE_OVERWRITE = 1;
    private static final String ENABLE_SYNC_PARAM = "&enableSync=1";

    /**
     * Serializes loadData and loadBookList, which replace or refresh the lists below.
     */
    private Object syncLock = new Object();
    /**
     * True until the first loadData and again after invalidate; loadIfNeeded reads it.
     */
    private volatile boolean needsReload = true;
    private volatile CopyOnWriteArrayList<ShelfEntry> shelfItems;
    private volatile CopyOnWriteArrayList<ShelfEntry> folderItems;
    private ConcurrentHashMap<String, CopyOnWriteArrayList<model.BookItemInfo>> bookListsByKey;
    /**
     * Automatic download reply waiting to be shown, mirrored on disk by savePendingRestore.
     */
    CloudCacheEntry pendingRestore;
    /**
     * Set by a cancelled progress dialog or by a logout. DownloadEventListener drops events while
     * it is set, and syncBookshelf and fetchCloudBookshelf clear it.
     */
    boolean cancelled;
    HttpRequest netTask;
    boolean dialogShown;
    /**
     * While true, automatic download replies open the restore dialog at once instead of being
     * cached.
     */
    boolean paused;

    SensorSwitchListener shelfStore = new SensorSwitchListener();

    public static BookshelfSync getInstance() {
        if (instance == null) {
            synchronized (BookshelfSync.class) {
                if (instance == null) {
                    instance = new BookshelfSync();
                }
            }
        }
        return instance;
    }

    private BookshelfSync() {
    }

    /**
     * Replaces all three references in one locked step so that they come from the same load. The
     * getters do not take the lock and may see the old lists until it finishes.
     */
    final void loadData() {
        synchronized (syncLock) {
            shelfStore.load();
            shelfItems = shelfStore.getShelfItems();
            bookListsByKey = shelfStore.getFolderBookMap();
            folderItems = shelfStore.getFolderItems();
            needsReload = false;
        }
    }

    public void loadIfNeeded() {
        if (needsReload) {
            loadData();
        }
    }

    public boolean isNeedsReload() {
        return needsReload;
    }

    public void invalidate() {
        needsReload = true;
    }

    /**
     * Returns null rather than throwing for any index outside 0 to size minus one, or before the
     * first load.
     */
    public ShelfEntry getShelfItem(int index) {
        if (shelfItems == null || index < 0) {
            return null;
        }
        if (index >= shelfItems.size()) {
            return null;
        }
        return shelfItems.get(index);
    }

    public CopyOnWriteArrayList<model.BookItemInfo> getBookList(String key) {
        if (bookListsByKey == null) {
            return null;
        }
        return bookListsByKey.get(key);
    }

    /**
     * A null entry or missing item info counts as not a folder.
     */
    public static boolean isFolder(ShelfEntry entry) {
        return entry != null && entry.itemInfo != null && entry.itemInfo.type == TYPE_FOLDER;
    }

    public int getShelfItemCount() {
        if (shelfItems == null) {
            return 0;
        }
        return shelfItems.size();
    }

    public int getFolderCount() {
        if (folderItems == null) {
            return 0;
        }
        return folderItems.size();
    }

    /**
     * Counts every book and opens folders: two loose books plus a folder whose list holds three
     * gives 5. A folder with no loaded list adds nothing, and null entries are skipped.
     */
    public int getBookCount() {
        if (shelfItems == null) {
            return 0;
        }
        int total = 0;
        for (ShelfEntry entry : shelfItems) {
            if (entry == null || entry.itemInfo == null) {
                continue;
            }
            if (entry.itemInfo.type == TYPE_FOLDER) {
                CopyOnWriteArrayList<model.BookItemInfo> books = getBookList(entry.itemInfo.folderKey);
                if (books != null) {
                    total += books.size();
                }
            } else {
                total++;
            }
        }
        return total;
    }

    /**
     * Marks every book with the given id as selected and clears the mark on all others. With
     * selected false it clears them all.
     */
    public void setBookSelected(int bookId, boolean selected) {
        CopyOnWriteArrayList<model.BookItemInfo> books = shelfStore.getAllBooks();
        if (books == null) {
            return;
        }
        for (int i = 0; i < books.size(); i++) {
            books.get(i).selected = bookId == books.get(i).bookId && selected;
        }
    }

    /**
     * Matches on the decimal text of each id, so "123" finds book 123 but "0123" finds nothing.
     */
    public model.BookItemInfo findBookById(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        CopyOnWriteArrayList<model.BookItemInfo> books = shelfStore.getAllBooks();
        if (books == null) {
            return null;
        }
        for (int i = 0; i < books.size(); i++) {
            if (bookId.equals(String.valueOf(books.get(i).bookId))) {
                return books.get(i);
            }
        }
        return null;
    }

    /**
     * Reads one folder's list afresh and swaps it into the map. Before the first loadData the map
     * is null, so the list is only returned.
     */
    public CopyOnWriteArrayList<model.BookItemInfo> loadBookList(String key) {
        synchronized (syncLock) {
            CopyOnWriteArrayList<model.BookItemInfo> result = shelfStore.loadFolderBooks(key);
            if (bookListsByKey != null) {
                bookListsByKey.put(key, result);
            }
            return result;
        }
    }

    /**
     * Entry point for backups. The automatic path uploads only for an account already signed in
     * and never prompts. The manual path goes through LoginHelper.runWithLogin with a
     * BackupRunnable.
     */
    public void syncBookshelf(final boolean autoMode) {
        cancelled = false;
        if (shelfItems == null || shelfItems.size() == 0) {
            loadData();
        }
        boolean shouldSync = true;
        if (autoMode) {
            String today = DATE.getDateYMD();
            String loginUser = Account.getInstance().getUserName();
            String lastSync = SPHelperTemp.getInstance().getString(loginUser + "_" + AUTO_SYNC_BOOK_DATE_KEY, "");
            // A stored 0, like a missing value, becomes Integer.MAX_VALUE, which keeps automatic
            // backup off. With a threshold of 20, 25 books and a last date other than today,
            // shouldSync becomes true.
            int threshold = SPHelper.getInstance().getInt("KEY_BOOKSYNC_AUTO_UPLOAD_NUM", Integer.MAX_VALUE);
            if (threshold == 0) {
                threshold = Integer.MAX_VALUE;
            }
            // Auto backup runs at most once a day and only once enough books are on the shelf
            shouldSync = !today.equals(lastSync) && shelfStore.getBookCount() >= threshold;
        }
        if (!shouldSync) {
            return;
        }
        if (autoMode) {
            if (Account.getInstance().isLoggedIn()) {
                backupBookshelf(autoMode);
            }
        } else {
            LoginHelper.runWithLogin(APP.getCurrActivity(), new BackupRunnable(this, autoMode), 0, 500, false, AccountEntrySource.CloudSync);
        }
    }

    void backupBookshelf(boolean autoMode) {
        // An empty shelf sends nothing, and only the manual path tells the user.
        if (shelfStore.getBookCount() == 0) {
            if (!autoMode) {
                APP.showToast(R.string.bookshelf_sync_book_empty);
            }
            return;
        }
        if (!autoMode) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("page_type", "backup");
            params.put("cli_res_type", "backup");
            params.put("status", "begin");
            BEvent.clickEvent(params, true, null);
        }
        String shelfData = buildBackupData();
        byte[] compressed = null;
        // buildBackupData returns null when no entry has a nonzero book id, and then nothing is
        // uploaded.
        if (shelfData != null) {
            try {
                compressed = CipherUtil.compress(shelfData.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                LOG.E("log", e.getMessage());
            }
            String url = URL.appendURLParam(URL.URL_BOOKSHELF_UPLOAD) + ENABLE_SYNC_PARAM;
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), compressed);
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", "a.gzip", body);
            // The MD5 of the compressed bytes is sent as fileSign together with the user name.
            // AccountRequestBase.signParams then works on that map, and every entry it holds
            // afterwards becomes a form field.
            String md5 = MD5.fileMD5(new ByteArrayInputStream(compressed));
            ArrayMap<String, String> extraParams = new ArrayMap<>();
            String userName = Account.getInstance().getUserName();
            // Without a digest or a user name the request is never sent and no callback runs, so
            // nothing reports the outcome.
            if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(userName)) {
                extraParams.put("fileSign", md5);
                extraParams.put("usr", userName);
                AccountRequestBase.signParams(extraParams);
                for (String key : extraParams.keySet()) {
                    multipart.addFormDataPart(key, extraParams.get(key));
                }
                Request request = new Request.Builder().url(url).post(multipart.build()).build();
                // A fresh client with a 10 second connect timeout and a 15 second write timeout.
                // BackupCallback receives the result on OkHttp's callback thread.
                new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS).build().newCall(request).enqueue(new BackupCallback(this, autoMode));
                if (!autoMode) {
                    APP.showToast(APP.getString(R.string.bookshelf_sync_backuping));
                }
            }
        }
    }

    /** A store book's download address that also puts the book on the reader's synced cloud shelf. */
    public String getSyncUrl(String url, int bookId) {
        // For url "…?a=1" and bookId 5 the result is "…?a=1&enableSync=1". A url that already
        // carries the parameter, an empty url or a non-positive id comes back unchanged.
        if (TextUtils.isEmpty(url) || bookId <= 0 || url.contains(ENABLE_SYNC_PARAM)) {
            return url;
        }
        return url + ENABLE_SYNC_PARAM;
    }

    /**
     * Goes through login first; DownloadRunnable then calls fetchCloudBookshelf.
     */
    public void downloadBookshelf(boolean autoMode) {
        LoginHelper.runWithLogin(APP.getCurrActivity(), new DownloadRunnable(this, autoMode), 0, 500, false, AccountEntrySource.CloudSync);
    }

    /**
     * Clears cancelled before starting so an earlier cancel does not silence this download. Only
     * the manual path shows a cancellable progress dialog.
     */
    final void fetchCloudBookshelf(boolean autoMode) {
        cancelled = false;
        if (!autoMode) {
            APP.showProgressDialog("", new DownloadCancelListener(this));
        }
        netTask = new HttpRequest();
        netTask.setListener(new DownloadEventListener(this, autoMode));
        netTask.requestUrl(URL.appendURLParam(URL.URL_BOOKSHELF_DOWNLOAD) + ENABLE_SYNC_PARAM);
    }

    /**
     * Copies the new file and cover paths onto the first matching book, searching loose books
     * before folder lists. It expects loadData to have run, since it reads both lists directly.
     */
    public void updateBookFile(BookItem bookItem) {
        for (ShelfEntry shelfEntry : shelfItems) {
            if (shelfEntry.itemInfo.type == TYPE_BOOK && bookItem.mBookID == shelfEntry.book.bookId) {
                shelfEntry.book.file = bookItem.mFile;
                shelfEntry.book.coverPath = bookItem.mCoverPath;
                return;
            }
        }
        for (CopyOnWriteArrayList<model.BookItemInfo> books : bookListsByKey.values()) {
            for (model.BookItemInfo book : books) {
                if (book.bookId == bookItem.mBookID) {
                    book.file = bookItem.mFile;
                    book.coverPath = bookItem.mCoverPath;
                    return;
                }
            }
        }
    }

    /**
     * Loads the shelf first if it is empty. If it stays empty, a manual call restores at once in
     * overwrite mode without asking, and an automatic call shows the dialog variant for an empty
     * local shelf. Otherwise the user picks from the cloud_restore choices.
     */
    void showRestoreDialog(String message, String body, boolean fromCache, boolean autoMode) {
        if (shelfItems == null || shelfItems.size() == 0) {
            loadData();
        }
        String title = APP.getString(R.string.bookshelf_sync_restore_tip_title);
        if (shelfItems == null || shelfItems.size() == 0) {
            if (autoMode) {
                dialogShown = true;
                GlobalFieldRely.isShowShelfSync = true;
                APP.showDialog(title, message, R.array.cloud_restore_localEmpty, new LocalEmptyRestoreDialogListener(this, body, fromCache, autoMode), null);
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("page_type", autoMode ? "bookshelf-书架" : "backup_set-书籍备份设置页面");
                params.put("page_name", autoMode ? "书架" : "书籍备份设置页面");
                params.put("cli_res_type", "expose");
                params.put("block_type", "window");
                params.put("block_name", "同步书籍备份弹窗2");
                BEvent.showEvent(params, true, null);
            } else {
                restoreFromCloud(body, RESTORE_MODE_OVERWRITE, fromCache, autoMode);
            }
        } else {
            dialogShown = true;
            GlobalFieldRely.isShowShelfSync = true;
            APP.showDialog(title, message, R.array.cloud_restore, new RestoreDialogListener(this, body, fromCache, autoMode), null);
            ArrayMap<String, String> params2 = new ArrayMap<>();
            params2.put("page_type", autoMode ? "bookshelf-书架" : "backup_set-书籍备份设置页面");
            params2.put("page_name", autoMode ? "书架" : "书籍备份设置页面");
            params2.put("cli_res_type", "expose");
            params2.put("block_type", "window");
            params2.put("block_name", "同步书籍备份弹窗1");
            BEvent.showEvent(params2, true, null);
        }
        // Runs on every path, so the reply is not offered twice and the cache file is removed.
        clearPendingRestore();
    }

    /**
     * Logs a begin event, shows progress and hands body to HttpRequest.downloadData.
     * RestoreEventListener receives the result together with the chosen mode.
     */
    void restoreFromCloud(String body, int mode, boolean fromCache, boolean autoMode) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("page_type", "recovery");
        params.put("cli_res_type", "recovery");
        params.put("status", "begin");
        BEvent.clickEvent(params, true, null);
        APP.showToast(R.string.bookshelf_sync_restoring);
        APP.showProgressDialog("");
        netTask = new HttpRequest();
        netTask.setListener(new RestoreEventListener(this, mode, autoMode, fromCache));
        netTask.downloadData(body);
    }

    /**
     * Skips books with id 0 and folders left with none. folderBooks is written onto the live
     * folder entries. The JSON of the kept entries is passed through Util.encrypt, and null means
     * there is nothing to back up.
     */
    private String buildBackupData() {
        ArrayList<ShelfEntry> snapshot = new ArrayList<>();
        for (int i = 0; i < shelfItems.size(); i++) {
            ShelfEntry item = shelfItems.get(i);
            if (item.itemInfo.type == TYPE_FOLDER) {
                CopyOnWriteArrayList<model.BookItemInfo> books = bookListsByKey.get(item.itemInfo.folderKey);
                if (books != null) {
                    ArrayList<model.BookItemInfo> validBooks = new ArrayList<>();
                    for (int j = 0; j < books.size(); j++) {
                        if (books.get(j).bookId != 0) {
                            validBooks.add(books.get(j));
                        }
                    }
                    if (validBooks.size() > 0) {
                        item.folderBooks = validBooks;
                        snapshot.add(item);
                    }
                }
            } else if (item.book.bookId != 0) {
                snapshot.add(item);
            }
        }
        if (snapshot.size() == 0) {
            return null;
        }
        return Util.encrypt(JSON.toJSONString(snapshot));
    }

    // Overwrite mode keeps the cloud shelf as is; otherwise local books are merged into it.
    List<ShelfEntry> mergeShelf(List<ShelfEntry> cloudEntries, int mode) {
        if (mode == RESTORE_MODE_OVERWRITE) {
            return cloudEntries;
        }
        // In merge mode the live shelfItems and folder lists are changed in place as books are
        // matched. With no usable cloud entries, the live local list itself is returned.
        if (cloudEntries == null || cloudEntries.size() == 0 || shelfItems == null) {
            return shelfItems;
        }
        HashMap<String, ArrayList<model.BookItemInfo>> folderBuffer = new HashMap<>();
        // Walks backwards so removals by index do not skip entries. Books whose coverType is above
        // 27 are dropped, folders left empty are removed, and each remaining cloud folder's list
        // is kept in folderBuffer under its folder key.
        for (int i2 = cloudEntries.size() - 1; i2 >= 0; i2--) {
            ShelfEntry cloudItem = cloudEntries.get(i2);
            if (cloudItem.itemInfo.type == TYPE_FOLDER) {
                ArrayList<model.BookItemInfo> books = cloudItem.folderBooks;
                for (int j = books.size() - 1; j >= 0; j--) {
                    if (books.get(j).coverType > 27) {
                        books.remove(j);
                    }
                }
                if (books.size() > 0) {
                    folderBuffer.put(cloudItem.itemInfo.folderKey, books);
                } else {
                    cloudEntries.remove(i2);
                }
            } else if (cloudItem.book.coverType > 27) {
                cloudEntries.remove(i2);
            }
        }
        // Indexes local loose books and local folder books by book id. For an id found in several
        // folders, the last one put wins.
        SparseArray<ShelfEntry> localBooks = new SparseArray<>(shelfItems.size());
        SparseArray<BookListRecord> remainingFolderBooks = new SparseArray<>(bookListsByKey.size() * 2);
        for (ShelfEntry localItem : shelfItems) {
            if (localItem.itemInfo.type == TYPE_BOOK && localItem.book.bookId != 0) {
                localBooks.put(localItem.book.bookId, localItem);
            }
        }
        for (String folderKey : bookListsByKey.keySet()) {
            for (model.BookItemInfo book : bookListsByKey.get(folderKey)) {
                if (book.bookId > 0) {
                    BookListRecord record = new BookListRecord();
                    record.listKey = folderKey;
                    record.book = book;
                    remainingFolderBooks.put(book.bookId, record);
                }
            }
        }
        // Replace cloud books with the matching local book objects, taking them out of the local shelf
        int i = 0;
        // Example: cloud [book 7, folder F with 8 and 9], with local loose book 7 and local folder
        // G holding 9. Book 7 becomes the local entry, 9 in F becomes G's object and leaves G, and
        // G is dropped at the end as empty.
        while (i < cloudEntries.size()) {
            // Stops as soon as every local book has been matched.
            if (localBooks.size() <= 0 && remainingFolderBooks.size() <= 0) {
                break;
            }
            ShelfEntry merged = cloudEntries.get(i);
            if (merged.itemInfo.type == TYPE_FOLDER) {
                ArrayList<model.BookItemInfo> mergedBooks = cloudEntries.get(i).folderBooks;
                int k = 0;
                while (k < mergedBooks.size()) {
                    model.BookItemInfo book = mergedBooks.get(k);
                    int localIndex = localBooks.indexOfKey(book.bookId);
                    if (localIndex >= 0) {
                        ShelfEntry found = localBooks.valueAt(localIndex);
                        localBooks.remove(book.bookId);
                        // Taking the local entry out of shelfItems keeps the final pass from
                        // appending it a second time.
                        shelfItems.remove(found);
                        // Adding at k and removing k+1 swaps the cloud book for the local object
                        // in place, so local fields such as the file path carry over.
                        mergedBooks.add(k, found.book);
                        mergedBooks.remove(k + 1);
                    } else {
                        int remainingIndex = remainingFolderBooks.indexOfKey(book.bookId);
                        if (remainingIndex >= 0) {
                            BookListRecord remaining = remainingFolderBooks.valueAt(remainingIndex);
                            remainingFolderBooks.remove(book.bookId);
                            bookListsByKey.get(remaining.listKey).remove(remaining.book);
                            mergedBooks.add(k, remaining.book);
                            mergedBooks.remove(k + 1);
                        }
                    }
                    k++;
                }
            } else {
                int localIndex2 = localBooks.indexOfKey(merged.book.bookId);
                if (localIndex2 >= 0) {
                    ShelfEntry found2 = localBooks.valueAt(localIndex2);
                    localBooks.remove(merged.book.bookId);
                    shelfItems.remove(found2);
                    cloudEntries.add(i, found2);
                    cloudEntries.remove(i + 1);
                } else {
                    int remainingIndex2 = remainingFolderBooks.indexOfKey(merged.book.bookId);
                    if (remainingIndex2 >= 0) {
                        BookListRecord remaining = remainingFolderBooks.valueAt(remainingIndex2);
                        remainingFolderBooks.remove(merged.book.bookId);
                        bookListsByKey.get(remaining.listKey).remove(remaining.book);
                        // A cloud loose book that lives in a local folder becomes a new loose
                        // entry wrapping the local object.
                        ShelfEntry newItem = new ShelfEntry();
                        newItem.book = remaining.book;
                        newItem.itemInfo = new ShelfItem();
                        newItem.itemInfo.type = TYPE_BOOK;
                        cloudEntries.add(i, newItem);
                        cloudEntries.remove(i + 1);
                    }
                }
            }
            i += 1;
        }
        // Appends whatever stayed unmatched: every loose book, and each local folder's remaining
        // books. Those books go into the cloud folder with the same key, through the folderBuffer
        // list that entry still holds, or form a folder of their own when there are any.
        for (int idx = 0; idx < shelfItems.size(); idx++) {
            ShelfEntry local = shelfItems.get(idx);
            if (local.itemInfo.type == TYPE_BOOK) {
                cloudEntries.add(local);
            } else if (local.itemInfo.type == TYPE_FOLDER) {
                local.folderBooks = copyBookList(bookListsByKey.get(local.itemInfo.folderKey));
                if (local.folderBooks == null) {
                    local.folderBooks = new ArrayList<>();
                }
                if (folderBuffer.containsKey(local.itemInfo.folderKey)) {
                    folderBuffer.get(local.itemInfo.folderKey).addAll(local.folderBooks);
                } else if (local.folderBooks.size() > 0) {
                    cloudEntries.add(local);
                }
            }
        }
        return cloudEntries;
    }

    /**
     * Shallow copy: the book objects themselves are shared.
     */
    private ArrayList<model.BookItemInfo> copyBookList(CopyOnWriteArrayList<model.BookItemInfo> source) {
        if (source == null) {
            return null;
        }
        ArrayList<model.BookItemInfo> copied = new ArrayList<>();
        for (model.BookItemInfo book : source) {
            copied.add(book);
        }
        return copied;
    }

    /**
     * coverType 26 and 27 use the voice cover address with type 2 and type 1. Any other type uses
     * the plain cover address, or an empty string for book id 0. Non-empty results get p5 set to
     * DeviceInfor.getLCDType().
     */
    public static String getCoverUrl(int coverType, int bookId) {
        String url;
        switch (coverType) {
            case 26:
                url = URL.URL_VOICE_COVER + bookId + "&type=2";
                break;
            case 27:
                url = URL.URL_VOICE_COVER + bookId + "&type=1";
                break;
            default:
                if (bookId == 0) {
                    url = "";
                } else {
                    url = URL.URL_COVER_DOWNLOAD + bookId;
                }
                break;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url + "&p5=" + DeviceInfor.getLCDType();
    }

    /**
     * Sets paused so later automatic replies open the dialog at once, then shows any cached reply
     * in automatic mode.
     */
    public void restorePendingBackup() {
        paused = true;
        if (pendingRestore != null) {
            showRestoreDialog(pendingRestore.message, pendingRestore.body, pendingRestore.fromCache, true);
            clearPendingRestore();
        }
    }

    public void suspendAutoRestore() {
        paused = true;
    }

    /**
     * While paused is false, DownloadEventListener saves automatic replies as pendingRestore
     * instead of showing them.
     */
    public void resumeAutoRestore() {
        paused = false;
    }

    /**
     * Reads the cache file into pendingRestore and deletes the file right away, so the reply lives
     * only in memory until saved again. Any read or parse failure is logged. With nothing pending,
     * an automatic backup check runs instead.
     */
    public void loadPendingRestore() {
        try {
            pendingRestore = JSON.parseObject(Util.encrypt(FILE.read(PATH.getCloudCachePath())), CloudCacheEntry.class);
            if (pendingRestore != null) {
                pendingRestore.fromCache = true;
            }
            FILE.delete(PATH.getCloudCachePath());
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
        }
        if (pendingRestore == null) {
            syncBookshelf(true);
        }
    }

    public void clearPendingRestore() {
        pendingRestore = null;
        FILE.delete(PATH.getCloudCachePath());
    }

    public void savePendingRestore() {
        if (pendingRestore == null) {
            return;
        }
        // Creates the cache directory first. The file holds the JSON of pendingRestore passed
        // through Util.encrypt.
        new File(PATH.getCloudCachePath()).getParentFile().mkdirs();
        FILE.writeFile(Util.encrypt(JSON.toJSONString(pendingRestore)).getBytes(), PATH.getCloudCachePath());
    }

    /** The account signed out: what was synced for it is dropped and the shelf is read again. */
    public void onLogout() {
        // Setting cancelled makes DownloadEventListener ignore a download still in flight.
        cancelled = true;
        clearPendingRestore();
        invalidate();
    }

    public void discardPendingRestore() {
        clearPendingRestore();
    }

    /**
     * Drops any cached reply, then starts an automatic download unless the login came from the
     * CloudSync entry, whose flows pass their own runnable to LoginHelper.runWithLogin.
     */
    public void onLoginResult(AccountEntrySource source) {
        clearPendingRestore();
        if (source != AccountEntrySource.CloudSync) {
            downloadBookshelf(true);
        }
    }
}
