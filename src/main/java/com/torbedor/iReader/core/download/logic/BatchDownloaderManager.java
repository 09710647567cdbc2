/*
 * Keeps one process-wide queue of chapter downloads, keyed by each chapter's target file path, and
 * runs the tasks one at a time. Requests enter through the WithCheckNetwork methods. With no
 * network they stop with a toast; on Wi-Fi they go straight on; otherwise they hand the work to a
 * handler-posted network check unless the static checked flag is already set. Queued tasks are
 * marked waiting, saved through DownloadDbManager and picked in insertion order by startNextTask,
 * which either starts the download or first asks for the chapter fee. Callback objects built with
 * this manager report back into its notify and on methods, which update task state, save it, tell
 * the listeners and advance the queue.
 */
package com.torbedor.iReader.core.download.logic;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.BookPathUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.voice.down.DownloadStatus;
import com.torbedor.iReader.voice.entity.ChapterBean;

import callback.ResultCallback;
import app.fee.PlaybackParams2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BatchDownloaderManager {
    private static final String TAG = "BatchDownloaderManager";
    // 网络类型
    public static final int NET_TYPE_INVALID = -1;

    /**
     * Device.getNetType() is compared only with these two values; any other type counts as metered
     * and goes through the network check unless checked is set.
     */
    public static final int NET_TYPE_WIFI = 3;
    /**
     * Every queued task, keyed by taskKey. Insertion order decides which waiting task
     * startNextTask picks, and the methods here lock on the map itself before reading or writing
     * it.
     */
    final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();
    /**
     * volatile lets the double-checked creation in instance() publish a fully built object; exit()
     * sets it back to null.
     */
    private static volatile BatchDownloaderManager sInstance;
    /**
     * The task startNextTask last picked; while its state is 1, which getDownloadStatus reports as
     * RUN, no other task is started.
     */
    DownloadTask currentTask;
    /**
     * Observers
     */
    Set<PluginRely.OnDownloadStateChangedListener> downloadListeners = new HashSet<>();
    /**
     * Both listener sets are HashSets, so the order in which listeners are told is not defined and
     * adding the same listener twice has no effect.
     */
    private Set<TaskEnqueueListener> enqueueListeners = new HashSet<>();
    /**
     * feeTag and feeExtra per taskKey, recorded by feeWithCheckNetwork before the network test, so
     * an entry is stored even when that call then stops for lack of network.
     */
    Map<String, Pair<String, String>> feeInfoMap = new LinkedHashMap<>();

    private BatchDownloaderManager() {
    }

    public static BatchDownloaderManager instance() {
        if (sInstance == null) {
            synchronized (BatchDownloaderManager.class) {
                if (sInstance == null) {
                    sInstance = new BatchDownloaderManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Chapters appended by multiFeeWithCheckNetwork; nothing in this class removes them.
     */
    List<ChapterBean> pendingChapters = new ArrayList<>();

    /**
     * Each fee callback is built with this manager, which is how fee results come back into the
     * queue.
     */
    ResultCallback<PlaybackParams2> feeCallback = new SingleFeeCallback(this);

    ResultCallback<PlaybackParams2> multiFeeCallback = new MultiFeeCallback(this);

    void enqueueTasks(List<DownloadTask> taskList) {
        if (taskList == null) {
            return;
        }
        boolean hasNewTask = false;
        for (DownloadTask task : taskList) {
            // Free space is checked again before each task, and a full storage ends the whole
            // call, not just that task.
            if (BookPathUtil.getFreeSize(BookPathUtil.getStoragePath()) <= 0L) {
                APP.showToast(R.string.no_storage);
                return;
            }
            notifyLoadTasker(task.bookId, task.chapterId, task.bookType);
            boolean exists = addTaskIfAbsent(task, false);
            if (!exists) {
                hasNewTask = true;
            }
        }
        // The cast means callers must pass an ArrayList; every task in it is saved, including ones
        // already queued.
        DownloadDbManager.getInstance().saveTasks((ArrayList<DownloadTask>) taskList);
        // The queue is advanced before listeners are told, so a new task may already have been
        // started when onTasksEnqueued fires.
        startNextTask();
        // An empty list, or one whose tasks were all already queued, counts as a failure: two
        // tasks both found in taskMap leave hasNewTask false and each enqueue listener gets
        // onTasksEnqueueFailed. A success with no enqueue listeners shows a toast instead.
        if (taskList.isEmpty() || !hasNewTask) {
            for (TaskEnqueueListener listener : enqueueListeners) {
                listener.onTasksEnqueueFailed(taskList);
            }
        } else {
            if (enqueueListeners.isEmpty()) {
                PluginRely.showToast(APP.getString(R.string.response_download_task_added));
            } else {
                for (TaskEnqueueListener listener : enqueueListeners) {
                    listener.onTasksEnqueued(taskList);
                }
            }
        }
    }

    /**
     * Runs every queued task back through addTaskIfAbsent, then restarts the queue. Every task
     * already exists, so retry true leaves all states as they are, while false puts every task not
     * in state 8 back to waiting.
     */
    void resumeAllTasks(boolean retry) {
        int netType = Device.getNetType();
        if (netType == NET_TYPE_INVALID) {
            APP.showToast(R.string.reminder_update_fail);
            return;
        }
        // 重新加入队列
        synchronized (taskMap) {
            for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
                DownloadTask task = entry.getValue();
                if (BookPathUtil.getFreeSize(BookPathUtil.getStoragePath()) <= 0L) {
                    APP.showToast(R.string.no_storage);
                    return;
                }
                notifyLoadTasker(task.bookId, task.chapterId, task.bookType);
                addTaskIfAbsent(task, retry);
            }
        }
        startNextTask();
    }

    /**
     * Returns at once when the map is empty; since the count is the map size, tasks in any state
     * let the restart go on.
     */
    public void restartDownloadListWithCheckNetwork(boolean retry) {
        if (getNoneFinishTaskCount() == 0) {
            return;
        }
        int netType = Device.getNetType();
        if (netType == NET_TYPE_INVALID) {
            APP.showToast(R.string.reminder_update_fail);
            return;
        }
        if (netType == NET_TYPE_WIFI) {
            resumeAllTasks(retry);
        } else if (!checked) {
            runAfterNetworkCheck(new RestartCheckRunnable(this));
        } else {
            resumeAllTasks(retry);
        }
    }

    public void feeWithCheckNetwork(DownloadTask task) {
        feeInfoMap.put(task.taskKey, new Pair<>(task.feeTag, task.feeExtra));
        int netType = Device.getNetType();

        if (netType == NET_TYPE_INVALID) {
            APP.showToast(R.string.reminder_update_fail);
            return;
        }
        // The Wi-Fi and already-checked branches make the same request, so results arrive through
        // feeCallback either way.
        if (netType == NET_TYPE_WIFI) {
            task.getFeeRequester().requestChapterFee(false, task.chapterId, "down", 5, feeCallback);
        } else if (!checked) {
            runAfterNetworkCheck(new FeeCheckRunnable(this, task));
        } else {
            task.getFeeRequester().requestChapterFee(false, task.chapterId, "down", 5, feeCallback);
        }
    }

    /**
     * 投递包装了目标task的网络检查任务
     */
    private void runAfterNetworkCheck(Runnable target) {
        // Each call posts its own one-element array, so the flag handed to NetworkCheckRunnable
        // starts false and is separate from the static checked field.
        final boolean[] checked = {false};
        IreaderApplication.getInstance().getHandler().post(new NetworkCheckRunnable(this, checked, target));
    }

    /**
     * Static, so it outlives the manager: exit() drops the instance but leaves this value as it
     * is.
     */
    static boolean checked = false;

    public interface BatchActionListener {
        void onQueryAsset();

        void onAddBookshelf();
    }

    final void sendQueryAssetBroadcast() {
        // Both broadcasts carry only the action string, with no extras.
        ActionManager.sendBroadcast(new Intent("action_batch_download_query_asset"));
    }

    final void sendAddBookshelfBroadcast() {
        ActionManager.sendBroadcast(new Intent("action_batch_download_add_bookshelf"));
    }

    public void multiFeeWithCheckNetwork(final FeeRequester requester, final ArrayList<Integer> chapters, final List<ChapterBean> pendingChapters) {
        int netType = Device.getNetType();
        if (netType == NET_TYPE_INVALID) {
            APP.showToast(R.string.reminder_update_fail);
            return;
        }
        // Chapters are appended only after the network test passes, and before the fee request in
        // whichever branch runs.
        this.pendingChapters.addAll(pendingChapters);
        if (netType == NET_TYPE_WIFI) {
            requester.requestChaptersFee(true, chapters, "", 5, multiFeeCallback);
        } else if (!checked) {
            runAfterNetworkCheck(new MultiFeeCheckRunnable(this, requester, chapters));
        } else {
            requester.requestChaptersFee(true, chapters, "", 5, multiFeeCallback);
        }
    }

    public void startDownloadWithCheckNetwork(int bookType, String fileNameNoEx, int bookId, String fileUrl,
                                              int chapterId) {
        // Goes through the fee path instead of the queue. Because autoStart is false, a later fee
        // request from startNextTask for this task passes 5, not 6.
        DownloadTask task = new DownloadTask(bookType, fileNameNoEx, bookId, fileUrl, chapterId);
        task.autoStart = false;//是手动下载的
        feeWithCheckNetwork(task);
    }

    public void restartDownloadWithCheckNetwork(int bookType, String fileNameNoEx, int bookId, String fileUrl,
                                                int chapterId) {
        DownloadTask task = new DownloadTask(bookType, fileNameNoEx, bookId, fileUrl, chapterId);
        task.autoStart = false;
        // Unlike startDownloadWithCheckNetwork, this queues the task directly; the one-item list
        // is an ArrayList as enqueueTasks requires.
        ArrayList<DownloadTask> requestList = new ArrayList<>(1);
        requestList.add(task);
        startDownloadListWithCheckNetwork(requestList);
    }

    public void startDownloadListWithCheckNetwork(List<DownloadTask> taskList) {
        int netType = Device.getNetType();
        if (netType == NET_TYPE_INVALID) {
            APP.showToast(R.string.reminder_update_fail);
            return;
        }

        if (netType == NET_TYPE_WIFI) {
            enqueueTasks(taskList);
        } else if (!checked) {// 不是wifi，检查流量状态
            runAfterNetworkCheck(new ListCheckRunnable(this, taskList));
        } else {//如果流量已经检查过
            enqueueTasks(taskList);
        }
    }

    /**
     * @return Whether the task exists before added to the task list.
     */
    private boolean addTaskIfAbsent(DownloadTask task, boolean resumePause) {
        boolean isExist = false;
        synchronized (taskMap) {
            // A new task always starts in state 3, which getDownloadStatus reports as WAIT.
            if (!taskMap.containsKey(task.taskKey)) {
                task.mDownloadInfo.state = 3;
                taskMap.put(task.taskKey, task);
            } else {
                // put前后操作不是原子的，需要同步
                if (resumePause) {
                    // DO NOTHING.
                } else if (taskMap.get(task.taskKey).mDownloadInfo.state != 8) {
                    // The queued object is changed, not the argument, which is dropped when the
                    // key exists. A task in state 8 (LOADING_FEE) keeps it; one at -1 (ERROR) goes
                    // back to 3 and can be picked again. With resumePause true no state changes.
                    taskMap.get(task.taskKey).mDownloadInfo.state = 3;
                }
                isExist = true;
            }
        }
        // onWait is sent for every task passed in, new or already queued, and outside the map
        // lock.
        notifyWait(task);
        return isExist;
    }

    public void stopDownload(int bookId, int chapterId, int bookType) {
        // The key is the path from the path helper, so only a task whose taskKey equals that path
        // is found; an unknown chapter returns without advancing the queue.
        String filePath = DownloadManager2
                .getInstance().getPathHelper(bookType).getFilePath(String.valueOf(bookId), chapterId);
        synchronized (taskMap) {
            DownloadTask task = taskMap.get(filePath);
            if (task == null) return;
            task.pause();
            DownloadDbManager.getInstance().updateTask(task);
            // batch false makes notifyStop advance the queue too, while the map lock is still
            // held.
            notifyStop(task, false);
        }
        startNextTask();
    }

    public void stopAllDownloads() {
        // Cleared first so the next startNextTask does not wait on a paused task; batch true keeps
        // notifyStop from restarting the queue once per task.
        currentTask = null;
        synchronized (taskMap) {
            for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
                DownloadTask task = entry.getValue();
                task.pause();
                notifyStop(task, true);
            }
        }
        // Every stored row gets 2, the value getDownloadStatus reports as STOP.
        DownloadDbManager.getInstance().updateAllStatus(2);
    }

    public void clearRunningTask(DownloadTask task) {
        synchronized (taskMap) {
            // The copy held in the map is the one paused. The chapter file and database row are
            // deleted even when the key was not queued, and the queue advances before listeners
            // hear onTaskRemoved.
            if (taskMap.containsKey(task.taskKey)) {
                taskMap.get(task.taskKey).pause();
                taskMap.remove(task.taskKey);
            }
        }
        DownloadStore store = DownloadManager2.getInstance().getStore(task.bookType);
        store.deleteChapter(String.valueOf(task.bookId), task.chapterId);
        DownloadDbManager.getInstance().deleteTask(task);
        startNextTask();
        for (TaskEnqueueListener listener : enqueueListeners) {
            listener.onTaskRemoved(task.bookId, task.chapterId);
        }
    }

    public void clearAllRunningTasks() {
        ArrayList<DownloadTask> snapshot;
        synchronized (taskMap) {
            snapshot = new ArrayList<>(taskMap.values());
        }
        // Listeners are told before anything is paused or deleted.
        for (TaskEnqueueListener listener : enqueueListeners) {
            // Listeners get a copy of the tasks before the map is cleared; the snapshot is taken
            // under the lock.
            listener.onAllTasksRemoved(new ArrayList<>(snapshot));
        }
        // The lock is taken a second time, so a task added after the snapshot is also paused and
        // deleted but is missing from the listeners' lists.
        synchronized (taskMap) {
            for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
                DownloadTask task = entry.getValue();
                task.pause();
                DownloadManager2.getInstance().getStore(task.bookType).deleteChapter(
                        String.valueOf(task.bookId), task.chapterId);
            }
            taskMap.clear();
        }
        DownloadDbManager.getInstance().deleteAll();
    }

    private void notifyLoadTasker(int bookId, int chapterId, int bookType) {
        // Sent for each task before it is added, whether or not it is already queued.
        for (PluginRely.OnDownloadStateChangedListener listener : downloadListeners) {
            listener.onLoadTasker(bookId, chapterId);
        }
    }

    private void notifyStart(DownloadTask task) {
        // startNextTask only calls this with a non-null task, but the guard keeps other callers
        // from failing on null.
        if (task == null) return;
        for (PluginRely.OnDownloadStateChangedListener listener : downloadListeners) {
            listener.onStart(task.bookId, task.chapterId);
        }
    }

    void removeTask(DownloadTask task) {
        synchronized (taskMap) {
            taskMap.remove(task.taskKey);
        }
        DownloadStore store = DownloadManager2.getInstance().getStore(task.bookType);
        // Unlike clearRunningTask, the task is not paused and the chapter is deleted through
        // TaskRemoveCallback. When the fee requester reports the fee as unavailable,
        // notifyFeeFailed is also sent, with an empty last argument.
        store.deleteChapter(String.valueOf(task.bookId), new TaskRemoveCallback(this, task));
        DownloadDbManager.getInstance().deleteTask(task);
        if (task.getFeeRequester() != null && !task.getFeeRequester().isFeeAvailable(task.bookId, task.bookType)) {
            task.getFeeRequester().notifyFeeFailed(task.bookId, task.feeTag, task.bookType, "");
        }
        DownloadDbManager.getInstance().deleteTask(task);
        startNextTask();
    }


    private void resetDownloadStorage() {
        // Clears the stores for book types 26 and 27 and then all DownloadManager2 holds; init
        // runs this before reloading saved tasks.
        DownloadStore store = DownloadManager2.getInstance().getStore(26);
        store.clear();
        DownloadManager2.getInstance().getStore(27).clear();
        DownloadManager2.getInstance().clearAll();
    }

    public boolean isNoRunningTasks() {
        synchronized (taskMap) {
            if (taskMap.isEmpty()) {
                return true;
            }
            for (Map.Entry<String, DownloadTask> taskEntry : taskMap.entrySet()) {
                DownloadTask task = taskEntry.getValue();
                // States 1, 3 and -2 (RUN, WAIT and DEFAULT in getDownloadStatus) count as active.
                // A map with only stopped, errored, finished or fee-loading tasks gives true.
                if (task.mDownloadInfo.state == 1 ||
                        task.mDownloadInfo.state == 3 ||
                        task.mDownloadInfo.state == -2) {
                    return false;
                }
            }
        }
        return true;
    }


    final void notifyProgress(DownloadTask task) {
        // Saved once per call, before any listener.
        DownloadDbManager.getInstance().updateTask(task);
        for (PluginRely.OnDownloadStateChangedListener listener : downloadListeners) {
            if (task.mDownloadInfo == null) continue;
            // getProgress is a fraction scaled and truncated, so 0.375 becomes 37.
            int progress = (int) (task.mDownloadInfo.getProgress() * 100.0);
            listener.onProgressChanged(task.bookId, task.chapterId, progress);
        }
    }

    final void onDownloadError(int bookId, int chapterId, int bookType, Exception e1) {
        // Listeners are told and the queue advances even when no queued task matches the rebuilt
        // key.
        synchronized (taskMap) {
            String key = buildTaskKey(bookId, chapterId, bookType);
            DownloadTask task = taskMap.get(key);
            if (task != null) {
                // State -1 is reported as ERROR. startNextTask skips it until addTaskIfAbsent
                // moves the task back to 3.
                task.mDownloadInfo.state = -1;
                DownloadDbManager.getInstance().updateTask(task);
            }
        }
        for (PluginRely.OnDownloadStateChangedListener listener : downloadListeners) {
            listener.onError(bookId, chapterId, e1);
        }
        startNextTask();
    }

    final void onFeeCancelled(int bookId, int chapterId, int bookType) {
        try {
            synchronized (taskMap) {
                String key = buildTaskKey(bookId, chapterId, bookType);
                DownloadTask task = taskMap.get(key);
                if (task != null) {
                    // State 8 is reported as LOADING_FEE and survives re-enqueueing in
                    // addTaskIfAbsent when retry is false. Any exception in the update, the
                    // listeners or the queue advance is logged and dropped.
                    task.mDownloadInfo.state = 8;
                    DownloadDbManager.getInstance().updateTask(task);
                }
            }
            for (PluginRely.OnDownloadStateChangedListener listener : downloadListeners) {
                listener.onCancelFee(bookId, chapterId);
            }
            startNextTask();
        } catch (Exception e) {
            LOG.E(TAG, "onFeeCancel " + e.getMessage());
        }
    }

    void cancelFees(int bookId, List<Integer> chapterList, int bookType) {
        // A null list returns without advancing the queue.
        if (chapterList == null) return;
        try {
            for (int chapterId : chapterList) {
                String key = buildTaskKey(bookId, chapterId, bookType);
                // The lock is held per chapter, not across the list. An exception skips the
                // remaining chapters, but the queue still advances after the catch.
                synchronized (taskMap) {
                    DownloadTask task = taskMap.get(key);
                    if (task != null) {
                        task.mDownloadInfo.state = 8;
                        DownloadDbManager.getInstance().updateTask(task);
                    }
                }

                for (PluginRely.OnDownloadStateChangedListener listener : downloadListeners) {
                    listener.onCancelFee(bookId, chapterId);
                }
            }
        } catch (Exception e) {
            LOG.E(TAG, "onFeeCancel " + e.getMessage());
        }
        startNextTask();
    }

    private void notifyStop(DownloadTask task, boolean batch) {
        for (PluginRely.OnDownloadStateChangedListener listener : downloadListeners) {
            listener.onStop(task.bookId, task.chapterId);
        }
        // Bulk stops pass true, so the queue is advanced once by the caller instead of once per
        // task.
        if (!batch) {
            startNextTask();
        }
    }

    final void notifyWait(DownloadTask task) {
        for (PluginRely.OnDownloadStateChangedListener listener : downloadListeners) {
            listener.onWait(task.bookId, task.chapterId);
        }
    }

    final void updateTotalSize(DownloadTask task) {
        synchronized (taskMap) {
            DownloadTask temp = taskMap.get(task.taskKey);
            if (temp != null) {
                // Copied only while the queued task's totalSize is still 0. The size is read from
                // the argument but written to and saved on the queued task.
                if (temp.totalSize == 0) {
                    temp.totalSize = task.mDownloadInfo.totalBytes;
                    DownloadDbManager.getInstance().updateTask(temp);
                }
            }
        }
    }

    final void startNextTask() {
        // Picks the first task in state 3 in insertion order: with A in state 2 and B and C in
        // state 3, B starts and C waits. No new task starts while the current one is in state 1.
        if (currentTask != null && currentTask.mDownloadInfo.state == 1) {
            return;
        }
        // Reset before the scan, so currentTask ends null when nothing waits.
        currentTask = null;
        synchronized (taskMap) {
            for (Map.Entry<String, DownloadTask> taskEntry : taskMap.entrySet()) {
                DownloadTask task = taskEntry.getValue();
                if (task != null && task.mDownloadInfo.state == 3) {
                    currentTask = task;
                    break;
                }
            }
        }

        if (currentTask != null) {
            // A task with a URL downloads through resultCallback. One without asks for its fee
            // first, passing 6 for autoStart tasks and 5 otherwise. onStart is sent either way,
            // outside the map lock.
            if (!TextUtils.isEmpty(currentTask.downloadUrl)) {
                currentTask.startWithCallback(resultCallback);
            } else {
                currentTask.getFeeRequester().requestChapterFee(false, currentTask.chapterId, "down",
                        currentTask.autoStart ? 6 : 5,
                        feeCallback);
            }
            notifyStart(currentTask);
        }
    }

    /**
     * Shared by every task started through startWithCallback and built with this manager, like the
     * fee callbacks.
     */
    DownloadResultCallback resultCallback = new MainDownloadCallback(this);

    /**
     * 获取下载的状态
     */
    public synchronized DownloadStatus getDownloadStatus(int bookId, int chapterId, int bookType) {
        // 已下载，优先级最高
        String filePath = DownloadManager2.getInstance().getPathHelper(bookType).getFilePath(String.valueOf(bookId), chapterId);
        // An existing file wins over any queue state, so a chapter whose file exists reports
        // FINISH even while its task is still in the map.
        if (FILE.isExist(filePath)) {
            return DownloadStatus.FINISH;
        }
        synchronized (taskMap) {
            // 下载过程中状态，优先级次之
            DownloadTask task = taskMap.get(filePath);
            // A state not listed here falls through to DEFAULT, the same result as a chapter never
            // queued.
            if (task != null) {
                if (task.mDownloadInfo.state == 1) {
                    return DownloadStatus.RUN;
                } else if (task.mDownloadInfo.state == 3) {
                    return DownloadStatus.WAIT;
                } else if (task.mDownloadInfo.state == 2
                        || task.mDownloadInfo.state == 0) {
                    return DownloadStatus.STOP;
                } else if (task.mDownloadInfo.state == -1) {
                    return DownloadStatus.ERROR;
                } else if (task.mDownloadInfo.state == 4) {
                    return DownloadStatus.FINISH;
                } else if (task.mDownloadInfo.state == -2) {
                    return DownloadStatus.DEFAULT;
                } else if (task.mDownloadInfo.state == 8) {
                    return DownloadStatus.LOADING_FEE;
                }
            }
        }

        // 从未下载
        return DownloadStatus.DEFAULT;
    }

    int findBookType(int bookId, int chapterId) {
        synchronized (taskMap) {
            for (Map.Entry<String, DownloadTask> en : taskMap.entrySet()) {
                DownloadTask value = en.getValue();
                // The first match in insertion order wins, so a chapter queued under two book
                // types gives the earlier type; -1 means none.
                if (value.bookId == bookId && value.chapterId == chapterId) {
                    return value.bookType;
                }
            }
            return -1;
        }
    }

    final String buildTaskKey(int bookId, int chapterId, int bookType) {
        try {
            // Any exception from the path helper becomes an empty key, which callers pass straight
            // to taskMap.get.
            return DownloadManager2.getInstance().getPathHelper(bookType).
                    getFilePath(String.valueOf(bookId), chapterId);
        } catch (Exception e) {
            return "";
        }
    }

    @Deprecated
    public float getDownloadPercent(int bookId, int chapterId) {
        // Compares the length of the path plus .tmp with the stored totalSize in integer
        // arithmetic: 512 of 2048 bytes gives 25. An unknown chapter or a zero total gives 0.
        int bookType = findBookType(bookId, chapterId);
        if (bookType == -1) {
            return 0;
        }

        String filePath = DownloadManager2.getInstance().getPathHelper(bookType).getFilePath(String.valueOf(bookId), chapterId);
        synchronized (taskMap) {
            if (taskMap.get(filePath) == null) {
                return 0;
            }
            long total = taskMap.get(filePath).totalSize;
            long present = new File(filePath + ".tmp").length();
            if (total == 0) {
                return 0;
            }
            return (int) ((present * 100) / total);
        }

    }

    @Deprecated
    public String getDownloadProgress(int bookId, int chapterId) {
        // Same lookup as getDownloadPercent, but gives both sizes as text from Util.fileSizeToM,
        // joined by a slash; unknown chapters and a zero total give an empty string.
        int bookType = findBookType(bookId, chapterId);
        if (bookType == -1) {
            return "";
        }
        String filePath =
                DownloadManager2.getInstance().getPathHelper(bookType).getFilePath(String.valueOf(bookId), chapterId);
        synchronized (taskMap) {
            if (taskMap.get(filePath) == null) {
                return "";
            }
            long total = taskMap.get(filePath).totalSize;
            long present = new File(filePath + ".tmp").length();
            if (total == 0) {
                return "";
            }
            return Util.fileSizeToM(present) + "/" + Util.fileSizeToM(total);
        }

    }

    public void addDownloadObserver(PluginRely.OnDownloadStateChangedListener listener) {
        downloadListeners.add(listener);
    }

    public void removeDownloadObserver(PluginRely.OnDownloadStateChangedListener listener) {
        downloadListeners.remove(listener);
    }

    public void addTaskEnqueuObserver(TaskEnqueueListener listener) {
        enqueueListeners.add(listener);
    }

    public void removeTaskEnqueuObserver(TaskEnqueueListener listener) {
        enqueueListeners.remove(listener);
    }

    /**
     * enqueueTasks calls the first two methods, clearRunningTask calls onTaskRemoved, and
     * clearAllRunningTasks calls onAllTasksRemoved with a list each listener owns.
     */
    public interface TaskEnqueueListener {
        void onTasksEnqueued(List<DownloadTask> taskList);

        void onTasksEnqueueFailed(List<DownloadTask> taskList);

        void onTaskRemoved(int bookId, int chapterId);

        void onAllTasksRemoved(ArrayList<DownloadTask> asList);
    }

    public synchronized int getNoneFinishTaskCount() {
        // Counts every task in the map whatever its state, including finished, stopped or errored
        // ones.
        return taskMap.size();
    }

    public DownloadTask getDownloadTask(int bookId, int chapterId, int bookType) {
        synchronized (taskMap) {
            // Scans the values instead of building the key and matches on all three ids; null when
            // none matches.
            for (Map.Entry<String, DownloadTask> entry : taskMap.entrySet()) {
                if (entry.getValue().bookId == bookId
                        && entry.getValue().chapterId == chapterId
                        && entry.getValue().bookType == bookType) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    public synchronized Map<String, DownloadTask> getDownloadTask() {
        try {
            // Loads from the database only while the map is empty. Load errors are logged, and the
            // live map itself is returned either way, so callers see later changes and should lock
            // on it when iterating.
            if (taskMap.isEmpty()) {
                // 从数据库中获取下载的数据
                List<DownloadTask> taskList = DownloadDbManager.getInstance().loadTasks();
                if (taskList != null) {
                    synchronized (taskMap) {
                        for (DownloadTask task : taskList) {
                            taskMap.put(task.taskKey, task);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOG.E(TAG, "加载下载列表失败 " + e.getMessage());
        }
        return taskMap;
    }

    public boolean isDownloaded(int bookId, int chapterId, int bookType) {
        try {
            // Asks the store for that book type; any exception is logged and gives false.
            return DownloadManager2.getInstance().getStore(bookType).isChapterDownloaded(bookId, chapterId);
        } catch (Exception e) {
            LOG.e(e);
        }
        return false;
    }

    public synchronized boolean isTaskExist(int bookId, int chapterId, int bookType) {
        String filePath =
                DownloadManager2.getInstance().getPathHelper(bookType).getFilePath(String.valueOf(bookId), chapterId);
        // Tests only the key, so any queued task counts, whatever its state.
        return taskMap.containsKey(filePath);
    }

    public void exit() {
        // Only drops the singleton: the next instance() call builds a new manager with an empty
        // map.
        sInstance = null;
    }

    public void init() {
        try {
            // 重置存储目录
            resetDownloadStorage();
            List<DownloadTask> taskList = DownloadDbManager.getInstance().loadTasks();
            if (taskList != null) {
                for (DownloadTask task : taskList) {
                    synchronized (taskMap) {
                        taskMap.put(task.taskKey, task);
                    }
                    if (task.mDownloadInfo.state == 1) {
                        currentTask = task;
                    }
                }
            }
            // With any task still active, DelayedInitRunnable is posted to run 5000 ms later
            // instead of starting anything now.
            if (!taskMap.isEmpty() && !isNoRunningTasks()) {
                // 延时调用
                IreaderApplication.getInstance().getHandler().postDelayed(new DelayedInitRunnable(this), 5000L);
            }
        } catch (Exception e) {
            // Tasks loaded before an exception stay in the map.
            LOG.E(TAG, "init Exception " + e.getMessage());
            LOG.e(e);
        }

    }
}
