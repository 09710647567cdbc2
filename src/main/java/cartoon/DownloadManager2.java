/*
 * Keeps one DrmOrder per book id, in insertion order, and turns each request method into a
 * DrmOrder.DrmState message with an action code. dispatch routes that message to the book's order
 * and creates the order when it is missing. Stop, status and failure messages are held back behind
 * a mobile-network confirmation dialog, unless mobileConfirmed is already set, and are dispatched
 * again once the user accepts. Query methods read the orders directly, and the send methods
 * broadcast a CartoonTaskInfo for a PaintTask through APP.sendMessage. Most public methods are
 * synchronized on the manager and also lock the tasks map inside.
 */
package cartoon;

import android.content.DialogInterface;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.iReader.ui.view.widget.dialog.IDismissListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import downloader.BookStatInfo;
import executor.BackgroundExecutor;

/**
 * 漫画下载任务管理器
 */
public class DownloadManager2 {
    /**
     * Insertion order matters: updateFirst looks only at the first entry, and getAllPages and the
     * bulk operations visit books in the order they were first dispatched.
     */
    private final LinkedHashMap<String, DrmOrder> tasks = new LinkedHashMap<String, DrmOrder>();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DownloadManager2 instance;

    /**
     * Set once the user accepts the mobile-network dialog; while it is true, dispatch skips the
     * network check for gated actions and retryAll skips the dialog.
     */
    public static boolean mobileConfirmed = false;

    private DownloadManager2() {
    }

