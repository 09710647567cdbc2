package app.notes;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long tap on a bookmark opens its menu (delete, clear).
 */
class BookmarkItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChapterNotePanel panel;

    BookmarkItemLongClickListener(ChapterNotePanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        panel.showBookmarkMenu(panel.activity, parent.getItemAtPosition(position));
        return true;
    }
}
