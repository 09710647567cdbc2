package app.notes;

import android.view.View;
import android.widget.AdapterView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

import java.util.ArrayList;

/**
 * The bookmark menu: 1 deletes the mark, 2 clears every mark of the book (after asking).
 */
class DeleteMarkListener implements OnZYItemClickListener {
    final ChapterNotePanel panel;
    final Object bookmark;

    DeleteMarkListener(ChapterNotePanel panel, Object bookmark) {
        this.panel = panel;
        this.bookmark = bookmark;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        if (id == 1) {
            panel.deleteItem(bookmark, position);
        } else if (id == 2) {
            panel.showConfirmDialog(APP.getString(R.string.mark_clear), new ArrayList<Object>(panel.bookmarkAdapter.data), "");
        }
    }
}
