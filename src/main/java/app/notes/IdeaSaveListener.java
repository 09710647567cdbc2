package app.notes;

import android.text.TextUtils;

import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.idea.IdeaEditDialog;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.idea.bean.SyncItemFactory;

import app.idea.PercentIdeaDao;

/**
 * The edited note is stored (a highlight's remark, or the percent idea's row) and uploaded; it is
 * marked again only when it went from empty to written (or back) or changed who may see it.
 */
class IdeaSaveListener implements IdeaEditDialog.OnSubmitListener {
    final ChapterNotePanel panel;
    final IdeaBean item;
    /** Whether the note was public before the edit. */
    final boolean wasPublic;
    final boolean wasEmpty;

    IdeaSaveListener(ChapterNotePanel panel, IdeaBean item, boolean wasPublic, boolean wasEmpty) {
        this.panel = panel;
        this.item = item;
        this.wasPublic = wasPublic;
        this.wasEmpty = wasEmpty;
    }

    @Override
    public void onSubmit(String content, String summary, boolean forSelf) {
        item.notePrivate = forSelf;
        if (item instanceof BookHighLight) {
            panel.book.updateHighlightIdea((BookHighLight) item, content);
        } else {
            item.remark = content;
            if (item instanceof SyncItemFactory) {
                PercentIdeaDao.getInstance().update3((SyncItemFactory) item);
            }
        }
        if (panel.noteManager != null) {
            boolean quiet = wasEmpty == TextUtils.isEmpty(content) && wasPublic == !forSelf;
            panel.noteManager.saveIdea(item, quiet, null);
        }
        panel.refreshNoteView();
    }
}
