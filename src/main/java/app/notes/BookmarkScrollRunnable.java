package app.notes;

import android.widget.ListView;

import com.torbedor.iReader.ui.window.WindowUIChapList;

/**
 * Opens the bookmark list where it was last scrolled to.
 */
class BookmarkScrollRunnable implements Runnable {
    final ChapterNotePanel panel;
    final ListView listView;

    BookmarkScrollRunnable(ChapterNotePanel panel, ListView listView) {
        this.panel = panel;
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.setSelectionFromTop(WindowUIChapList.gMarkLastIndex, WindowUIChapList.gMarkLastOffset);
    }
}
