package com.torbedor.iReader.app;

import com.torbedor.iReader.tools.BookPathUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;

/**
 * Where the reader keeps everything: books, chapters, covers, caches, fonts, plug-ins, logs. The
 * work folder lies on the app's storage (see {@link BookPathUtil#getStoragePath()}); files that
 * must stay private lie in the app's own data folder.
 */
public class PATH {

    public static final String WORK_FOLDER = "iReader/";
    public static final String CHAP_EXT = ".chp";
    public static final String SERIAL_EPUB_EXT = ".zyepub";

    /** Makes the folders the reader writes to. */
    public static void init() {
        String[] dirs = {getBookDir(), getChapDir(), getCoverDir(), getCacheDir(), getFontDir(), getMarketDir(),
                getIdeaDir(), getDRMDir(), getBackupDir(), getSkinDir()};
        for (String dir : dirs) {
            FILE.createDir(dir);
        }
    }

    public static String getWorkDir() {
        return BookPathUtil.getStorageRoot() + WORK_FOLDER;
    }

    private static String internal() {
        return IreaderApplication.getInstance().getFilesDir().getAbsolutePath() + "/";
    }

    public static String getBookDir() {
        return getWorkDir() + "books/";
    }

    public static String getBookPath(String fileName) {
        return getBookDir() + fileName;
    }

    /** Whether a book file lies in the app's own data folder rather than on storage. */
    public static boolean isInternalBook(String file) {
        return file != null && file.startsWith(internal());
    }

    public static String getChapDir() {
        return getWorkDir() + "chap/";
    }

    public static String getChapPathName(int bookId, int chapIndex) {
        return getChapDir() + bookId + "/" + chapIndex + CHAP_EXT;
    }

    /** The chapter number back from a path of {@link #getChapPathName}; -1 if it is none. */
    public static int getChapIDByChapPathName(String path) {
        if (path == null || !path.endsWith(CHAP_EXT)) {
            return -1;
        }
        String name = FILE.getNameNoPostfix(path);
        try {
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String getChapListPathName_New(int bookId) {
        return getChapDir() + bookId + "/catalog.json";
    }

    public static String getValviVioBookDir(int bookId) {
        return getWorkDir() + "serial/" + bookId + "/";
    }

    public static String getValviVioBookDir(String bookId) {
        return getWorkDir() + "serial/" + bookId + "/";
    }

    public static String getValviVioBookResDir(int bookId) {
        return getValviVioBookDir(bookId) + "res/";
    }

    public static String getValviVioChapPathName(int bookId, int chapId) {
        return getValviVioBookDir(bookId) + chapId + CHAP_EXT;
    }

    public static String getValviVioResPathName(int bookId, int version) {
        return getValviVioBookResDir(bookId) + "res_" + version + ".zip";
    }

    /** A serial book's file name: its name made legal for a file, with the serial ending. */
    public static String getRealValvivioBookName(String bookName) {
        return FILE.getLegalFileName(getBookNameNoQuotation(bookName)) + SERIAL_EPUB_EXT;
    }

    /** A book's name without the 《》 that stores put round it. */
    public static String getBookNameNoQuotation(String name) {
        if (name == null) {
            return "";
        }
        return name.replace("《", "").replace("》", "");
    }

    /** The mark file left when a book failed to open. */
    public static String getBookNameCheckOpenFail(String bookPath) {
        return getCacheDir() + FILE.getName(bookPath) + ".openfail";
    }

    /** The layout cache of a book. */
    public static String getBookCachePathNamePostfix(String bookPath) {
        return getCacheDir() + FILE.getName(bookPath) + ".cache";
    }

    public static String getCoverDir() {
        return getWorkDir() + "covers/";
    }

    public static String getCoverPathName(String bookPath) {
        return getCoverDir() + FILE.getName(bookPath) + ".jpg";
    }

    public static String getBookCoverPath(String bookPath) {
        return getCoverPathName(bookPath);
    }

    /** Where covers were kept before: beside the book. */
    public static String getCoverPathByOld(String bookPath) {
        return bookPath + ".cover";
    }

    public static String getCacheDir() {
        return getWorkDir() + "cache/";
    }

    public static String getCacheDirInternal() {
        return internal() + "cache/";
    }

    public static String getCloudCachePath() {
        return getCacheDirInternal() + "cloud.cache";
    }

    public static String getCartoonCacheDir() {
        return getWorkDir() + "cartoon/";
    }

    public static String getPaintListPath(String bookId) {
        return getCartoonCacheDir() + bookId + "/paints.json";
    }

    public static String getPaintPath(String bookId, String paintId) {
        return getCartoonCacheDir() + bookId + "/" + paintId + ".zcp";
    }

    public static String getCartoonPaintHeadPath(String bookId, String paintId) {
        return getCartoonCacheDir() + bookId + "/" + paintId + ".head";
    }

    public static String getPaintPagePath(String bookId, String paintId, String pageIndex) {
        return getCartoonCacheDir() + bookId + "/" + paintId + "/" + pageIndex + ".jpg";
    }

    public static String getFontDir() {
        return getWorkDir() + "fonts/";
    }

    public static String getSkinDir() {
        return getWorkDir() + "skins/";
    }

    public static String getMarketDir() {
        return getWorkDir() + "download/";
    }

    public static String getIdeaDir() {
        return getWorkDir() + "ideas/";
    }

    public static String getNoteBook() {
        return getWorkDir() + "notes/";
    }

    public static String getDRMDir() {
        return internal() + "drm/";
    }

    public static String getBackupDir() {
        return getWorkDir() + "backup/";
    }

    public static String getDataBaseDir() {
        return IreaderApplication.getInstance().getApplicationInfo().dataDir + "/databases/";
    }

    public static String getSharePrefsDir() {
        return IreaderApplication.getInstance().getApplicationInfo().dataDir + "/shared_prefs/";
    }

    public static String getReadingPendantDir() {
        return getWorkDir() + "pendant/";
    }

    public static String getGuideFilePath() {
        return getCacheDirInternal() + "guide.json";
    }

    public static String getUsrHeadPicPath(String uid) {
        return getCacheDirInternal() + "head_" + (StringUtil.isEmpty(uid) ? "default" : uid) + ".png";
    }

    public static String getInsidePluginPath() {
        return internal() + "plugins/";
    }

    public static String getMonitorLogPath() {
        return getWorkDir() + "log/monitor.log";
    }

    public static String getMonitorHttpChannelErrLogPath() {
        return getWorkDir() + "log/http_channel_err.log";
    }
}
