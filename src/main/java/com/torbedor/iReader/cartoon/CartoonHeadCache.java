/*
 * Loads cartoon chapter headers on one background thread, fed by a priority queue of tasks
 * deduplicated by key. addTask goes through enqueue, which records each new task in the pending
 * map and queues it, or reprioritises a pending task with the same key. The worker takes the best
 * task and does one of three things: it parses the header from the local file and posts it as an
 * app message, it dispatches an already cached page model, or it hands a PageLoadTask to
 * BookLoadCanceller and blocks on loadLock until woken. Each processed task is then dropped from
 * pending.
 */
package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.JNI.runtime.cartcore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.drm.DrmPathResolver;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;

import autobuy.AutoBuySettings;
import cartoon.BookLoadCanceller;
import cartoon.CachedPage;
import cartoon.CartoonOpenInfo;
import cartoon.PageLoadTask;

public class CartoonHeadCache {
    /**
     * Static, so every instance shares it; it is registered as each network load's listener, the
     * worker waits on it, and shutdown notifies it.
     */
    private static final CachedPage.WaitState loadLock = new CachedPage.WaitState();
    /**
     * Set only by shutdown; the worker checks it before each take and after each network load,
     * then leaves its loop.
     */
    private boolean stopped;
    /**
     * Holds tasks by key from enqueue until the worker finishes them, so a pending key is never
     * queued twice; guarded by locking the map itself.
     */
    private final ConcurrentHashMap<String, CartoonTask> pending = new ConcurrentHashMap<>();
    private final PriorityBlockingQueue<CartoonTask> queue = new PriorityBlockingQueue<>();
    private final HeadWorker worker = new HeadWorker();

    /**
     * The worker starts at construction, so tasks added right after are processed.
     */
    CartoonHeadCache() {
        this.worker.start();
    }

    public static class CartoonTask implements Comparable<CartoonTask> {
        public String bookId;
        public int paintId;
        public String localPath;
        public int chapter;
        public String decryptedKey;
        public int priority;
        public String key;
        private long timestamp;

        /**
         * bookId must be empty or a decimal integer, since Integer.parseInt throws
         * NumberFormatException otherwise; the empty case skips the DRM lookup, which lets
         * shutdown build its wake-up task.
         */
        public CartoonTask(String bookId, int paintId, int chapIndex, String filePath, int priority, String key) {
            this.bookId = bookId;
            this.paintId = paintId;
            this.chapter = chapIndex;
            this.localPath = filePath;
            this.decryptedKey = StringUtil.isEmpty(bookId) ? "" : DrmPathResolver.resolve(Integer.parseInt(bookId), paintId);
            this.priority = priority;
            this.key = key;
            touch();
        }

        @Override
        public int compareTo(CartoonTask task) {
            return compareWith(task);
        }

        /**
         * Priorities that isCartoonBookType accepts come first, and among equal priorities the
         * newest timestamp comes first; for example, with equal priorities and timestamps 1000
         * (this) and 2000 (other), this returns 1, so other is taken first.
         */
        public int compareWith(CartoonTask other) {
            if (other.priority != this.priority) {
                if (CartoonBookUtil.isCartoonBookType(other.priority)) {
                    return CartoonBookUtil.isCartoonBookType(this.priority) ? 0 : 1;
                }
                return CartoonBookUtil.isCartoonBookType(this.priority) ? -1 : 0;
            }
            if (other.timestamp > this.timestamp) {
                return 1;
            }
            return other.timestamp < this.timestamp ? -1 : 0;
        }

        private void touch() {
            this.timestamp = System.currentTimeMillis();
        }
    }

    /**
     * The flag is set before waking anything, so the woken worker sees it and returns.
     */
    public void shutdown() {
        stopped = true;
        try {
            synchronized (loadLock) {
                loadLock.notifyAll();
            }
        } catch (Exception e) {
        }
        // empty task wakes the worker blocked on the queue
        enqueue(new CartoonTask("", 0, 0, "", -1, ""));
        // Runs after the wake-up task is queued, so that task's pending entry is cleared as well.
        clearPending();
    }

    private void clearPending() {
        synchronized (pending) {
            pending.clear();
        }
    }

    protected void addTask(String filePath, String key, String bookId, int paintId, int chapIndex, int priority) {
        enqueue(new CartoonTask(bookId, paintId, chapIndex, filePath, priority, key));
    }

    /**
     * A duplicate key never adds a second task; it can only move the existing one to a new
     * priority that isCartoonBookType accepts.
     */
    private void enqueue(CartoonTask task) {
        synchronized (pending) {
            if (pending.containsKey(task.key)) {
                CartoonTask existing = pending.get(task.key);
                if (task.priority != existing.priority && CartoonBookUtil.isCartoonBookType(task.priority)) {
                    // The queue does not reorder an element whose fields change, so it is removed
                    // first; false means the worker already took it, and it is only updated in
                    // place.
                    boolean queued = queue.remove(existing);
                    existing.priority = task.priority;
                    existing.touch();
                    if (queued) {
                        queue.add(existing);
                    }
                }
                return;
            }
            // register re-checks the key under the same reentrant lock before inserting.
            if (!register(task)) {
                return;
            }
            queue.add(task);
        }
    }

