package com.torbedor.iReader.core.valviVio.bean;

/**
 * What to download for a chapter of a store book: the book and chapter, where from, how it is
 * sold (feeUnit 10: by chapter pack), its preview url, and whether its rights need no token.
 */
public class DownloadInfo {
    public int bookId;
    public int chapterId;
    public String bookName;
    public int type;
    public int feeUnit;
    public String downloadUrl;
    public String chapterPreReadUrl;
    public int downloadStatus;
    public boolean skipDrm;
}
