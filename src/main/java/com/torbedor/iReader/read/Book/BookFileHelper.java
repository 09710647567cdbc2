package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.tools.FILE;

import bookfile.BookFileUtil;

/**
 * Facts about a chapter book's file on the device.
 */
public class BookFileHelper {

    /** Whether the book file is on the device and already holds the chapter. */
    public static boolean isChapterFileReady(String bookPath, int chapterId) {
        return FILE.isExist(bookPath) && BookFileUtil.hasChapter(bookPath, chapterId);
    }
}
