package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class BookmarkClearListener implements IDefaultFooterListener {
    final ActivityCartoonChapters activity;

    BookmarkClearListener(ActivityCartoonChapters activityCartoonChapters) {
        this.activity = activityCartoonChapters;
    }

    @Override
    public void onEvent(int event, Object obj) {
        // Only EVENT_RIGHT acts. The in-memory list is cleared only if the database delete succeeds,
        // but the adapter is refreshed either way.
        if (event == DefaultView.EVENT_RIGHT) {
            long parseBookId = activity.parseBookId(activity.bookId);
            if (DBAdapter.getInstance().deleteBookMarkByBookId(parseBookId)) {
                activity.bookMarks.clear();
                activity.refreshEmpty();
            }
            activity.bookMarkAdapter.setBookmarks(activity.bookMarks);
        }
    }
}
