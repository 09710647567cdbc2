package com.torbedor.iReader.idea.bean;

import com.torbedor.iReader.read.Book.BookItem;

import java.util.ArrayList;

import app.idea.PercentIdeaDao;

/**
 * The book's percent ideas in memory, read from the percent idea table on first use.
 */
public class PercentIdeaStore {

    private final BookItem book;
    private ArrayList<SyncItemFactory> ideas;

    public PercentIdeaStore(BookItem book) {
        this.book = book;
    }

    private synchronized ArrayList<SyncItemFactory> ideas() {
        if (ideas == null) {
            ArrayList<SyncItemFactory> stored = book == null ? null
                    : PercentIdeaDao.getInstance().queryByBook(book.mID);
            ideas = stored == null ? new ArrayList<SyncItemFactory>() : stored;
        }
        return ideas;
    }

    /** The ideas of the chapter whose percent lies in [begin, end]. */
    public synchronized ArrayList<SyncItemFactory> list(int chapterId, double begin, double end) {
        ArrayList<SyncItemFactory> result = new ArrayList<SyncItemFactory>();
        for (SyncItemFactory idea : ideas()) {
            if (idea.chapterId == chapterId && idea.percent >= begin && idea.percent <= end) {
                result.add(idea);
            }
        }
        return result;
    }

    public synchronized void add(SyncItemFactory idea) {
        if (idea != null) {
            remove(idea);
            ideas().add(idea);
        }
    }

    public synchronized void remove(SyncItemFactory idea) {
        if (idea == null) {
            return;
        }
        ArrayList<SyncItemFactory> all = ideas();
        for (int i = all.size() - 1; i >= 0; i--) {
            SyncItemFactory item = all.get(i);
            if (item == idea || (idea.unique != null && idea.unique.equals(item.unique))) {
                all.remove(i);
            }
        }
    }

    /** The idea got its row id: the stored copy takes it. */
    public synchronized void update(SyncItemFactory idea, int ideaId) {
        if (idea == null) {
            return;
        }
        idea.id = ideaId;
        add(idea);
    }

    public synchronized void clear() {
        ideas = new ArrayList<SyncItemFactory>();
    }

    public synchronized void clearCache() {
        ideas = null;
    }
}
