package com.torbedor.iReader.core.download.logic;

import android.content.ContentValues;
import android.database.Cursor;

import com.torbedor.iReader.DB.BaseDatabase;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import app.idea.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The batch download table: one row per chapter task (its key is the chapter's file), so the
 * queue and each task's state and size survive a restart (BatchDownloaderManager.init loads it).
 */
public class DownloadDbManager extends BaseDao<DownloadTask> {

    public static final String TABLE_NAME = "batch_download";
    public static final String COLUMN_TASK_KEY = "taskKey";
    public static final String COLUMN_BOOK_ID = "bookId";
    public static final String COLUMN_CHAPTER_ID = "chapterId";
    public static final String COLUMN_BOOK_TYPE = "bookType";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_TOTAL_SIZE = "totalSize";
    public static final String COLUMN_AUTO_START = "autoStart";
    public static final String COLUMN_FEE_TAG = "feeTag";
    public static final String COLUMN_FEE_EXTRA = "feeExtra";

    private static final DownloadDbManager INSTANCE = new DownloadDbManager();

    public static DownloadDbManager getInstance() {
        return INSTANCE;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public ArrayList<DBAdapter.Column> getColumns() {
        ArrayList<DBAdapter.Column> columns = new ArrayList<DBAdapter.Column>();
        columns.add(new DBAdapter.Column(ID_COLUMN, ID_TYPE));
        columns.add(new DBAdapter.Column(COLUMN_TASK_KEY, "text"));
        columns.add(new DBAdapter.Column(COLUMN_BOOK_ID, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_CHAPTER_ID, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_BOOK_TYPE, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_NAME, "text"));
        columns.add(new DBAdapter.Column(COLUMN_URL, "text"));
        columns.add(new DBAdapter.Column(COLUMN_STATE, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_TOTAL_SIZE, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_AUTO_START, "integer"));
        columns.add(new DBAdapter.Column(COLUMN_FEE_TAG, "text"));
        columns.add(new DBAdapter.Column(COLUMN_FEE_EXTRA, "text"));
        return columns;
    }

    @Override
    protected BaseDatabase getDatabase() {
        return DBAdapter.getInstance();
    }

    @Override
    protected DownloadTask fromCursor(Cursor cursor) {
        DownloadTask task = new DownloadTask(cursor.getInt(cursor.getColumnIndex(COLUMN_BOOK_TYPE)),
                cursor.getString(cursor.getColumnIndex(COLUMN_NAME)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_BOOK_ID)),
                cursor.getString(cursor.getColumnIndex(COLUMN_URL)),
                cursor.getInt(cursor.getColumnIndex(COLUMN_CHAPTER_ID)));
        task.mDownloadInfo.state = cursor.getInt(cursor.getColumnIndex(COLUMN_STATE));
        task.totalSize = cursor.getLong(cursor.getColumnIndex(COLUMN_TOTAL_SIZE));
        task.autoStart = cursor.getInt(cursor.getColumnIndex(COLUMN_AUTO_START)) != 0;
        task.feeTag = cursor.getString(cursor.getColumnIndex(COLUMN_FEE_TAG));
        task.feeExtra = cursor.getString(cursor.getColumnIndex(COLUMN_FEE_EXTRA));
        return task;
    }

    @Override
    protected ContentValues toContentValues(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TASK_KEY, task.taskKey);
        values.put(COLUMN_BOOK_ID, task.bookId);
        values.put(COLUMN_CHAPTER_ID, task.chapterId);
        values.put(COLUMN_BOOK_TYPE, task.bookType);
        values.put(COLUMN_NAME, task.fileNameNoEx);
        values.put(COLUMN_URL, task.downloadUrl);
        values.put(COLUMN_STATE, task.mDownloadInfo.state);
        values.put(COLUMN_TOTAL_SIZE, task.totalSize);
        values.put(COLUMN_AUTO_START, task.autoStart ? 1 : 0);
        values.put(COLUMN_FEE_TAG, task.feeTag);
        values.put(COLUMN_FEE_EXTRA, task.feeExtra);
        return values;
    }

    /** A task has one row, found by its key. */
    @Override
    public long update2(DownloadTask task) {
        return getDatabase().update(TABLE_NAME, toContentValues(task), COLUMN_TASK_KEY + "=?", new String[]{task.taskKey});
    }

    @Override
    public long delete2(DownloadTask task) {
        return deleteWhere(COLUMN_TASK_KEY + "=?", new String[]{task.taskKey});
    }

    public void saveTasks(ArrayList<DownloadTask> tasks) {
        saveAll(tasks);
    }

    /** Writes the task's row (adds it when it has none yet). */
    public void updateTask(DownloadTask task) {
        save(task);
    }

    public void deleteTask(DownloadTask task) {
        delete2(task);
    }

    public void deleteAll() {
        deleteWhere(null, null);
    }

    /** Every task takes state (2: all stopped). */
    public void updateAllStatus(int state) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATE, state);
        try {
            getDatabase().update(TABLE_NAME, values, null, null);
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /** The stored tasks, in the order they were queued. */
    public List<DownloadTask> loadTasks() {
        List<DownloadTask> tasks = new ArrayList<DownloadTask>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().query(TABLE_NAME, null, null, null, null, null, ID_COLUMN + " asc");
            while (cursor.moveToNext()) {
                tasks.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            Util.close(cursor);
        }
        return tasks;
    }
}
