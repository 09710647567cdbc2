/*
 * Loads album info and chapter lists for a book type and item id, using a local cache file and an
 * HTTP GET. The cache can answer first, and the request's listener rewrites the cache on a
 * background thread and posts callbacks to the application handler. Cache writes serialize on
 * fileLock. Chapter counts fall back from the cached chapter list to per-type files, and
 * saveAlbumAsBook stores an album as a row in the book database.
 */
package pricing;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.fileDownload.FileDownloadConfig;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.ChapterJsonUtil;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.entity.MediaBookItem;
import com.torbedor.iReader.voice.media.VoicePlayerManager;
import com.torbedor.iReader.voice.util.TimeUtils;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import holder.ValueHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceLoader {

    private static final int maxCacheFiles = 1000;
    private static final int keepFileCount = 10;
    /**
     * Age limit applied through isExpired in both load methods. Past it, a cache file is used only
     * when getNetType returns -1, or in the chapter CACHE_ONLE mode.
     */
    private static final long cacheExpireMillis = TimeUtils.hour2Millisecond(12);
    /**
     * Monitor held for the whole body of CacheFileWriteTask and AlbumInfoMergeWriteTask, so the
     * merge's read, modify and write of an album file cannot interleave with another write.
     */
    static Object fileLock = new Object();

    /**
     * The comparison is strictly greater-than. With thresholdMs 1000, a file modified 1500 ms ago
     * is expired, while one modified exactly 1000 ms ago is not. A missing file reports
     * lastModified 0, so it counts as expired.
     */
    private static boolean isExpired(File cacheFile, long thresholdMs) {

        return System.currentTimeMillis() - cacheFile.lastModified() > thresholdMs;

    }

    /**
     * The network request is sent whether or not the cache answered. The listener can therefore
     * get onFinish twice: first with the cached content, then with the reshaped network response.
     */
    public static void loadAlbumInfo(int type, int itemId,
                                  int programId, final PluginRely.OnLoadBookInfoListener listener) {

        final String filePath = DownloadManager2.getInstance().forType(type).getBookInfoPath(itemId + "");
        // 先取缓存数据
        File cacheFile = new File(filePath);
        if (cacheFile.exists()) {

            // 缓存未过期或无网络时，先回调缓存内容
            if (!isExpired(cacheFile, cacheExpireMillis) || PluginRely.getNetType() == -1) {

                String content = FILE.read(filePath);
                if (!TextUtils.isEmpty(content)) {

                   // An empty cache file produces no cached callback, and only the network
                   // answers.
                   AlbumInfoFinishTask task = new AlbumInfoFinishTask(listener, type, itemId, content);
                   IreaderApplication.getInstance().getHandler()
                           .post(task);
                }
            }
        }

        HttpRequest request = new HttpRequest();
        HttpEventListener httpListener = new AlbumInfoHttpListener( type, filePath, listener, itemId);
        request.setOnHttpEventListener(httpListener);

        // The plugin version is truncated to int, and the current time makes the URL differ
        // between calls.
        String url = URL.appendURLParamNoSign(URL.URL_VOICE_ALBUM_INFO);
        url = new StringBuilder(url)
                .append("&id=")
                .append(itemId)
                .append("&reqType=")
                .append(type)
                .append("&plug=")
                .append((int) PluginManager.getPluginVersion("pluginwebdiff_bookstore"))
                .append("&programId=")
                .append(programId)
                .append("&timestamp=")
                .append(System.currentTimeMillis())
                .toString();

        request.sendGet(url);

    }


    /**
     * The cache is considered only in CACHE_ELSE_NET or CACHE_ONLE mode with an existing file. It
     * is read when the file is fresh, when getNetType returns -1, or in CACHE_ONLE mode whatever
     * its age. An expired file in CACHE_ELSE_NET mode with a network goes straight to the request.
     */
    public static void loadChapterList(int type, int itemId, int perPageSize, int isHasHeader,
                                       final PluginRely.OnChapterLoadListener listener, int oldCacheMode) {

        final String filePath = DownloadManager2.getInstance().forType(type).getChapterListPath(itemId + "");
        // 先取缓存数据
        File cacheFile = new File(filePath);
        if ((oldCacheMode == HttpRequest.RequestCacheMode.CACHE_ELSE_NET.getValue() ||
                oldCacheMode == HttpRequest.RequestCacheMode.CACHE_ONLE.getValue())
                && cacheFile.exists()) {

            if (!isExpired(cacheFile, cacheExpireMillis) || PluginRely.getNetType() == -1
                    || oldCacheMode == HttpRequest.RequestCacheMode.CACHE_ONLE.getValue()) {

                // Argument order matters here: oldCacheMode becomes the task's reqType,
                // perPageSize its albumId, and itemId its bookId.
                ChapterCacheReadTask task = new ChapterCacheReadTask(filePath, oldCacheMode, perPageSize, itemId, type, listener);
                new Thread(task).start();

                // 只有 CACHE_THEN_NET 模式才继续请求网络
                if (oldCacheMode != HttpRequest.RequestCacheMode.CACHE_THEN_NET.ordinal()) {
                    // Returning here leaves the cache read as the only source of callbacks. If
                    // that read finds nothing usable, the listener hears nothing.
                    return;
                }
            }

        }

        HttpRequest request = new HttpRequest();
        // Here itemId becomes albumId and type becomes reqType, and both are later reported to
        // onFinish.
        HttpEventListener httpListener = new ChapterListHttpListener( itemId, type, filePath, listener);
        request.setOnHttpEventListener(httpListener);

        String url = URL.appendURLParamNoSign(URL.URL_VOICE_CHAPTER_LIST);
        // The request always asks for page 1 with type fixed at 2. A perPageSize of -1 requests
        // everything: -1 gives pageSize=-1&isAll=1, while 20 gives pageSize=20&isAll=0.
        url = new StringBuilder(url)
                .append("&id=")
                .append(itemId)
                .append("&type=")
                .append(2)
                .append("&hasHeader=")
                .append(isHasHeader)
                .append("&reqType=")
                .append(type)
                .append("&page=")
                .append(1)
                .append("&pageSize=")
                .append(perPageSize)
                .append("&isAll=")
                .append(perPageSize == -1 ? 1 : 0)
                .append("&timestamp=")
                .append(System.currentTimeMillis())
                .append("&plug=")
                .append((int) PluginManager.getPluginVersion("pluginwebdiff_bookstore"))
                .toString();

        request.sendGet(url);

    }

    /**
     * Expects the shape body.detail.programList and converts that array to ChapterBean objects
     * with fastjson. Any failure, including a null or non-JSON response or a missing level, is
     * logged and returns null. An empty programList returns an empty list, which callers treat
     * differently from null.
     */
    public static ArrayList<ChapterBean> parseChapterList(String response) {
        JSONObject object = null;
        ArrayList<ChapterBean> chapterList = null;
        try {
            object = new JSONObject(response);
            JSONObject jsonObject = object.optJSONObject("body");
            jsonObject = jsonObject.optJSONObject("detail");
            JSONArray jsonArray = jsonObject.optJSONArray("programList");
            chapterList = (ArrayList<ChapterBean>) JSON.parseArray(jsonArray.toString(), ChapterBean.class);

        } catch (Exception e) {
            LOG.e(e);

        }

        return chapterList;

    }

    /**
     * Returns at once, while the write runs on a new thread under fileLock, so the file may not be
     * updated yet when this returns.
     */
    static void writeCacheFileAsync(final String filePath, final String content) {

        CacheFileWriteTask task = new CacheFileWriteTask(filePath, content);
        new Thread(task).start();

    }

    static void mergeAlbumInfoAsync(final String filePath, final String content) {

        AlbumInfoMergeWriteTask task = new AlbumInfoMergeWriteTask(filePath, content);
        new Thread(task).start();
    }

    /**
     * Counts chapters from the cached chapter list first. If that file is missing, empty or not in
     * programList shape, it falls back by type: 26 reads the book info file, 27 reads the chapter
     * list as a bare JSON array, and anything else gives 0. For type 27 both steps read the same
     * file, so content [{},{}] fails parsing and then counts 2. A cached list with zero entries
     * returns 0 without any fallback.
     */
    public static int getChapterCount(int type, int itemId) {
        String path = DownloadManager2.getInstance().forType(type).getChapterListPath(itemId + "");
        File albumTxt = new File(path);
        if (albumTxt.exists()) {

            String content = FILE.read(path);
            if (!TextUtils.isEmpty(content)) {
                try {
                    List<ChapterBean> chapterList = parseChapterList(content);
                    if (chapterList != null) {

                        return chapterList.size();

                    }
                } catch (Exception e) {
                    LOG.e(e);
                }
            }
        }


        if (type == 26) {// 多媒体

            return getMediaBookChapterCount(itemId);

        } else if (type == 27) {

            return getJsonChapterCount(itemId);

        }


        return 0;
    }

    /**
     * Returns mChapterCount from the type-26 book info file. A missing file gives 0, and a parse
     * failure or a null result is logged and also gives 0.
     */
    private static int getMediaBookChapterCount(int itemId) {
        String path = DownloadManager2.getInstance().forType(26).getBookInfoPath(itemId + "");
        File file = new File(path);
        if (file.exists()) {

            try {
                final ValueHolder<MediaBookItem> holder = new ValueHolder<MediaBookItem>();
                String content = FILE.read(path);
                holder.value = ChapterJsonUtil.fromJson(content, MediaBookItem.class);
                return holder.value.mChapterCount;
            } catch (Exception e) {
                LOG.e(e);
            }
        }
        return 0;
    }

    /**
     * Treats the type-27 chapter list file as a top-level JSON array and returns its length. Any
     * parse error is logged and gives 0.
     */
    private static int getJsonChapterCount(int itemId) {
        String path = DownloadManager2.getInstance().forType(27).getChapterListPath(itemId + "");
        File file = new File(path);
        if (file.exists()) {
            try {
                String content = FILE.read(path);
                JSONArray jsonArray = new JSONArray(content);
                if (jsonArray != null) {
                    return jsonArray.length();
                }
            } catch (Exception e) {
                LOG.e(e);
            }

        }

        return 0;
    }

    /**
     * Integer.parseInt on albumId throws when the value is missing or non-numeric, before anything
     * is stored. An existing row for the id and type is reused; otherwise a BookItem is built from
     * the track keys and inserted. In both cases the book moves to the front when the shelf sorts
     * by time.
     */
    public static void saveAlbumAsBook(int bookType, HashMap<String, String> track) {

        int bookId = Integer.parseInt(track.get("albumId"));
        BookItem item = DBAdapter.getInstance().queryBookID(bookId, bookType);

        long bookGlobalId;
        if (item != null) {

            bookGlobalId = item.mID;

        } else {

            item = new BookItem();
            item.mBookID = Integer.parseInt(track.get("albumId"));
            item.mAuthor = track.get("player");
            item.mName = track.get("albumName");
            item.mType = bookType;
            item.mPicUrl = track.get("pic");
            item.mCoverPath = FileDownloadConfig
                    .getDownloadFullIconPathHashCode(item.mPicUrl);
            item.mFile = FileDownloadManager.getFilePath(bookType, String.valueOf(item.mBookID));
            item.mReadTime = System.currentTimeMillis();
            // A bookSrc that fails to parse is ignored, and mBookSrc is left unset.
            try {
                if (track.containsKey("bookSrc")) {
                    item.mBookSrc = Integer.parseInt(track.get("bookSrc"));
                }
            } catch (Exception e) {
            }

            // The read position is copied only when the player's current chapter belongs to this
            // same album id and type.
            ChapterBean chapter = VoicePlayerManager.getInstance().currentChapter;
            if (chapter != null && chapter.mBookId == item.mBookID
                    && chapter.mType == bookType) {

                item.mReadPosition = chapter.getReadPosition();
            }

            bookGlobalId = DBAdapter.getInstance().insertBook(item);

        }

        if (BookSHUtil.isTimeSort()) {
            DBAdapter.getInstance().pushBookToFirstOrder(bookGlobalId);
        }

    }

    public static boolean isBookInShelf(int bookId, int bookType) {
        BookItem bookItem = DBAdapter.getInstance().queryBookID(bookId, bookType);
        return bookItem != null;
    }


}
