package com.torbedor.iReader.cloud3.vo;

import android.text.TextUtils;

/**
 * A book of the cloud shelf. Its file is the one the local shelf holds it in ("" when none).
 */
public class CloudBook extends CloudItem {

    public int bookId;
    public String bookName;
    public String author;
    public String filePath;
    /** When it was bought (ms). */
    public long buyTime;
    /** 0: not downloaded. */
    public int downloadStatus;
    /** 1 downloading, 4 downloaded. */
    public int downloadState;

    public void setFilePath(String path) {
        filePath = path;
    }

    /** A book read from a local file rather than the store. */
    public boolean isLocalFile() {
        return bookId <= 0;
    }

    @Override
    public long getTime() {
        return buyTime;
    }

    @Override
    public String getBookId() {
        return String.valueOf(bookId);
    }

    @Override
    public String getBookName() {
        return bookName;
    }

    @Override
    public String getFilePath() {
        return TextUtils.isEmpty(filePath) ? "" : filePath;
    }
}
