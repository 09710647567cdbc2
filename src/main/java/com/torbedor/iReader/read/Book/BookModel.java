package com.torbedor.iReader.read.Book;

import android.os.Handler;
import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.bean.IdeaItem;
import com.torbedor.iReader.tools.FILE;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import cloud.HighLightUtil;
import executor.BackgroundExecutor;

/**
 * An open book: its shelf record, where reading stands, its bookmarks and highlights, and its
 * chapters as the layout core knows them. {@link #create} picks the kind of book from the file.
 */
public class BookModel extends BaseBook {

    /** The files of the books open now; a book is opened once at a time. */
    private static final Set<String> sOpenFiles = new HashSet<String>();

    protected boolean mIsEpub;
    protected boolean mReady;
    /** Where the book opens (a layout core position), null for the saved place. */
    protected String mPosition;
    /** Where reading stood when the book opened. */
    protected String mStartPosition;
    protected WeakReference<IdeaManager> mIdeaManager;
    protected WeakReference<?> mOwner;

    /** What the owner is sent when the book has opened (arg1 0) or failed to (arg1 the error code). */
    public static final int MSG_BOOK_OPENED = 90001;

    protected BookModel(BookItem item) {
        super(item);
        mStartPosition = item.mReadPosition;
    }

    /**
     * The book of the file: its shelf record when it has one, else a new record named after the
     * file. Null for a missing path.
     */
    public static BookModel create(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BookItem item = DBAdapter.getInstance().queryBook(path);
        if (item == null) {
            item = new BookItem(path);
            item.mName = FILE.getNameNoPostfix(path);
            item.mType = path.toLowerCase().endsWith(PATH.SERIAL_EPUB_EXT) ? SerialEpubBook.TYPE
                    : LayoutCore.getFileBookProperty(path).getBookType();
        }
        BookModel book;
        if (item.mType == SerialEpubBook.TYPE) {
            book = new SerialEpubBook(item);
        } else if (item.mType == ChapterBook.TYPE) {
            book = new ChapterBook(item);
        } else if (path.toLowerCase().endsWith(".epub")) {
            book = new EpubBook(item);
        } else {
            book = new BookModel(item);
        }
        synchronized (sOpenFiles) {
            sOpenFiles.add(path);
        }
        return book;
    }

    /** The book is closed: it may be opened again. */
    public static void release(BookItem item) {
        if (item != null && item.mFile != null) {
            synchronized (sOpenFiles) {
                sOpenFiles.remove(item.mFile);
            }
        }
    }

    public static boolean isOpen(String path) {
        synchronized (sOpenFiles) {
            return sOpenFiles.contains(path);
        }
    }

    /** Takes the book off the shelf: its record, bookmarks, highlights and file. */
    public static void deleteBook(BookItem item) {
        if (item == null) {
            return;
        }
        DBAdapter db = DBAdapter.getInstance();
        if (item.mID >= 0) {
            db.deleteBookMarkByBookId(item.mID);
            db.delete(DBAdapter.TABLE_HIGHLIGHT, "bookid=?", new String[]{String.valueOf(item.mID)});
            db.deleteBook(item.mID);
        } else if (item.mFile != null) {
            db.deleteBook(item.mFile);
        }
        if (item.mFile != null) {
            FILE.delete(item.mFile);
            release(item);
        }
    }

    // ---- kind

    public void setEpub(boolean epub) {
        mIsEpub = epub;
    }

    public boolean isEpub() {
        return mIsEpub;
    }

    /** Whether the book comes chapter by chapter as a serialized epub. */
    public boolean isSerialized() {
        return false;
    }

    /** Whether the book is the store's own typeset edition. */
    public boolean isFineBook() {
        return false;
    }

    public boolean isFreeBook() {
        return true;
    }

    /** Whether the book's serial is finished. */
    public boolean isBookOver() {
        return mBookItem.mBookOverStatus == 1;
    }

    /** Whether the book fixes its own page direction (the reader's setting doesn't apply). */
    public boolean hasOwnLayoutDirection() {
        return false;
    }

    public boolean isVerticalLayout() {
        return false;
    }

    public boolean supportVerticalLayout() {
        return false;
    }

    public boolean supportsVerticalLayout() {
        return supportVerticalLayout();
    }

    /** Whether the page direction of the book may not be changed. */
    public boolean isDirectionLocked() {
        return hasOwnLayoutDirection();
    }

