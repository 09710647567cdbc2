package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.cartoon.CartoonBookView;
import com.torbedor.iReader.cartoon.CartoonPageModel;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.cloud3.vo.ItemCallback;

import java.util.ArrayList;

import cloud.IdeaSyncManager;

/**
 * What the cartoon reader's listeners ask of the book being read: the book (its id, its shelf
 * item, its chapters' names), whether a cloud position is newer than the one read, and the
 * loading of a page that failed.
 */
class CartoonPresenter {

    /** The read tip (how to turn pages) is shown while this is on; ReadTipListener stores the user's answer. */
    static final String KEY_READ_TIP = "cartoon_read_tip";

    final ReadState readState = new ReadState();
    private final ActivityCartoon activity;

    CartoonPresenter(ActivityCartoon activity) {
        this.activity = activity;
    }

    private CartoonBookView book() {
        return activity.book;
    }

    BookItem getBookItem() {
        return book() == null ? null : book().getBookItem();
    }

    String getBookId() {
        return activity.bookId;
    }

    String getBookName() {
        BookItem item = getBookItem();
        return item != null && item.mName != null ? item.mName : activity.pageModel == null ? "" : activity.pageModel.bookName;
    }

    /** The book's file (the shelf item's), whose name the share picture takes. */
    String getFilePath() {
        BookItem item = getBookItem();
        return item == null || item.mFile == null ? "" : item.mFile;
    }

    /** The chapter read now (from 1). */
    int getChapterId() {
        return activity.paintId;
    }

    /** Where the reader is: the chapter's name and the page of its pages. */
    String getReadInfo() {
        CartoonPageModel model = activity.pageModel;
        return model == null ? "" : model.chapterName + " " + activity.pageId + "/" + model.getPageCount();
    }

    boolean isBookmarked() {
        return book() != null && book().getBookItem() != null && book().hasBookMark();
    }

    /** Deletes the bookmark of the page read; whether there was one. */
    boolean deleteBookmark() {
        return book() != null && book().getBookItem() != null && book().deleteBookMark2();
    }

    /** Asks the cloud where the book was read last; a later place is offered (CloudBookmarkCallback). */
    void syncCloud() {
        BookItem item = getBookItem();
        if (item == null) {
            return;
        }
        IdeaSyncManager.getInstance().fetchReadProgress(null, item.mID, new ItemCallback<CloudBookInfo>() {
            @Override
            public void onItemClick(CloudBookInfo info) {
                info.position = info.readPosition;
                ArrayList<CloudBookInfo> list = new ArrayList<CloudBookInfo>();
                list.add(info);
                new CloudBookmarkCallback(activity).onListLoaded(list);
            }
        });
    }

    /** Whether a read position (chapter,page) from the cloud is later than the one read here. */
    boolean isNewPosition(String position) {
        return book() != null && book().isAfterReadPosition(position);
    }

    /** The name of the chapter at index (0 first): from the chapter list, else the open chapter's own. */
    String getChapterName(int index) {
        String name = book() == null ? "" : book().getChapterTitle(index);
        if ((name == null || name.length() == 0) && activity.pageModel != null && activity.pageModel.chapterId == index + 1) {
            name = activity.pageModel.chapterName;
        }
        return name == null ? "" : name;
    }

    /** Loads the page's image again (type: the loader's priority, 11 the page on screen). */
    void loadPage(CartoonPageModel.CartoonPage page, int type) {
        if (page == null) {
            return;
        }
        activity.loadPageImage(page);
        if (book() != null) {
            book().cachePage(page, type);
        }
    }

    /** The reader's network prompt and read tip. */
    class ReadState {

        /** Forgets the answer to the network prompt, so a retried page asks again. */
        void reset() {
            if (book() != null && book().pageCache != null) {
                book().pageCache.resetState();
            }
        }

        void setReadTipEnabled(boolean enabled) {
            SPHelper.getInstance().setBoolean(KEY_READ_TIP, enabled);
        }
    }
}
