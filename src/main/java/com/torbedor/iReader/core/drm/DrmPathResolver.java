package com.torbedor.iReader.core.drm;

import com.torbedor.iReader.app.PATH;

/**
 * Where a book's DRM files lie, under the private DRM folder: per book a key and the book's DRM
 * info (token, message type, VIP code), per chapter (or cartoon paint) its key and its DRM info.
 */
public class DrmPathResolver {

    public static String getBookPath(int bookId) {
        return PATH.getDRMDir() + bookId + "/";
    }

    public static String getBookKeyPath(int bookId) {
        return getBookPath(bookId) + "book.key";
    }

    public static String getBookTokenPath(int bookId) {
        return getBookPath(bookId) + "book.drm";
    }

    public static String getChapterKeyPath(int bookId, int chapterId) {
        return getBookPath(bookId) + chapterId + ".key";
    }

    public static String getChapterDrmPath(int bookId, int chapterId) {
        return getBookPath(bookId) + chapterId + ".drm";
    }

    /** The chapter's token is its key. */
    public static String getTokenPath(int bookId, int chapterId) {
        return getChapterKeyPath(bookId, chapterId);
    }

    /** The chapter's DRM info. */
    public static String getInfoPath(int bookId, int chapterId) {
        return getChapterDrmPath(bookId, chapterId);
    }

    public static String getPath(int bookId, int chapterId) {
        return getChapterDrmPath(bookId, chapterId);
    }

    public static String resolve(int bookId, int chapterId) {
        return getChapterDrmPath(bookId, chapterId);
    }

    public static String getBookDrmPath(int bookId, int chapterId) {
        return getChapterDrmPath(bookId, chapterId);
    }
}
