package app.notes;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

/**
 * The export menu: 5 writes the notes to a text file, 6 hands them to another app.
 */
class ExportChoiceListener implements OnZYItemClickListener {
    final ChapterNotePanel panel;

    ExportChoiceListener(ChapterNotePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        if (dialog != null) {
            dialog.dismiss();
        }
        String text = panel.buildNoteText();
        if (id == 5) {
            panel.saveNotesToFile(text);
        } else if (id == 6) {
            panel.shareText(panel.book.getBookItem().mName, text);
        }
    }
}
