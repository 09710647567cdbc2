package app.batch.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.batch.ui.SelectionsFragment;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.core.download.logic.DownloadDbManager;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.tools.BookPathUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.activity.ActivityContainer;
import com.torbedor.iReader.voice.entity.AlbumAssetBean;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.wellatro.standin.BookStoreServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The batch download screen: a cartoon's kept chapter list shows; an audio album's chapters come
 * from the book store with the owned ones marked, and downloading a chosen chapter queues it, so it
 * can no longer be chosen until it leaves the queue.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectionsPresenterTest {

    private static final String LIST = "{\"attr\":{\"bookId\":\"7001\",\"bookName\":\"B\",\"totalcp\":2,\"author\":\"A\","
            + "\"cs\":\"\",\"version\":1},\"freecp\":[1],"
            + "\"chapters\":[{\"id\":1,\"chapterName\":\"C1\",\"size\":10},{\"id\":2,\"chapterName\":\"C2\",\"size\":20}]}";

    private BookStoreServer server;

    @Before
    public void setUp() throws Exception {
        StandInGuest.reset();
        server = BookStoreServer.start(0);
        IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("com.torbedor.iReader.custom_host", server.baseUrl()).commit();
        AppConfig.reload();
    }

    @After
    public void tearDown() {
        BatchDownloaderManager.instance().exit(); // the queued chapter stays with this test
        server.stop();
    }

    private static SelectionsFragment open(Intent intent) {
        ActivityContainer container = Robolectric.buildActivity(ActivityContainer.class, intent).setup().get();
        return (SelectionsFragment) container.getCoverFragmentManager().getTopFragment();
    }

    private static void waitFor(SelectionsFragment page, int count) throws InterruptedException {
        for (int i = 0; i < 100 && page.mPresenter.dataManager == null; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(count, page.mPresenter.dataManager.getChapterList().size());
        assertEquals(count, find(page.getView(), ListView.class).getCount());
    }

    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cartoonChaptersShowFromTheKeptList() throws Exception {
        FILE.writeFile(LIST.getBytes(), PATH.getPaintListPath("7001"));
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        APP.setCurrActivity(reader);
        CartoonBookUtil.openSelectionsFragment("7001", "", 0);
        Intent started = shadowOf(reader).getNextStartedActivity();
        assertEquals(ActivityContainer.class.getName(), started.getComponent().getClassName());

        SelectionsFragment page = open(started);
        waitFor(page, 2);
        List<CartoonChapter> chapters = page.mPresenter.dataManager.getChapterList();
        assertEquals("C2", chapters.get(1).chapterName);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCartoonChapterAlreadyDownloadedLeavesTheChosenTotalsAsTheyAreOnEachRecheck() throws Exception {
        FILE.writeFile(LIST.getBytes(), PATH.getPaintListPath("7001"));
        FILE.writeFile(new byte[]{1}, DownloadManager2.getInstance().getDownloader(28).getChapterPath("7001", 2));
        Bundle args = new Bundle();
        args.putString("url", "page://main/SelectionsFragment");
        args.putString("id", "7001");
        args.putInt("reqType", 28);
        args.putInt("totalCount", -1);
        SelectionsFragment page = open(new Intent(IreaderApplication.getInstance(), ActivityContainer.class).putExtras(args));
        waitFor(page, 2);
        List<CartoonChapter> chapters = page.mPresenter.dataManager.getChapterList();
        assertEquals(2, chapters.get(1).getCheckedStatus());

        // the first chapter is chosen, then the chapters are checked against the downloads again
        ListView list = find(page.getView(), ListView.class);
        StandInGuest.tap(list.getChildAt(0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
        assertEquals(1, page.mPresenter.dataManager.getSelectCount());
        page.mPresenter.dataManager.updateDownloadStatusOnResume();
        assertEquals(1, page.mPresenter.dataManager.getSelectCount());
        assertEquals(10, page.mPresenter.dataManager.getSelectStorageSpace());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void downloadingAnOwnedAlbumChapterQueuesItAndLocksItsBox() throws Exception {
        AlbumAssetBean asset = new AlbumAssetBean();
        asset.mAlbumId = 12001;
        asset.mAudioId = 1;
        asset.mType = 26;
        asset.mUrl = server.baseUrl() + "/media/12001/1.mp3";
        asset.mToken = "token-1";
        DownloadManager2.getInstance().getCache(26).putAsset(asset);
        ConnectivityManager connectivity = (ConnectivityManager) IreaderApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowStatFs.registerStats(BookPathUtil.getStoragePath(), 1000, 1000, 1000); // room to store into
        DownloadDbManager.getInstance().createTable();
        Bundle args = new Bundle();
        args.putString("url", "page://main/SelectionsFragment");
        args.putString("id", "12001");
        args.putInt("reqType", 26);
        Intent intent = new Intent(IreaderApplication.getInstance(), ActivityContainer.class).putExtras(args);

        SelectionsFragment page = open(intent);
        waitFor(page, 2);
        List<ChapterBean> chapters = page.mPresenter.dataManager.getChapterList();
        assertEquals("Part 2 The Flood", chapters.get(1).mChapterName);
        assertTrue(chapters.get(0).isAsset()); // its grant is held
        assertFalse(chapters.get(1).isAsset());

        // a finger on the first chapter, below the status bar, chooses it; one on the button downloads it
        ListView list = find(page.getView(), ListView.class);
        StandInGuest.assertBelowStatusBar(list.getChildAt(0));
        StandInGuest.tap(list.getChildAt(0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
        assertEquals(1, page.mPresenter.dataManager.getSelectCount());
        StandInGuest.tap(find(page.getView(), Button.class));
        for (int i = 0; i < 100 && chapters.get(0).getCheckedStatus() != 2; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, chapters.get(0).getCheckedStatus());
        assertFalse(list.getAdapter().isEnabled(0));
        assertTrue(BatchDownloaderManager.instance().isTaskExist(12001, 1, 26));

        // taken out of the queue, it can be chosen again
        BatchDownloaderManager.instance().clearRunningTask(BatchDownloaderManager.instance().getDownloadTask(12001, 1, 26));
        ShadowLooper.idleMainLooper();
        assertEquals(0, chapters.get(0).getCheckedStatus());
        assertTrue(list.getAdapter().isEnabled(0));
    }
}
