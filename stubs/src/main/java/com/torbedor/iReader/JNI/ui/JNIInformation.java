/*
 * Stand-in for the native layout core's page information (the renderer is a native library that
 * is not rebuilt here): what the info bars of a page show.
 */
package com.torbedor.iReader.JNI.ui;

public class JNIInformation {

    public String mBookName;
    public String mChapName;
    /** The page's background colour (ARGB). */
    public int mPageColor;
    /** The page number; -1 while pages are being counted, -2 unknown, -3 busy. */
    public int mPageIndex;
    public int mPageCount;
    /** How far into the book, 0 to 1. */
    public float mReadPercent;
    /** The battery level, 0 to 1. */
    public float mPowerPercent;
    /** The number of notes on the page, as text. */
    public String mIdeaCount;
}
