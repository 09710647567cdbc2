package cloud;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.cloud3.vo.CloudNoteBook;
import com.torbedor.iReader.cloud3.vo.CloudResultListener;
import com.torbedor.iReader.cloud3.vo.ItemCallback;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.MD5;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * The cloud sync of a book's bookmarks (type 1) and highlights/ideas (type 2): it keeps, per book,
 * the uniques changed since the last backup (the backup run uploads them and clears them), sends
 * deletions at once, remembers the device a book was last read on, and fetches the cloud's
 * reading place of a book and the reader's note books.
 */
public final class IdeaSyncManager {

    /** The cloud's reading place of a book and the reader's note books (paths on the store's server). */
    static final String URL_READ_PROGRESS = "/zybook3/app/app.php?ca=CloudReadProgress";
    static final String URL_NOTE_BOOKS = "/zybook3/app/app.php?ca=CloudNoteBooks";
    private static final String KEY_DEVICE = "cloud_read_device_";

    private static final IdeaSyncManager INSTANCE = new IdeaSyncManager();

    private final HashMap<String, LinkedHashSet<String>> pending = new HashMap<String, LinkedHashSet<String>>();

    private IdeaSyncManager() {
    }

    public static IdeaSyncManager getInstance() {
        return INSTANCE;
    }

    /** The uniques of the given type that the book holds now: they wait for the next backup. */
    public synchronized void syncUniques(String bookId, int type, ArrayList<String> uniques) {
        if (StringUtil.isEmpty(bookId)) {
            return;
        }
        LinkedHashSet<String> ids = pending.get(bookId);
        if (ids == null) {
            ids = new LinkedHashSet<String>();
            pending.put(bookId, ids);
        }
        if (uniques != null) {
            ids.addAll(uniques);
        }
    }

    /** Records the uniques and runs the backup of the book (its cloud id or its file's MD5). */
    public void sync(int type, String bookId, ArrayList<String> uniques) {
        syncUniques(bookId, type, uniques);
        if (StringUtil.isEmpty(bookId)) {
            return;
        }
        ArrayList<Long> ids = new ArrayList<Long>();
        Cursor cursor = null;
        try {
            cursor = DBAdapter.getInstance().rawQuery("select id, path, bookid from " + DBAdapter.TABLE_BOOK, null);
            while (cursor.moveToNext()) {
                if (bookId.equals(MD5.getMD5(String.valueOf(cursor.getString(1)))) || bookId.equals(String.valueOf(cursor.getInt(2)))) {
                    ids.add(cursor.getLong(0));
                }
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            Util.close(cursor);
        }
        if (!ids.isEmpty()) {
            // the backup run: the entries the cloud lacks or holds older go up to the notes backup
            String user = Account.getInstance().getUserName();
            new BookNoteSync(ids, URL.appendURLParam(URL.URL_BACKUP), user, "", user).markActive();
        }
    }

    public void uploadIdeas(int type, String bookId, ArrayList<String> uniques) {
        syncUniques(bookId, type, uniques);
    }

    public synchronized ArrayList<String> getPendingIds(String bookId) {
        LinkedHashSet<String> ids = bookId == null ? null : pending.get(bookId);
        return ids == null ? null : new ArrayList<String>(ids);
    }

    public synchronized void clearPending(String bookId) {
        if (bookId != null) {
            pending.remove(bookId);
        }
    }

    /** Deletes the entries from the cloud at once; they no longer wait for a backup. */
    public void deleteByUniques(int type, String bookId, ArrayList<String> uniques) {
        if (StringUtil.isEmpty(bookId) || uniques == null || uniques.isEmpty()) {
            return;
        }
        synchronized (this) {
            LinkedHashSet<String> ids = pending.get(bookId);
            if (ids != null) {
                ids.removeAll(uniques);
            }
        }
        try {
            JSONObject body = new JSONObject();
            body.put("bookId", bookId);
            body.put("type", type);
            body.put("uniques", new JSONArray(uniques));
            HttpRequest request = new HttpRequest();
            request.post(URL.appendURLParam(URL.URL_CLOUD_DEL), body.toString().getBytes("utf-8"));
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /** The device the book was last read on, sent with its reading place. */
    public void updateDevice(long bookId, String device) {
        SPHelper.getInstance().setString(KEY_DEVICE + bookId, device);
    }

    public String getDevice(long bookId) {
        return SPHelper.getInstance().getString(KEY_DEVICE + bookId, "");
    }

    /**
     * Fetches the cloud's reading place of the book; the callback gets it (readPosition, device,
     * time) on the main thread, and nothing when the request fails.
     */
    public HttpRequest fetchReadProgress(LayoutCore layoutCore, final long bookId, final ItemCallback<CloudBookInfo> callback) {
        HttpRequest request = new HttpRequest();
        request.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int what, Object data) {
                if (what != HttpEvent.EVENT_ON_FINISH || callback == null) {
                    return;
                }
                try {
                    JSONObject root = new JSONObject(String.valueOf(data));
                    if (root.optInt("code", -1) != 0) {
                        return;
                    }
                    JSONObject body = root.optJSONObject("body");
                    final CloudBookInfo info = new CloudBookInfo();
                    info.bookId = String.valueOf(bookId);
                    info.readPosition = body == null ? null : body.optString("readPosition", null);
                    info.deviceName = body == null ? null : body.optString("deviceName", null);
                    info.time = body == null ? 0 : body.optLong("time");
                    IreaderApplication.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onItemClick(info);
                        }
                    });
                } catch (Exception e) {
                    LOG.e(e);
                }
            }
        });
        request.request(URL.appendURLParam(URL_READ_PROGRESS + "&bookId=" + bookId));
        return request;
    }

    /** Loads the reader's note books (books with notes in the cloud); the request is handed back. */
    public HttpRequest loadNoteBooks(final CloudResultListener listener) {
        HttpRequest request = new HttpRequest();
        request.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int what, Object data) {
                if (listener == null) {
                    return;
                }
                if (what == HttpEvent.EVENT_ON_ERROR) {
                    listener.onError(0);
                } else if (what == HttpEvent.EVENT_ON_FINISH) {
                    try {
                        JSONObject root = new JSONObject(String.valueOf(data));
                        JSONArray books = root.optJSONArray("body");
                        ArrayList<CloudNoteBook> list = new ArrayList<CloudNoteBook>();
                        for (int i = 0; books != null && i < books.length(); i++) {
                            JSONObject item = books.getJSONObject(i);
                            CloudNoteBook book = new CloudNoteBook();
                            book.id = item.optString("bookId");
                            book.bookName = item.optString("bookName");
                            book.time = item.optLong("updateTime");
                            book.noteCount = item.optInt("noteCount");
                            book.bookmarkCount = item.optInt("bookmarkCount");
                            list.add(book);
                        }
                        listener.onListLoaded(list);
                    } catch (Exception e) {
                        LOG.e(e);
                        listener.onError(-1);
                    }
                }
            }
        });
        request.request(URL.appendURLParam(URL_NOTE_BOOKS));
        return request;
    }
}
