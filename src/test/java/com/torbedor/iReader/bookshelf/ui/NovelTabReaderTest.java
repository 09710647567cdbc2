package com.torbedor.iReader.bookshelf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import app.cloudsync.BookshelfSync;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.plugin.PluginManager;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.read.ui.BookBrowserFragment;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.MainTabFragment;
import com.torbedor.iReader.ui.fragment.NovelFragment;
import com.wellatro.news.test.TestTorbeDorNovelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The reader as the news app reaches it: its novel page hosts IreaderApi's novel fragment, which
 * starts the reader and shows its shelf; a local .txt book on the shelf opens in the book screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelTabReaderTest {

    private BookShelfFragment openShelf(ActivityController<TestTorbeDorNovelActivity> page) {
        page.setup();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment novelPage = page.get().getSupportFragmentManager().getFragments().get(0);
        NovelFragment reader = (NovelFragment) novelPage.getChildFragmentManager().getFragments().get(0);
        MainTabFragment main = (MainTabFragment) reader.getCoverFragmentManager().getTopFragment();
        shadowOf(Looper.getMainLooper()).idle();
        return (BookShelfFragment) main.getCurrentFragment();
    }

    @Test
    public void novelPageStartsTheReaderOnTheAppsApplication() {
        BookShelfFragment shelf = openShelf(Robolectric.buildActivity(TestTorbeDorNovelActivity.class));
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(shelf);
        assertSame(app, IreaderApplication.getInstance().getBaseContext());
        assertNotNull(PluginManager.mBaseContext);
        assertNotNull(PluginManager.mPackageInfo);
        assertSame(app.getClassLoader(), PluginManager.mBaseClassLoader);
    }

    @Test
    public void shelfListsALocalTxtBookThatOpensAtItsFirstPage() throws Exception {
        String path = PATH.getBookDir() + "walk.txt";
        assertTrue(FILE.writeFile("The first line of the book.\nAnd the second one.".getBytes(), path));
        BookItem item = new BookItem(path);
        item.mName = "walk";
        item.mType = 1;
        item.mReadTime = System.currentTimeMillis();
        assertTrue(DBAdapter.getInstance().insertBook(item) > 0);

        BookShelfFragment shelf = openShelf(Robolectric.buildActivity(TestTorbeDorNovelActivity.class));
        assertEquals(1, BookshelfSync.getInstance().getShelfItemCount());
        assertEquals(path, BookshelfSync.getInstance().getShelfItem(0).book.filePath);

        View cell = shelf.mShelfGridView.getChildAt(0);
        assertEquals(View.VISIBLE, cell.getVisibility());
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        shelf.mShelfGridView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        shelf.mShelfGridView.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Activity_BookBrowser_TXT.class.getName(), open.getComponent().getClassName());
        assertEquals(path, open.getStringExtra(Activity_BookBrowser_TXT.BOOK_PATH));

        BookBrowserFragment page = openBookScreen(Robolectric.buildActivity(Activity_BookBrowser_TXT.class, open));
        assertTrue(page.layoutCore.isBookOpened());
        assertTrue(page.layoutCore.getPageContent(), page.layoutCore.getPageContent().startsWith("The first line of the book."));
    }

    private static long addBook(String name) {
        String path = PATH.getBookDir() + name + ".txt";
        assertTrue(FILE.writeFile(("The book " + name + ".").getBytes(), path));
        BookItem item = new BookItem(path);
        item.mName = name;
        item.mType = 1;
        item.mReadTime = System.currentTimeMillis() - 60000;
        return DBAdapter.getInstance().insertBook(item);
    }

    /** A finger's tap at the view's centre, dispatched to its window. */
    public static void tap(View view, long holdMs) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + holdMs, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The shelf's edit bar's 排序, past the bar's quick-tap guard (by the wall clock), then the dialog's choice at index. */
    private static void sortBy(BookShelfFragment shelf, int index) throws InterruptedException {
        Thread.sleep(Util.QUICK_CLICK_MS);
        tap(shelf.mBottomBar.findViewWithTag(12), 50);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        tap(choices.getChildAt(index), 50);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void timeSortListsTheBookReadLastFirstAndCustomSortTheShelfsOwnOrder() throws Exception {
        long apple = addBook("Apple Cart");
        long pear = addBook("Pear Tree");
        BookShelfFragment shelf = openShelf(Robolectric.buildActivity(TestTorbeDorNovelActivity.class));
        assertEquals(pear, BookshelfSync.getInstance().getShelfItem(0).book.id);
        // Apple Cart is read: it opens from the shelf, and leaving it keeps its reading time
        tap(shelf.mShelfGridView.getChildAt(1), 50);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<Activity_BookBrowser_TXT> reader = Robolectric.buildActivity(Activity_BookBrowser_TXT.class, open);
        openBookScreen(reader);
        reader.pause().stop();
        try {
            // a long press on a book shows the edit bar, whose 排序 offers both orders
            tap(shelf.mShelfGridView.getChildAt(0), ViewConfiguration.getLongPressTimeout() + 200);
            sortBy(shelf, 0);
            assertEquals(apple, ((BookImageView) shelf.mShelfGridView.getChildAt(0)).getBook(0).id);
            sortBy(shelf, 1);
            assertEquals(pear, ((BookImageView) shelf.mShelfGridView.getChildAt(0)).getBook(0).id);
        } finally {
            ConfigMgr.getInstance().getGeneralConfig().changeRecentListSortTypeTo(BookSHUtil.SORT_BY_TIME);
        }
    }

    /** Opens the book screen as the shelf starts it and waits until the book opened. */
    private static BookBrowserFragment openBookScreen(ActivityController<Activity_BookBrowser_TXT> screen) throws InterruptedException {
        Activity_BookBrowser_TXT reader = screen.setup().get();
        BookBrowserFragment page = (BookBrowserFragment) reader.getCoverFragmentManager().getTopFragment();
        // the window hands the page its surface (the layout needs its size); the book then opens
        // in the layout core off the main thread and tells the page's handler
        for (SurfaceHolder.Callback callback : shadowOf(page.bookView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(page.bookView.getHolder(), PixelFormat.RGBA_8888, 720, 1280);
        }
        for (int i = 0; i < 250 && !page.layoutCore.isBookOpened(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }
}