    private boolean register(CartoonTask task) {
        synchronized (pending) {
            if (!pending.containsKey(task.key)) {
                LOG.I("LOG", "PaintId:" + task.paintId + " Path:" + task.key);
                pending.put(task.key, task);
                return true;
            }
            return false;
        }
    }

    private void removeTask(String key) {
        synchronized (pending) {
            if (pending.containsKey(key)) {
                pending.remove(key);
            }
        }
    }

    /**
     * For bookId "123" and paintId 4 this gives URL_CHAP_FEE + "123&cp=4&rt=3" followed by the
     * auto-buy parameter.
     */
    private String buildRequestUrl(String bookId, int paintId) {
        return URL.URL_CHAP_FEE + bookId + "&cp=" + paintId + "&rt=3" + AutoBuySettings.getInstance().getUrlParam();
    }

    private class HeadWorker extends Thread {
        private HeadWorker() {
            super("---Cartoon HeadWork Thread");
        }

        @Override
        public void run() {
            // Declared outside the loop so the stop and catch paths can drop the last task's key.
            CartoonTask task = null;
            while (true) {
                try {
                    if (stopped) {
                        if (task != null) {
                            removeTask(task.key);
                            return;
                        }
                        return;
                    }
                    // Blocks until a task arrives; shutdown's empty task is what wakes an idle
                    // worker.
                    task = queue.take();
                    // Clears any done flag left by the previous load so the coming wait is not
                    // skipped.
                    loadLock.reset();
                    if (task == null) {
                        continue;
                    } else if (StringUtil.isEmpty(task.bookId) && task.paintId == 0) {
                        if (stopped) {
                            if (task != null) {
                                removeTask(task.key);
                                return;
                            }
                            return;
                        } else if (task != null) {
                            removeTask(task.key);
                        }
                    } else {
                        PATH.getCartoonPaintHeadPath(task.bookId, String.valueOf(task.paintId));
                        // A paintId marked for reload forces a network load even if the file
                        // exists or a page model is cached.
                        boolean needReload = BookLoadCanceller.getInstance().reloadPaintIds.contains(task.paintId);
                        if (!FILE.isExist(task.localPath) || needReload) {
                            String urlAddress = buildRequestUrl(task.bookId, task.paintId);
                            String url = URL.appendURLParam(urlAddress);
                            PageLoadTask loadTask = new PageLoadTask(url, task);
                            CartoonPageModel page = BookLoadCanceller.getInstance().getPageModel(task.key);
                            // Without a cached page model, or on reload, the worker loads over the
                            // network and blocks.
                            if (page == null || needReload) {
                                loadTask.setListener(loadLock);
                                BookLoadCanceller.getInstance().addTask(loadTask);
                                BookLoadCanceller.getInstance().addLoadingKey(task.key);
                                synchronized (loadLock) {
                                    // done is checked under the lock, so a completion signalled
                                    // before this point does not leave the worker waiting.
                                    if (!loadLock.done) {
                                        loadLock.wait();
                                    }
                                }
                            } else {
                                // A cached page model is dispatched directly, with no waiting.
                                BookLoadCanceller.getInstance().dispatchHeader(task.priority, task, page);
                            }
                            if (stopped) {
                                if (task != null) {
                                    removeTask(task.key);
                                    return;
                                }
                                return;
                            } else if (task != null) {
                                removeTask(task.key);
                            }
                        } else {
                            // The header file is on disk and no reload is asked for, so no request
                            // is made.
                            notifyLoaded(task);
                            if (task != null) {
                                removeTask(task.key);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the worker only when stopped; otherwise the task is
                    // dropped and the loop continues.
                    if (stopped) {
                        if (task != null) {
                            removeTask(task.key);
                        }
                        return;
                    } else if (task != null) {
                        removeTask(task.key);
                    }
                } catch (Throwable th) {
                    // Any other error drops the key and is rethrown, ending the worker thread.
                    if (task != null) {
                        removeTask(task.key);
                    }
                    throw th;
                }
            }
        }

        /**
         * Reads the header from the local file through cartcore, parses it and posts it with the
         * task and its priority as app message 910012.
         */
        private void notifyLoaded(CartoonTask task) {
            CartoonOpenInfo info = new CartoonOpenInfo(task.priority, task,
                    CartoonBookUtil.parseCartoonHeader(cartcore.getEpubHeader(task.localPath)));
            APP.sendMessage(910012, info);
        }
    }
}
