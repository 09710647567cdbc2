package cartoon;

import com.torbedor.iReader.JNI.runtime.cartcore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonHeadCache;
import com.torbedor.iReader.cartoon.CartoonPageModel;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import autobuy.AutoBuySettings;
import download.ChapterDownloadManager;

/**
 * The loads of cartoon chapter heads: each PageLoadTask is held under its head path while it
 * checks the fee and downloads; the parsed heads (page models) are kept by path. A cancelled
 * book's or chapter's loads are aborted and their chapters marked aborted.
 */
public class BookLoadCanceller {

    private static final BookLoadCanceller INSTANCE = new BookLoadCanceller();

    /** Chapters whose head load was cancelled. */
    public final Set<Integer> abortedChapters = Collections.synchronizedSet(new HashSet<Integer>());
    /** Chapters whose buy dialog the reader has answered. */
    public final Set<Integer> pending = Collections.synchronizedSet(new HashSet<Integer>());
    /** Paint ids whose head is fetched again though it is held. */
    public final Set<Integer> reloadPaintIds = Collections.synchronizedSet(new HashSet<Integer>());
    /** Paint ids whose head file is downloaded again though it exists. */
    public final Set<Integer> forceReloadIds = Collections.synchronizedSet(new HashSet<Integer>());

    private final LinkedHashMap<String, PageLoadTask> tasks = new LinkedHashMap<String, PageLoadTask>();
    private final HashMap<String, CartoonPageModel> models = new HashMap<String, CartoonPageModel>();

    public static BookLoadCanceller getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(PageLoadTask task) {
        if (task != null) {
            tasks.put(task.getPath(), task);
        }
    }

    /** The head at key is wanted now: its load starts. */
    public void addLoadingKey(String key) {
        startTask(key);
    }

    public void startTask(String path) {
        PageLoadTask task;
        synchronized (this) {
            task = tasks.get(path);
        }
        if (task != null) {
            abortedChapters.remove(task.info.paintId);
            task.execute();
        }
    }

    /** Whether the chapter's head of the book still has to be asked for (not loading, not cancelled). */
    public synchronized boolean needLoad(String bookId, int chapterIndex) {
        return !abortedChapters.contains(chapterIndex)
                && !tasks.containsKey(PATH.getCartoonPaintHeadPath(bookId, String.valueOf(chapterIndex)));
    }

    /**
     * The fee check of a chapter's head passed: its load downloads from url (when start) and the
     * load's id (its head path) is handed back. A chapter (counted from 1) whose head no load waits
     * for is a text book's chapter: it downloads, and its id is the chapter's path.
     */
    public String createLoad(String url, String bookId, int chapterId, boolean start) {
        String path = PATH.getCartoonPaintHeadPath(bookId, String.valueOf(chapterId));
        PageLoadTask task;
        synchronized (this) {
            task = tasks.get(path);
        }
        if (task == null) {
            return ChapterDownloadManager.getInstance().downloadChapter(Integer.parseInt(bookId), chapterId - 1, null, null, url);
        }
        task.setUrl(url);
        if (start) {
            task.onCheckResult(true);
        }
        return path;
    }

    /** The parsed head at path: the held one, else read from the head file (null when none). */
    public CartoonPageModel getPageModel(String path) {
        synchronized (this) {
            CartoonPageModel model = models.get(path);
            if (model != null) {
                return model;
            }
        }
        return loadPageModel(path);
    }

    /** Reads the head file at path and keeps what it holds. */
    public CartoonPageModel loadPageModel(String path) {
        if (path == null || !FILE.isExist(path)) {
            return null;
        }
        CartoonPageModel model = null;
        try {
            model = CartoonBookUtil.parseCartoonHeader(cartcore.getEpubHeader(path));
        } catch (Exception e) {
            LOG.e(e);
        }
        if (model != null) {
            synchronized (this) {
                models.put(path, model);
            }
        }
        return model;
    }

    /** A head already held: the chapter opens with it, as after a load. */
    public void dispatchHeader(int priority, CartoonHeadCache.CartoonTask task, CartoonPageModel model) {
        APP.sendMessage(910012, new CartoonOpenInfo(priority, task, model));
    }

    /** Keeps the head of a chapter whose pages are being saved. */
    public synchronized void savePage(int priority, CartoonHeadCache.CartoonTask task, CartoonPageModel model) {
        if (task != null && model != null) {
            models.put(task.key, model);
        }
    }

    /** Aborts the loads of the book (a book id) or the one load of that id (a head or chapter path). */
    public void cancel(String id) {
        ChapterDownloadManager.getInstance().cancelTask(id);
        ArrayList<PageLoadTask> aborted = new ArrayList<PageLoadTask>();
        synchronized (this) {
            for (PageLoadTask task : new ArrayList<PageLoadTask>(tasks.values())) {
                if (task.getPath().equals(id) || String.valueOf(task.info.bookId).equals(id)) {
                    tasks.remove(task.getPath());
                    aborted.add(task);
                }
            }
        }
        for (PageLoadTask task : aborted) {
            abortedChapters.add(task.info.paintId);
            AutoBuySettings.getInstance().cancel(task.getPath());
            task.abort();
        }
    }

    /** The cartoon closed: every load is aborted and everything held is forgotten. */
    public void clear() {
        ArrayList<PageLoadTask> aborted;
        synchronized (this) {
            aborted = new ArrayList<PageLoadTask>(tasks.values());
            tasks.clear();
            models.clear();
        }
        for (PageLoadTask task : aborted) {
            AutoBuySettings.getInstance().cancel(task.getPath());
            task.abort();
        }
        abortedChapters.clear();
        pending.clear();
        reloadPaintIds.clear();
        forceReloadIds.clear();
    }
}
