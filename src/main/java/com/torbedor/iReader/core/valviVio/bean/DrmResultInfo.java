package com.torbedor.iReader.core.valviVio.bean;

/**
 * The store's answer about a chapter's rights: its status (1: must be bought), and the message
 * (and message type) to show; the reader adds the book and the chapter it asked about.
 */
public class DrmResultInfo {
    public int bookId;
    public int chapterId;
    public String bookName;
    public int startIndex;
    public int mStatus;
    public String msg;
    public int msgType;
}