    public static DownloadManager2 getInstance() {
        if (null == instance) {
            synchronized (DownloadManager2.class) {
                if (null == instance) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Removal and release happen under the tasks lock, so dispatch cannot hand a state to this
     * order while it is being released.
     */
    public synchronized void removeTask(String bookId) {
        synchronized (tasks) {
            DrmOrder task = tasks.remove(bookId);
            if (task != null) {
                task.release();
            }
        }
    }

    /**
     * 创建一个下载任务.
     *
     * @param bookId  书籍ID
     * @param chapter 章节ID
     * @param url     资源URL
     * @param tmpurl  头文件下载地址
     * @return 任务实例
     */
    public synchronized PaintTask createTask(String bookId, int chapter, String url, String tmpurl) {
        return new PaintTask(bookId, chapter, url, tmpurl);
    }

    public synchronized PaintTask createUrlTask(String bookId, int chapter, String url) {
        return new PaintTask(bookId, chapter, url);
    }

    /**
     * type becomes the DrmState priority; enqueuePages drops empty book ids and null or empty page
     * lists.
     */
    public synchronized void addPages(String bookId, ArrayList<PaintTask> pages, int type) {
        enqueuePages(bookId, pages, type);
    }

    public synchronized ArrayList<PaintTask> getPages(String bookId) {
        synchronized (tasks) {
            if (tasks.containsKey(bookId)) {
                DrmOrder task = tasks.get(bookId);
                if (task != null)
                    return task.getPages();
            }
            return null;
        }
    }

    /**
     * Collects the pages of every book, then reorders the combined list with
     * CartoonBookUtil.sortChapterList instead of keeping the map's book order.
     */
    public synchronized ArrayList<PaintTask> getAllPages() {
        ArrayList<PaintTask> all = new ArrayList<PaintTask>();
        synchronized (tasks) {
            Iterator<Map.Entry<String, DrmOrder>> iterator = tasks.entrySet().iterator();
            while (iterator.hasNext()) {
                DrmOrder task = iterator.next().getValue();
                if (task != null && task.getPages() != null) {
                    all.addAll(task.getPages());
                }
            }
        }
        CartoonBookUtil.sortChapterList(all);
        return all;
    }

    /**
     * Counts only waiting and running pages: one book with 3 waiting and 1 running plus another
     * with 2 waiting gives 6. Orders whose page list is null are skipped.
     */
    public synchronized int getTotalSize() {
        synchronized (tasks) {
            int totalSize = 0;
            Iterator<Map.Entry<String, DrmOrder>> iterator = tasks.entrySet().iterator();
            while (iterator.hasNext()) {
                DrmOrder task = iterator.next().getValue();
                if (task != null && task.getPages() != null) {
                    totalSize = totalSize + task.getWaitingCount() + task.getRunningCount();
                }
            }
            return totalSize;
        }
    }

    public synchronized boolean isPageReady(String bookId, int chapterId) {
        synchronized (tasks) {
            if (tasks.containsKey(bookId)) {
                DrmOrder task = tasks.get(bookId);
                if (task != null) {
                    return task.hasChapter(chapterId);
                }
            }
            return false;
        }
    }

    /**
     * Each request method like this only builds a DrmState with its action code (8 here, 2 stop, 3
     * pause, 7 status, 4 progress) and leaves the effect to the book's DrmOrder.
     */
    public synchronized void updatePages(String bookId, ArrayList<PaintTask> pages) {
        DrmOrder.DrmState state = new DrmOrder.DrmState();
        state.action = 8;
        state.pages = pages;
        dispatch(bookId, state);
    }

    public synchronized void stopTask(String bookId) {
        DrmOrder.DrmState state = new DrmOrder.DrmState();
        state.action = 2;
        dispatch(bookId, state);
    }

    public synchronized void pauseTask(String bookId) {
        DrmOrder.DrmState state = new DrmOrder.DrmState();
        state.action = 3;
        dispatch(bookId, state);
    }

    public synchronized void notifyStatus(String bookId, int opc) {
        DrmOrder.DrmState state = new DrmOrder.DrmState();
        state.action = 7;
        state.arg = opc;
        dispatch(bookId, state);
    }

    public synchronized void notifyProgress(String bookId, int chapter) {
        DrmOrder.DrmState state = new DrmOrder.DrmState();
        state.action = 4;
        state.arg = chapter;
        dispatch(bookId, state);
    }

    /**
     * Unlike the other requests, resume calls the order directly, bypassing dispatch and its
     * network check, and does nothing for an unknown book or an order without pages.
     */
    public synchronized void resumeTask(String bookId) {
        synchronized (tasks) {
            if (tasks.containsKey(bookId)) {
                DrmOrder task = tasks.get(bookId);
                if (task != null) {
                    if (task.getPages() != null) {
                        task.resume();
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when no order exists for the id.
     */
    public synchronized int getTaskCount(String id) {
        synchronized (tasks) {
            if (tasks.containsKey(id)) {
                return tasks.get(id).getTaskCount();
            }
            return 0;
        }
    }

    public synchronized BookStatInfo getDownloadInfo(String bookId, int chapterId) {
        if (bookId == null || bookId.equals("")){
            return null;
        }
        synchronized (tasks) {
            if (tasks.containsKey(bookId)) {
                return tasks.get(bookId).getDownloadInfo(chapterId);
            }
            return null;
        }
    }

    public synchronized void cancelTask(String bookId) {
        DrmOrder.DrmState state = new DrmOrder.DrmState();
        state.action = 5;
        dispatch(bookId, state);
    }

    /**
     * Finished messages carry the chapter id in arg; failure messages use action 17 with no
     * argument, the same state checkAndNotifyFailed sends after its empty-id check.
     */
    public synchronized void notifyFinished(CartoonTaskInfo msg) {
        if (msg != null) {
            DrmOrder.DrmState state = new DrmOrder.DrmState();
            state.action = 9;
            state.arg = msg.chapterId;
            dispatch(msg.bookId, state);
        }
    }

    public synchronized void notifyFailed(CartoonTaskInfo msg) {
        if (msg != null) {
            DrmOrder.DrmState state = new DrmOrder.DrmState();
            state.action = 17;
            dispatch(msg.bookId, state);
        }
    }

    public synchronized void checkAndNotifyFailed(String bookId) {
        if (!StringUtil.isEmpty(bookId)) {
            DrmOrder.DrmState state = new DrmOrder.DrmState();
            state.action = 17;
            dispatch(bookId, state);
        }
    }

    /**
     * Each outcome uses its own message id and sends a fresh CartoonTaskInfo holding the task's
     * current BookStatInfo.
     */
    protected void sendFinishedMessage(PaintTask task) {
        APP.sendMessage(910004, new CartoonTaskInfo(task.bookId, task.chapterId, task.getDownloadInfo()));
    }

    protected void sendFailedMessage(PaintTask task) {
        APP.sendMessage(910006, new CartoonTaskInfo(task.bookId, task.chapterId, task.getDownloadInfo()));
    }

    protected void sendStartMessage(PaintTask task) {
        APP.sendMessage(910003, new CartoonTaskInfo(task.bookId, task.chapterId, task.getDownloadInfo()));
    }

    protected void sendPausedMessage(PaintTask task) {
        APP.sendMessage(910005, new CartoonTaskInfo(task.bookId, task.chapterId, task.getDownloadInfo()));
    }

    private void enqueuePages(String bookId, ArrayList<PaintTask> pages, int priority) {
        if (bookId == null || bookId.equals("")){
            return;
        }
        int size = pages != null ? pages.size() : 0;
        if (size == 0) {
            return;
        }
        DrmOrder.DrmState state = new DrmOrder.DrmState();
        state.action = 1;
        state.pages = pages;
        state.priority = priority;
        dispatch(bookId, state);
    }

    /**
     * Because orders are created on demand, even a stop or cancel for an unknown book leaves an
     * empty DrmOrder in the map.
     */
    private void dispatch(final String bookId, final DrmOrder.DrmState state) {
        if (state == null) {
            return;
        }
        switch (state.action) {
            case 2:
            // Example: with mobileConfirmed false and net type -1, the toast shows and, since -1
            // is not 3, the dialog is requested too; on confirm the same state is dispatched again
            // and passes here, because mobileConfirmed is now true.
            case 7:
            case 17:
                // 非 wifi 网络下需用户确认后再执行
                if (!mobileConfirmed) {
                    int net = Device.getNetType();
                    if (net == -1) {
                        APP.showToast(R.string.reminder_update_fail);
                    }
                    if (net != 3) {
                        runAfterWifiCheck(new Runnable() {
                            @Override
                            public void run() {
                                dispatch(bookId, state);
                            }
                        });
                        // The state is not delivered now; it reaches the order only through the
                        // dialog's confirm callback.
                        return;
                    }
                }
                break;
            default:
                break;
        }
        // Lookup, creation and handle run under one lock, so an order cannot be removed between
        // its creation and the delivery of the state.
        synchronized (tasks) {
            if (!tasks.containsKey(bookId)) {
                DrmOrder task = new DrmOrder(bookId);
                tasks.put(bookId, task);
            }
            DrmOrder task = tasks.get(bookId);
            if (task != null) {
                task.handle(state);
            }
        }
    }

    /**
     * Every path past the no-network check ends in stopAll, either at once or after the user
     * confirms; a net type of -1 only shows the toast.
     */
    public void retryAll() {
        int net = Device.getNetType();
        if ((net == -1)) {
            APP.showToast(R.string.reminder_update_fail);
            return;
        }
        if (net != 3) {
            if (!mobileConfirmed) {
                runAfterWifiCheck(new Runnable() {
                    @Override
                    public void run() {
                        stopAll();
                    }
                });
            } else {
                stopAll();
            }
        } else {
            stopAll();
        }

    }

    /**
     * stopTask dispatches for a key already in the map, so the map is not changed structurally
     * during this iteration; each stop may still be held back by the network dialog.
     */
    public synchronized void stopAll() {
        synchronized (tasks) {
            Iterator<Map.Entry<String, DrmOrder>> iterator = tasks.entrySet().iterator();
            while (iterator.hasNext()){
                DrmOrder task = iterator.next().getValue();
                if (task != null && task.getPages() != null) {
                    stopTask(task.getBookId());
                }
            }
        }
    }

    /**
     * The pause action is not gated in dispatch, so each pause reaches its order at once.
     */
    public synchronized void pauseAll() {
        synchronized (tasks) {
            Iterator<Map.Entry<String, DrmOrder>> iterator = tasks.entrySet().iterator();
            while (iterator.hasNext()){
                DrmOrder task = iterator.next().getValue();
                if (task != null && task.getPages() != null) {
                    pauseTask(task.getBookId());
                }
            }
        }

    }

    /**
     * For each book with pages this sends the cancel action, releases the order and clears its
     * chapter records on a background thread; every entry, with or without pages, is then removed.
     */
    public synchronized void cancelAll() {
        synchronized (tasks) {
            Iterator<Map.Entry<String, DrmOrder>> iterator = tasks.entrySet().iterator();
            while (iterator.hasNext()) {
                DrmOrder task = iterator.next().getValue();
                if (task != null && task.getPages() != null) {
                    final String bookId = task.getBookId();
                    DownloadManager2.getInstance().cancelTask(bookId);
                    task.release();
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            CartoonChapterManager.getInstance().remove(bookId);
                        }
                    });
                }
                // Removing through the iterator is required here; removing from the map directly
                // would make the next iterator step throw ConcurrentModificationException.
                iterator.remove();
            }
        }

    }

    /**
     * Acts only when bookId is the first book in insertion order; it then dispatches a progress
     * action and updates and commits the chapter record off the calling thread.
     */
    public synchronized void updateFirst(final String bookId, final int chapterId) {
        synchronized (tasks) {
            Iterator<Map.Entry<String, DrmOrder>> iterator = tasks.entrySet().iterator();
            if (iterator.hasNext()) {
                DrmOrder task = iterator.next().getValue();
                if (task != null && task.getBookId() != null) {
                    if (task.getBookId().equals(bookId)) {
                        DownloadManager2.getInstance().notifyProgress(bookId, chapterId);
                        BackgroundExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                CartoonChapterManager.getInstance().update(bookId, chapterId);
                                CartoonChapterManager.getInstance().commit(bookId);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Builds the dialog on the application handler's thread; if the current activity is not an
     * ActivityBase, no dialog appears and success never runs.
     */
    public void runAfterWifiCheck(final Runnable success) {
        // A one-element array lets both listener callbacks share a mutable flag, since anonymous
        // classes can only capture effectively final locals.
        final boolean[] confirmed = new boolean[]{
                false
        };
        IreaderApplication.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (APP.getCurrActivity() != null && APP.getCurrActivity() instanceof ActivityBase) {
                    ((ActivityBase) APP.getCurrActivity()).getAlertDialogController().setListenerResult(new IDefaultFooterListener() {
                        @Override
                        public void onEvent(int what, Object arg) {
                            // EVENT_LEFT pauses every book. EVENT_RIGHT records the confirmation before
                            // checking the network, so mobileConfirmed stays true even if the
                            // no-network toast ends the callback.
                            if (what == DefaultView.EVENT_LEFT) {
                                pauseAll();
                            } else if (what == DefaultView.EVENT_RIGHT) {
                                confirmed[0] = true;
                                DownloadManager2.mobileConfirmed = true;
                                int net = Device.getNetType();
                                if (net == -1) {
                                    APP.showToast(R.string.reminder_update_fail);
                                    return;
                                }
                                if (success != null) {
                                    // success runs on the handler thread, outside the manager's
                                    // lock.
                                    success.run();
                                }
                            }
                        }
                    });
                    ((ActivityBase) APP.getCurrActivity()).getAlertDialogController().setDismissListener(new IDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface d, Object arg) {
                            // Closing the dialog without confirming counts as a refusal and pauses
                            // every book.
                            if (!confirmed[0]) {
                                pauseAll();
                            }
                        }
                    });
                    ((ActivityBase) APP.getCurrActivity()).getAlertDialogController().showDialog(APP.getCurrActivity(), APP.getString(R.string.warn_network_not_wifi),
                            APP.getString(R.string.ask_tital), "取消", "继续下载", true,true);
                }
            }
        });
    }
}
