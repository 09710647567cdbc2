package app.notes;

import android.view.View;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.window.WindowUIChapList;

import java.util.ArrayList;

/**
 * The panel's bottom button, by tab: bookmarks clears them (after asking), notes exports them,
 * the catalog downloads the chapters that are missing.
 */
class BottomClickHandler implements BottomClickListener {
    final ChapterNotePanel panel;

    BottomClickHandler(ChapterNotePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onBottomClick(int tab, View view) {
        if (tab == WindowUIChapList.MARK_INDEX) {
            if (panel.bookmarkAdapter != null && panel.bookmarkAdapter.getCount() > 0) {
                panel.showConfirmDialog(APP.getString(R.string.mark_clear), new ArrayList<Object>(panel.bookmarkAdapter.data), "");
            }
        } else if (tab == WindowUIChapList.NOTES_INDEX) {
            panel.exportNotes();
        } else if (tab == WindowUIChapList.CHAPTER_INDEX) {
            panel.downloadChapters();
        }
    }
}
