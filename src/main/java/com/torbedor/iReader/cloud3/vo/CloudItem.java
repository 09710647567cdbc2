package com.torbedor.iReader.cloud3.vo;

/**
 * One entry of the cloud shelf (a book or an album): whether it is selected in the list, whether
 * it is on the local shelf, and what the lists sort and show it by.
 */
public abstract class CloudItem {

    public boolean mSelect;
    public boolean mIsInBookShelf;
    /** 1 when the entry is on the shelf at the store. */
    public int shelfStatus;
    public int bookType;
    public String pinyin = "";

    public String getPinYin() {
        return pinyin == null ? "" : pinyin;
    }

    /** When the entry was bought or added (ms). */
    public abstract long getTime();

    public abstract String getBookId();

    public abstract String getBookName();

    public abstract String getFilePath();
}
