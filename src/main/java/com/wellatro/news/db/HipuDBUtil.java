/*
 * Manages the news app's local SQLite data: gzip-compressed article JSON and web pages, trimming
 * of tables to row limits, queued network operations, reading history and favorites, question,
 * comment and reply votes, article thumbs, and a URL-keyed request cache. Every method is static
 * and works through one lazily opened writable handle and one lazily opened readable handle, which
 * can only be opened after init() has stored the application context. Card objects are flattened
 * into a shared column layout by saveDocToSameSchema and rebuilt by readDocFromSameSchema plus
 * parseDB, which picks the Card subclass from the stored ctype. Two in-memory sets cache the vote
 * rows of the last queried document or comment, and every vote save or remove empties the matching
 * cache. Errors inside the try blocks are logged and turned into null, false, -1 or an empty
 * result instead of being thrown.
 */
package com.wellatro.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.PendingOperation;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.data.card.NewsContent;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PKCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.PictureGalleryCard;
import com.wellatro.news.ui.newslist.data.TestingCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.news.webapp.data.RequestCacheEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Holds only static members, so the handles and vote caches below are shared by every caller in
 * the process.
 */
public class HipuDBUtil {
    /**
     * Searched for with indexOf when counting GBK decoding errors; it is the same character as
     * UTF_REPLACEMENT_CHAR, kept as a String for that call.
     */
    private static final String GBK_replacementChars = "\ufffd";
    /**
     * Counted in the UTF-8 decoding of a stored web page; each occurrence marks bytes the decoder
     * could not map.
     */
    private static final char UTF_REPLACEMENT_CHAR = '\ufffd';
    /**
     * Row limits for doc_content and doc_meta; each purge query turns its limit into an OFFSET of
     * limit minus one.
     */
    private static final int DB_MAX_CONTENT_KEEP_COUNT = 5000;
    private static final int DB_MAX_META_DATA_KEEP_COUNT = 2000;
    private static final String TAG = HipuDBUtil.class.getSimpleName();
    /**
     * Row limit for history_docs, applied by createTime in purgeReadingHistory.
     */
    private static final int DB_MAX_READING_HISTORY_KEEP_COUNT = 200;
    /**
     * Set by init(); checkInitialization tests it, so every database access fails fast before
     * init() has run.
     */
    private static Context sContext;
    /**
     * Opened lazily by getWritableDatabase and reset to null by closeDb, so the next call reopens
     * it; stays null while opening keeps throwing SQLiteException.
     */
    private static SQLiteDatabase mWritableDb;
    private static SQLiteDatabase mReadableDb;
    /**
     * Comment id whose reply votes are held in mReplyThumbUpSet; null means the set holds no valid
     * cache.
     */
    private static String mCommentId;

    /**
     * Document id whose comment votes are held in mCommentThumbUpSet; null means the set holds no
     * valid cache.
     */
    private static String mCommentDocId;
    /**
     * Comment ids the user voted on within mCommentDocId, filled from comment_up by
     * isCommentVoted.
     */
    private static final Collection<String> mCommentThumbUpSet = new HashSet<>();

    /**
     * Reply ids the user voted on within mCommentId, filled from reply_up by isReplyVoted.
     */
    private static final Collection<String> mReplyThumbUpSet = new HashSet<>();

    /**
     * Must run before any other method here; it only stores the context, and the database file is
     * opened on first use.
     */
    public static void init() {
        sContext = CommonBusinessModule.getInstance().getApplicationContext();
    }

    /**
     * Throws IllegalStateException before any database work when init() has not run.
     */
    private static void checkInitialization() {
        if (sContext == null) {
            throw new IllegalStateException("Application is null, Have to call start first");
        }
    }

