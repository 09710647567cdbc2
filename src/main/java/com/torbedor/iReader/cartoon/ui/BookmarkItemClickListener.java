/*
 * Handles a pick from the option dialog for one bookmark in the chapters activity. Item id 1
 * deletes that bookmark, reloads the book's bookmarks from the database and hands them to the
 * adapter. Item id 2 asks the activity to confirm clearing all bookmarks. The dialog is then
 * dismissed if it is still showing.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

class BookmarkItemClickListener implements OnZYItemClickListener {
    final ActivityCartoonChapters chapters;
    final BookMark bookMark;

    BookmarkItemClickListener(ActivityCartoonChapters activityCartoonChapters, BookMark bookMark) {
        this.chapters = activityCartoonChapters;
        this.bookMark = bookMark;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        BookItem bookItem;
        chapters.mListDialogHelper.updateView(position);
        // The item id, not the position, picks the action, and any other id does nothing except
        // dismiss the dialog.
        switch ((int) id) {
            case 1:
                // The bookmark is removed through the activity and deleted by row id. The book's
                // whole list is then queried again, so the adapter shows what the database holds
                // rather than an edited copy.
                chapters.removeBookMark(chapters.bookId, bookMark);
                DBAdapter.getInstance().deleteBookMark(bookMark.mID);

                bookItem = DBAdapter.getInstance().queryBookID(Integer.parseInt(chapters.bookId));
                chapters.bookMarks = DBAdapter.getInstance().queryBookMarksA(bookItem.mID);
                // A null or empty result shows the empty state, and the adapter is still given
                // that result, which may be null.
                if (chapters.bookMarks == null || chapters.bookMarks.size() < 1) {
                    chapters.refreshEmpty();
                }
                chapters.bookMarkAdapter.setBookmarks(chapters.bookMarks);
                break;
            case 2:
                chapters.performBookMarkClear(APP.getString(R.string.tanks_tip_all_delete_mark));
                break;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
