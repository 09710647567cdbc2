package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

/**
 * What a book file's format says about how it is read.
 */
public final class BookFormatUtil {

    private BookFormatUtil() {
    }

    /**
     * Whether the book is read chapter by chapter (a chapter book, whose chapters are downloaded
     * one by one), rather than opened as one whole file.
     */
    public static boolean isChapterBased(String fileName, int chapter) {
        if (chapter < 0 || fileName == null) {
            return false;
        }
        String ext = FILE.getExt(fileName);
        return fileName.endsWith(PATH.CHAP_EXT) || "ebk3".equalsIgnoreCase(ext);
    }
}
