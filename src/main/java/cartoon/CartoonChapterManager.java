package cartoon;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * The download record of each cartoon book: the chapters queued for download with their paint
 * (head) addresses, the chapters that are new to the reader and how far the download got. It is
 * kept in the book's cartoon folder ("downloads.json"), so a sync can queue the chapters again.
 */
public class CartoonChapterManager {

    private static CartoonChapterManager sInstance;

    private static final class Record {
        final LinkedHashMap<Integer, String> chapters = new LinkedHashMap<Integer, String>();
        final LinkedHashSet<Integer> newChapters = new LinkedHashSet<Integer>();
        int progress;
    }

    private final HashMap<String, Record> records = new HashMap<String, Record>();

    public static synchronized CartoonChapterManager getInstance() {
        if (sInstance == null) {
            sInstance = new CartoonChapterManager();
        }
        return sInstance;
    }

    private static String pathOf(String bookId) {
        return PATH.getCartoonCacheDir() + bookId + "/downloads.json";
    }

    private Record record(String bookId) {
        Record record = records.get(bookId);
        if (record == null) {
            record = new Record();
            String path = pathOf(bookId);
            if (FILE.isExist(path)) {
                try {
                    JSONObject json = new JSONObject(FILE.read(path));
                    JSONObject chapters = json.optJSONObject("chapters");
                    if (chapters != null) {
                        JSONArray ids = chapters.names();
                        for (int i = 0; ids != null && i < ids.length(); i++) {
                            record.chapters.put(Integer.parseInt(ids.getString(i)), chapters.optString(ids.getString(i)));
                        }
                    }
                    JSONArray fresh = json.optJSONArray("new");
                    for (int i = 0; fresh != null && i < fresh.length(); i++) {
                        record.newChapters.add(fresh.getInt(i));
                    }
                    record.progress = json.optInt("progress");
                } catch (Exception e) {
                    LOG.e(e);
                }
            }
            records.put(bookId, record);
        }
        return record;
    }

    public synchronized void prepareBook(String bookId) {
        record(bookId);
    }

    /** A chapter queued for download, with the address its head file comes from. */
    public synchronized void addChapter(String bookId, int chapterId, String paintUrl) {
        Record record = record(bookId);
        if (!record.chapters.containsKey(chapterId)) {
            record.newChapters.add(chapterId);
        }
        record.chapters.put(chapterId, paintUrl == null ? "" : paintUrl);
    }

    /** The head address a queued chapter downloads from; "" when it was never queued. */
    public synchronized String getChapterPath(String bookId, int chapterId) {
        String url = record(bookId).chapters.get(chapterId);
        return url == null ? "" : url;
    }

    public String getPaintUrl(String bookId, int chapterId) {
        return getChapterPath(bookId, chapterId);
    }

    public synchronized void update(String bookId, int chapterId) {
        record(bookId).progress = chapterId;
    }

    public synchronized void commit(String bookId) {
        Record record = record(bookId);
        try {
            JSONObject chapters = new JSONObject();
            for (Integer id : record.chapters.keySet()) {
                chapters.put(String.valueOf(id), record.chapters.get(id));
            }
            JSONObject json = new JSONObject();
            json.put("chapters", chapters);
            json.put("new", new JSONArray(record.newChapters));
            json.put("progress", record.progress);
            FILE.createDirWithFile(pathOf(bookId));
            FILE.writePathContent(pathOf(bookId), json.toString());
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    public synchronized void clearNewChapters(String bookId) {
        record(bookId).newChapters.clear();
        commit(bookId);
    }

    public synchronized void removeChapter(String bookId, int chapterId) {
        Record record = record(bookId);
        record.chapters.remove(chapterId);
        record.newChapters.remove(chapterId);
    }

    /** Writes what was removed from the book and lets its record go from memory. */
    public synchronized void removeBook(String bookId) {
        commit(bookId);
        records.remove(bookId);
    }

    /** Forgets the book's record, on disk too. */
    public synchronized void remove(String bookId) {
        records.remove(bookId);
        FILE.deleteFileSafe(new File(pathOf(bookId)));
    }

    /** The reader closed the book: its record leaves memory. */
    public synchronized void clearBook(String bookId) {
        records.remove(bookId);
    }
}
