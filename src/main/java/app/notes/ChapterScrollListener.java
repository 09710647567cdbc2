package app.notes;

import android.widget.AbsListView;

/**
 * Once the reader scrolls the catalog, it is no longer moved to the current chapter.
 */
class ChapterScrollListener implements AbsListView.OnScrollListener {
    final ChapterNotePanel panel;

    ChapterScrollListener(ChapterNotePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            panel.needScroll = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
