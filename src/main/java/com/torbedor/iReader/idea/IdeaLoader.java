package com.torbedor.iReader.idea;

import android.text.TextUtils;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.idea.bean.IdeaBean3;
import com.torbedor.iReader.idea.bean.IdeaBucket;
import com.torbedor.iReader.idea.bean.IdeaResult;
import com.torbedor.iReader.idea.bean.ServerIdeaBean;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import app.idea.IdeaTable;

/**
 * Loads the ideas of one kind (placed on highlights or by percent) for a book: load syncs the idea
 * counts of the chapters around the reading position from the store (at most preloadLimit
 * chapters a request, preloadBefore/preloadAfter chapters around it); query pages through the
 * ideas at one place; count and list answer from what is held: the reader's own ideas and the
 * others' ideas the idea table keeps.
 */
public abstract class IdeaLoader {

    /** The store's idea count sync and idea list pages (paths on the store's server). */
    static final String URL_IDEA_SYNC = "/zybook3/app/app.php?ca=IdeaSync";
    static final String URL_IDEA_LIST = "/zybook3/app/app.php?ca=IdeaList";

    public static int preloadBefore = 1;
    public static int preloadAfter = 1;
    public static int preloadLimit = 4;

    /** A page of ideas: the page asked for, how many pages there are, and whether it is the last. */
    public interface OnResultListener extends IdeaManager.IdeaListCallback {
    }

    BookItem book;
    /** The uniques of the reader's own ideas, left out of the others' ideas. */
    final TreeSet<String> uniques;
    int chapterId;
    IdeaBucket cache = new IdeaBucket();
    final ArrayList<Integer> pending = new ArrayList<Integer>();
    JsonChannel task;
    private final IdeaTimeComparator comparator = new IdeaTimeComparator(this);

    IdeaLoader(BookItem book, TreeSet<String> uniques) {
        this.book = book;
        this.uniques = uniques;
    }

    /** Whether this loader holds the ideas placed by percent. */
    abstract boolean isPercent();

    public IdeaBucket getBucket() {
        return cache;
    }

    /** Syncs the counts of the chapters around chapterId that are not held yet. */
    public void load(int chapterId, IdeaManager.IdeaCallback callback) {
        if (book == null || task != null) {
            return;
        }
        this.chapterId = chapterId;
        pending.clear();
        for (int i = chapterId - preloadBefore; i <= chapterId + preloadAfter && pending.size() < preloadLimit; i++) {
            if (i > 0 && !cache.hasChapter(i)) {
                pending.add(i);
            }
        }
        if (pending.isEmpty()) {
            return;
        }
        IdeaJsonParser parser = new IdeaJsonParser(book, isPercent());
        parser.setListener(new IdeaSyncCallback(this, callback));
        task = parser;
        parser.request(URL.appendURLParam(URL_IDEA_SYNC + "&bid=" + book.mBookID
                + "&chapterIds=" + TextUtils.join(",", pending) + "&isPercent=" + (isPercent() ? 1 : 0)));
    }

    /** How many others' ideas the synced counts give for the places in [begin, end] of the chapter. */
    int countOthers(int chapterId, double begin, double end) {
        ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> counts = cache.getIdeas();
        ConcurrentHashMap<Double, Integer> chapter = counts == null ? null : counts.get(chapterId);
        int count = 0;
        if (chapter != null) {
            for (Map.Entry<Double, Integer> entry : chapter.entrySet()) {
                if (entry.getKey() >= begin && entry.getKey() <= end && entry.getValue() != null) {
                    count += entry.getValue();
                }
            }
        }
        return count;
    }

    /** Others' ideas kept in the idea table, newest first, own ideas left out. */
    ArrayList<IdeaBean> toIdeas(ArrayList<? extends ServerIdeaBean> servers) {
        ArrayList<IdeaBean> list = new ArrayList<IdeaBean>();
        if (servers != null) {
            for (ServerIdeaBean server : servers) {
                if (uniques == null || server.uniqueCheck == null || !uniques.contains(server.uniqueCheck)) {
                    IdeaBean idea = IdeaBean.fromServer(server);
                    if (server instanceof IdeaBean3) {
                        IdeaBean3 listed = (IdeaBean3) server;
                        idea.serverId = String.valueOf(listed.id);
                        idea.groupId = listed.percent;
                        idea.percentBased = listed.percentBased;
                        idea.remark = TextUtils.isEmpty(listed.remark) ? idea.remark : listed.remark;
                        idea.summary = listed.summary;
                    }
                    list.add(idea);
                }
            }
        }
        return list;
    }

    ArrayList<IdeaBean> sorted(ArrayList<IdeaBean> list) {
        Collections.sort(list, comparator);
        return list;
    }

    /**
     * Asks the store for a page of the ideas at [begin, end] of the chapter; the page comes with
     * the given own ideas in front on the first page.
     */
    @SuppressWarnings("unchecked")
    void queryPage(int chapterId, final double begin, final double end, final int page, final int countPer,
                   String hint, final ArrayList<IdeaBean> own, final IdeaManager.IdeaListCallback callback) {
        if (book == null || callback == null) {
            return;
        }
        IdeaListChannel channel = new IdeaListChannel(book.mBookID, chapterId);
        channel.setListener(new ListenerAdapter<IdeaResult>() {
            @Override
            public void onSuccess(HttpResult<IdeaResult> result) {
                ArrayList<IdeaBean> list = new ArrayList<IdeaBean>();
                if (page == 1 && own != null) {
                    list.addAll(own);
                }
                IdeaResult data = result.data;
                if (data != null && data.ideas != null) {
                    ArrayList<IdeaBean3> servers = new ArrayList<IdeaBean3>();
                    for (ArrayList<IdeaBean3> group : data.ideas.values()) {
                        servers.addAll(group);
                    }
                    list.addAll(sorted(toIdeas(servers)));
                }
                int total = data == null ? 0 : data.total;
                int pages = countPer <= 0 ? 1 : Math.max(1, (total + countPer - 1) / countPer);
                callback.onResult(true, list, page, pages, page >= pages);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onResult(false, page == 1 ? own : null, page, 0, true);
            }
        });
        channel.request(URL.appendURLParam(URL_IDEA_LIST + "&bid=" + book.mBookID + "&chapterId=" + chapterId
                + "&start=" + begin + "&end=" + end + "&page=" + page + "&size=" + countPer
                + "&isPercent=" + (isPercent() ? 1 : 0) + (TextUtils.isEmpty(hint) ? "" : "&key=" + hint)));
    }

    IdeaTable table() {
        return IdeaTable.getInstance();
    }

    public void clearCache() {
        cache = new IdeaBucket();
        pending.clear();
    }

    public void release() {
        task = null;
        pending.clear();
        book = null;
    }
}
