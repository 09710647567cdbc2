package app.idea;

import android.content.ContentValues;
import android.database.Cursor;

import com.torbedor.iReader.DB.BaseDatabase;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.idea.bean.IdeaRecord;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The idea database's count table: how many ideas stand at each place of a chapter, for the
 * reader's own ideas and for others', kept for chapters away from the reading position.
 */
public class IdeaDao extends BaseDao<IdeaRecord> {

    public static final String TABLE_NAME = "ideaCount";
    public static final String COLUMN_BOOK_ID = "bookId";
    public static final String COLUMN_CHAPTER_ID = "chapterId";
    public static final String COLUMN_PERCENT = "percent";
    public static final String COLUMN_FOR_SELF = "forSelf";
    public static final String COLUMN_COUNT = "count";

    private static IdeaDao instance = new IdeaDao();

    public static IdeaDao getInstance() {
        return instance;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ArrayList<DBAdapter.Column> getColumns() {
        ArrayList<DBAdapter.Column> columns = new ArrayList<DBAdapter.Column>();
        columns.add(new DBAdapter.Column(ID_COLUMN, ID_TYPE));
        columns.add(new DBAdapter.Column(COLUMN_BOOK_ID, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_CHAPTER_ID, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_PERCENT, "double"));
        columns.add(new DBAdapter.Column(COLUMN_FOR_SELF, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_COUNT, "integer"));
        return columns;
    }

    @Override
    public String getExtraSql() {
        return "CREATE INDEX IF NOT EXISTS " + TABLE_NAME + "_bookId_forSelf ON " + TABLE_NAME
                + "(" + COLUMN_BOOK_ID + "," + COLUMN_FOR_SELF + ")";
    }

    @Override
    protected BaseDatabase getDatabase() {
        return IdeaDatabase.getInstance();
    }

    @Override
    protected IdeaRecord fromCursor(Cursor cursor) {
        IdeaRecord record = new IdeaRecord();
        record.bookId = cursor.getInt(cursor.getColumnIndex(COLUMN_BOOK_ID));
        record.chapterId = cursor.getInt(cursor.getColumnIndex(COLUMN_CHAPTER_ID));
        record.percent = cursor.getDouble(cursor.getColumnIndex(COLUMN_PERCENT));
        record.forSelf = cursor.getInt(cursor.getColumnIndex(COLUMN_FOR_SELF)) == 1;
        record.count = cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT));
        return record;
    }

    @Override
    protected ContentValues toContentValues(IdeaRecord record) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_BOOK_ID, record.bookId);
        values.put(COLUMN_CHAPTER_ID, record.chapterId);
        values.put(COLUMN_PERCENT, record.percent);
        values.put(COLUMN_FOR_SELF, record.forSelf ? 1 : 0);
        values.put(COLUMN_COUNT, record.count);
        return values;
    }

    private static String[] args(Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            args[i] = String.valueOf(values[i]);
        }
        return args;
    }

    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(")").toString();
    }

    private static Object[] join(Object a, Object b, Object[] rest) {
        Object[] all = new Object[rest.length + 2];
        all[0] = a;
        all[1] = b;
        System.arraycopy(rest, 0, all, 2, rest.length);
        return all;
    }

    /** One row per place: a place already stored gets its count replaced. */
    @Override
    public long update2(IdeaRecord record) {
        return getDatabase().update(TABLE_NAME, toContentValues(record),
                COLUMN_BOOK_ID + "=? and " + COLUMN_FOR_SELF + "=? and " + COLUMN_CHAPTER_ID + "=? and " + COLUMN_PERCENT + "=?",
                args(record.bookId, record.forSelf ? 1 : 0, record.chapterId, record.percent));
    }

    @Override
    public long delete2(IdeaRecord record) {
        return deleteWhere(COLUMN_BOOK_ID + "=? and " + COLUMN_FOR_SELF + "=? and " + COLUMN_CHAPTER_ID + "=? and " + COLUMN_PERCENT + "=?",
                args(record.bookId, record.forSelf ? 1 : 0, record.chapterId, record.percent));
    }

    public void deleteByChapterIds(int bookId, boolean forSelf, Integer... chapterIds) {
        if (chapterIds == null || chapterIds.length == 0) {
            return;
        }
        deleteWhere(COLUMN_BOOK_ID + "=? and " + COLUMN_FOR_SELF + "=? and " + COLUMN_CHAPTER_ID + " in "
                + placeholders(chapterIds.length), args(join(bookId, forSelf ? 1 : 0, chapterIds)));
    }

    /** Keeps only the given chapters of the book; an empty list keeps everything. */
    public void deleteChaptersNotIn(int bookId, ArrayList<Integer> chapterIds) {
        if (chapterIds == null || chapterIds.isEmpty()) {
            return;
        }
        Object[] values = new Object[chapterIds.size() + 1];
        values[0] = bookId;
        System.arraycopy(chapterIds.toArray(), 0, values, 1, chapterIds.size());
        deleteWhere(COLUMN_BOOK_ID + "=? and " + COLUMN_CHAPTER_ID + " not in " + placeholders(chapterIds.size()), args(values));
    }

    /** The stored counts of the chapters: chapter id -> place -> count (null on no chapters). */
    public ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> queryIdeasByChapters(int bookId, boolean forSelf, Integer... chapterIds) {
        if (chapterIds == null || chapterIds.length == 0) {
            return null;
        }
        ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> result = new ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_BOOK_ID + "=? and "
                    + COLUMN_FOR_SELF + "=? and " + COLUMN_CHAPTER_ID + " in " + placeholders(chapterIds.length),
                    args(join(bookId, forSelf ? 1 : 0, chapterIds)));
            while (cursor.moveToNext()) {
                IdeaRecord record = fromCursor(cursor);
                ConcurrentHashMap<Double, Integer> chapter = result.get(record.chapterId);
                if (chapter == null) {
                    chapter = new ConcurrentHashMap<Double, Integer>();
                    result.put(record.chapterId, chapter);
                }
                chapter.put(record.percent, record.count);
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            Util.close(cursor);
        }
        return result;
    }
}
