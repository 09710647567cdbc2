/*
 * Singleton that routes read-task and feature records either into the task database or, while an
 * upload is in progress, into in-memory queues. An upload runs as uploadTasks, then
 * TaskUploadRunnable on the background executor, which sets uploading and calls reportTasks.
 * reportTasks posts JSON built by TaskUtil, and TaskUploadCallback deletes the uploaded rows on
 * success. The paths that end an upload call flushPending, which writes the queued records and
 * clears uploading.
 */
package com.torbedor.iReader.task;

import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpTask;

import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import executor.BackgroundExecutor;

public class TaskMgr {
    public static final String TAG = "TaskMgr";
    private static TaskMgr instance = new TaskMgr();
    private Queue<TaskRecord> pendingTaskRecords;
    private Queue<TaskRecord> pendingReadRecords;
    private Queue<FeatureRecord> pendingFeatureRecords;
    /**
     * Set when TaskUploadRunnable starts an upload and cleared by flushPending. It is volatile
     * because it is set and read on different threads.
     */
    volatile boolean uploading;

    public static TaskMgr getInstance() {
        return instance;
    }

    private TaskMgr() {
        this.pendingTaskRecords = new LinkedList();
        this.pendingReadRecords = new LinkedList();
        this.pendingFeatureRecords = new LinkedList();
    }

    public void addFeatureTask(int taskCode) {
        Date date = new Date(DATE.getFixedTimeStamp());
        // The record is sized by FEATURE_KEYS.length. If a TaskUtil lookup throws, the error is
        // logged and nothing is saved.
        FeatureRecord record = new FeatureRecord(date, com.torbedor.iReader.DB.TaskDatabase.FEATURE_KEYS.length);
        try {
            int index = TaskUtil.getFeatureIndex(taskCode);
            record.setFeature(TaskUtil.getFeatureKey(taskCode), index);
            saveFeatureRecord(record, uploading);
        } catch (Throwable th) {
            LOG.E(TAG, th.getMessage());
        }
    }

    public void addReadTask(String bookId, String bookType, int durationSeconds, String readType) {
        String userName = Account.getInstance().getUserName();
        // Nothing is recorded without a logged-in user, and an empty book id is stored as "0".
        if (!TextUtils.isEmpty(userName)) {
            String safeBookId = TextUtils.isEmpty(bookId) ? "0" : bookId;
            BackgroundExecutor.execute(new ReadTaskRunnable(this, durationSeconds, userName, safeBookId, readType, bookType));
        }
    }

    public void uploadTasks() {
        uploadTasks(Account.getInstance().getUserName());
    }

    public void uploadTasks(String userName) {
        // This check runs on the caller's thread; TaskUploadRunnable checks again before it sets
        // the flag.
        if (!uploading && !TextUtils.isEmpty(userName)) {
            BackgroundExecutor.execute(new TaskUploadRunnable(this, userName));
        }
    }

    final void reportTasks(String userName) {
        try {
            // The date is fixed when the upload starts and is handed to the callback, which uses
            // it to delete that day's rows.
            String uploadDate = Util.getTimeFormatStr(new Date(getFixedTime()), "yyyy-MM-dd");
            String postJson = TaskUtil.buildPostJson(userName);
            // With nothing to send, or on any exception, the queues are flushed here because no
            // callback will run to do it.
            if (TextUtils.isEmpty(postJson)) {
                flushPending();
                LOG.I(TAG, "postJson is empty");
                return;
            } else {
                LOG.I(TAG, "postJson \n" + postJson);
                Map<String, String> params = TaskUtil.buildParams(userName, postJson);
                HttpTask httpTask = new HttpTask(new TaskUploadCallback(this, userName, uploadDate, postJson));
                httpTask.post(URL.appendURLParamNoSign(URL.URL_ACCOUNT_TASK_REPORT), params);
                LOG.I(TAG, "do Uploading");
            }
        } catch (Exception e) {
            flushPending();
            LOG.E(TAG, e.getMessage(), e);
        }
    }

    private void saveFeatureRecord(FeatureRecord record, boolean pending) {
        if (pending) {
            pendingFeatureRecords.add(record);
        } else {
            com.torbedor.iReader.DB.TaskDatabase.getInstance().insertFeatureRecord(record);
        }
    }

    private void saveReadRecord(TaskRecord record, boolean pending) {
        if (pending) {
            pendingReadRecords.add(record);
        } else {
            com.torbedor.iReader.DB.TaskDatabase.getInstance().insertReadRecord(record);
        }
    }

    final void saveTaskRecord(TaskRecord record, boolean pending) {
        if (pending) {
            pendingTaskRecords.add(record);
        } else {
            com.torbedor.iReader.DB.TaskDatabase.getInstance().insertTaskRecord(record);
        }
    }

    // Writes records queued during an upload to the database and ends the upload state
    final void flushPending() {
        // Drains task records, then read records, then feature records, and clears uploading only
        // once the feature queue is empty. Saving with pending false writes to the database, so
        // nothing is queued again.
        while (true) {
            TaskRecord taskRecord = pendingTaskRecords.poll();
            if (taskRecord == null) {
                break;
            }
            saveTaskRecord(taskRecord, false);
        }
        while (true) {
            TaskRecord taskRecord = pendingReadRecords.poll();
            if (taskRecord == null) {
                break;
            }
            saveReadRecord(taskRecord, false);
        }
        while (true) {
            FeatureRecord record = pendingFeatureRecords.poll();
            if (record != null) {
                saveFeatureRecord(record, false);
            } else {
                uploading = false;
                return;
            }
        }
    }

    /**
     * TaskUploadCallback calls this before flushPending, so records queued during the upload are
     * written after the deletion and are kept.
     */
    final void clearTaskDb(String userName, String uploadDate, String postJson) {
        com.torbedor.iReader.DB.TaskDatabase.getInstance().deleteByDate(uploadDate);
        com.torbedor.iReader.DB.TaskDatabase.getInstance().deleteUploaded(postJson, userName);
        LOG.I(TAG, "task.db clear");
    }

    final long getFixedTime() {
        return DATE.getFixedTimeStamp();
    }
}
