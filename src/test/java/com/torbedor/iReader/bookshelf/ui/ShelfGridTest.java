package com.torbedor.iReader.bookshelf.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.fragment.MainTabFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cloudsync.BookshelfSync;

/** The reader's own shelf screen: its grid lists the shelf's books, and chosen books move into a folder. */
@RunWith(RobolectricTestRunner.class)
public class ShelfGridTest {

    /** These tests place books by the shelf's own order (自定义排序); the shelf's default sorts by reading time. */
    @Before
    public void customSort() {
        ConfigMgr.getInstance().getGeneralConfig().changeRecentListSortTypeTo(BookSHUtil.SORT_BY_TIME + 1);
    }

    @After
    public void timeSort() {
        ConfigMgr.getInstance().getGeneralConfig().changeRecentListSortTypeTo(BookSHUtil.SORT_BY_TIME);
    }

    private static long addBook(String name) {
        String path = PATH.getBookDir() + name + ".txt";
        assertTrue(FILE.writeFile(("The book " + name + ".").getBytes(), path));
        BookItem item = new BookItem(path);
        item.mName = name;
        item.mType = 1;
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

    private static void press(ViewGridBookShelf grid, int position) {
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(down);
    }

    private static void tap(ViewGridBookShelf grid, int position) {
        press(grid, position);
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(cell, position, grid.getAdapter().getItemId(position));
    }

    @Test
    public void shelfListsItsBooksAndMovesTheChosenOneIntoAFolder() {
        long first = addBook("first");
        long second = addBook("second");
        DBAdapter.getInstance().insertShelfItemFolder("Novels", DBAdapter.getInstance().queryFirstOrder() - 1);
        addBookToFolder("Novels");

        BookShelfFragment shelf = openShelf();
        ViewGridBookShelf grid = shelf.mShelfGridView;
        assertEquals(3, grid.getAdapter().getCount());
        BookImageView folder = (BookImageView) grid.getAdapter().getView(0, null, grid);
        assertEquals("Novels", folder.getFolderName());
        BookImageView cell = (BookImageView) grid.getAdapter().getView(1, null, grid);
        assertEquals(second, cell.getBook(0).id);
        assertEquals("second", cell.getBook(0).title);

        // a long tap starts editing with that book chosen; a tap on another book chooses it too
        press(grid, 1);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, grid.downX, grid.downY, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BookShelfStateHolder.getInstance().isSelected(second));
        tap(grid, 2);
        assertTrue(BookShelfStateHolder.getInstance().isSelected(first));
        tap(grid, 2);
        assertFalse(BookShelfStateHolder.getInstance().isSelected(first));

        shelf.moveSelectedBooks("Novels", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BookShelfStateHolder.getInstance().isEditing());
        assertEquals(2, BookshelfSync.getInstance().getShelfItemCount());
        assertTrue(BookshelfSync.isFolder(BookshelfSync.getInstance().getShelfItem(0)));
        assertEquals(2, BookshelfSync.getInstance().getBookList("Novels").size());
        assertEquals(second, BookshelfSync.getInstance().getBookList("Novels").get(0).id);
        assertEquals(first, BookshelfSync.getInstance().getShelfItem(1).book.id);
        assertEquals("Novels", DBAdapter.getInstance().queryShelfItemClassById(second));
    }

    private static void addBookToFolder(String folder) {
        String path = PATH.getBookDir() + "third.txt";
        assertTrue(FILE.writeFile("The third book.".getBytes(), path));
        BookItem item = new BookItem(path);
        item.mName = "third";
        item.mType = 1;
        item.mClass = folder;
        assertTrue(DBAdapter.getInstance().insertBook(item) > 0);
    }
}
