package app.notes;

import com.torbedor.iReader.app.IreaderApplication;

import valvivio.ChapPackDownloadTask;

/**
 * A chapter pack download went on: the catalog and its download button are drawn again.
 */
class PackDownloadListenerImpl implements ChapPackDownloadTask.ProgressListener {
    final ChapterNotePanel panel;

    PackDownloadListenerImpl(ChapterNotePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEventProgress(ChapPackDownloadTask.ProgressState state, boolean reachedEnd) {
        IreaderApplication.getInstance().runOnUiThread(new DownloadListenerImpl.CatalogRefresh(panel));
    }
}
