package com.torbedor.iReader.core.download.logic;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cartoon.CartoonStorage;

/**
 * Paths of the audio downloads of one book type (26 audio books, 27 paid courses):
 * <root>/<albumId>/<chapterId>.abk for each chapter, <root>/<albumId>/album.info for the album's
 * details, <root>/.record/<albumId>.json for the play record of an album. Cartoon chapters
 * (type 28) lie where cartoon.CartoonStorage puts them.
 */
public class DownloadPathHelper implements DownloadPathProvider {
    static final String CHAPTER_EXT = ".abk";
    /** Cartoon chapters (type 28) keep the cartoon folder's own layout. */
    private static final CartoonStorage CARTOON = new CartoonStorage();
    private final int type;

    DownloadPathHelper(int type) {
        this.type = type;
    }

    @Override
    public String getDownloadDir() {
        return getRootDir();
    }

    @Override
    public String getRootDir() {
        if (type == DownloadManager2.TYPE_CARTOON) {
            return CARTOON.getRootDir();
        }
        return PATH.getWorkDir() + "voice/" + type + "/";
    }

    public String getDir() {
        return getRootDir();
    }

    public String getBaseDir() {
        return getRootDir();
    }

    @Override
    public String getCacheDir() {
        return getRootDir() + ".cache/";
    }

    @Override
    public String getChapterPath(String bookId, int chapterId) {
        if (type == DownloadManager2.TYPE_CARTOON) {
            return CARTOON.getChapterPath(bookId, chapterId);
        }
        return getRootDir() + bookId + "/" + chapterId + CHAPTER_EXT;
    }

    public String getChapterFilePath(String bookId, int chapterId) {
        return getChapterPath(bookId, chapterId);
    }

    public String getFilePath(String bookId, int chapterId) {
        return getChapterPath(bookId, chapterId);
    }

    /** The chapter ids of the .abk files in the album's folder; empty when there is none. */
    @Override
    public List<Integer> getDownloadedChapterIds(String bookId) {
        if (type == DownloadManager2.TYPE_CARTOON) {
            return CARTOON.getDownloadedChapterIds(bookId);
        }
        List<Integer> ids = new ArrayList<Integer>();
        File[] files = new File(getRootDir() + bookId + "/").listFiles();
        if (files == null) {
            return ids;
        }
        for (File f : files) {
            String name = f.getName();
            if (name.endsWith(CHAPTER_EXT)) {
                String id = name.substring(0, name.length() - CHAPTER_EXT.length());
                if (StringUtil.isNumeric(id)) {
                    ids.add(Integer.parseInt(id));
                }
            }
        }
        Collections.sort(ids);
        return ids;
    }

    @Override
    public String getChapterInfoPath(String bookId, int chapterId) {
        return getRootDir() + bookId + "/" + chapterId + ".info";
    }

    @Override
    public String getBookCoverPath(String bookId) {
        return getRootDir() + bookId + "/cover.jpg";
    }

    @Override
    public String getBookPath(String bookId) {
        return getRootDir() + bookId + "/";
    }

    /** The album's details (json), beside its chapters. */
    public String getBookInfoPath(String bookId) {
        return getBookPath(bookId) + "album.info";
    }

    public String getAlbumInfoPath(String bookId) {
        return getBookInfoPath(bookId);
    }

    public String getDetailPath(String bookId) {
        return getBookInfoPath(bookId);
    }

    /** Where the album's play record (a ChapterBean as json) is saved and read back. */
    public String getPlayRecordPath(String bookId) {
        return getRootDir() + ".record/" + bookId + ".json";
    }

    public String getPath(String bookId) {
        return getPlayRecordPath(bookId);
    }

    /** The play record of the older format (one play task as json), moved to the new record once read. */
    public String getBookFilePath(int bookId) {
        return getRootDir() + ".record/" + bookId + ".plt";
    }

    @Override
    public String getChapterCachePath(String chapterId, int type) {
        return getCacheDir() + type + "_" + chapterId + ".cache";
    }

    @Override
    public String getChapterTempPath(String chapterId, int type) {
        return getCacheDir() + type + "_" + chapterId + ".tmp";
    }

    @Override
    public String getBookCacheDir(int bookId) {
        return getCacheDir() + bookId + "/";
    }

    @Override
    public String getBookTempDir(int bookId) {
        return getBookCacheDir(bookId) + "tmp/";
    }

    @Override
    public String getBookDir(int bookId) {
        return getBookPath(String.valueOf(bookId));
    }

    @Override
    public String getChapterListPath(String bookId) {
        return getRootDir() + ".zycl/" + bookId + ".cps";
    }

    @Override
    public List<String> getScanDirs() {
        List<String> dirs = new ArrayList<String>();
        dirs.add(getRootDir());
        return dirs;
    }

    @Override
    public List<String> getSearchDirs() {
        return getScanDirs();
    }

    /** Deletes the album's folder: its chapters and details. */
    public boolean deleteAlbum(String bookId) {
        return FILE.deleteDirectory(new File(getBookPath(bookId)));
    }
}
