package com.torbedor.iReader.read.Book;

/**
 * A bookmark: the book's row id, the position it marks, the text there and when it was set.
 */
public class BookMark {

    /** The bookmark's row id; -1 until stored. */
    public long mID = -1;
    /** The row id of the book ({@link BookItem#mID}). */
    public long mBookID;
    /** The marked position, as the layout core writes positions. */
    public String mPositon;
    public String mSummary;
    public long mDate;
}
