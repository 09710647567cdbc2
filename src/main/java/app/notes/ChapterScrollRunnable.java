package app.notes;

import android.widget.ListView;

import com.torbedor.iReader.JNI.parser.ChapterItem;

import java.util.ArrayList;

/**
 * Shows the chapter being read in the catalog.
 */
class ChapterScrollRunnable implements Runnable {
    final ChapterNotePanel panel;
    final ListView listView;
    final ChapterItem current;
    final ArrayList<ChapterItem> items;

    ChapterScrollRunnable(ChapterNotePanel panel, ListView listView, ChapterItem current, ArrayList<ChapterItem> items) {
        this.panel = panel;
        this.listView = listView;
        this.current = current;
        this.items = items;
    }

    @Override
    public void run() {
        listView.setSelection(panel.findChapterIndex(current, items));
    }
}
