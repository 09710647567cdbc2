package app.notes;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.JNI.parser.ChapterItem;

/**
 * A tap on a chapter of the catalog takes the reader there.
 */
class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final ChapterNotePanel panel;

    ChapterItemClickListener(ChapterNotePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (panel.callback != null && item instanceof ChapterItem) {
            panel.callback.onJumpToChapter((ChapterItem) item);
        }
    }
}
