/*
 * Keeps per-chapter idea counts for one book in memory near the reading position and moves the
 * rest to the database, using one background thread fed by a queue. cacheIdeas strips far chapters
 * from the bucket on the calling thread and queues them. The worker saves them, queries stored
 * counts for nearby chapters the bucket lacks, and posts the result to the main thread as a
 * CacheResultTask. requestClear queues a task that deletes stored rows outside the window around a
 * chapter. stop interrupts the worker, which ends its loop.
 */
package com.torbedor.iReader.idea;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.idea.bean.IdeaBucket;
import com.torbedor.iReader.idea.bean.IdeaRecord;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.LOG;

import app.idea.IdeaDao;
import app.idea.IdeaTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class IdeaCache {

    public static int NONE = -1;

    /**
     * Chapters before and after the current one that form the window kept in memory and loaded
     * from the database. Both are static, so changing them affects every cache.
     */
    public static int preloadBefore = 1;

    public static int preloadAfter = 1;

    private boolean enabled = true;

    private BookItem book;

    /**
     * Hands tasks from callers' threads to the worker; take blocks the worker while the queue is
     * empty.
     */
    private LinkedBlockingQueue<CacheTask> taskQueue;

    private Handler handler;

    private CacheWorker worker;

    public IdeaCache(BookItem book) {
        this.book = book;
        if (!enabled) {
            return;
        }
        // Handler on the main looper, so loaded results are delivered on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        taskQueue = new LinkedBlockingQueue<>();
        worker = new CacheWorker();
        worker.setName("IdeaCacheThread");
        try {
            worker.start();
        } catch (Exception e) {
        }
    }

    /**
     * 清除想法缓存，只保留指定章节附近的
     */
    public void requestClear(int chapterIndex) {
        if (!enabled) {
            return;
        }
        CacheTask task = new CacheTask();
        task.chapterIndex = chapterIndex;
        task.timestamp = System.currentTimeMillis();
        // A clear task carries no bucket or callback; the worker reads only its chapter index.
        task.clearAll = true;
        taskQueue.add(task);
    }

    /**
     * 缓存想法数据
     */
    public void cacheIdeas(IdeaBucket bucket, int chapterIndex, boolean forSelf, IdeaManager.IdeaCallback callback) {
        // When the idea switch is off, or the bucket is null or has no idea map, the call returns
        // without queueing and the callback is never called.
        boolean ideaSwitch = SPHelper.getInstance().isIdeaSwitchOn();

        if (!enabled || !ideaSwitch || bucket == null) {
            return;
        }
        if (bucket.getIdeas() == null) {
            return;
        }
        CacheTask task = new CacheTask();
        task.chapterIndex = chapterIndex;
        task.forSelf = forSelf;
        task.bucket = bucket;
        task.timestamp = System.currentTimeMillis();
        task.callback = callback;

        // Far chapters are removed from the bucket here, on the caller's thread, before the task
        // is queued, so the bucket shrinks at once while saving happens later.
        ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> data = takeFarEntries(bucket, chapterIndex);
        task.farEntries = data;
        taskQueue.add(task);
    }


    /**
     * 终止缓存线程
     */
    public void stop() {
        if (worker != null) {
            worker.interrupt();
        }
    }

    /**
     * Moves every chapter whose offset from chapterIndex falls outside the window from the
     * bucket's map into a new map and returns it, or null if there is no map. With preloadBefore
     * and preloadAfter both 1, only offset 0 stays: for chapterIndex 5, chapters 4 and 6 are moved
     * out along with chapters such as 1 or 9.
     */
    private ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> takeFarEntries(IdeaBucket data, int chapterIndex) {
        if (data == null || data.getIdeas() == null) {
            return null;
        }
        ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> map = new
                ConcurrentHashMap<>();
        for (Iterator<Integer> iterator = data.getIdeas().keySet().iterator(); iterator.hasNext(); ) {
            int chapterId = iterator.next();
            int off = chapterId - chapterIndex;
            if (off >= preloadAfter || off <= -preloadBefore) {
                map.put(chapterId, data.getIdeas().get(chapterId));
                // Removing through the iterator takes the entry out of the bucket's own map while
                // iterating.
                iterator.remove();
            }
        }
        return map;
    }

    /**
     * Replaces the stored rows of each given chapter for this book and visibility with one record
     * per percent position. A null or empty map writes nothing. Every chapter id goes to the
     * delete, including chapters whose inner map is null, so their rows are removed and none are
     * written back. A null count is stored as 0.
     */
    private void saveToDb(ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> data, boolean forSelf) {
        if (data == null) {
            return;
        }

        if (data.size() == 0) {
            return;
        }
        ArrayList<Integer> chapterIds = new ArrayList<>();
        ArrayList<IdeaRecord> list = new ArrayList<>();
        for (Iterator<Integer> iterator = data.keySet().iterator(); iterator.hasNext(); ) {
            int chapterId = iterator.next();
            ConcurrentHashMap<Double, Integer> system = data.get(chapterId);
            chapterIds.add(chapterId);
            if (system == null) {
                continue;
            }

            for (Iterator<Double> iterator2 = system.keySet().iterator(); iterator2.hasNext(); ) {
                double percent = iterator2.next();
                Integer count = system.get(percent);

                IdeaRecord record = new IdeaRecord();
                record.bookId = book.mBookID;
                record.chapterId = chapterId;
                record.percent = percent;
                record.forSelf = forSelf;
                record.count = count == null ? 0 : count;
                list.add(record);
            }
        }
        IdeaDao.getInstance().deleteByChapterIds(book.mBookID, forSelf, chapterIds.toArray(new Integer[chapterIds.size()]));
        IdeaDao.getInstance().saveAll(list);
    }

    /**
     * Collects the window from chapterIndex - preloadBefore to chapterIndex + preloadAfter,
     * skipping chapters the bucket already has, and queries stored counts for the rest. For
     * chapterIndex 5 with both windows 1, it asks for whichever of 4, 5 and 6 the bucket reports
     * missing. Unlike the clear task, chapters 0 and below are not filtered out.
     */
    private ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> loadMissing(IdeaBucket bucket, int chapterIndex, boolean forSelf) {
        ArrayList<Integer> chapterIds = new ArrayList<>();
        for (int i = chapterIndex - preloadBefore; i <= chapterIndex + preloadAfter; i++) {
            if (bucket.hasChapter(i)) {
                continue;
            }
            chapterIds.add(i);
        }
        return IdeaDao.getInstance().queryIdeasByChapters(book.mBookID, forSelf,
                chapterIds.toArray(new Integer[chapterIds.size()]));
    }

    /**
     * Single background thread that processes queued tasks in queue order.
     */
    class CacheWorker extends Thread {

        private CacheWorker() {
        }

        @Override
        public void run() {
            while (true) {
                try {
                    // Priority is reset on every pass, before blocking on the queue.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    CacheTask task = taskQueue.take();
                    int chapterIndex = task.chapterIndex;
                    boolean forSelf = task.forSelf;
                    IdeaManager.IdeaCallback callback = task.callback;
                    IdeaBucket bucket = task.bucket;
                    if (task.clearAll) {
                        ArrayList<Integer> chapters = new ArrayList<>();
                        // Uses the same window as loadMissing. Rows for chapters outside it are
                        // deleted from both IdeaTable and IdeaDao.
                        for (int i = chapterIndex - preloadBefore; i <= chapterIndex + preloadAfter; i++) {
                            if (i <= 0) { // 非正数的章节不是真实的章节
                                continue;
                            }
                            chapters.add(i);
                        }
                        IdeaTable.getInstance().deleteChaptersNotIn(book.mBookID, chapters);
                        IdeaDao.getInstance().deleteChaptersNotIn(book.mBookID, chapters);
                        break;
                    }
                    // Far entries are written before the nearby chapters are queried, so rows
                    // saved by this task are already in the database when loadMissing reads.
                    saveToDb(task.farEntries, forSelf);
                    ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> data = loadMissing(bucket, chapterIndex, forSelf);
                    // The loaded map, bucket and callback are handed to a CacheResultTask on the
                    // main looper.
                    handler.post(new CacheResultTask(this, data, bucket, callback));
                } catch (InterruptedException e) {
                    LOG.e(e);
                    break;
                } catch (Exception e) {
                    LOG.e(e);
                }
            }
        }
    }

    /**
     * One queued request: a clearAll task uses only chapterIndex, while a cache task also carries
     * the bucket, visibility, callback and the far entries already removed from the bucket.
     */
    private class CacheTask {
        int chapterIndex;
        boolean forSelf;
        IdeaManager.IdeaCallback callback;
        IdeaBucket bucket;
        ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> farEntries;
        long timestamp;
        boolean clearAll;
    }
}
