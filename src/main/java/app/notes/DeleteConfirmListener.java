package app.notes;

import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.util.List;

/**
 * The delete confirmation: its OK button (EVENT_RIGHT) deletes the item, or each item of a list (clear).
 */
class DeleteConfirmListener implements IDefaultFooterListener {
    final ChapterNotePanel panel;
    final Object object;

    DeleteConfirmListener(ChapterNotePanel panel, Object object) {
        this.panel = panel;
        this.object = object;
    }

    @Override
    public void onEvent(int what, Object obj) {
        if (what != DefaultView.EVENT_RIGHT) {
            return;
        }
        if (object instanceof List) {
            for (Object item : (List<?>) object) {
                panel.deleteItem(item, -1);
            }
        } else {
            panel.deleteItem(object, -1);
        }
    }
}
