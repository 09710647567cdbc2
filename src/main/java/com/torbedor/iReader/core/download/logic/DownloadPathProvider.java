package com.torbedor.iReader.core.download.logic;

import java.util.List;

/**
 * Where one kind of download (a book type) keeps its files: the root folder, each chapter's file,
 * the chapter list and the caches. cartoon.CartoonStorage and {@link DownloadPathHelper} implement it.
 */
public interface DownloadPathProvider {

    String getDownloadDir();

    String getRootDir();

    String getCacheDir();

    String getChapterPath(String bookId, int chapterId);

    List<Integer> getDownloadedChapterIds(String bookId);

    String getChapterInfoPath(String bookId, int chapterId);

    String getBookCoverPath(String bookId);

    String getBookPath(String bookId);

    String getChapterCachePath(String chapterId, int type);

    String getChapterTempPath(String chapterId, int type);

    String getBookCacheDir(int bookId);

    String getBookTempDir(int bookId);

    String getBookDir(int bookId);

    String getChapterListPath(String bookId);

    List<String> getScanDirs();

    List<String> getSearchDirs();
}
