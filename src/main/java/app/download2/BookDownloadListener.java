/*
 * Handles the footer of a dialog offering to download a book again. The event data must be a
 * JSONObject carrying the file path, id, URLs and book name, with optional catalog fields. On the
 * right button it does these steps in order: set the redownload flag, close the current activity,
 * delete the local copy if it lies inside the book directory, then restart the download with
 * parameters built from the JSON.
 */
package app.download2;

import download.BookDownloadManager;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Footer listener that, on EVENT_RIGHT, removes the local copy of a book and starts downloading it
 * again.
 */
class BookDownloadListener implements IDefaultFooterListener {
    final DownloadCommandHandler owner;

    BookDownloadListener(final DownloadCommandHandler handler) {
        super();
        this.owner = handler;
    }

    @Override
    public void onEvent(final int eventType, final Object data) {
        // Exceptions, such as a missing required key, are swallowed, and no later step runs.
        try {
            if (data != null) {
                if (!(data instanceof JSONObject)) {
                    return;
                }
                JSONObject jSONObject = (JSONObject) data;
                int orderId = 0;
                int genreId = 0;
                int type = 0;
                String genreName = "";
                // Catalog values default to 0 or an empty string when "bookCatalog" or its "data"
                // child is absent. "type" comes from the outer object.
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
                // Required keys are read before the event type is checked, so even a close event
                // with a missing key ends in the swallowed exception.
                String filePathName = jSONObject.getString("filePathName");
                int id = jSONObject.getInt("bookId");
                String feeUrl = jSONObject.getString("feeURL");
                String taskUrl = jSONObject.getString("downloadURL");
                int version = jSONObject.optInt("Version");
                // An absent "getDrmAuth" means true.
                boolean drmAuth = jSONObject.optBoolean("getDrmAuth", true);
                // EVENT_CLOSE returns after parsing and has no effect.
                if (eventType == DefaultView.EVENT_CLOSE) {
                    return;
                }
                if (eventType == DefaultView.EVENT_RIGHT) {
                    // The redownload flag is set and the current activity finished before any file
                    // is touched or the download started.
                    BookDownloadManager.getInstance().setRedownload(true);
                    APP.getCurrActivity().finish();
                    // A file outside the book directory keeps its file, cache and DB row, but the
                    // download still restarts.
                    if (isInBookDir(filePathName)) {
                        FILE.delete(filePathName);
                        FILE.delete(PATH.getBookCachePathNamePostfix(filePathName));
                        DBAdapter.getInstance().deleteBook(filePathName);
                    }
                    String bookDir = PATH.getBookDir();
                    String fName = jSONObject.getString("bookName");
                    bookDir += Util.getLegalFileName(fName);
                    // The parameter set matches BookDownloadFinishListener. The outgoing key
                    // "getDRMAuth" is spelled differently from the incoming "getDrmAuth".
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("getDRMAuth", drmAuth);
                    params.put("bookVersion", version);
                    params.put("resourceName", genreName);
                    params.put("resourceId", genreId);
                    params.put("resourceType", type);
                    params.put("resourceVersion", orderId);
                    BookDownloadManager.getInstance().startDownload(id, bookDir, 0, feeUrl, taskUrl, params);
                }
            } else {
                return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Compares canonical paths, with a trailing separator on the base. Example: "/sd/books/../x"
     * resolves to "/sd/x" and is outside. An IOException also counts as outside.
     */
    private static boolean isInBookDir(final String path) {
        try {
            String base = new File(PATH.getBookDir()).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
}
