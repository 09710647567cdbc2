package com.torbedor.iReader.read.Book;

/**
 * One book of the shelf as the reader stores it: its file, store id, type, where reading stopped,
 * its cover and download state.
 */
public class BookItem {

    /** The row id in the shelf database; -1 until stored. */
    public long mID = -1;
    /** The store's id of the book; 0 for a local file. */
    public int mBookID;
    public String mFile;
    public String mName;
    public String mAuthor;
    public int mType;
    /** 1 for an issue of a magazine (mResourceId is then the magazine's id), else 0. */
    public int mResourceType;
    public int mResourceId;
    /** Set when the book was opened from the shelf and stays off it while open. */
    public boolean mShelfHide;
    public String mReadPosition;
    public long mReadTime;
    public long mLastUpdateDate;
    public String mCoverPath;
    public String mPicUrl;
    public String mClass;
    public int mBookSrc;
    public String mDownUrl;
    public int mDownStatus;
    public int mDownTotalSize;
    public int mNewChapCount;
    /** 1 when the book's chapters are bought by themselves as they come. */
    public int mAutoOrder;
    /** 1 when the serial book is finished. */
    public int mBookOverStatus;
    public String mPinYin;
    public String mPinYinAll;

    public BookItem() {
    }

    public BookItem(String file) {
        this.mFile = file;
    }

    public boolean isMagazine() {
        return mResourceType == 1;
    }
}
