/*
 * Keeps an in-memory, insertion-ordered map of download tasks keyed by file path. The map is
 * loaded from a DownloadRecordStore when the singleton is built and written back to it as tasks
 * are added, updated, stopped or removed. Public methods are synchronized on the instance: they
 * look a task up by path, then hand start, pause, cancel and status dispatch to its FileDownload.
 * The notify methods pass state changes on to a DownloadStateListener, which is a
 * DownloadManagerReceiver unless replaced. At most three type 6 tasks may have status 1 at once;
 * any beyond that are set waiting and started later by startAPKWaitingTask.
 */
package com.torbedor.iReader.fileDownload;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torbedor.iReader.DB.ConfigStore;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileDownloadManager {

    /**
     * Volatile so that the unsynchronized first null check in getInstance sees either null or a
     * fully constructed manager.
     */
    private static volatile FileDownloadManager instance;

    public static FileDownloadManager getInstance() {
        if (null == instance) {
            synchronized (FileDownloadManager.class) {
                // A second thread that was blocked on the lock while the first built the instance
                // returns that instance here instead of creating another.
                if (null != instance) {
                    return instance;
                }
                instance = new FileDownloadManager();
            }
        }
        return instance;
    }

    public synchronized void onQuit(Context context) {
        // Any exception is swallowed, so if closing the record store throws, stopping the download
        // service is skipped as well.
        try {
            recordStore.close();
            context.stopService(DownloadManagerReceiver.createServiceIntent(context));
        } catch (Exception e) {
        }
    }

    private FileDownloadManager() {
        // Records are loaded into downloadMap before the constructor returns, so the first caller
        // of getInstance already sees every persisted task.
        recordStore.load(downloadMap);
        setDefaultDownloadListener();
    }

    public synchronized ArrayList<FileDownload> getTasks(int state) {
        return getTasksByStatus(state);
    }

    public synchronized ArrayList<FileDownload> getTasks() {
        // Returns null, not an empty list, when there are no tasks, so callers must null-check;
        // otherwise a new list of the same FileDownload objects in insertion order.
        if (downloadMap.isEmpty()) {
            return null;
        }
        ArrayList<FileDownload> l = new ArrayList<>();
        for (FileDownload down : downloadMap.values()) {
            l.add(down);
        }
        return l;
    }

    public synchronized ArrayList<FileProperty> getFilePropertys(int type) {
        // Null only when the map is empty; with tasks present but none of this type the result is
        // an empty list.
        if (downloadMap.isEmpty()) {
            return null;
        }
        ArrayList<FileProperty> l = new ArrayList<>();
        for (Map.Entry<String, FileDownload> entry : downloadMap.entrySet()) {
            FileDownload filedown = entry.getValue();
            if (filedown.mFileProperty.type == type)
                l.add(filedown.mFileProperty);
        }
        return l;
    }

    public synchronized ArrayList<FileProperty> getTasks(int state, int type) {
        if (downloadMap.isEmpty()) {
            return null;
        }
        ArrayList<FileProperty> l = new ArrayList<>();
        for (Map.Entry<String, FileDownload> entry : downloadMap.entrySet()) {
            FileDownload filedown = entry.getValue();
            // A property is kept only when both its type and its download status match.
            if (filedown.mFileProperty.type == type && filedown.mFileProperty.downloadInfo.status == state)
                l.add(filedown.mFileProperty);
        }
        return l;
    }

    /**
     * 获取type 不自动下载的任务
     */
    public synchronized ArrayList<FileProperty> getFileNoneAutoDownloadPropertys(int type) {
        if (downloadMap.isEmpty()) {
            return null;
        }
        ArrayList<FileProperty> l = new ArrayList<>();
        for (Map.Entry<String, FileDownload> entry : downloadMap.entrySet()) {
            FileDownload filedown = entry.getValue();
            if (filedown.mFileProperty.type == type && !filedown.mFileProperty.autoDownload)
                l.add(filedown.mFileProperty);
        }
        return l;
    }

    public synchronized ArrayList<FileProperty> getFileAutoDownloadPropertys(int type) {
        if (downloadMap.isEmpty()) {
            return null;
        }
        ArrayList<FileProperty> l = new ArrayList<>();
        for (Map.Entry<String, FileDownload> entry : downloadMap.entrySet()) {
            FileDownload filedown = entry.getValue();
            if (filedown.mFileProperty.type == type && filedown.mFileProperty.autoDownload)
                l.add(filedown.mFileProperty);
        }
        return l;
    }

    /**
     * 获取当前使用字体信息
     */
    public synchronized FileProperty getCurrentFontInfo(int type) {
        if (downloadMap.isEmpty()) {
            return null;
        }
        FileProperty p = null;
        FileDownload down;
        for (Map.Entry<String, FileDownload> entry : downloadMap.entrySet()) {
            down = entry.getValue();
            // Compares with the reader's current font family; the first matching task in insertion
            // order wins, and null is returned when none matches.
            if (down.mFileProperty.type == type &&
                    down.mFileProperty.displayName.equals(ConfigMgr.getInstance().
                            getReadConfig().mFontFamily)) {
                p = down.mFileProperty;
                break;
            }
        }
        return p;
    }

    public synchronized FileDownload getTask(String filuName) {
        // Empty names and unknown keys both give null, so null does not tell the caller which case
        // happened.
        if (StringUtil.isEmpty(filuName) || downloadMap.isEmpty()
                || !downloadMap.containsKey(filuName)) {
            return null;
        }
        return downloadMap.get(filuName);
    }

    public synchronized FileProperty getProperty(String filuName) {
        if (StringUtil.isEmpty(filuName) || downloadMap.isEmpty()
                || !downloadMap.containsKey(filuName)) {
            return null;
        }
        return downloadMap.get(filuName).mFileProperty;
    }

    public synchronized void changeStatus(String fileName) {
        if (StringUtil.isEmpty(fileName) || downloadMap.isEmpty()
                || !downloadMap.containsKey(fileName)) {
            return;
        }
        FileDownload down = downloadMap.get(fileName);
        // What happens next depends on the task's current status inside FileDownload.
        down.dispatchByStatus();
    }

    public synchronized void pause(String fileName) {
        // isBlank also rejects whitespace-only names, while the sibling lookups only reject empty
        // ones.
        if (StringUtil.isBlank(fileName) || downloadMap.isEmpty() ||
                !downloadMap.containsKey(fileName)) {
            return;
        }
        FileDownload down = downloadMap.get(fileName);
        // Only a task with status 1 is paused; any other status is left untouched.
        if (down.mFileProperty.downloadInfo.status == 1) {
            down.pause();
        }
    }

    public synchronized FileDownload add(FileProperty p) {
        if (null == p) {
            return null;
        }
        FileDownload down;
        // An existing task is updated in place from p, so code already holding that FileDownload
        // keeps seeing the same object; the record is then saved again.
        if (downloadMap.containsKey(p.getFilePath())) {
            down = downloadMap.get(p.getFilePath());
            down.mFileProperty.update(p);
        } else {
            down = new FileDownload(p);
        }
        if (null == down) {
            return null;
        }
        downloadMap.put(p.downloadInfo.filePath, down);
        recordStore.save(down);
        return down;
    }

    public synchronized FileDownload add(FileProperty p, int downloadStatus) {
        if (null == p) {
            return null;
        }
        FileDownload down;
        if (downloadMap.containsKey(p.getFilePath())) {
            down = downloadMap.get(p.getFilePath());
            down.mFileProperty.update(p);
        } else {
            down = new FileDownload(p);
        }
        if (null == down) {
            return null;
        }
        // The forced status is applied before the put and the save, so the persisted record
        // carries it.
        down.setDownloadStatus(downloadStatus);
        downloadMap.put(p.downloadInfo.filePath, down);
        recordStore.save(down);
        return down;
    }

    /**
     * Counts other type 6 tasks with status 1, leaving out this task itself. With three such tasks
     * the counter reaches MAX_APK_DOWNLOADS on the third, the task is set waiting and true is
     * returned. With two, the loop ends and false is returned.
     */
    private boolean shouldWaitForApkSlot(FileDownload down) {
        if (down.mFileProperty != null
                && down.mFileProperty.type == 6) {
            int currentApkDownloads = 0;
            for (Map.Entry<String, FileDownload> entry : downloadMap.entrySet()) {
                FileDownload runningTask = entry.getValue();
                if (runningTask != down && runningTask.mFileProperty.type == 6
                        && runningTask.mFileProperty.downloadInfo.status == 1) {
                    currentApkDownloads++;
                    if (currentApkDownloads >= MAX_APK_DOWNLOADS) {
                        down.waiting();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null both for an unknown name and when the task was queued as waiting. Otherwise it
     * starts the task unless its status is already 1, and returns it.
     */
    public synchronized FileDownload start(String fileName) {
        if (StringUtil.isEmpty(fileName) || downloadMap.isEmpty()
                || !downloadMap.containsKey(fileName)) {
            return null;
        }
        FileDownload down = downloadMap.get(fileName);
        if (shouldWaitForApkSlot(down)) {
            return null;
        }
        if (down.mDownloadInfo.status != 1) {
            down.start();
        }
        return down;
    }

    public synchronized int getRunAPKTaskCount() {
        int taskCount = 0;
        if (downloadMap != null) {
            String fileName;
            for (Iterator<String> i = downloadMap.keySet().iterator(); i.hasNext(); ) {
                fileName = i.next();
                // getTask re-enters this object's lock, which Java allows because synchronized
                // locks are reentrant.
                FileDownload task = getTask(fileName);
                if (task != null && task.mDownloadInfo != null && task.mFileProperty != null) {
                    if (task.mFileProperty.type == 6 && task.mDownloadInfo.status == 1) {
                        taskCount++;
                    }
                }
            }
        }
        return taskCount;
    }

    /**
     * Fills free slots in insertion order. For example, with one type 6 task at status 1, the
     * first two type 6 tasks found with status 3 are started, and the loop returns once the count
     * hits 3.
     */
    public synchronized void startAPKWaitingTask() {
        int taskCount = getRunAPKTaskCount();
        if (taskCount >= MAX_APK_DOWNLOADS) return;
        if (downloadMap != null) {
            String fileName;
            FileDownload task;
            for (Iterator<String> i = downloadMap.keySet().iterator(); i.hasNext(); ) {
                fileName = i.next();
                task = getTask(fileName);
                if (task != null && task.mDownloadInfo != null && task.mFileProperty != null) {
                    if (task.mFileProperty.type == 6 && task.mDownloadInfo.status == 3) {
                        task.start();
                        taskCount++;
                    } else
                        continue;
                } else {
                    continue;
                }
                if (taskCount >= MAX_APK_DOWNLOADS) return;
            }

        }
    }

    /**
     * 开始自动下载的apk
     */
    public synchronized void startAutoApk() {
        if (downloadMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, FileDownload> entry : downloadMap.entrySet()) {
            FileDownload filedown = entry.getValue();
            if (filedown.mFileProperty.type == 6) {
                String fileName = filedown.mFileProperty.getFilePath();
                // Only auto-download tasks whose target file does not exist yet are started, and
                // start applies the slot limit, so some of them may only be set waiting.
                if (!FILE.isExist(fileName) && filedown.mFileProperty.autoDownload) {
                    start(filedown.mFileProperty.downloadInfo.filePath);
                }
            }
        }
    }

    public synchronized FileDownload cancel(String fileName) {
        return cancel(true, fileName);
    }

    /**
     * The task stays in the map and the record store; only its temp file is deleted. With ui true
     * the listener receives codes 5 then 4.
     */
    public synchronized FileDownload cancel(boolean ui, String fileName) {
        if (StringUtil.isEmpty(fileName) || downloadMap.isEmpty()
                || !downloadMap.containsKey(fileName)) {
            return null;
        }
        FileDownload down = downloadMap.get(fileName);
        down.cancel();
        FILE.delete(down.mFileProperty.downloadInfo.tempFilePath);
        if (ui)
            notifyTaskAdded(down.mFileProperty);
        return down;
    }

    public synchronized FileDownload cancel(String fileName, boolean delete) {
        return cancel(fileName, delete, true);
    }

    public synchronized FileDownload cancel(String fileName, boolean delete, boolean ui) {
        if (StringUtil.isEmpty(fileName)) {
            return null;
        }
        try {
            FileDownload down = cancel(ui, fileName);
            // Only with delete set is the task dropped from both the record store and the map;
            // without it a later start can reuse it.
            if (delete) {
                recordStore.remove(fileName);
                downloadMap.remove(fileName);
            }
            return down;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * 设置下载监听
     */
    public synchronized void setDownloadListener(DownloadStateListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * 设置默认下载监听
     */
    public synchronized void setDefaultDownloadListener() {
        downloadListener = new DownloadManagerReceiver();
    }

    public synchronized boolean hasRunTask() {
        // True when at least one task has status 1.
        ArrayList<FileDownload> runDownloads = getTasks(1);
        return !(runDownloads == null || runDownloads.isEmpty());
    }

    /**
     * Not synchronized. It first broadcasts "action_plugin_download" carrying the task id and
     * progress extras. The record is persisted only if a listener is set, and that listener then
     * gets code 4.
     */
    public void onChangeStatus(String fileName) {
        final FileDownload downloadFile = downloadMap.get(fileName);
        if (downloadFile == null)
            return;
        if (null != downloadFile.mDownloadInfo
                && null != downloadFile.mFileProperty) {
            Intent intent = new Intent("action_plugin_download");
            intent.putExtra("pluginId", downloadFile.mFileProperty.id);
            if (null != downloadFile.mDownloadInfo) {
                intent.putExtra("downloadProgress", downloadFile.mDownloadInfo.progress);
                intent.putExtra("downloadSize", downloadFile.mDownloadInfo.downloadSize);
                intent.putExtra("totalSize", downloadFile.mDownloadInfo.totalSize);
                intent.putExtra("status", downloadFile.mDownloadInfo.status);
            }
            ActionManager.sendBroadcast(intent);
        }
        if (downloadListener == null)
            return;

        recordStore.update(downloadFile);
        downloadListener.onDownloadStateChanged(downloadFile.mFileProperty, 4);
    }

    /**
     * Persists the record even when no listener is set, and then reports code 1.
     */
    protected void notifyTaskStopped(String fileName) {
        FileDownload downloadFile = downloadMap.get(fileName);
        if (downloadFile == null)
            return;
        recordStore.update(downloadFile);
        if (downloadListener == null)
            return;
        downloadListener.onDownloadStateChanged(downloadFile.mFileProperty, 1);
    }

    /**
     * Unlike the stop notification this one persists nothing and only reports code 3.
     */
    protected void notifyTaskWaiting(String fileName) {
        if (downloadListener == null)
            return;
        FileDownload downloadFile = downloadMap.get(fileName);
        if (downloadFile == null)
            return;
        downloadListener.onDownloadStateChanged(downloadFile.mFileProperty, 3);
    }

    protected void saveTaskRecord(String fileName) {
        FileDownload downloadFile = downloadMap.get(fileName);
        if (downloadFile == null) return;
        if (recordStore != null)
            recordStore.save(downloadFile);
    }

    public void saveTask(String filePath) {
        FileDownload fileDownload = downloadMap.get(filePath);
        if (fileDownload == null) return;
        if (recordStore != null)
            recordStore.save(fileDownload);
    }

    /**
     * 增加回调
     */
    private void notifyTaskAdded(final FileProperty p) {
        if (downloadListener != null) {
            if (null == p)
                return;
            downloadListener.onDownloadStateChanged(p, 5);
            downloadListener.onDownloadStateChanged(p, 4);
        }
    }

    private ArrayList<FileDownload> getTasksByStatus(int status) {
        if (downloadMap.isEmpty()) {
            return null;
        }
        ArrayList<FileDownload> l = new ArrayList<>();
        for (FileDownload down : downloadMap.values()) {
            // Reads the status from mDownloadInfo rather than from mFileProperty.downloadInfo.
            if (down.mDownloadInfo.status == status) {
                l.add(down);
            }
        }
        return l;
    }

    /**
     * 将文件已存在的书籍下载任务加入书架
     */
    public synchronized void checkBookAndDeleteRecord() {
        // Collects type 9 properties, auto-download ones first, and inserts into the bookshelf
        // those whose file exists. Nothing runs without an app context, and no record is removed
        // here.
        ArrayList<FileProperty> lists = new ArrayList<>();
        ArrayList<FileProperty> listsAuto = getFileAutoDownloadPropertys(9);
        ArrayList<FileProperty> listsNoAuto = getFileNoneAutoDownloadPropertys(9);
        if (listsAuto != null && !listsAuto.isEmpty())
            lists.addAll(listsAuto);
        if (listsNoAuto != null && !listsNoAuto.isEmpty())
            lists.addAll(listsNoAuto);

        int size = lists == null ? 0 : lists.size();
        if (APP.getAppContext() != null) {
            for (int i = 0; i < size; i++) {
                FileProperty p = lists.get(i);
                if (FILE.isExist(p.getFilePath())) {
                    insertBookToShelf(p);
                }
            }
        }
    }

    private boolean removeTaskInternal(String id) {
        // The record store entry is removed only when the id was a key in the map; the boolean
        // reports that.
        if (downloadMap.remove(id) != null) {
            recordStore.remove(id);
            return true;
        }
        return false;
    }

    public synchronized void removeTask(String id) {
        removeTaskInternal(id);
    }

    /**
     * 移除该条推荐的下载信息和保存的id信息
     */
    public synchronized void removeRecommedData(BookRecommend.BookItemInfo bookIem) {
        if (bookIem == null) return;
        removeTaskInternal(bookIem.id);
        ConfigStore.getInstance().remove(getRecommendSpKey(bookIem.loadType, bookIem.bookId));
    }

    /**
     * 移除该条推荐的下载信息，并记录移除时间
     */
    public synchronized void removeRecommedDb(String mId, int mLoadType, int mBookId) {
        // The removal time is stored only when a task was actually removed.
        boolean delRes = removeTaskInternal(mId);
        if (delRes) {
            ConfigStore.getInstance().setLong(getRecommendSpKey(mLoadType, mBookId), System.currentTimeMillis());
        }
    }

    public static String getRecommendSpKey(int mLoadType, int mBookId) {
        // For example, loadType 26 and bookId 100 give "sp_bkshelf_recommend_bk_26_100". Load type
        // 3 with bookId 100 gives "sp_bkshelf_recommend_bk100", with neither load type nor
        // separator.
        if (26 == mLoadType || 27 == mLoadType)
            return "sp_bkshelf_recommend_bk_" + mLoadType + "_" + mBookId;
        else
            return "sp_bkshelf_recommend_bk" + mBookId;
    }

    public static String getFilePath(int loadType, String fileName) {
        // For load types 26 and 27 with a non-empty name the path is the channel directory plus
        // "fils/" and the name; every other case returns an empty string.
        if ((26 == loadType || 27 == loadType)
                && !StringUtil.isEmpty(fileName)) {
            return DownloadManager2.getInstance().getChannel(loadType).getDir() + "fils/" + fileName;
        }
        return "";
    }

    /**
     * 检查该书是否在下载任务中
     */
    public boolean isContainBook(String url) {
        // Unsynchronized lookup of the url as a task key; an empty url or any exception gives
        // false.
        try {
            if (!TextUtils.isEmpty(url))
                return downloadMap.containsKey(url);
        } catch (Exception e) {
        }
        return false;
    }

    private void insertBookToShelf(FileProperty p) {
        if (p == null) return;
        try {
            String bookPath = p.downloadInfo.filePath;
            String coverPath = PATH.getCoverPathName(bookPath);
            boolean isEbk3 = "ebk3".equalsIgnoreCase(FILE.getExt(bookPath));
            int type = 24;
            // Only a "zyepub" extension keeps type 24; "a.ebk3" and "a.txt" both become type 9.
            if (isEbk3 || !"zyepub".equalsIgnoreCase(FILE.getExt(bookPath))) {
                type = 9;
            }
            BookItem book = new BookItem(bookPath);
            File coverCache = new File(PATH.getCoverPathByOld(bookPath));
            File coverNew = new File(coverPath);
            // A cover left at the old-style path is moved by rename to the current cover path
            // before that path is stored on the book.
            if (coverCache.exists()) {
                coverCache.renameTo(coverNew);
            }
            book.mCoverPath = coverPath;
            if (book != null) {
                book.mType = type;
                DownloadParams param = p.params;
                if (param != null) {
                    try {
                        // If the bookId param is missing or not a number, the parse exception is
                        // swallowed and the book keeps its default id.
                        book.mBookID = Integer.parseInt(param.get(BOOK_ID));
                    } catch (Exception e) {
                    }
                }
                book.mReadTime = System.currentTimeMillis();
                book.mClass = "书架";
                // The source is 2 for type 9 downloads and 0 for the rest; any exception during
                // the insert is logged, not thrown.
                book.mBookSrc = p.type == 9 ? 2 : 0;
                DBAdapter.getInstance().insertBook(book);
            }
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    public static final String BOOK_ID = "bookId";
    /**
     * 最大同时下载的APK是3个
     **/
    private static final int MAX_APK_DOWNLOADS = 3;
    /**
     * 下载状态回调
     **/
    private DownloadStateListener downloadListener;
    private DownloadRecordStore recordStore = new DownloadRecordStore();
    /**
     * Keyed by file path; its insertion order sets the order of task lists and which waiting tasks
     * get free slots first.
     */
    private LinkedHashMap<String, FileDownload> downloadMap = new LinkedHashMap<>();
}
