package com.torbedor.iReader.task;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Seconds a user read one book on one day, as the reading task reports them.
 */
public class TaskRecord {

    private final String date;
    private final String userName;
    private final String bookId;
    private final String readType;
    private final String bookType;
    private int duration;
    private String formattedDuration;

    public TaskRecord(Date date, String userName, String bookId, String readType, String bookType, int duration) {
        this.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        this.userName = userName;
        this.bookId = bookId;
        this.readType = readType;
        this.bookType = bookType;
        this.duration = duration;
        this.formattedDuration = TaskUtil.formatDuration(duration);
    }

    public String getDate() {
        return date;
    }

    public String getUserName() {
        return userName;
    }

    public String getBookId() {
        return bookId;
    }

    public String getReadType() {
        return readType;
    }

    public String getBookType() {
        return bookType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFormattedDuration() {
        return formattedDuration;
    }

    public void setFormattedDuration(String formattedDuration) {
        this.formattedDuration = formattedDuration;
    }
}
