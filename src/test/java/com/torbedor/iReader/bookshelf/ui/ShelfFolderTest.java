package com.torbedor.iReader.bookshelf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.MainTabFragment;
import com.torbedor.iReader.ui.fragment.NovelsTab;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivityTest;
import com.wellatro.standin.BookStoreServer;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The shelf's folders: a book dropped on another makes one, a tap opens one, the tool bar moves books into one;
 * on the news home's Novels tab its new folder and delete dialogs show too.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfFolderTest {
    private static NewsApiServer news;
    private static BookStoreServer store;

    @BeforeClass
    public static void startServers() throws Exception {
        news = StandInGuest.startServer();
        store = BookStoreServer.start(0);
    }

    @AfterClass
    public static void stopServers() {
        store.stop();
        StandInGuest.stopServer(news);
    }

    /** These tests place books by the shelf's own order (自定义排序); the shelf's default sorts by reading time. */
    @Before
    public void customSort() {
        ConfigMgr.getInstance().getGeneralConfig().changeRecentListSortTypeTo(BookSHUtil.SORT_BY_TIME + 1);
    }

    @After
    public void timeSort() {
        ConfigMgr.getInstance().getGeneralConfig().changeRecentListSortTypeTo(BookSHUtil.SORT_BY_TIME);
    }

    private static long addBook(String name, String folder) {
        String path = PATH.getBookDir() + name + ".txt";
        assertTrue(FILE.writeFile(("The book " + name + ".").getBytes(), path));
        BookItem item = new BookItem(path);
        item.mName = name;
        item.mType = 1;
        item.mClass = folder;
        item.mReadTime = System.currentTimeMillis();
        long id = DBAdapter.getInstance().insertBook(item);
        assertTrue(id > 0);
        return id;
    }

    private static BookShelfFragment openShelf() {
        ActivityBookShelf screen = Robolectric.buildActivity(ActivityBookShelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainTabFragment main = (MainTabFragment) screen.getCoverFragmentManager().getTopFragment();
        return (BookShelfFragment) main.getCurrentFragment();
    }

    private static MotionEvent touch(int action, View cell) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, cell.getLeft() + cell.getWidth() / 2f,
                cell.getTop() + cell.getHeight() / 2f, 0);
    }

    /** The finger rests on the cell until the long press fires. */
    private static void longPress(ViewGroup grid, View cell) {
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, cell));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
    }

    @Test
    public void bookDroppedOnAnotherBookMakesAFolderOfBoth() {
        long first = addBook("first", null);
        long second = addBook("second", null);
        BookShelfFragment shelf = openShelf();
        ViewGridBookShelf grid = shelf.mShelfGridView;
        assertEquals(2, grid.getAdapter().getCount());
        View dragged = grid.getChildAt(0);
        View target = grid.getChildAt(1);

        longPress(grid, dragged);
        assertNotNull(grid.dragView);
        assertTrue(BookShelfStateHolder.getInstance().isEditing());
        assertEquals(View.INVISIBLE, grid.getChildAt(0).getVisibility());
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, target));
        assertTrue(((BookImageView) target).dropTarget);
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, target));
        shadowOf(Looper.getMainLooper()).idle();

        String folder = APP.getString(R.string.bksh_folder) + 1;
        assertEquals(folder, DBAdapter.getInstance().queryShelfItemClassById(first));
        assertEquals(folder, DBAdapter.getInstance().queryShelfItemClassById(second));
        assertNull(grid.dragView);
        assertEquals(1, grid.getAdapter().getCount());
        BookImageView cell = (BookImageView) grid.getAdapter().getView(0, null, grid);
        assertEquals(folder, cell.getFolderName());
        assertEquals(2, cell.getBookCount());
    }

    @Test
    public void tapOnAFolderShowsItsBooksAndBackClosesIt() {
        DBAdapter.getInstance().insertShelfItemFolder("Novels", DBAdapter.getInstance().queryFirstOrder() - 1);
        long one = addBook("one", "Novels");
        long two = addBook("two", "Novels");
        BookShelfFragment shelf = openShelf();
        ViewGridBookShelf grid = shelf.mShelfGridView;
        View folderCell = grid.getChildAt(0);
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, folderCell));
        grid.performItemClick(folderCell, 0, 0);

        assertEquals(View.VISIBLE, shelf.mFolderPanel.getVisibility());
        assertEquals("Novels", shelf.mFolderTitle.getText().toString());
        FolderBookAdapter books = (FolderBookAdapter) shelf.mFolderView.getAdapter();
        assertEquals(2, books.getCount());
        assertTrue((books.getItem(0).id == one && books.getItem(1).id == two)
                || (books.getItem(0).id == two && books.getItem(1).id == one));

        assertTrue(shelf.onBackPress());
        assertEquals(View.GONE, shelf.mFolderPanel.getVisibility());
    }

    /** A pager's tab detaches the shelf and attaches it again, so its view is made anew: a folder still opens. */
    @Test
    public void aFolderOpensAgainAfterTheShelfsViewIsMadeAnew() {
        DBAdapter.getInstance().insertShelfItemFolder("Novels", DBAdapter.getInstance().queryFirstOrder() - 1);
        addBook("one", "Novels");
        BookShelfFragment shelf = openShelf();
        for (int round = 0; round < 2; round++) {
            ViewGridBookShelf grid = shelf.mShelfGridView;
            View folderCell = grid.getChildAt(0);
            grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, folderCell));
            grid.performItemClick(folderCell, 0, 0);
            assertTrue(shelf.mFolderPanel.isShown());
            assertTrue(shelf.onBackPress());
            shelf.getFragmentManager().beginTransaction().detach(shelf).commitNow();
            shelf.getFragmentManager().beginTransaction().attach(shelf).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void toolBarMovesTheChosenBookIntoTheFolderPickedInItsDialog() {
        addBook("inside", "Novels");
        long loose = addBook("loose", null);
        DBAdapter.getInstance().insertShelfItemFolder("Novels", DBAdapter.getInstance().queryFirstOrder() - 1);
        BookShelfFragment shelf = openShelf();
        ViewGridBookShelf grid = shelf.mShelfGridView;
        View bookCell = grid.getChildAt(1);
        longPress(grid, bookCell);
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, bookCell));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BookShelfStateHolder.getInstance().isSelected(loose));
        assertEquals(View.VISIBLE, shelf.mBottomBar.getVisibility());

        shelf.mBottomBar.findViewWithTag(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGridMoveToFolder folders = (ViewGridMoveToFolder) shelf.mClassView;
        assertEquals(2, folders.getAdapter().getCount());
        View novels = folders.getAdapter().getView(1, null, folders);
        assertEquals("Novels", ((BookImageView) novels).getFolderName());
        folders.performItemClick(novels, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Novels", DBAdapter.getInstance().queryShelfItemClassById(loose));
        assertFalse(BookShelfStateHolder.getInstance().isEditing());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void bookDroppedOnAFolderGoesInFrontOfItsBooks() {
        long inside = addBook("inside", "Novels");
        long loose = addBook("loose", null);
        DBAdapter.getInstance().insertShelfItemFolder("Novels", DBAdapter.getInstance().queryFirstOrder() - 1);
        BookShelfFragment shelf = openShelf();
        ViewGridBookShelf grid = shelf.mShelfGridView;
        View folderCell = grid.getChildAt(0);
        View bookCell = grid.getChildAt(1);

        longPress(grid, bookCell);
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, folderCell));
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, folderCell));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Novels", DBAdapter.getInstance().queryShelfItemClassById(loose));
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(loose, app.cloudsync.BookshelfSync.getInstance().getBookList("Novels").get(0).id);
        assertEquals(inside, app.cloudsync.BookshelfSync.getInstance().getBookList("Novels").get(1).id);
    }

    @Test
    public void bookLetGoWhereItWasLiftedStaysOnTheShelf() {
        long first = addBook("first", null);
        addBook("second", null);
        BookShelfFragment shelf = openShelf();
        ViewGridBookShelf grid = shelf.mShelfGridView;
        View cell = grid.getChildAt(1);

        longPress(grid, cell);
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cell));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(grid.dragView);
        assertEquals(View.VISIBLE, cell.getVisibility());
        assertEquals(DBAdapter.SHELF_CLASS, DBAdapter.getInstance().queryShelfItemClassById(first));
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(BookShelfStateHolder.getInstance().isEditing());
    }

    @Test
    public void bookLiftedOutOfAnOpenedFolderGoesBackOntoTheShelfAndTheEmptiedFolderGoes() throws InterruptedException {
        long only = addBook("only", "Novels");
        DBAdapter.getInstance().insertShelfItemFolder("Novels", DBAdapter.getInstance().queryFirstOrder() - 1);
        BookShelfFragment shelf = openShelf();
        ViewGridBookShelf grid = shelf.mShelfGridView;
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, grid.getChildAt(0)));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGridFolder folder = shelf.mFolderView;
        View book = folder.getChildAt(0);

        // a long press in a folder right after another tap is not taken
        Thread.sleep(Util.QUICK_CLICK_MS);
        longPress(folder, book);
        assertNotNull(folder.dragView);
        long now = SystemClock.uptimeMillis();
        folder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, -50, 0));
        folder.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, -50, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(DBAdapter.SHELF_CLASS, DBAdapter.getInstance().queryShelfItemClassById(only));
        assertFalse(DBAdapter.getInstance().queryIfExisClassNameFolder("Novels"));
        assertEquals(View.GONE, shelf.mFolderPanel.getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(only, ((BookImageView) grid.getAdapter().getView(0, null, grid)).getBook(0).id);
    }

    @Test
    public void renamedFolderKeepsItsBooksAndATakenNameIsRefused() {
        long one = addBook("one", "Novels");
        long two = addBook("two", "Novels");
        DBAdapter.getInstance().insertShelfItemFolder("Novels", DBAdapter.getInstance().queryFirstOrder() - 1);
        addBook("poem", "Poems");
        DBAdapter.getInstance().insertShelfItemFolder("Poems", DBAdapter.getInstance().queryFirstOrder() + 1);
        BookShelfFragment shelf = openShelf();
        ViewGridBookShelf grid = shelf.mShelfGridView;
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, grid.getChildAt(0)));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("Novels", shelf.mFolderTitle.getText().toString());

        shelf.mFolderTitle.performClick();
        assertEquals(View.VISIBLE, shelf.mFolderMenuView.getVisibility());
        shelf.mFolderMenuView.performClick();
        shelf.mFolderTitle.setText("Poems");
        shelf.onBackPress();
        assertEquals("Novels", DBAdapter.getInstance().queryShelfItemClassById(one));

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shelf.mFolderTitle.performClick();
        shelf.mFolderMenuView.performClick();
        shelf.mFolderTitle.setText("Classics");
        shelf.onBackPress();

        assertEquals("Classics", DBAdapter.getInstance().queryShelfItemClassById(one));
        assertEquals("Classics", DBAdapter.getInstance().queryShelfItemClassById(two));
        assertEquals("Classics", DBAdapter.getInstance().queryBook(two).mClass);
        assertTrue(DBAdapter.getInstance().queryIfExisClassNameFolder("Classics"));
        assertFalse(DBAdapter.getInstance().queryIfExisClassNameFolder("Novels"));
        assertEquals(2, app.cloudsync.BookshelfSync.getInstance().getBookList("Classics").size());
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void newFolderFromTheMoveDialogTakesTheChosenBooks() throws InterruptedException {
        long chosen = addBook("chosen", null);
        long other = addBook("other", null);
        BookShelfFragment shelf = openShelf();
        ViewGridBookShelf grid = shelf.mShelfGridView;
        View cell = grid.getChildAt(1);
        longPress(grid, cell);
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cell));
        shadowOf(Looper.getMainLooper()).idle();
        shelf.mBottomBar.findViewWithTag(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        editText(nameDialog.getWindow().getDecorView()).setText("Favourites");
        nameDialog.getWindow().getDecorView().findViewWithTag(11).performClick();
        for (int i = 0; i < 50 && shelf.mDisplayMode != BookShelfFragment.DisplayMode.Normal; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }

        assertTrue(DBAdapter.getInstance().queryIfExisClassNameFolder("Favourites"));
        assertEquals("Favourites", DBAdapter.getInstance().queryShelfItemClassById(chosen));
        assertEquals(DBAdapter.SHELF_CLASS, DBAdapter.getInstance().queryShelfItemClassById(other));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Favourites", ((BookImageView) grid.getAdapter().getView(0, null, grid)).getFolderName());
    }

    @Test
    public void toolBarDeleteAsksThenDeletesTheChosenBook() {
        long chosen = addBook("chosen", null);
        long other = addBook("other", null);
        BookShelfFragment shelf = openShelf();
        ViewGridBookShelf grid = shelf.mShelfGridView;
        View cell = grid.getChildAt(1);
        longPress(grid, cell);
        grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cell));
        shadowOf(Looper.getMainLooper()).idle();

        shelf.mBottomBar.findViewWithTag(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(11).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(DBAdapter.getInstance().queryBook(chosen));
        assertNotNull(DBAdapter.getInstance().queryBook(other));
        assertFalse(BookShelfStateHolder.getInstance().isEditing());
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void onTheNovelsTabTheNewFolderDialogMakesTheNamedFolderAndTheDeleteDialogDeletes() throws Exception {
        StandInGuest.reset();
        long chosen = addBook("chosen", null);
        long other = addBook("other", null);
        try {
            BookShelfFragment shelf = (BookShelfFragment) NovelsTab.open(news, store).getCurrentFragment();
            ViewGridBookShelf grid = shelf.mShelfGridView;
            View cell = grid.getChildAt(1);
            longPress(grid, cell);
            grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cell));
            shadowOf(Looper.getMainLooper()).idle();

            // a folder without a name is refused; the named one takes the chosen book
            for (String name : new String[]{" ", "Favourites"}) {
                // past the reader's quick-tap guard
                ReflectionHelpers.setStaticField(Util.class, "sLastClickTime", 0L);
                shelf.mBottomBar.findViewWithTag(2).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                Dialog nameDialog = ShadowDialog.getLatestDialog();
                editText(nameDialog.getWindow().getDecorView()).setText(name);
                nameDialog.getWindow().getDecorView().findViewWithTag(11).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(APP.getString(R.string.bksh_folder_name_cant_null), ShadowToast.getTextOfLatestToast());
            StandInGuest.waitFor(() -> shelf.mDisplayMode == BookShelfFragment.DisplayMode.Normal);
            assertEquals("Favourites", DBAdapter.getInstance().queryShelfItemClassById(chosen));
            assertEquals(2, grid.getAdapter().getCount());

            // the other book, chosen and deleted after its confirm
            cell = grid.getChildAt(1);
            longPress(grid, cell);
            grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, cell));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(BookShelfStateHolder.getInstance().isSelected(other));
            ReflectionHelpers.setStaticField(Util.class, "sLastClickTime", 0L);
            shelf.mBottomBar.findViewWithTag(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(11).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(DBAdapter.getInstance().queryBook(other));
            assertNotNull(DBAdapter.getInstance().queryBook(chosen));
            assertEquals(1, grid.getAdapter().getCount());
        } finally {
            NovelsTab.close(news);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onTheNovelsTabInEditModeTheLastBookScrollsWhollyAboveTheToolBarAndATouchChoosesIt() throws Exception {
        StandInGuest.reset();
        // the first book added is the last on the shelf
        long last = addBook("book1", null);
        for (int i = 2; i <= 12; i++) {
            addBook("book" + i, null);
        }
        try {
            BookShelfFragment shelf = (BookShelfFragment) NovelsTab.open(news, store).getCurrentFragment();
            ViewGridBookShelf grid = shelf.mShelfGridView;
            longPress(grid, grid.getChildAt(0));
            grid.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, grid.getChildAt(0)));
            shadowOf(Looper.getMainLooper()).idle();
            // a finger drags the books up to their end
            for (int i = 0; i < 5; i++) {
                SingleNormalChannelPageActivityTest.dragUp(grid);
            }
            View cell = grid.getChildAt(grid.getChildCount() - 1);
            assertEquals(11, grid.getPositionForView(cell));
            assertTrue(StandInGuest.inWindow(cell).bottom <= StandInGuest.inWindow(shelf.mBottomBar).top);
            assertFalse(BookShelfStateHolder.getInstance().isSelected(last));
            StandInGuest.tap(cell);
            // the grid hands a tap on after the press's look
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
            assertTrue(BookShelfStateHolder.getInstance().isSelected(last));
        } finally {
            NovelsTab.close(news);
        }
    }
}
