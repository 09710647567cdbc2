package valvivio.fee;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import downloader.BaseDownloadTask;
import downloader.DownloadInfo;

/**
 * The download queue of the serialized books (held by ReadOrderManager.getConfig()): the tasks by
 * file path, of which at most {@link #getMaxRunning()} run at once; the others wait in the order
 * they came and start as running ones end. The first running task is the front one.
 */
public class FeeConfig {

    private static final int MAX_RUNNING = 2;

    private final LinkedHashMap<String, BaseDownloadTask> tasks = new LinkedHashMap<String, BaseDownloadTask>();

    public synchronized int getMaxRunning() {
        return MAX_RUNNING;
    }

    public synchronized BaseDownloadTask getTask(String path) {
        return path == null ? null : tasks.get(path);
    }

    public synchronized boolean hasTask(String path) {
        return path != null && tasks.containsKey(path);
    }

    /** True while the path is queued and not finished, failed or cancelled. */
    public synchronized boolean exists(String path) {
        BaseDownloadTask task = getTask(path);
        return task != null && task.mDownloadInfo != null && isActive(task.mDownloadInfo.status);
    }

    private static boolean isActive(int status) {
        return status == DownloadInfo.STATUS_RUNNING || status == DownloadInfo.STATUS_WAITING
                || status == DownloadInfo.STATUS_PAUSED;
    }

    /** The queued task of the path when it waits for a free slot. */
    public synchronized BaseDownloadTask getWaitingTask(String path) {
        BaseDownloadTask task = getTask(path);
        return task != null && task.mDownloadInfo.status == DownloadInfo.STATUS_WAITING ? task : null;
    }

    public synchronized boolean isRunning(String path) {
        BaseDownloadTask task = getTask(path);
        return task != null && task.mDownloadInfo.status == DownloadInfo.STATUS_RUNNING;
    }

    public synchronized int getRunningCount() {
        int count = 0;
        for (BaseDownloadTask task : tasks.values()) {
            if (task.mDownloadInfo.status == DownloadInfo.STATUS_RUNNING) {
                count++;
            }
        }
        return count;
    }

    public synchronized BaseDownloadTask getFrontTask() {
        for (BaseDownloadTask task : tasks.values()) {
            if (task.mDownloadInfo.status == DownloadInfo.STATUS_RUNNING) {
                return task;
            }
        }
        return null;
    }

    /** Queues the task under its file path, replacing a task of the same path. */
    public synchronized void addTask(BaseDownloadTask task) {
        if (task == null || task.mDownloadInfo == null || task.mDownloadInfo.filePath == null) {
            return;
        }
        putTask(task.mDownloadInfo.filePath, task);
    }

    /** Queues the task and starts it when a slot is free, else it waits. */
    public synchronized void putTask(String path, BaseDownloadTask task) {
        BaseDownloadTask old = tasks.put(path, task);
        if (old != null && old != task) {
            old.cancel();
        }
        startTask(path);
    }

    public synchronized void startTask(String path) {
        BaseDownloadTask task = getTask(path);
        if (task == null || task.mDownloadInfo.status == DownloadInfo.STATUS_RUNNING) {
            return;
        }
        if (getRunningCount() < MAX_RUNNING) {
            task.start();
        } else {
            task.waiting();
        }
    }

    /** Drops the task of the path from the queue and lets a waiting one start. */
    public synchronized void removeTask(String path) {
        if (tasks.remove(path) != null) {
            startNext();
        }
    }

    public synchronized void cancelTask(String path) {
        BaseDownloadTask task = tasks.remove(path);
        if (task != null) {
            task.cancelDownload();
            startNext();
        }
    }

    /** Cancels without throwing away what the task downloaded. */
    public synchronized void cancelTaskInternal(String path) {
        BaseDownloadTask task = tasks.remove(path);
        if (task != null) {
            task.cancel();
            startNext();
        }
    }

    private void startNext() {
        for (BaseDownloadTask task : new ArrayList<BaseDownloadTask>(tasks.values())) {
            if (getRunningCount() >= MAX_RUNNING) {
                return;
            }
            if (task.mDownloadInfo.status == DownloadInfo.STATUS_WAITING) {
                task.start();
            }
        }
    }
}
