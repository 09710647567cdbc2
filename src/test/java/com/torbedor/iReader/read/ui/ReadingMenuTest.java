package com.torbedor.iReader.read.ui;

import static com.wellatro.standin.StandInGuest.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.chaozh.iReaderFree.R;
import com.google.gson.JsonParser;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.BookShelfFragment;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.fragment.MainTabFragment;
import com.torbedor.iReader.ui.fragment.NovelFragment;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.view.BaseBottomTabView;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The reading page's menu, reached as a reader reaches it: the home screen's Novels tab (in the
 * bottom bar the server gives) shows the shelf, a book on it opens, and a tap in the middle of the
 * page opens the menu, whose catalogue lists the chapters and the book's notes and whose font window
 * sets the text a size larger and smaller and each theme, by taps where they show, the reader's own
 * theme too, whose colours it opens, and its screen item turns the book, which opens again as
 * turned; its night item turns the book to night and back. Back
 * closes the catalogue, the font window or the menu, and only then the book; the menu's back arrow
 * leaves the book at a finger's touch, and its bar shows no listen or more, which a text book hasn't.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingMenuTest {
    private static NewsApiServer server;
    private static ActivityController<Activity_BookBrowser_TXT> reader;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGuest.stopServer(server);
    }

    @After
    public void dropBottomBar() {
        // the book screen goes, as leaving it takes it: no window of it is left for a later test
        if (reader != null) {
            reader.pause().stop().destroy();
            reader = null;
        }
        server.setBottomBar(null);
        UpdateFlagsUtil.getInstance().setBottomJsonString(null, null);
        BottomTabDataProvider.getInstance().updateBottomTabInfo(BottomTabType.HOME_PAGE);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTapInThePagesMiddleOpensTheMenuWithItsCatalogueNotesAndFontSizeAndBackClosesEachFirst() throws Exception {
        StandInGuest.reset();
        // a book on the shelf, with a note the reader kept in it
        long bookId = shelve("tide", "The tide came in at noon.\nThe boats rose with it.");
        BookHighLight note = new BookHighLight();
        note.bookId = bookId;
        note.positionS = "0:26";
        note.positionE = "0:49";
        note.summary = "The boats rose with it.";
        DBAdapter.getInstance().insertHighLight(note);

        BookBrowserFragment page = openFromTheNovelsTab();
        tapAt(page.bookView, page.bookView.getWidth() / 2f, page.bookView.getHeight() / 2f);
        assertTrue(page.mControl.isShowing(900000000));

        Application app = RuntimeEnvironment.getApplication();
        tap(menuItem(page.mControl.getWindow(900000000), 5));
        View catalogue = page.mControl.getWindow(900000008);
        assertNotNull(findText(catalogue, "tide.txt"));
        tap(findText(catalogue, app.getString(R.string.read_idea)));
        assertNotNull(findText(catalogue, "The boats rose with it."));
        // back closes the catalogue and leaves the book open
        pressBack(page);
        assertFalse(page.mControl.isShowing(900000008));

        tapAt(page.bookView, page.bookView.getWidth() / 2f, page.bookView.getHeight() / 2f);
        tap(menuItem(page.mControl.getWindow(900000000), 1));
        View font = page.mControl.getWindow(900000001);
        int size = page.configChanger.getRenderConfig().getFontSize();
        tapOn(font.findViewById(R.id.font_size_add));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(size + 1, page.configChanger.getRenderConfig().getFontSize());
        tapOn(font.findViewById(R.id.font_size_minus));
        tapOn(font.findViewById(R.id.font_size_minus));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(size - 1, page.configChanger.getRenderConfig().getFontSize());
        // each of the five themes in the row is chosen by its own tap
        ViewGroup themes = font.findViewById(R.id.read_Theme);
        for (int i = 4; i >= 0; i--) {
            tapOn(themes.getChildAt(i));
            assertEquals(((ConfigItem) themes.getChildAt(i).getTag()).key, ConfigMgr.getInstance().getReadConfig().mUseTheme);
        }
        // the window is as high as its panel: a tap on the page above it closes it
        tapAt(font.getRootView(), font.getWidth() / 2f, font.getHeight() / 10f);
        assertFalse(page.mControl.isShowing(900000001));
        tapAt(page.bookView, page.bookView.getWidth() / 2f, page.bookView.getHeight() / 2f);
        tap(menuItem(page.mControl.getWindow(900000000), 1));
        assertTrue(page.mControl.isShowing(900000001));

        // back closes the font window, then the menu, and only a back with none open closes the book
        pressBack(page);
        assertFalse(page.mControl.isShowing(900000001));
        tapAt(page.bookView, page.bookView.getWidth() / 2f, page.bookView.getHeight() / 2f);
        assertTrue(page.mControl.isShowing(900000000));
        pressBack(page);
        assertFalse(page.mControl.isShowing(900000000));
        assertFalse(page.getActivity().isFinishing());
        pressBack(page);
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    public void theMenusNightItemTurnsTheBookToNightAndBack() throws Exception {
        StandInGuest.reset();
        shelve("dusk", "The lamps were lit at dusk.");
        BookBrowserFragment page = openFromTheNovelsTab();
        tapAt(page.bookView, page.bookView.getWidth() / 2f, page.bookView.getHeight() / 2f);
        Application app = RuntimeEnvironment.getApplication();
        View night = menuItem(page.mControl.getWindow(900000000), 14);
        assertNotNull(findText(night, app.getString(R.string.menu_setting_read_mode_night)));

        tap(night);
        assertTrue(ConfigMgr.getInstance().getReadConfig().isNightMode());
        assertTrue(page.mControl.isShowing(900000000));
        assertNotNull(findText(night, app.getString(R.string.menu_setting_read_mode_day)));
        tap(night);
        assertFalse(ConfigMgr.getInstance().getReadConfig().isNightMode());
        assertNotNull(findText(night, app.getString(R.string.menu_setting_read_mode_night)));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTapOnTheFontWindowsOwnThemeAppliesItAndOpensItsColours() throws Exception {
        StandInGuest.reset();
        shelve("moor", "The moor was wide and brown.");
        BookBrowserFragment page = openFromTheNovelsTab();
        tapAt(page.bookView, page.bookView.getWidth() / 2f, page.bookView.getHeight() / 2f);
        tap(menuItem(page.mControl.getWindow(900000000), 1));
        View own = page.mControl.getWindow(900000001).findViewById(R.id.read_Theme_more_cb);
        assertTrue(own.getWidth() > 0 && own.getHeight() > 0);

        tapOn(own);
        assertEquals(Config_Read.USER_THEME, ConfigMgr.getInstance().getReadConfig().mUseTheme);
        assertFalse(page.mControl.isShowing(900000001));
        ArrayList<View> green = new ArrayList<View>();
        page.mControl.getWindow(900000002).findViewsWithText(green, "bgcolor_ffcce8cf", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tapOn(green.get(0));
        assertEquals(0xFFCCE8CF, page.configChanger.getRenderConfig().getBgColor());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theMenusBarShowsNoListenOrMoreAndItsBackArrowLeavesTheBook() throws Exception {
        StandInGuest.reset();
        shelve("quay", "The quay was quiet at dawn.");
        BookBrowserFragment page = openFromTheNovelsTab();
        tapAt(page.bookView, page.bookView.getWidth() / 2f, page.bookView.getHeight() / 2f);
        assertTrue(page.mControl.isShowing(900000000));
        // the text reader has no read aloud and no more menu to hand them to
        assertFalse(page.mControl.getWindow(900000000).findViewById(R.id.menu_head_item_tts).isShown());
        assertFalse(page.mControl.getWindow(900000000).findViewById(R.id.read_more).isShown());

        tapOn(page.mControl.getWindow(900000000).findViewById(R.id.read_back));
        assertTrue(page.getActivity().isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theFontWindowsScreenItemTurnsTheBookWhichOpensAgainAsTurned() throws Exception {
        StandInGuest.reset();
        shelve("cliff", "The gulls nested on the cliff.");
        BookBrowserFragment page = openFromTheNovelsTab();
        int opened = page.getActivity().getRequestedOrientation();
        int turned = opened == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        tapAt(page.bookView, page.bookView.getWidth() / 2f, page.bookView.getHeight() / 2f);
        tap(menuItem(page.mControl.getWindow(900000000), 1));
        tapOn(page.mControl.getWindow(900000001).findViewWithTag("SCREEN"));
        assertEquals(turned, page.getActivity().getRequestedOrientation());

        // the book opens again in the direction the reader turned it to
        reader.pause().stop().destroy();
        Intent again = new Intent(RuntimeEnvironment.getApplication(), Activity_BookBrowser_TXT.class);
        again.putExtra(Activity_BookBrowser_TXT.BOOK_PATH, PATH.getBookDir() + "cliff.txt");
        reader = Robolectric.buildActivity(Activity_BookBrowser_TXT.class, again).setup();
        assertEquals(turned, reader.get().getRequestedOrientation());
    }

    /** Puts a text book of the given name and text on the reader's shelf; gives its id. */
    private static long shelve(String name, String text) {
        String path = PATH.getBookDir() + name + ".txt";
        assertTrue(FILE.writeFile(text.getBytes(), path));
        BookItem book = new BookItem(path);
        book.mName = name;
        book.mType = 1;
        book.mReadTime = System.currentTimeMillis();
        return DBAdapter.getInstance().insertBook(book);
    }

    /**
     * Opens the home screen with the Novels tab, taps it and the shelf's book, and opens the book
     * screen it starts.
     */
    private static BookBrowserFragment openFromTheNovelsTab() throws Exception {
        server.setBottomBar(new JsonParser().parse("["
                + "{\"id\": \"shouye\", \"name\": \"Home\", \"type\": \"group\", \"groupId\": \"g181\"},"
                + "{\"id\": \"novel\", \"name\": \"Novels\", \"type\": \"group\", \"groupId\": \"g246\"},"
                + "{\"id\": \"wode\", \"name\": \"Me\", \"type\": \"mine\", \"groupId\": \"g401\"}]").getAsJsonArray());
        // The app-open log of a start keeps the bottom bar for the home screen's next start.
        UserGuideActivityTest.openHome();
        StandInGuest.waitFor(() -> UpdateFlagsUtil.getInstance().getBottomList().size() == 3);
        NavibarHomeActivity home = UserGuideActivityTest.openHome();
        // The bar drops a tap within 500 ms of its own first selection (by the wall clock).
        Thread.sleep(600);
        tap(bottomTab(home.getWindow().getDecorView(), BottomTabType.NOVEL));
        ViewGroup grid = ReflectionHelpers.getField(shelf(home.getSupportFragmentManager()), "mShelfGridView");
        View cell = grid.getChildAt(0);
        tapAt(grid, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (open.getComponent() == null || !Activity_BookBrowser_TXT.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        reader = Robolectric.buildActivity(Activity_BookBrowser_TXT.class, open).setup();
        BookBrowserFragment page = (BookBrowserFragment) reader.get().getCoverFragmentManager().getTopFragment();
        // the window hands the page its surface; the book then opens off the main thread
        for (SurfaceHolder.Callback callback : shadowOf(page.bookView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceChanged(page.bookView.getHolder(), PixelFormat.RGBA_8888, 720, 1280);
        }
        StandInGuest.waitFor(() -> page.layoutCore.isBookOpened());
        // the page hears of it (and takes touches) through its handler
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The reader's shelf on the Novels tab: its novel page, main tab and shelf page. */
    private static BookShelfFragment shelf(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof NovelFragment && ((NovelFragment) f).getCoverFragmentManager().getTopFragment() instanceof MainTabFragment) {
                return (BookShelfFragment) ((MainTabFragment) ((NovelFragment) f).getCoverFragmentManager().getTopFragment()).getCurrentFragment();
            }
            BookShelfFragment inner = f.isAdded() ? shelf(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The reading menu's item view with that id under v. */
    public static View menuItem(View v, int id) {
        if (v.getTag() instanceof MenuItem && ((MenuItem) v.getTag()).mId == id) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = menuItem(((ViewGroup) v).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static BaseBottomTabView bottomTab(View v, BottomTabType type) {
        if (v instanceof BaseBottomTabView && ((BaseBottomTabView) v).getBottomTabData() != null
                && ((BaseBottomTabView) v).getBottomTabData().id == type) {
            return (BaseBottomTabView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BaseBottomTabView found = bottomTab(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void pressBack(BookBrowserFragment page) {
        pressBack(page.getActivity());
    }

    /** The back key, as the window hands it to the screen. */
    public static void pressBack(Activity screen) {
        View window = screen.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A finger's tap where the screen shows the view: whatever lies on top there takes it. */
    public static void tapOn(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        tapAt(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    public static void tapAt(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
