package app.notes;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.read.Book.BookMark;

/**
 * A tap on a bookmark takes the reader to its place.
 */
class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    final ChapterNotePanel panel;

    BookmarkItemClickListener(ChapterNotePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (panel.callback != null && item instanceof BookMark) {
            panel.callback.onJumpToPosition(((BookMark) item).mPositon);
        }
    }
}
