/*
 * Reads everything it needs from the JSONObject passed as event data: the required keys, plus
 * optional catalog fields under "bookCatalog". The right-button path deletes by one of two routes.
 * A valvivio book has its files, DB record or directory, read-order task and shelf id removed. A
 * plain file loses its file, cache and DB row. Either way, the download then restarts through
 * BookDownloadManager. The other path writes a BookItem and reports the outcome through
 * DownloadCommandHandler.sendDownloadStatus.
 */
package app.download2;

import download.BookDownloadManager;
import bookfile.BookFileUtil;
import booktype.BookTypeResolver;
import valvivio.ReadOrderManager;

import android.os.Message;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.BookShelfStateHolder;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Footer listener for a finished download. EVENT_RIGHT removes the current copy and downloads again.
 * Any other event adds the book to the shelf if its ID is not yet in the DB.
 */
class BookDownloadFinishListener implements IDefaultFooterListener {
    /**
     * Fallback path stored on the new shelf record when the filePathName from the event does not
     * exist on disk.
     */
    final String filePath;
    final DownloadCommandHandler owner;
    /**
     * JSON given at construction. Only its "jsonClientAddToBookshelfOnly" flag is read, and only
     * when the book id is already in the DB.
     */
    final JSONObject bookJson;

    BookDownloadFinishListener(final DownloadCommandHandler handler, final String filePath, final JSONObject bookJson) {
        super();
        this.owner = handler;
        this.filePath = filePath;
        this.bookJson = bookJson;
    }

    @Override
    public void onEvent(final int eventType, final Object data) {
        // Any exception ends the handler silently, and steps already done are not undone.
        try {
            if (data != null) {
                // Null data or data that is not a JSONObject is ignored.
                if (!(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jSONObject = (JSONObject) data;
                int orderId = 0;
                int genreId = 0;
                int type = 0;
                String genreName = "";
                // Catalog values default to 0 and an empty string when "bookCatalog" or its "data"
                // child is absent. "type" is read from the outer catalog object, the other three
                // from "data".
                JSONObject json = jSONObject.optJSONObject("bookCatalog");
                if (json != null) {
                    JSONObject jsonData = json.optJSONObject("data");
                    type = json.optInt("type");
                    if (jsonData != null) {
                        genreName = jsonData.optString("genreName");
                        genreId = jsonData.optInt("genreId");
                        orderId = jsonData.optInt("orderId");
                    }
                }
                // These four getters throw on a missing key. They run before any deletion, so bad
                // data aborts without touching files.
                String filePathName = jSONObject.getString("filePathName");
                int id = jSONObject.getInt("bookId");
                String feeUrl = jSONObject.getString("feeURL");
                String taskUrl = jSONObject.getString("downloadURL");
                int version = jSONObject.optInt("Version");
                // DRM auth defaults to true when the key is absent.
                boolean drmAuth = jSONObject.optBoolean("getDrmAuth", true);
                if (eventType == DefaultView.EVENT_RIGHT) {
                    // For valvivio books, files are cleared by id and the filePathName file is
                    // left as is.
                    if (jSONObject.optBoolean("isValviVioBook", false)) {
                        BookFileUtil.clearBookFiles(id);
                        String serializedBookPath = jSONObject.optString("valviVioBookPath", "");
                        if (!StringUtil.isEmpty(serializedBookPath)) {
                            // With no DB record for the stored path, only the book's valvivio
                            // directory is removed. Otherwise BookModel.deleteBook handles the
                            // record.
                            BookItem serializedBook = DBAdapter.getInstance().queryBook(serializedBookPath);
                            if (null == serializedBook) {
                                FILE.deleteDirectorySafe(new File(PATH.getValviVioBookDir(id)));
                            } else {
                                BookModel.deleteBook(serializedBook);
                            }
                            // The read-order task for the path is cancelled whether or not a DB
                            // record was found.
                            ReadOrderManager.getInstance().getConfig().cancelTaskInternal(serializedBookPath);
                            if (null != serializedBook) {
                                // The shelf id is removed only if the holder contains it, and
                                // refreshPending is set together with the removal.
                                if (BookShelfStateHolder.getInstance().containsId(Long.valueOf(serializedBook.mID))) {
                                    BookShelfStateHolder.getInstance().refreshPending = true;
                                    BookShelfStateHolder.getInstance().removeId(Long.valueOf(serializedBook.mID));
                                }
                            }
                        }
                    } else if (isInBookDir(filePathName)) {
                        FILE.delete(filePathName);
                        FILE.delete(PATH.getBookCachePathNamePostfix(filePathName));
                        DBAdapter.getInstance().deleteBook(filePathName);
                    }
                    // The restart target is PATH.getBookDir() with the book name, passed through
                    // Util.getLegalFileName, appended directly to that string.
                    String bookDir = PATH.getBookDir();
                    String fName = jSONObject.getString("bookName");
                    bookDir += Util.getLegalFileName(fName);
                    // The outgoing key "getDRMAuth" differs in case from the incoming
                    // "getDrmAuth". The catalog values map to the resource* keys.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("getDRMAuth", drmAuth);
                    params.put("bookVersion", version);
                    params.put("resourceName", genreName);
                    params.put("resourceId", genreId);
                    params.put("resourceType", type);
                    params.put("resourceVersion", orderId);
                    BookDownloadManager.getInstance().startDownload(id, bookDir, 0, feeUrl, taskUrl, params);
                    // Message 10110 is sent only after startDownload has been called.
                    Message msg = Message.obtain();
                    msg.what = 10110;
                    APP.sendMessage(msg);
                } else {
                    boolean success = true;
                    // A record is inserted only for a new id, named after the file name without
                    // its extension.
                    if (!DBAdapter.getInstance().queryBookIDIsExist(id)) {
                        BookItem item = new BookItem();
                        item.mName = FILE.getNameNoPostfix(filePathName);
                        item.mBookID = id;
                        // An existing file gets its type from its extension. Otherwise the
                        // constructor's filePath is stored with type 24.
                        if (FILE.isExist(filePathName)) {
                            item.mFile = filePathName;
                            item.mType = BookTypeResolver.getTypeByExt(FILE.getExt(filePathName));
                        } else {
                            item.mFile = this.filePath;
                            item.mType = 24;
                        }
                        item.mClass = ConfigMgr.getInstance().getGeneralConfig().mBookShlefCurrClass;
                        // A positive return from insertBook counts as success. Zero or a negative
                        // value reports false.
                        boolean fls = DBAdapter.getInstance().insertBook(item) > 0;
                        if (!fls) {
                            success = fls;
                        }
                        DownloadCommandHandler.sendDownloadStatus(id, success);
                    } else {
                        // For an id already in the DB, false is reported only when the
                        // construction JSON sets the flag; otherwise nothing is reported.
                        if (bookJson.optBoolean("jsonClientAddToBookshelfOnly", false)) {
                            DownloadCommandHandler.sendDownloadStatus(id, false);
                        }
                    }
                }
            } else {
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both paths are made canonical, so ".." segments and symlinks are resolved before comparing.
     * The trailing separator keeps a sibling such as "/sd/books2/x" from matching base
     * "/sd/books/". Example: "/sd/books/../x.txt" resolves to "/sd/x.txt" and returns false.
     */
    private static boolean isInBookDir(final String path) {
        try {
            String base = new File(PATH.getBookDir()).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // An IOException while resolving either path counts as outside the directory.
            return false;
        }
    }
}
