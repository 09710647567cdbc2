package com.torbedor.iReader.idea;

import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.idea.bean.PercentIdeaStore;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ideas placed by percent of a chapter: the reader's own percent ideas in a range of the
 * chapter and other readers' (the store's, by percent). Ranges are given end first, as the idea
 * manager passes them.
 */
class PercentIdeaLoader extends IdeaLoader {

    private PercentIdeaStore store;

    PercentIdeaLoader(BookItem book, TreeSet<String> uniques) {
        super(book, uniques);
    }

    void setStore(PercentIdeaStore store) {
        this.store = store;
    }

    @Override
    boolean isPercent() {
        return true;
    }

    private ArrayList<IdeaBean> own(int chapterId, double begin, double end) {
        ArrayList<IdeaBean> list = new ArrayList<IdeaBean>();
        if (store != null) {
            list.addAll(store.list(chapterId, begin, end));
        }
        return list;
    }

    int count(int chapterId, double end, double begin) {
        return own(chapterId, begin, end).size() + countOthers(chapterId, begin, end);
    }

    ArrayList<IdeaBean> list(int chapterId, double end, double begin) {
        ArrayList<IdeaBean> list = sorted(own(chapterId, begin, end));
        ConcurrentHashMap<Integer, ConcurrentHashMap<Double, Integer>> counts = cache.getIdeas();
        ConcurrentHashMap<Double, Integer> chapter = counts == null ? null : counts.get(chapterId);
        if (book != null && chapter != null) {
            ArrayList<IdeaBean> others = new ArrayList<IdeaBean>();
            for (Map.Entry<Double, Integer> entry : chapter.entrySet()) {
                if (entry.getKey() >= begin && entry.getKey() <= end) {
                    others.addAll(toIdeas(table().queryIdeasAt(book.mBookID, chapterId, entry.getKey())));
                }
            }
            list.addAll(sorted(others));
        }
        return list;
    }

    void query(int chapterId, double end, double begin, int page, int countPer, String hint,
               IdeaManager.IdeaListCallback callback) {
        queryPage(chapterId, begin, end, page, countPer, hint, sorted(own(chapterId, begin, end)), callback);
    }
}
