package app.notes;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.bean.IdeaItem;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

import java.util.ArrayList;

/**
 * The note menu: 3 edits the note (only a private or remark-less one), 1 deletes it, 2 clears
 * every note of the book; deleting asks first.
 */
class NoteMenuListener implements OnZYItemClickListener {
    final ChapterNotePanel panel;
    final boolean editable;
    final Activity activity;
    final Object idea;

    NoteMenuListener(ChapterNotePanel panel, boolean editable, Activity activity, Object idea) {
        this.panel = panel;
        this.editable = editable;
        this.activity = activity;
        this.idea = idea;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        if (id == 3) {
            if (editable) {
                panel.editNote(activity, idea);
            }
        } else if (id == 1) {
            panel.showConfirmDialog(APP.getString(R.string.notes_delete), idea, ((IdeaItem) idea).summary);
        } else if (id == 2) {
            panel.showConfirmDialog(APP.getString(R.string.notes_clear), new ArrayList<Object>(panel.noteView.getNotes()), "");
        }
    }
}