    public boolean isScrollModeBlocked() {
        return false;
    }

    public boolean isScrollModeUnsupported() {
        return false;
    }

    /** Whether the book's fonts must be checked against the fonts the reader has. */
    public boolean needFontCheck() {
        return false;
    }

    // ---- opening

    public void setIdeaManager(WeakReference<IdeaManager> manager) {
        mIdeaManager = manager;
    }

    /** The handler of the screen showing the book; it hears when the book has opened. */
    public void setOwner(WeakReference<?> owner) {
        mOwner = owner;
    }

    public boolean isReady() {
        return mReady;
    }

    /**
     * Opens the book in the layout core, off the caller's thread, at its place; then the owner
     * (the handler of the screen showing it) gets message 90001 with the result in arg1: 0 when
     * it opened, else the core's error code.
     */
    public void prepare() {
        mReady = true;
        final LayoutCore layoutCore = mCore;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ZLError error = new ZLError();
                boolean opened = layoutCore != null && mBookItem.mFile != null && appendTo(layoutCore, error);
                if (!opened) {
                    mReady = false;
                }
                if (opened && !TextUtils.isEmpty(getPosition())) {
                    layoutCore.onGotoPosition(getPosition());
                }
                Object owner = mOwner == null ? null : mOwner.get();
                if (owner instanceof Handler) {
                    Handler handler = (Handler) owner;
                    handler.sendMessage(handler.obtainMessage(MSG_BOOK_OPENED, opened ? 0 : error.code, 0));
                }
            }
        });
    }

    /** Hands the layout core the book's text: its file. */
    protected boolean appendTo(LayoutCore layoutCore, ZLError error) {
        return layoutCore.appendChap(mBookItem.mFile, mBookItem.mType, error);
    }

    public boolean isOpened() {
        return mCore != null && mCore.isBookOpened();
    }

    public boolean isOpening() {
        return mCore != null && mReady && !mCore.isBookOpened();
    }

    /** Reads the shelf record again (after another screen changed it). */
    public void reload() {
        BookItem stored = mBookItem.mID >= 0 ? DBAdapter.getInstance().queryBook(mBookItem.mID) : null;
        if (stored != null) {
            mBookItem.mReadPosition = stored.mReadPosition;
            mBookItem.mNewChapCount = stored.mNewChapCount;
            mBookItem.mAutoOrder = stored.mAutoOrder;
            mBookItem.mBookOverStatus = stored.mBookOverStatus;
        }
    }

    // ---- where reading stands

    public void setPosition(String position) {
        mPosition = position;
    }

    /** Goes to a share of the book, in percent (as {@link #getReadPosition()} gives it). */
    public void setPosition(int percent) {
        if (mCore != null && mCore.isBookOpened()) {
            mCore.onGotoPercent(percent / 100f);
        }
    }

    /** Where the book opens: the given place, else the saved one. */
    public String getPosition() {
        return mPosition != null ? mPosition : mBookItem.mReadPosition;
    }

    public String getStartPosition() {
        return mStartPosition == null ? "" : mStartPosition;
    }

    public String getCurrentPosition() {
        return mCore != null && mCore.isBookOpened() ? mCore.getPosition() : getPosition() == null ? "" : getPosition();
    }

    public int getCurrentChapterIndex() {
        if (mCore != null && mCore.isBookOpened()) {
            return mCore.getChapIndexCur();
        }
        String position = getPosition();
        return position == null ? 0 : Math.max(0, core.getPositionChapIndex(position));
    }

    public int getCurrentPageIndex() {
        return mCore == null ? 0 : mCore.getPageIndexCur();
    }

    /** How far into the book reading stands, in percent. */
    public int getReadPosition() {
        return mCore == null ? 0 : (int) (mCore.getPositionPercent() * 100);
    }

    /**
     * Stores where reading stands (the page's place; a scroll offset within it is kept by the
     * core) and when the book was read.
     */
    public void saveProgress(float scrollX, float scrollY) {
        if (mCore != null && mCore.isBookOpened()) {
            mBookItem.mReadPosition = mCore.getPosition();
        }
        mBookItem.mReadTime = System.currentTimeMillis();
        if (mBookItem.mID >= 0) {
            DBAdapter.getInstance().updateBook(mBookItem);
        }
    }

    /** Back to the page's origin. */
    public void scrollTo(float x, float y) {
        if (mCore != null && mCore.isBookOpened() && x == 0 && y == 0) {
            mCore.onGotoPosition(core.createPosition(mCore.getChapIndexCur(), 0, false));
        }
    }

    // ---- chapters

    /** The book's chapters; reload asks the layout core again. */
    public ArrayList<ChapterItem> getChapterList(boolean reload) {
        ArrayList<ChapterItem> list = new ArrayList<ChapterItem>();
        if (mCore != null) {
            for (int i = 0; i < mCore.getCatalogCount(); i++) {
                list.add(mCore.getCatalogItem(i));
            }
        }
        return list;
    }

    public ArrayList<ChapterItem> getChapterItems() {
        return getChapterList(false);
    }

    public int getChapterCount() {
        return mCore == null ? 0 : mCore.getCatalogCount();
    }

    public boolean isEmpty() {
        return getChapterCount() == 0;
    }

    public int getCatalogType() {
        return mBookItem.mType;
    }

    public int getCatalogVersion() {
        return 0;
    }

    /** The catalog index of a chapter of the core; the same here. */
    public int toCatalogIndex(int chapterIndex) {
        return chapterIndex;
    }

    public String getChapterNameByPosition(String position) {
        return mCore == null ? "" : mCore.getChapterNameByPosition(position);
    }

    // ---- bookmarks

    public ArrayList<BookMark> getBookMarks() {
        return mBookItem.mID < 0 ? new ArrayList<BookMark>() : DBAdapter.getInstance().queryBookMarksA(mBookItem.mID);
    }

    // ---- highlights

    private IdeaManager ideaManager() {
        return mIdeaManager == null ? null : mIdeaManager.get();
    }

    /**
     * Keeps the core's selection as a highlight of the colour, with the note; its id, or -1 when
     * nothing is selected.
     */
    public long createHighlight(String remark, int color) {
        if (mCore == null || !mCore.isBookOpened()) {
            return -1;
        }
        BookHighLight light = new BookHighLight();
        light.bookId = mBookItem.mID;
        light.color = color;
        light.remark = remark;
        light.positionS = mCore.getPageMinPosition();
        light.positionE = mCore.getPageMaxPosition();
        light.summary = mCore.getHighlightContent(0, 0);
        light.chapterId = mCore.getChapIndexCur() + 1;
        light.chapterName = mCore.getChapterNameCur();
        light.style = System.currentTimeMillis();
        light.unique = HighLightUtil.buildUnique(HighLightUtil.getBookKey(mBookItem), light.positionS, light.positionE);
        long id = DBAdapter.getInstance().insertHighLight(light);
        if (id >= 0 && ideaManager() != null) {
            ideaManager().addHighLight(light);
        }
        return id;
    }

    public long addHighlight(String remark, int color) {
        long id = createHighlight(remark, color);
        if (mCore != null && id >= 0) {
            mCore.exitHighlight();
        }
        return id;
    }

    public void updateHighlightColor(BookHighLight light, int color) {
        light.color = color;
        DBAdapter.getInstance().updateHighLight(light);
        if (mCore != null) {
            mCore.editHighlightItem(light.id, light.getIdeaType(), light.getIdeaType());
        }
    }

    public void updateHighlightIdea(BookHighLight light, String remark) {
        light.remark = remark;
        DBAdapter.getInstance().updateHighLight(light);
        if (ideaManager() != null) {
            ideaManager().onHighlightChanged(light);
        }
    }

    public void removeHighlight(BookHighLight light) {
        DBAdapter.getInstance().delete(DBAdapter.TABLE_HIGHLIGHT, "id=?", new String[]{String.valueOf(light.id)});
        if (ideaManager() != null) {
            ideaManager().deleteHighLight(light);
        }
    }

    /** Removes every highlight of the book. */
    public void clearHighlights() {
        for (BookHighLight light : DBAdapter.getInstance().queryHighLightsList(mBookItem.mID)) {
            removeHighlight(light);
        }
        clearHighlightCache();
    }

    /** The core draws the highlights anew. */
    public void clearHighlightCache() {
        if (mCore != null) {
            mCore.clearHighlightItems();
        }
    }

    /** Deletes a note of the book: a highlight from the database, any note through the idea manager. */
    public void deleteIdea(IdeaItem item) {
        if (item instanceof BookHighLight) {
            removeHighlight((BookHighLight) item);
        } else if (ideaManager() != null) {
            ideaManager().deleteIdea(item, false, null);
        }
    }
}
