package app.batch.selection;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.batch.model.DownloadDataManager;
import com.torbedor.iReader.batch.ui.SelectionsFragment;
import com.torbedor.iReader.cartoon.CartoonBookInfo;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.cartoon.ChapterListThread;
import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.presenter.FragmentPresenter;
import com.torbedor.iReader.voice.entity.AlbumAssetBean;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.net.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import pricing.VoiceLoader;

/**
 * The presenter of the batch download screen (SelectionsFragment): loads the book's chapters (an
 * audio album through VoiceLoader, a cartoon through ChapterListThread) into a
 * DownloadDataManager, finds the chapters the user owns, and follows the batch downloader so
 * queued and removed chapters show their state.
 */
public class SelectionsPresenter extends FragmentPresenter<SelectionsFragment> {
    public static final String TAG = "SelectionsPresenter";

    /** Adds the book to the shelf and opens a chapter of it; optional, calls are skipped without one. */
    public interface BookUpdater {
        void addToBookshelf(int bookId, String bookName, int bookType, String extra);

        void loadChapter(int chapterId, String source);
    }

    int bookId;
    String bookName;
    int bookType;
    int totalCount;
    String extra;
    String source;
    DownloadDataManager dataManager;
    BookUpdater bookUpdater;
    final BatchDownloaderManager taskCounter = BatchDownloaderManager.instance();
    private final BatchActionReceiver actionReceiver = new BatchActionReceiver(this);
    private final PresenterHolder taskObserver = new PresenterHolder(this);

    public SelectionsPresenter(SelectionsFragment view) {
        super(view);
    }

    /** Arguments: id (the book), reqType (26/27 audio, 28 cartoon), totalCount, bookName, source. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle args = getView().getArguments() == null ? new Bundle() : getView().getArguments();
        String id = args.getString("id");
        bookId = StringUtil.isNumeric(id) ? Integer.parseInt(id) : 0;
        bookType = args.getInt("reqType", SelectionsFragment.TYPE_CARTOON);
        totalCount = args.getInt("totalCount", -1);
        bookName = args.getString("bookName");
        source = args.getString("source");
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_batch_download_query_asset");
        filter.addAction("action_cartoon_check");
        filter.addAction("action_batch_download_check");
        filter.addAction("action_batch_download_add_bookshelf");
        ActionManager.registerBroadcastReceiver(actionReceiver, filter);
        taskCounter.addTaskEnqueuObserver(taskObserver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        reload();
    }

    /** Shows the spinner and loads the chapter list again. */
    public void reload() {
        if (isViewAttached()) {
            getView().showLoadResult(true, false);
        }
        if (bookId == 0) {
            if (isViewAttached()) {
                getView().showLoadResult(false, true);
            }
        } else if (bookType == SelectionsFragment.TYPE_CARTOON) {
            ChapterListThread thread = new ChapterListThread(
                    new ChapterListThread.ChapterListOptions(true, true, String.valueOf(bookId)));
            thread.setCallback(new CartoonTaskListener(this));
            thread.start();
        } else {
            VoiceLoader.loadChapterList(bookType, bookId, totalCount, 0, new ChapterLoadCallback(this),
                    HttpRequest.RequestCacheMode.CACHE_ELSE_NET.getValue());
        }
    }

    /** A cartoon's chapter list came: its downloaded chapters are marked, then it is shown. */
    void refreshBook(CartoonBookInfo book) {
        if (book == null || book.getChapters() == null) {
            getView().showLoadResult(false, true);
            return;
        }
        if (bookName == null) {
            bookName = book.bookName;
        }
        List<CartoonChapter> chapters = book.getChapters();
        dataManager = new DownloadDataManager<>(chapters);
        dataManager.updateDownloadStatusOnResume();
        getView().showChapters(chapters);
        getView().showLoadResult(false, false);
        queryAssets();
    }

    /** Stamps the cached chapter list of the cartoon with the time it was seen. */
    void updateBookCache(CartoonBookInfo book) {
        if (book != null && dataManager != null) {
            dataManager.updateTimeStamp(String.valueOf(bookId));
        }
    }

    /**
     * The chapters the user owns: an audio chapter with a playable grant in the asset cache; a
     * cartoon chapter that is built in.
     */
    void queryAssets() {
        if (dataManager == null) {
            return;
        }
        ArrayList<Integer> owned = new ArrayList<Integer>();
        for (Object item : dataManager.getChapterList()) {
            if (item instanceof ChapterBean) {
                ChapterBean bean = (ChapterBean) item;
                AlbumAssetBean asset = DownloadManager2.getInstance().getCache(bookType).getAsset(bookId, bean.mChapterId);
                if (asset != null && asset.isValid()) {
                    owned.add(bean.mChapterId);
                }
            } else if (item instanceof CartoonChapter && ((CartoonChapter) item).builtIn) {
                owned.add(((CartoonChapter) item).chapterId);
            }
        }
        new AssetActionCallback(this).onActionSuccess(owned);
    }

    void post(Runnable task) {
        IreaderApplication.getInstance().getHandler().post(task);
    }

    @Override
    public void onDestroy() {
        ActionManager.unregisterBroadcastReceiver(actionReceiver);
        taskCounter.removeTaskEnqueuObserver(taskObserver);
    }
}
