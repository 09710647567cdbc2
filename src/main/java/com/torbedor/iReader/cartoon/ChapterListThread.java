/*
 * Loads a comic's chapter list on a background thread and refreshes it from the server. run parses
 * the cached list and reports it with event 3. If that file is missing, unreadable or empty, it is
 * deleted and a download starts, and cancelOnFinish also forces a download.
 * ChapterListHttpListener hands the downloaded temp file to mergeDownloadedList, which either
 * replaces the list or appends new chapters, then reports event 4. Failures report event 2 unless
 * silent.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.DATE;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpRequest;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterListThread extends Thread {
    private HttpRequest downloadTask;
    CartoonBookInfo chapterList;
    private long lastTimestamp;
    CartoonCallback callback;
    private String listPath;
    String tempPath;
    ChapterListOptions options;

    public static class ChapterListOptions {
        public boolean silent;
        public boolean cancelOnFinish;
        public boolean withTimestamp;
        public String bookId;
        /**
         * Argument order differs from field order: cancelOnFinish comes before silent.
         */
        public ChapterListOptions(boolean cancelOnFinish, boolean silent, boolean withTimestamp, String bookId) {
            this.cancelOnFinish = cancelOnFinish;
            this.silent = silent;
            this.withTimestamp = withTimestamp;
            this.bookId = bookId;
        }
        public ChapterListOptions(boolean cancelOnFinish, boolean silent, String bookId) {
            this(cancelOnFinish, silent, false, bookId);
        }
    }

    public ChapterListThread(ChapterListOptions options) {
        super("---CartoonPaintListThread---");
        listPath = PATH.getPaintListPath(options.bookId);
        // The temp file sits beside the list file, so a rename swaps it in.
        tempPath = listPath + ".o";
        this.options = options;
    }

    public void setCallback(CartoonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            String content = CartoonBookUtil.readFileAsString(listPath);
            chapterList = CartoonBookUtil.parseCartoonInfo(content);
            // An empty list counts as a failure, so it too is deleted and fetched again.
            if (chapterList!=null && chapterList.getChapterCount() != 0) {
                lastTimestamp = chapterList.timestamp;
                callback.onCartoonEvent(3, chapterList, "");
            } else {
                chapterList = null;
                throw new NullPointerException("--List is NUll--");
            }
        } catch (Exception e) {
            LOG.e(e);
            FILE.deleteFileSafe(new File(listPath));
        } finally {
            // chapterList is null after any failure, so this block forces a download in that case.
            // With a good cache, only cancelOnFinish starts a refresh.
            if(options.cancelOnFinish || chapterList == null) {
                startDownload();
            }
        }
    }
    private void startDownload() {
        // Event 1 carries the cached list, or null when there is none.
        callback.onCartoonEvent(1, chapterList, "");
        FILE.deleteFileSafe(new File(tempPath));
        // Cancels any request left from an earlier startDownload before a new one writes to the
        // same temp path.
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        FILE.delete(tempPath);
        downloadTask = new HttpRequest();
        downloadTask.setListener(new ChapterListHttpListener(this));
        downloadTask.downloadFile(buildListUrl(chapterList),
                tempPath);
    }
    
    private String buildListUrl(CartoonBookInfo chapterList) {
        String bookContent = URL.URL_CARTOON_CHAPLIST_UPDATE;
        List<CartoonChapter> chapters = null;
        if (chapterList != null) {
            chapters = chapterList.getChapters();
        }
        int version = chapterList == null ? 0 : chapterList.version;
        // Requests only chapters after the last cached one. Cached chapters up to id 57 send
        // sid=58, and a missing or empty cache sends sid=1 and vs=0.
        int chapterId = 1;
        if ((chapters != null) && (chapters.size() > 0)) {
            chapterId = chapters.get(chapters.size() - 1).chapterId + 1;
        }
        bookContent = bookContent + "&bid=" + options.bookId + "&sid=" + chapterId
                + "&vs=" + version;
        if (options.withTimestamp) {
            bookContent += "&timestamp=" + DATE.getFixedTimeStamp();
        }
        return URL.appendURLParam(bookContent);
    }
    
    void mergeDownloadedList(String path) {
        int version = chapterList == null ? 0 : chapterList.version;
        try {
            String content = CartoonBookUtil.readFileAsString(
                    path);
            CartoonBookInfo downloadedData = CartoonBookUtil.parseCartoonInfo(content);
            if (downloadedData == null) {
                throw new NullPointerException("--List is Null--");
            }
            // Carries the cached timestamp over, or 0 when no cache was read.
            downloadedData.timestamp = lastTimestamp;
            // On a version change, the server list replaces the cache outright.
            if (version != downloadedData.version) {
                // 章节列表版本号有变化
                FILE.rename(path, listPath);
                callback.onCartoonEvent(4, downloadedData, "");
            } else {
                List<CartoonChapter> oldList = null;
                if (chapterList != null) {
                    oldList = chapterList.getChapters();
                }
                if (oldList != null && oldList.isEmpty() == false) {
                    // Inserting at index 0 puts cached chapters first. For example, cached 1..57
                    // followed by downloaded 58..60.
                    downloadedData.addChapters(0, oldList);
                }
                // The merged book is rewritten as JSON into the temp file before the rename makes
                // it the cached list.
                FILE.writeFile(toJson(downloadedData).getBytes(
                        "UTF-8"), path);
                FILE.rename(path, listPath);
                callback.onCartoonEvent(4, downloadedData, "");
            }
        } catch (Exception e) {
            LOG.e(e);
            FILE.deleteFileSafe(new File(tempPath));
            if (!options.silent) {
                callback.onCartoonEvent(2, chapterList, "");
            }
        }
    }
    /**
     * Writes attr with the book fields, chapters with id, chapterName and size, and freecp with
     * the ids of builtIn chapters. Fields not written here, such as status, are not kept in the
     * rewritten file.
     */
    public static String toJson(CartoonBookInfo info) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        JSONObject attr = new JSONObject();
        JSONArray freecp = new JSONArray();
        JSONArray chapterIds = new JSONArray();
        attr.put("bookId", info.bookId);
        attr.put("totalcp", info.totalCount);
        attr.put("author", info.author);
        attr.put("cs", info.chapterSource);
        attr.put("version", info.version);
        attr.put("bookName", info.bookName);
        attr.put("timestamp", info.timestamp);
        for (int i = 0, count = info.getChapters().size(); i < count; i++) {
            CartoonChapter chapter = info.getChapters().get(i);
            JSONObject chapterJson = new JSONObject();
            chapterJson.put("id", chapter.chapterId);
            chapterJson.put("chapterName", chapter.chapterName);
            chapterJson.put("size", chapter.fileSize);
            if(chapter.builtIn) {
            	freecp.put(chapter.chapterId);
            }
            chapterIds.put(chapterJson);
        }
        jsonObject.put("attr", attr);
        jsonObject.put("freecp", freecp);
        jsonObject.put("chapters", chapterIds);
        return jsonObject.toString();
    }


}
