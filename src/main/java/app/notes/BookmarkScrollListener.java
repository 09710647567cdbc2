package app.notes;

import android.view.View;
import android.widget.AbsListView;

import com.torbedor.iReader.ui.window.WindowUIChapList;

/**
 * Remembers where the bookmark list was scrolled to, so it opens there next time.
 */
class BookmarkScrollListener implements AbsListView.OnScrollListener {
    final ChapterNotePanel panel;

    BookmarkScrollListener(ChapterNotePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            WindowUIChapList.gMarkLastIndex = view.getFirstVisiblePosition();
            View first = view.getChildAt(0);
            WindowUIChapList.gMarkLastOffset = first == null ? 0 : first.getTop();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
