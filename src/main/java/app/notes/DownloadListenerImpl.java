package app.notes;

import com.torbedor.iReader.app.IreaderApplication;

import task.TaskListener;
import task.TaskResult;

/**
 * A chapter download of the book ended: the catalog and its download button are drawn again.
 */
class DownloadListenerImpl implements TaskListener {
    final ChapterNotePanel panel;

    DownloadListenerImpl(ChapterNotePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onFinished(TaskResult result, boolean success, Object data) {
        IreaderApplication.getInstance().runOnUiThread(new CatalogRefresh(panel));
    }

    /** Draws the catalog and the panel again (on the main thread). */
    static class CatalogRefresh implements Runnable {
        final ChapterNotePanel panel;

        CatalogRefresh(ChapterNotePanel panel) {
            this.panel = panel;
        }

        @Override
        public void run() {
            if (panel.chapterAdapter != null) {
                panel.chapterAdapter.notifyDataSetChanged();
            }
            if (panel.chapList != null) {
                panel.chapList.notifyDataSetChanged();
            }
        }
    }
}
