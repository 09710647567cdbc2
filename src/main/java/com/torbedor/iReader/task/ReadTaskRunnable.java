/*
 * Records a finished reading span for one user and book in the task database, on a background
 * thread. Today's total is capped at the seconds elapsed since the day began, and any surplus is
 * booked on a record dated 24 hours earlier. While TaskMgr is uploading, these records are queued
 * instead of written. A separate daily record with the capped span goes straight to the database.
 * Errors are logged and swallowed.
 */
package com.torbedor.iReader.task;

import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.LOG;

import java.util.Date;

class ReadTaskRunnable implements Runnable {
    final TaskMgr manager;
    final int readSeconds;
    final String userName;
    final String bookId;
    final String readType;
    final String bookType;

    ReadTaskRunnable(TaskMgr mgr, int durationSeconds, String userName, String bookId, String readType, String bookType) {
        manager = mgr;
        readSeconds = durationSeconds;
        this.userName = userName;
        this.bookId = bookId;
        this.readType = readType;
        this.bookType = bookType;
    }

    @Override
    public void run() {
        try {
            long durationMs = manager.getFixedTime();
            Date recordTime = new Date(durationMs);
            int newDuration = readSeconds;
            long dayBeginTime = DATE.getDayBegin(durationMs);
            // Seconds since the start of the day that contains durationMs, for example 600 at
            // 00:10.
            int maxSeconds = (int) ((durationMs - dayBeginTime) / 1000);
            TaskRecord currentRecord = new TaskRecord(recordTime, userName, bookId, readType, bookType, readSeconds);
            // The stored duration is merged only when no upload is running. During an upload the
            // record holds just this span and is queued.
            if (!manager.uploading) {
                newDuration += com.torbedor.iReader.DB.TaskDatabase.getInstance().queryDuration(currentRecord);
            }
            // Time beyond today's elapsed seconds is booked on the previous day
            int cappedCount = 0;
            // For example, at 00:10 with 900 new seconds and none stored, today gets 600 and the
            // record 24 hours earlier gets 300.
            if (newDuration > maxSeconds) {
                cappedCount = newDuration - maxSeconds;
                currentRecord.setDuration(maxSeconds);
                currentRecord.setFormattedDuration(TaskUtil.formatDuration(maxSeconds));
            } else {
                currentRecord.setDuration(newDuration);
                currentRecord.setFormattedDuration(TaskUtil.formatDuration(newDuration));
            }
            manager.saveTaskRecord(currentRecord, manager.uploading);
            if (cappedCount != 0) {
                long yesterdayMs = durationMs - 86400000L;
                Date yesterdayDate = new Date(yesterdayMs);
                TaskRecord yesterdayRecord = new TaskRecord(yesterdayDate, userName, bookId, readType, bookType, cappedCount);
                manager.saveTaskRecord(yesterdayRecord, manager.uploading);
            }
            // Uses only this span, not the merged total, capped in the same way.
            int saveCount = readSeconds > maxSeconds ? maxSeconds : readSeconds;
            TaskRecord readRecord = new TaskRecord(recordTime, userName, bookId, readType, bookType, saveCount);
            com.torbedor.iReader.DB.TaskDatabase.getInstance().saveDailyRecord(readRecord);
        } catch (Throwable th) {
            LOG.E("TaskMgr", th.getMessage(), th);
        }
    }
}
