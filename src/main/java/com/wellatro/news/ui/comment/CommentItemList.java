/*
 * Keeps comment view items in an ArrayList that logs each add, addAll, remove and clear before
 * handing off to ArrayList. The log line holds the list name and the size before the change.
 * Methods not overridden here, such as set or addAll with an index, change the list without
 * logging.
 */
package com.wellatro.news.ui.comment;

import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.util.Log;

import java.util.ArrayList;
import java.util.Collection;

public class CommentItemList extends ArrayList<CommentViewItem> {

    private static final long serialVersionUID = 8773820023111339491L;

    private static final String TAG = CommentItemList.class.getSimpleName();

    /**
     * Prefixes every log line except the remove-by-index one, so lists in the log can be told
     * apart.
     */
    private final String mListName;

    public CommentItemList(String listName) {
        this.mListName = listName;
    }

    @Override
    public boolean add(CommentViewItem commentViewItem) {
        log("add", commentViewItem);
        return super.add(commentViewItem);
    }

    @Override
    public boolean remove(Object object) {
        // Objects that are not CommentViewItems are still removed, only without a log line.
        if (object instanceof CommentViewItem) {
            log("remove", (CommentViewItem) object);
        }
        return super.remove(object);
    }

    @Override
    public CommentViewItem remove(int index) {
        Log.d(TAG, "remove, count(" + size() + "): at" + index);
        return super.remove(index);
    }

    @Override
    public void add(int index, CommentViewItem commentViewItem) {
        log("add", index, commentViewItem);
        super.add(index, commentViewItem);
    }

    @Override
    public boolean addAll(Collection<? extends CommentViewItem> collection) {
        Log.d(TAG, mListName + ", addAll, count(" + size() + "):" + collection);
        return super.addAll(collection);
    }

    @Override
    public void clear() {
        log("clear", null);
        super.clear();
    }

    /**
     * size() is taken before the change, so the first add to an empty list logs "count(0)".
     */
    private void log(String opt, CommentViewItem item) {
        Log.d(TAG, mListName + ", " + opt + ", count(" + size() + "):" + item);
    }

    private void log(String opt, int index, CommentViewItem item) {
        Log.d(TAG, mListName + ", " + opt + ", count(" + size() + ") at " + index + ":" + item);
    }
}