    /**
     * Opens the database on the first call with the helper class chosen by platform level:
     * HipuDBHelper from Lollipop (API 21) on, HipuDBHelperLess21 below. The handle is cached in a
     * static field and shared until closeDb. If opening throws SQLiteException the error is logged
     * and null is returned, and the next call tries again, so callers have to handle null.
     */
    public static SQLiteDatabase getWritableDatabase() {
        checkInitialization();
        if (mWritableDb == null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    HipuDBHelper dbHelper = new HipuDBHelper(sContext);
                    mWritableDb = dbHelper.getWritableDatabase();
                } else {
                    HipuDBHelperLess21 dbHelper = new HipuDBHelperLess21(sContext);
                    mWritableDb = dbHelper.getWritableDatabase();
                }
            } catch (SQLiteException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        }
        return mWritableDb;
    }

    /**
     * Same scheme as getWritableDatabase but with its own helper instance and cached field, so the
     * readable and writable handles are opened independently.
     */
    public static SQLiteDatabase getReadableDatabase() {
        checkInitialization();
        if (mReadableDb == null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    HipuDBHelper dbHelper = new HipuDBHelper(sContext);
                    mReadableDb = dbHelper.getReadableDatabase();
                } else {
                    HipuDBHelperLess21 dbHelper = new HipuDBHelperLess21(sContext);
                    mReadableDb = dbHelper.getReadableDatabase();
                }
            } catch (SQLiteException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }
        }
        return mReadableDb;
    }

    /**
     * Closes both cached handles and clears the fields; any later call to either getter reopens
     * its handle.
     */
    public static void closeDb() {
        if (mWritableDb != null) {
            mWritableDb.close();
            mWritableDb = null;
        }
        if (mReadableDb != null) {
            mReadableDb.close();
            mReadableDb = null;
        }
    }

    /**
     * Trims doc_content, doc_meta and history_docs to their limits. The early return only covers
     * an unopenable database; each step fetches the handle again and logs its own SQLiteException,
     * so one failing purge does not stop the next.
     */
    public static void purgeNewsData() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return;
        }
        purgeNewsContent();
        purgeNewsMetaData();
        purgeReadingHistory();
    }

    // only keep the latest DB_MAX_CONTENT_KEEP_COUNT of records
    private static void purgeNewsContent() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return;
        try {
            // The subquery orders rows from the newest _id down and takes the one at offset
            // DB_MAX_CONTENT_KEEP_COUNT - 1 (4999), which is the 5000th newest; that row and every
            // row with a lower _id are deleted. With fewer rows the subquery yields NULL, the
            // comparison is never true, and nothing is deleted.
            String delSql = "DELETE FROM doc_content WHERE _id <= ( SELECT _id FROM doc_content"
                    + " ORDER BY _id DESC  LIMIT 1 OFFSET "
                    + (DB_MAX_CONTENT_KEEP_COUNT - 1) + ")";
            db.execSQL(delSql);
        } catch (SQLiteException e) {
            LogUtils.printStackTrace(e);
        }
    }

    // only keep the latest DB_MAX_META_DATA_KEEP_COUNT of records
    private static void purgeNewsMetaData() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return;
        try {
            // Same offset scheme with DB_MAX_META_DATA_KEEP_COUNT: offset 1999 selects the 2000th
            // newest _id, and that row and all older ones are removed; with fewer than 2000 rows
            // nothing goes.
            String delSql = "DELETE FROM doc_meta WHERE _id <= ( SELECT _id FROM "
                    + "doc_meta ORDER BY _id DESC  LIMIT 1 OFFSET " + (DB_MAX_META_DATA_KEEP_COUNT - 1) + ")";
            db.execSQL(delSql);
        } catch (SQLiteException e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Stores one article's JSON gzip-compressed in doc_content with the current time; an empty
     * docid or content is ignored. If the new row clashes with an existing one on a unique or
     * primary key, replace() drops the old row first, so columns not set here, such as extend1, do
     * not survive.
     */
    public static void saveOneNewsContent(String docid, String content) {
        if (TextUtils.isEmpty(docid) || TextUtils.isEmpty(content))
            return;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return;
        }

        ContentValues values = new ContentValues();
        GZIPOutputStream zos = null;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            zos = new GZIPOutputStream(os);
            // getBytes() uses the platform default charset, which on Android is UTF-8 and so
            // matches the UTF-8 decoding in readOneNewsContent.
            zos.write(content.getBytes());

            // Closing the gzip stream writes its trailer into os; toByteArray must come after this
            // or the stored blob would be cut short and fail to decompress.
            zos.close();
            byte[] compressed = os.toByteArray();
            values.put("full_json_content", compressed);
            values.put("save_time", System.currentTimeMillis());
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            // On a compression error nothing is written.
            return;
        } finally {
            YdUtil.close(zos);
        }

        values.put("docid", docid);
        try {
            db.replace("doc_content", null, values);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Writes the full JSON of each News card to doc_content inside one transaction. Cards that are
     * not News, or whose displayType is 4 or 5, are skipped. Each card's docid is looked up first:
     * an existing row is updated in place, otherwise a new row is written. A failure on one card
     * is logged and the loop moves on to the next card.
     */
    public static void saveNewsContents(Collection<Card> list) {
        if (list == null || list.isEmpty())
            return;

        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return;
        }

        db.beginTransaction();
        try {
            // The transaction is marked successful before any write, so whatever the loop writes
            // is committed when endTransaction runs, even when some cards were skipped or failed.
            db.setTransactionSuccessful();
            for (Card item : list) {
                News news;
                if (!(item instanceof News))
                    continue;
                news = (News) item;
                if (news.displayType == 4 || news.displayType == 5)
                    continue;

                boolean exisitingSuccess = false;
                String where = "docid= ?";
                String[] whereArgs = {news.id};
                Cursor cursor = null;
                try {
                    final String[] PROJECTS = {
                            "_id"
                    };
                    cursor = db.query("doc_content", PROJECTS, where, whereArgs, null,
                            null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        exisitingSuccess = true;
                    }
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                    // When the lookup fails the card gets neither an update nor an insert.
                    continue;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                ContentValues values = new ContentValues();
                GZIPOutputStream zos = null;
                try {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    zos = new GZIPOutputStream(os);
                    // A null fullJsonContent still yields a valid gzip stream of empty input, so
                    // the row gets a decodable empty blob instead of no value.
                    if (news.fullJsonContent != null) {
                        zos.write(news.fullJsonContent.getBytes());
                    }
                    zos.close();
                    byte[] compressed = os.toByteArray();
                    values.put("full_json_content", compressed);
                    // extend1 holds the offline flag as 1 or 0; readOneNewsContent reads it back
                    // as offlineContent.
                    values.put("extend1", news.mOfflineContent ? 1 : 0);
                    values.put("save_time", System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtils.printStackTrace(e);
                    continue;
                } finally {
                    YdUtil.close(zos);
                }

                if (exisitingSuccess) {
                    try {
                        // Updating by docid keeps columns this method does not set, such as
                        // web_content from saveOneWebContent.
                        db.update("doc_content", values, where, whereArgs);
                        Log.v(TAG, "update content id = " + news.id);
                    } catch (Exception e) {
                        LogUtils.printStackTrace(e);
                    }
                } else {
                    // insert database
                    values.put("docid", news.id);
                    try {
                        // docid is added only on this insert path; the update path matches on it
                        // through whereArgs instead.
                        db.replace("doc_content", null, values);
                        Log.v(TAG, "insert content id = " + news.id);
                    } catch (Exception e) {
                        LogUtils.printStackTrace(e);
                    }
                }

            }
            db.endTransaction();
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Deletes the doc_content row for docid and returns true once the statement has run without an
     * exception, whether or not a row matched; an empty docid or no database gives false.
     */
    public static boolean deleteOneDocFromDb(String docid) {
        if (TextUtils.isEmpty(docid) || docid.length() < 1) {
            return false;
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return false;
        }

        Cursor cursor = null;
        try {
            String sql = "delete from doc_content where docid =?";
            final String[] selectionArgs = {docid};
            // The DELETE runs through rawQuery, and the cursor only executes its statement when it
            // is first moved, so the moveToFirst call below is what performs the delete.
            cursor = db.rawQuery(sql, selectionArgs);
            cursor.moveToFirst();
            return true;
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Reads and gunzips the stored JSON for docid and wraps it with the offline flag and save
     * time. Returns null for a null or empty docid, no matching row, or any read or decode error;
     * if the database could not be opened, the query inside the try throws and null is returned
     * too.
     */
    @Nullable
    public static NewsContent readOneNewsContent(String docid) {
        SQLiteDatabase db = getReadableDatabase();
        NewsContent content = null;
        if (docid == null || docid.length() < 1)
            return content;

        Cursor cursor = null;
        try {
            final String[] selectionArgs = {
                    docid
            };
            final String where = "docid= ?";
            final String[] PROJECTS = {
                    "full_json_content",
                    "extend1",
                    "save_time"
            };
            cursor = db.query("doc_content", PROJECTS, where, selectionArgs, null, null,
                    null);
            if (cursor == null) {
                return content;
            }

            if (!cursor.moveToFirst()) {
                return content;
            }

            Reader reader = null;
            try {
                // Column 0 is full_json_content per PROJECTS; the blob was written by
                // saveOneNewsContent or saveNewsContents as gzip of the JSON text.
                GZIPInputStream gzis = new GZIPInputStream(new ByteArrayInputStream(cursor.getBlob(0)));
                StringBuilder sb = new StringBuilder();
                reader = new InputStreamReader(gzis, "UTF-8");
                char[] buffer = new char[2048];
                int read;
                // Appends 2048-char chunks while read returns 0 or more; the loop ends when the
                // reader returns -1 at the end of the stream.
                while ((read = reader.read(buffer)) > 0 || -1 < read) {
                    if (read > 0) {
                        sb.append(buffer, 0, read);
                    }
                    if (read <= -1) {
                        break;
                    }
                }
                String fullJsonContent = sb.toString();

                // extend1 and save_time are looked up by name, while the blob above is read by its
                // fixed index 0.
                int extend = cursor.getColumnIndex("extend1");
                boolean offlineContent = cursor.getInt(extend) == 1;
                long saveTime = cursor.getLong(cursor.getColumnIndex("save_time"));

                content = new NewsContent(docid, fullJsonContent, offlineContent, saveTime);
            } catch (IOException e) {
                LogUtils.printStackTrace(e);
            } finally {
                YdUtil.close(reader);
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return content;
    }

    /**
     * Calls setFetched(true) on each card whose id already has a doc_content row; cards without a
     * row are left untouched and are never set to false. All ids go into one IN list, so a single
     * query answers for the whole array.
     */
    public static void isNewsContentFetched(ContentCard[] data) {
        if (data == null)
            return;
        SQLiteDatabase db = getReadableDatabase();
        StringBuilder sb = new StringBuilder();
        // A null card is skipped, while a card with a null id is still added as the text null via
        // String.valueOf.
        for (ContentCard news : data) {
            if (news == null)
                continue;
            // quotes inside the id are doubled so the literal stays intact
            sb.append('\'').append(String.valueOf(news.id).replace("'", "''")).append('\'').append(',');
        }
        String docids = sb.toString();
        // When every element was null no id was appended and there is nothing to query.
        if (TextUtils.isEmpty(docids)) {
            return;
        }
        Cursor cursor = null;
        try {
            // Drops the trailing comma and wraps the list in parentheses, so ids a and b become
            // ('a','b').
            docids = docids.substring(0, docids.length() - 1);
            docids = '(' + docids + ')';
            String sql = "select docid from doc_content where docid in " + docids;
            cursor = db.rawQuery(sql, new String[]{});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String docid = cursor.getString(0);

                    // Each returned docid marks the first card with an equal id; a card with a
                    // null id never matches, and when several cards share an id only the first is
                    // marked because of the break.
                    for (ContentCard news : data) {
                        if (news == null || news.id == null)
                            continue;
                        final boolean isEqual = TextUtils.equals(news.id, docid);
                        if (isEqual) {
                            news.setFetched(true);
                            break;
                        }
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reports whether a non-empty web_content blob is stored for docid, without decompressing it;
     * a row with no web page, or with an empty blob, gives false.
     */
    public static boolean isNewsWebContentFetched(String docid) {
        if (TextUtils.isEmpty(docid))
            return false;
        SQLiteDatabase db = getReadableDatabase();
        if (db == null)
            return false;
        Cursor cursor = null;
        try {
            final String[] selectionArgs = {
                    docid
            };
            final String where = "docid= ?";
            final String[] PROJECTS = {
                    "web_content",
            };
            cursor = db.query("doc_content", PROJECTS, where, selectionArgs, null, null,
                    null);
            if (cursor == null) {
                return false;
            }

            if (!cursor.moveToFirst()) {
                return false;
            }
            byte[] gzContent = cursor.getBlob(0);
            if (gzContent == null) {
                return false;
            }
            final int length = gzContent.length;
            return length > 0;
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Gunzips the stored web page for docid and chooses its charset by counting decode errors.
     * Returns null for an empty docid, no database, no row, no web_content, or any error.
     */
    public static String readOneWebContent(String docid) {
        if (TextUtils.isEmpty(docid))
            return null;
        SQLiteDatabase db = getReadableDatabase();
        if (db == null)
            return null;
        Cursor cursor = null;
        try {
            final String[] selectionArgs = {
                    docid
            };
            final String where = "docid= ?";
            final String[] PROJECTS = {
                    "web_content",
            };
            cursor = db.query("doc_content", PROJECTS, where, selectionArgs, null, null,
                    null);
            if (cursor == null) {
                return null;
            }

            if (!cursor.moveToFirst()) {
                return null;
            }
            GZIPInputStream gzip = null;
            ByteArrayOutputStream baos = null;
            try {
                byte[] gzContent = cursor.getBlob(0);
                if (gzContent == null) {
                    return null;
                }

                ByteArrayInputStream bais = new ByteArrayInputStream(gzContent);
                gzip = new GZIPInputStream(bais);
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int temp = 0;
                while ((temp = gzip.read(buffer)) != -1) {
                    baos.write(buffer, 0, temp);
                }
                baos.flush();
                byte[] result = baos.toByteArray();
                String utfContent = new String(result, "UTF-8");
                // Every U+FFFD in the UTF-8 result counts as an error, including one the page
                // really contains, since the decoder also produces that character.
                int utfInvalidCount = 0;
                for (char c : utfContent.toCharArray()) {
                    if (c == UTF_REPLACEMENT_CHAR)
                        utfInvalidCount++;
                }
                // With no errors the UTF-8 text is returned at once and the GBK pass is skipped.
                if (utfInvalidCount == 0) {
                    // try utf first
                    return utfContent;
                } else {
                    String gbkContent = new String(result, "gbk");
                    int gbkInvalidCount = 0;
                    int pos = -1;
                    // Counts GBK errors by repeated indexOf, each search starting one past the
                    // previous hit.
                    while ((pos = gbkContent.indexOf(GBK_replacementChars, pos + 1)) != -1) {
                        gbkInvalidCount++;
                    }
                    // The decoding with fewer errors wins and a tie goes to UTF-8: 12 UTF-8 errors
                    // against 0 GBK errors returns the GBK text, while 3 against 3 returns the
                    // UTF-8 text.
                    if (gbkInvalidCount < utfInvalidCount) {
                        return gbkContent;
                    } else {
                        return utfContent;
                    }
                }
            } catch (IOException e) {
                LogUtils.printStackTrace(e);
            } finally {
                YdUtil.close(gzip);
                YdUtil.close(baos);
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Reads the whole stream, stores it gzip-compressed as web_content for docid, and returns true
     * once replace() runs without an exception. An empty docid, a null stream, no database, or a
     * read or compression error gives false. The stream is read to its end but not closed here.
     */
    public static boolean saveOneWebContent(String docid, InputStream is) {
        if (TextUtils.isEmpty(docid) || is == null)
            return false;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return false;

        ContentValues values = new ContentValues();
        values.put("docid", docid);
        GZIPOutputStream gzip = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(baos);
            byte[] buffer = new byte[2048];
            int temp = 0;
            while ((temp = is.read(buffer)) != -1) {
                gzip.write(buffer, 0, temp);
            }
            // finish writes the remaining compressed data and the gzip trailer
            gzip.finish();
            byte[] gzctx = baos.toByteArray();
            // Only docid and web_content are set; if replace() meets an existing row on a unique
            // key, that row is deleted first, so its full_json_content, extend1 and save_time are
            // not kept.
            values.put("web_content", gzctx);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            return false;
        } finally {
            YdUtil.close(gzip);
        }

        try {
            db.replace("doc_content", null, values);
            return true;
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }

        return false;
    }

    /**
     * Queues one request for later sending in pending_operation with the current time; the retry
     * column is not set here and takes the table's default.
     */
    private static void savePendingOperation(String operation, String requestUrl, String postParams) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            ContentValues cv = new ContentValues();
            cv.put("operation", operation);
            cv.put("request_url", requestUrl);
            cv.put("post_params", postParams);
            cv.put("date", System.currentTimeMillis());
            try {
                db.insert("pending_operation", null, cv);
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
    }

    /**
     * Returns every queued operation in the table's default row order. The list is empty, never
     * null, when the database is missing, the table is empty or the query fails; rows read before
     * a failure are kept.
     */
    public static List<PendingOperation> readPendingOpList() {
        SQLiteDatabase db = getReadableDatabase();
        List<PendingOperation> opList = new ArrayList<>();
        if (db != null) {
            final String[] mProjection = new String[]{
                    "_id",
                    "operation",
                    "request_url",
                    "post_params",
                    "date",
                    "retry",
                    "extension1",
                    "extension2"
            };
            Cursor cursor = null;
            try {
                cursor = db.query("pending_operation", mProjection, null, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        PendingOperation op = new PendingOperation();
                        // Indexes 0 to 5 follow the order of mProjection; changing that array
                        // means changing these indexes too.
                        op.recordId = cursor.getInt(0);
                        op.operation = cursor.getString(1);
                        op.requestUrl = cursor.getString(2);
                        op.postParam = cursor.getString(3);
                        op.date = cursor.getLong(4);
                        op.retryCount = cursor.getInt(5);
                        opList.add(op);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return opList;
    }

    /**
     * With removeOldOp every queued row with the same operation name is deleted first, so saving
     * operation X twice with true leaves one X row, the latest. An empty operation name skips the
     * delete and the new row is still added.
     */
    public static void savePendingOperation(String operation, String requestUrl, String postParams, boolean removeOldOp) {
        if (removeOldOp) {
            deletePendingOperation(operation);
        }
        savePendingOperation(operation, requestUrl, postParams);
    }

    /**
     * Removes one queued operation by its _id, as read into PendingOperation.recordId by
     * readPendingOpList.
     */
    public static void deletePendingOperation(int recordId) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            try {
                db.delete("pending_operation", "_id = ?",
                        new String[]{String.valueOf(recordId)});
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
    }

    private static void deletePendingOperation(String operation) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null && !TextUtils.isEmpty(operation)) {
            try {
                db.delete("pending_operation", "operation = ?",
                        new String[]{operation});
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
    }

    /**
     * Bumps the retry count of one queued operation, or deletes it when the stored count is
     * already above 30. The test uses the count before this call: a row at 30 becomes 31, and the
     * next call finds 31 > 30 and removes it. An unknown record id changes nothing.
     */
    public static void increasePendingOpRetryCount(int recordId) {
        SQLiteDatabase db = getWritableDatabase();
        if (db != null) {
            Cursor cursor = null;
            try {
                final String[] mProjection = new String[]{
                        "retry"
                };
                cursor = db.query("pending_operation", mProjection, "_id=?",
                        new String[]{String.valueOf(recordId)}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int retryCount = cursor.getInt(0);
                    Log.v(TAG, "op " + recordId + " retry count:" + retryCount);
                    if (retryCount > 30) {// delete this record
                        HipuDBUtil.deletePendingOperation(recordId);
                    } else {
                        retryCount++;
                        ContentValues cv = new ContentValues();
                        cv.put("retry", retryCount);
                        db.update("pending_operation", cv, "_id=?",
                                new String[]{String.valueOf(recordId)});
                    }
                }
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Empties history_docs in one statement; a failure is only logged.
     */
    public static void removeAllReadingHistoryRecords() {
        final SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return;
        }
        final String sql = "delete from history_docs";
        Log.v(TAG, sql);
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            Log.v(TAG, "remove reading history records failed.");
        }
    }

    /**
     * True when history_docs has a row for docid; any exception is swallowed and gives false.
     */
    public static boolean isOneDocInReadingHistroy(String docid) {
        final SQLiteDatabase db = getReadableDatabase();
        if (db == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            final String[] selectionArgs = {
                    docid
            };
            final String where = "docid= ?";
            final String[] PROJECTS = {
                    "docid"
            };
            cursor = db
                    .query("history_docs", PROJECTS, where, selectionArgs, null, null, null);
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Keeps history by recency of createTime rather than _id: the subquery finds the createTime at
     * offset 199, the 200th newest, and that row and every older one go. Rows sharing that exact
     * createTime are deleted together, and with fewer than 200 rows nothing is removed.
     */
    private static void purgeReadingHistory() {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return;
        try {
            String delSql = "DELETE FROM history_docs WHERE createTime <= ( SELECT createTime FROM "
                    + "history_docs ORDER BY createTime DESC  LIMIT 1 OFFSET " + (DB_MAX_READING_HISTORY_KEEP_COUNT - 1) + ")";
            db.execSQL(delSql);
        } catch (SQLiteException e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Adds a card to reading history when it has a title and its cType is one of the listed types;
     * other cards are ignored.
     */
    public static void saveReadingHistoryDoc(Card card) {
        if (card == null)
            return;
        if (TextUtils.isEmpty(card.title)) {
            return;
        }
        if (card.cTypeIs("news", "yesnoquestion", "listquestion", "picture", "audio", "picture_gallery", "video_live", "joke"))
            saveDocToSameSchema(card, "history_docs");
    }

    /**
     * 收藏文章
     */
    public static void saveFavoriteDoc(Card data) {
        // Accepts fewer types than reading history: picture_gallery, video_live and joke cards are
        // not saved here, and jokes go through saveJokeFavoriteDoc instead.
        if (data == null)
            return;
        if (TextUtils.isEmpty(data.title)) {
            return;
        }
        if (data.cTypeIs("news", "yesnoquestion", "listquestion", "picture", "audio")) {
            saveDocToSameSchema(data, "favorite_docs");
        }
    }

    /**
     * 收藏段子
     */
    public static void saveJokeFavoriteDoc(Card data) {
        if (data == null)
            return;
        if (TextUtils.isEmpty(data.title)) {
            return;
        }
        // A card counts as a joke through any of three checks: a ContentCard reporting isJoke(), a
        // joke cType, or a JokeCard instance.
        if ((data instanceof ContentCard && ((ContentCard) data).isJoke()) || data.cTypeIs("joke") || data instanceof JokeCard) {
            saveDocToSameSchema(data, "joke_favorite");
        }
    }

    /**
     * Flattens a card into the column set shared by history_docs, favorite_docs and joke_favorite
     * and writes it with replace(). createTime is stamped here with the current time string, and
     * readDocFromSameSchema sorts on that column. dtype and source are written only for a
     * ContentCard, plus_v only when the table is history_docs, and videoDuration only for a
     * VideoLiveCard; other rows leave those columns to their defaults.
     */
    private static void saveDocToSameSchema(Card data, String table) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return;

        ContentValues values = new ContentValues();
        values.put("docid", data.id);
        values.put("title", data.title);
        values.put("comment_count", data.commentCount);
        values.put("date", data.date);
        values.put("image", data.image);
        values.put("like_count", data.likeCount);
        values.put("is_like", data.isLike);
        values.put("createTime", TimeUtil.getCurrentTimeString());
        values.put("mediaType", data.mediaType);
        values.put("url", data.url);
        values.put("ctype", data.cType);
        values.put("impId", data.impId);
        if (data instanceof ContentCard) {
            ContentCard contentCard = (ContentCard) data;
            values.put("dtype", contentCard.displayType);
            values.put("source", contentCard.source);

            if (TextUtils.equals(table, "history_docs")) {
                values.put("plus_v", contentCard.weMediaPlusV);
            }
        }
        if (data instanceof VideoLiveCard) {
            VideoLiveCard videoLiveCard = (VideoLiveCard) data;
            values.put("videoDuration", videoLiveCard.videoDuration);
        }
        try {
            db.replace(table, null, values);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Maps a stored ctype to a new empty Card of the matching subclass, presetting displayType for
     * news (1), joke (10), picture (6) and video_live (21); any other ctype returns null.
     */
    private static Card cardFromContentTypeUsedInDB(String mContentType) {
        ContentCard card = null;
        if (TextUtils.equals("news", mContentType)) {
            card = new News();
            card.displayType = 1;
        } else if (TextUtils.equals("joke", mContentType)) {
            card = new JokeCard();
            card.displayType = 10;
        } else if (TextUtils.equals("yesnoquestion", mContentType)) {
            return new PKCard();
        } else if (TextUtils.equals("listquestion", mContentType)) {
            return new TestingCard();
        } else if (TextUtils.equals("picture", mContentType)) {
            card = new PictureCard();
            card.displayType = 6;
        } else if (TextUtils.equals("audio", mContentType)) {
            return new AudioCard();
        } else if (TextUtils.equals("video_live", mContentType)) {
            card = new VideoLiveCard();
            ((VideoLiveCard) card).displayType = 21;
        } else if (TextUtils.equals("picture_gallery", mContentType)) {
            return new PictureGalleryCard();
        } else {
            return null;
        }
        return card;
    }

    /**
     * Rebuilds one Card from the cursor's current row, reading every column by name, so it relies
     * on the column list of readDocFromSameSchema. For a ContentCard the stored dtype overwrites
     * the preset displayType, and a VideoLiveCard also gets videoDuration. Returns null for an
     * unknown ctype so the callers can drop that row.
     */
    private static Card parseDB(Cursor cursor) {
        Card item;
        String contentType = cursor.getString(cursor.getColumnIndex("ctype"));
        item = cardFromContentTypeUsedInDB(contentType);
        if (item == null)
            return null;
        item.id = cursor.getString(cursor.getColumnIndex("docid"));
        item.title = cursor.getString(cursor.getColumnIndex("title"));
        item.date = cursor.getString(cursor.getColumnIndex("date"));
        item.image = cursor.getString(cursor.getColumnIndex("image"));
        item.commentCount = cursor.getInt(cursor.getColumnIndex("comment_count"));
        item.likeCount = cursor.getInt(cursor.getColumnIndex("like_count"));
        item.isLike = cursor.getInt(cursor.getColumnIndex("is_like")) == 1;
        item.mediaType = cursor.getInt(cursor.getColumnIndex("mediaType"));
        item.url = cursor.getString(cursor.getColumnIndex("url"));
        item.cType = cursor.getString(cursor.getColumnIndex("ctype"));
        item.impId = cursor.getString(cursor.getColumnIndex("impId"));
        if (item instanceof ContentCard) {
            ((ContentCard) item).displayType = cursor.getInt(cursor.getColumnIndex("dtype"));
        }
        if (item instanceof VideoLiveCard) {
            ((VideoLiveCard) item).videoDuration = cursor.getInt(cursor.getColumnIndex("videoDuration"));
        }
        return item;
    }

    /**
     * 读取浏览历史数据
     */
    public static ArrayList<Card> readReadingHistoryNewsList(int startCount, int count) {
        // Newest first. Paging skips the first startCount rows and then collects until count cards
        // are held; rows with an unknown ctype are passed over without counting, so startCount 20
        // and count 10 reads from position 20 on until 10 cards are gathered, possibly past
        // position 29.
        Cursor cursor = readDocFromSameSchema("history_docs", "createTime", -1);
        ArrayList<Card> list = new ArrayList<>();
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            int i = 0;
            while (!cursor.isAfterLast() && list.size() < count) {
                if (i >= startCount) {
                    Card item = parseDB(cursor);
                    if (item != null)
                        list.add(item);
                }
                cursor.moveToNext();
                i++;
            }
        }
        // The cursor is closed here because it was opened for this call; the no-argument overload
        // hands its cursor to the caller instead.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * 浏览历史
     */
    public static Cursor readReadingHistoryNewsList() {
        // Returns the open cursor, newest first, or null without a database; the caller must close
        // it.
        return readDocFromSameSchema("history_docs", "createTime", -1);
    }

    /**
     * 收藏列表
     */
    public static ArrayList<Card> readFavoriteNewsList(int startCount, int count) {
        // A null orderByCol leaves the rows in the table's default order instead of sorting by
        // createTime.
        Cursor cursor = readDocFromSameSchema("favorite_docs", null, 0);
        ArrayList<Card> list = new ArrayList<>();
        int i = 0;
        if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
            while (!cursor.isAfterLast() && list.size() < count) {
                if (i >= startCount) {
                    Card item = parseDB(cursor);
                    if (item != null)
                        list.add(item);
                }
                cursor.moveToNext();
                i++;
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }

    /**
     * Queries the whole table with the shared column list. When orderByCol is non-null the sort
     * column is always createTime, with order > 0 meaning ascending and anything else descending.
     * Returns null when the database cannot be opened; otherwise the caller must close the cursor.
     */
    private static Cursor readDocFromSameSchema(String tableName, String orderByCol, int order) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null)
            return null;

        String orderBy = null;
        if (orderByCol != null) {
            orderBy = "createTime" + (order > 0 ? " ASC" : " DESC");
        }
        final String[] Columns = {
                "docid",
                "title",
                "date",
                "source",
                "image",
                "comment_count",
                "like_count",
                "is_like",
                "dtype",
                "mediaType",
                "url",
                "contentType",
                "createTime",
                "mediaType",
                "ctype",
                "impId",
                "dtype",
                // Only history_docs has these two columns; the other tables give 0.
                "history_docs".equals(tableName) ? "plus_v" : "0 AS plus_v",
                "history_docs".equals(tableName) ? "videoDuration" : "0 AS videoDuration"
        };
        // Query errors are not caught here and reach the caller.
        Cursor cursor = db.query(tableName, Columns, null, null, null, null, orderBy);
        return cursor;
    }

    /**
     * True when topic_vote has any row for docid; the stored vote values are not looked at.
     */
    public static boolean isQuestionVoted(String docid) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null)
            return false;
        final String[] Columns = {
                "docid",
                "vote_value",
                "vote_count",
        };
        final String where = "docid= ?";
        final String[] selectionArgs = {
                docid
        };
        Cursor cursor = db.query("topic_vote", Columns, where, selectionArgs, null,
                null, null);
        boolean bret = (cursor != null && cursor.getCount() > 0);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return bret;
    }

    /**
     * Returns the stored vote_count, index 2 of Columns, not vote_value; -1 means no row or no
     * database.
     */
    public static int readYesNoQuestionVote(String docid) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null)
            return -1;
        final String[] Columns = {
                "docid",
                "vote_value", "vote_count",
        };
        final String where = "docid= ?";
        final String[] selectionArgs = {
                docid
        };
        Cursor cursor = db.query("topic_vote", Columns, where, selectionArgs, null,
                null, null);
        int voteCount = -1;
        if (cursor != null && !cursor.isClosed()) {
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                voteCount = cursor.getInt(2);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return voteCount;
    }

    /**
     * Stores vote value and count together for docid; readYesNoQuestionVote later returns only the
     * count.
     */
    public static void saveYesNoQuestionVote(String docid, int voteValue, int voteCount) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return;

        ContentValues values = new ContentValues();
        values.put("docid", docid);
        values.put("vote_value", voteValue);
        values.put("vote_count", voteCount);

        try {
            db.replace("topic_vote", null, values);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Answers from mCommentThumbUpSet when docId is the document loaded last, otherwise loads all
     * comment_up rows for docId into the set first. The cache is replaced only when the query
     * returns at least one row, and mCommentDocId and the set then switch together. An empty docId
     * or no database gives false.
     */
    public static boolean isCommentVoted(String docId, String commentId) {
        long pre = System.nanoTime();
        SQLiteDatabase db = getReadableDatabase();
        if (db == null)
            return false;
        if (TextUtils.isEmpty(docId)) {
            return false;
        }
        // Cache hit: no database access.
        if (TextUtils.equals(mCommentDocId, docId)) {
            return mCommentThumbUpSet.contains(commentId);
        }
        Cursor cursor = null;
        try {
            String[] selectionArgs = {docId};
            String where = "doc_id= ?";
            String[] PROJECTS = {"comment_id", "doc_id"};
            cursor = db.query("comment_up", PROJECTS, where, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                mCommentDocId = docId;
                // The set is cleared only after a row is found, so it never mixes ids from two
                // documents.
                mCommentThumbUpSet.clear();
                do {
                    String tmpCommentId = cursor.getString(0);
                    mCommentThumbUpSet.add(tmpCommentId);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            LogUtils.printStackTrace(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return mCommentThumbUpSet.contains(commentId);
    }


    /**
     * Clears the comment vote cache before writing, so the next isCommentVoted call reloads from
     * comment_up and sees this vote.
     */
    public static void saveCommentVoted(String docId, String commentId) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return;

        mCommentDocId = null;
        mCommentThumbUpSet.clear();

        ContentValues values = new ContentValues();
        values.put("doc_id", docId);
        values.put("comment_id", commentId);
        try {
            db.replace("comment_up", null, values);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Deletes the single (docId, commentId) row and, like saveCommentVoted, drops the cache so the
     * next check rereads the table.
     */
    public static void removeCommentVoted(String docId, String commentId) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return;

        mCommentDocId = null;
        mCommentThumbUpSet.clear();

        try {
            String where = "doc_id = ? AND comment_id = ?";
            String[] selectionArgs = {docId, commentId};
            db.delete("comment_up", where, selectionArgs);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Same caching scheme as isCommentVoted, keyed by comment id over reply_up, with mCommentId
     * and mReplyThumbUpSet as the cache; reply ids come from index 1 of PROJECTS.
     */
    public static boolean isReplyVoted(String commentId, String replyId) {
        long pre = System.nanoTime();
        SQLiteDatabase db = getReadableDatabase();
        if (db == null)
            return false;
        if (TextUtils.isEmpty(commentId)) {
            return false;
        }
        if (TextUtils.equals(mCommentId, commentId)) {
            return mReplyThumbUpSet.contains(replyId);
        }
        Cursor cursor = null;
        try {
            String[] selectionArgs = {commentId};
            String where = "comment_id= ?";
            String[] PROJECTS = {"comment_id", "reply_id"};
            cursor = db.query("reply_up", PROJECTS, where, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                mCommentId = commentId;
                mReplyThumbUpSet.clear();
                do {
                    String tmpReplyId = cursor.getString(1);
                    mReplyThumbUpSet.add(tmpReplyId);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteException e) {
            LogUtils.printStackTrace(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return mReplyThumbUpSet.contains(replyId);
    }

    /**
     * Invalidates the reply cache before writing, so the next isReplyVoted call rereads reply_up
     * and sees this vote.
     */
    public static void saveReplyVoted(String commentId, String replyId) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return;

        mCommentId = null;
        mReplyThumbUpSet.clear();

        ContentValues values = new ContentValues();
        values.put("reply_id", replyId);
        values.put("comment_id", commentId);
        try {
            db.replace("reply_up", null, values);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Deletes one (commentId, replyId) row from reply_up and invalidates the reply cache the same
     * way.
     */
    public static void removeReplyVoted(String commentId, String replyId) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return;

        mCommentId = null;
        mReplyThumbUpSet.clear();

        try {
            String where = "comment_id = ? AND reply_id = ?";
            String[] selectionArgs = {commentId, replyId};
            db.delete("reply_up", where, selectionArgs);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Reads the thumb column of doc_meta for docId and maps it through ThumbValue.getValue; no
     * row, no database or an error all give NO_THUMB.
     */
    public static ThumbValue getArticleThumbStatus(String docId) {
        ThumbValue ret = ThumbValue.NO_THUMB;
        SQLiteDatabase db = getReadableDatabase();
        if (db == null)
            return ret;
        try {
            final String[] selectionArgs = {
                    docId
            };
            final String where = "docid= ?";
            final String[] PROJECTS = {
                    "docid",
                    "thumb"
            };
            Cursor cursor = db.query("doc_meta", PROJECTS, where, selectionArgs, null,
                    null, null);

            if (cursor != null && !cursor.isClosed()) {
                if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                    ret = ThumbValue.getValue(cursor.getInt(1));
                }
            }

            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        return ret;
    }

    /**
     * Stores the enum ordinal, which getValue maps back; rows written here also count toward the
     * doc_meta limit kept by purgeNewsMetaData.
     */
    public static void saveArticleThumbStatus(String docId, ThumbValue thumbValue) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return;
        ContentValues values = new ContentValues();
        values.put("docid", docId);
        values.put("thumb", thumbValue.ordinal());
        try {
            db.replace("doc_meta", null, values);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }


    /**
     * Stores one response under its key in the url column, with its timestamp; the log text is
     * built only when the log level is 2 or lower.
     */
    public static void saveReqeustCache(RequestCacheEntry entry) {
        if (Log.getLogLevel() <= 2) {
            Log.v(TAG, "Record saved " + entry);
        }
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return;
        ContentValues values = new ContentValues();
        values.put("url", entry.key);
        values.put("data", entry.data);
        values.put("time", entry.timeMillis);
        try {
            db.replace("webview_cache", null, values);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    /**
     * Returns the cached entry for key only if its time is newer than maxAge ago, otherwise null.
     * At now = 1,000,000 ms with maxAge 60,000 the cutoff is 940,000, so a row saved at 950,000 is
     * returned and one at 930,000 is not. An older row stays in the table until clearReuqestCached
     * removes it.
     */
    public static RequestCacheEntry loadRequestCache(@NonNull String key, long maxAge) {
        SQLiteDatabase db = getReadableDatabase();
        if (db == null)
            return null;
        RequestCacheEntry entry = null;
        Cursor cursor = null;
        try {
            long minTime = System.currentTimeMillis() - maxAge;
            final String[] selectionArgs = {key, String.valueOf(minTime)};
            final String where = "url= ? AND time > ?";
            final String[] PROJECTS = {"url", "data", "time"};
            cursor = db.query("webview_cache", PROJECTS, where, selectionArgs, null,
                    null, null);

            if (cursor != null && !cursor.isClosed()) {
                if (cursor.moveToFirst()) {
                    String data = cursor.getString(1);
                    long timeMillis = cursor.getLong(2);
                    entry = new RequestCacheEntry(key, data, timeMillis);
                    if (Log.getLogLevel() <= 2) {
                        Log.v(TAG, "Cache hit:" + entry);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entry;
    }

    public static boolean clearReuqestCached(long timeInMillis) {
        Log.v(TAG, "clearReuqestCached called");
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return false;
        boolean hasItemRemoved = false;
        try {
            // Removes entries whose time is strictly before timeInMillis; the method returns true
            // and logs the count when at least one row went.
            int count = db.delete("webview_cache", "time<?",
                    new String[]{String.valueOf(timeInMillis)});
            hasItemRemoved = count > 0;
            if (hasItemRemoved)
                Log.d(TAG, "Remove " + count + " outdated request cache.");
        } catch (SQLiteException e) {
            LogUtils.printStackTrace(e);
        }
        return hasItemRemoved;
    }

    /**
     * Stored in doc_meta by ordinal, so the declaration order is part of the stored data.
     */
    public enum ThumbValue {
        NO_THUMB, THUMB_UP, THUMB_DOWN;

        /**
         * Maps stored ints back: 1 and 2 match the ordinals of THUMB_UP and THUMB_DOWN, and any
         * other value, including 0 or an unexpected number, becomes NO_THUMB.
         */
        static ThumbValue getValue(int i) {
            if (i == 1)
                return THUMB_UP;
            else if (i == 2)
                return THUMB_DOWN;
            else
                return NO_THUMB;
        }
    }
}
