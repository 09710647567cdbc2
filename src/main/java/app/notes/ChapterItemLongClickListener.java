package app.notes;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long tap on a chapter: the catalog has no menu, so the chapter is opened as on a tap.
 */
class ChapterItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChapterNotePanel panel;

    ChapterItemLongClickListener(ChapterNotePanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        new ChapterItemClickListener(panel).onItemClick(parent, view, position, id);
        return true;
    }
}
