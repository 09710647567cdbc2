/*
 * Handles the result of loading a book's chapter list. For each chapter, it stamps the presenter's
 * book name and marks chapters already downloaded as finished with check status 2. It then
 * installs a new data manager over the list, shows the chapters, clears the loading state, queries
 * assets and loads the first chapter. A null list or an error shows the failure state instead.
 */
package app.batch.selection;

import com.torbedor.iReader.batch.model.DownloadDataManager;
import com.torbedor.iReader.batch.ui.SelectionsFragment;
import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.voice.down.DownloadStatus;
import com.torbedor.iReader.voice.entity.ChapterBean;

import java.util.Iterator;
import java.util.List;

class ChapterLoadCallback implements PluginRely.OnChapterLoadListener {

    final SelectionsPresenter presenter;

    ChapterLoadCallback(SelectionsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFinish(int totalPageCount, int totalChapterCount, String bookName, List beans) {
        if (!presenter.isViewAttached()) {
            return;
        }
        if (beans != null) {
            for (Iterator iterator = beans.iterator(); iterator.hasNext(); ) {
                ChapterBean bean = (ChapterBean) iterator.next();
                bean.mBookName = presenter.bookName;
                if (BatchDownloaderManager.instance().isDownloaded(bean.mBookId, bean.mChapterId, bean.mType)) {
                    bean.mStatus = DownloadStatus.FINISH;
                    bean.mCheckStatus = 2;
                }
            }
            // Any earlier data manager is replaced. From here on, the null checks on
            // presenter.dataManager in the other callbacks pass.
            presenter.dataManager = new DownloadDataManager<>(beans);
            SelectionsFragment view = presenter.getView();
            view.showChapters(beans);
            // The second argument is true only on the failure paths below, so false here reports a
            // successful load.
            view.showLoadResult(false, false);
            presenter.queryAssets();
            // An empty list, or a missing book updater, skips preloading. Otherwise the first
            // chapter's id is passed along with the presenter's source.
            if (beans.size() > 0 && presenter.bookUpdater != null) {
                presenter.bookUpdater.loadChapter(((ChapterBean) beans.get(0)).mChapterId, presenter.source);
            }
        } else {
            SelectionsFragment view = presenter.getView();
            view.showLoadResult(false, true);
        }
    }

    @Override
    public void onError(Exception e) {
        if (!presenter.isViewAttached()) {
            return;
        }
        SelectionsFragment view = presenter.getView();
        view.showLoadResult(false, true);
    }

}
