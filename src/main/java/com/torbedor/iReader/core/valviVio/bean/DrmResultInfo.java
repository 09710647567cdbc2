package com.torbedor.iReader.core.valviVio.bean;

/**
 * The store's answer about a chapter's rights: its status (1: must be bought), and the message
 * (and message type) to show; the reader adds the book and the chapter it asked about.
 */
public class DrmResultInfo {
    public int code;
    public int bookId;
    public int chapterId;
    public String bookName;
    public int startIndex;
    public int mStatus;
    public String msg;
    public int msgType;

    public DrmResultInfo() {
    }

    public DrmResultInfo(int code, String msg, int bookId, int chapterId, int msgType, int status) {
        this.code = code;
        this.msg = msg;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.msgType = msgType;
        this.mStatus = status;
    }
}
