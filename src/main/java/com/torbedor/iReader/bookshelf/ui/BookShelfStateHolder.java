package com.torbedor.iReader.bookshelf.ui;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import model.BookItemInfo;

/**
 * Process-wide state of the bookshelf screen: the display mode the shelf is in and the books the
 * user has selected in edit mode, keyed by book id.
 *
 * The shelf fragment, its grid adapters, the toolbar and the download/delete listeners share this
 * one instance, so a book removed elsewhere (for example a deleted download) also leaves the
 * selection. Every change to the selection is passed to the registered
 * {@link ShelfChangeCallback}s.
 */
public class BookShelfStateHolder {

    /**
     * Change levels passed to {@link ShelfChangeCallback#onDataChanged(int)}. Selecting and
     * deselecting fire no callback (the adapter that did it redraws itself).
     */
    public static final int CHANGE_SELECTION = 1;
    public static final int CHANGE_MODE = 2;
    public static final int CHANGE_BOOKS = 3;

    /** Told when the selection, the mode or the set of books changes. */
    public interface ShelfChangeCallback {
        void onDataChanged(int changeLevel);
    }

    private static volatile BookShelfStateHolder sInstance;

    private final ConcurrentHashMap<Long, BookItemInfo> mSelected = new ConcurrentHashMap<Long, BookItemInfo>();
    private final CopyOnWriteArrayList<ShelfChangeCallback> mCallbacks = new CopyOnWriteArrayList<ShelfChangeCallback>();
    private volatile BookShelfFragment.DisplayMode mDisplayMode = BookShelfFragment.DisplayMode.Normal;
    private volatile boolean mSkipDeleteConfirm;

    /** Set when a book the shelf showed was removed behind its back; the shelf reloads on resume. */
    public volatile boolean refreshPending;

    private BookShelfStateHolder() {
    }

    public static BookShelfStateHolder getInstance() {
        if (sInstance == null) {
            synchronized (BookShelfStateHolder.class) {
                if (sInstance == null) {
                    sInstance = new BookShelfStateHolder();
                }
            }
        }
        return sInstance;
    }

    // ---- display mode ----

    public BookShelfFragment.DisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    /** Leaving the edit modes for Normal also clears the selection. */
    public void setDisplayMode(BookShelfFragment.DisplayMode mode) {
        if (mode == null) {
            mode = BookShelfFragment.DisplayMode.Normal;
        }
        if (mode == mDisplayMode) {
            return;
        }
        mDisplayMode = mode;
        if (mode == BookShelfFragment.DisplayMode.Normal) {
            mSelected.clear();
        }
        notifyChanged(CHANGE_MODE);
    }

    public boolean isEditing() {
        return mDisplayMode != BookShelfFragment.DisplayMode.Normal;
    }

    // ---- delete confirmation ----

    /** True when a delete of not-downloaded books goes ahead without the confirmation dialog. */
    public boolean isSkipDeleteConfirm() {
        return mSkipDeleteConfirm;
    }

    public void setSkipDeleteConfirm(boolean skip) {
        mSkipDeleteConfirm = skip;
    }

    // ---- selection ----

    /** The live selection map; callers iterate it, and must not assume any order. */
    public ConcurrentHashMap<Long, BookItemInfo> getBookMap() {
        return mSelected;
    }

    /** Same map as {@link #getBookMap()}. */
    public ConcurrentHashMap<Long, BookItemInfo> getSelectedBooks() {
        return mSelected;
    }

    public int getSelectedCount() {
        return mSelected.size();
    }

    public boolean isSelected(long id) {
        return mSelected.containsKey(id);
    }

    public boolean isSelected(Long id) {
        return id != null && mSelected.containsKey(id);
    }

    public boolean hasBook(long id) {
        return mSelected.containsKey(id);
    }

    public boolean containsId(Long id) {
        return id != null && mSelected.containsKey(id);
    }

    /**
     * Puts the book into the selection, replacing any older info stored under its id (the
     * adapters call this to keep the stored info current). Null is ignored.
     */
    public void setSelected(BookItemInfo book) {
        if (book == null) {
            return;
        }
        mSelected.put(book.id, book);
    }

    /** Replaces the stored info of an already selected book; an unselected book is not added. */
    public void updateBook(BookItemInfo book) {
        if (book == null) {
            return;
        }
        if (mSelected.containsKey(book.id)) {
            mSelected.put(book.id, book);
        }
    }

    /** Returns true when the book was not selected before. */
    public boolean selectBook(BookItemInfo book) {
        if (book == null) {
            return false;
        }
        // The adapters redraw themselves after a (de)select, so no callback is fired here.
        return mSelected.put(book.id, book) == null;
    }

    /** Returns true when the book was selected before. */
    public boolean deselectBook(BookItemInfo book) {
        if (book == null) {
            return false;
        }
        return mSelected.remove(book.id) != null;
    }

    /** Drops a selected book that went away elsewhere (deleted, moved); the shelf is told. */
    public BookItemInfo removeBook(long id) {
        BookItemInfo removed = mSelected.remove(id);
        if (removed != null) {
            notifyChanged(CHANGE_BOOKS);
        }
        return removed;
    }

    public BookItemInfo removeBook(Long id) {
        return id == null ? null : removeBook(id.longValue());
    }

    public BookItemInfo removeId(Long id) {
        return removeBook(id);
    }

    public BookItemInfo remove(Long id) {
        return removeBook(id);
    }

    /** Selects all the given books; returns how many were newly selected. */
    public int selectAll(Iterable<BookItemInfo> books) {
        int added = 0;
        if (books != null) {
            for (BookItemInfo book : books) {
                if (book != null && mSelected.put(book.id, book) == null) {
                    added++;
                }
            }
        }
        if (added > 0) {
            notifyChanged(CHANGE_SELECTION);
        }
        return added;
    }

    public void clearSelection() {
        if (!mSelected.isEmpty()) {
            mSelected.clear();
            notifyChanged(CHANGE_SELECTION);
        }
    }

    // ---- callbacks ----

    public void addCallback(ShelfChangeCallback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(ShelfChangeCallback callback) {
        mCallbacks.remove(callback);
    }

    public void notifyChanged(int changeLevel) {
        for (ShelfChangeCallback callback : mCallbacks) {
            callback.onDataChanged(changeLevel);
        }
    }

    /** Drops the selection, the callbacks and the flags; the mode goes back to Normal. */
    public void reset() {
        mSelected.clear();
        mCallbacks.clear();
        mDisplayMode = BookShelfFragment.DisplayMode.Normal;
        mSkipDeleteConfirm = false;
        refreshPending = false;
    }
}
