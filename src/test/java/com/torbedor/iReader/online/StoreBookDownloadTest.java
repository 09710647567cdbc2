package com.torbedor.iReader.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.cloudsync.BookshelfSync;

import download.BookDownloadManager;

import com.chaozh.iReaderFree.R;
import com.sun.net.httpserver.HttpServer;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.ExternalLinkHandler;
import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.BookShelfFragment;
import com.torbedor.iReader.bookshelf.ui.NovelTabReaderTest;
import com.torbedor.iReader.bookshelf.ui.ViewGridBookShelf;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.read.ui.BookBrowserFragment;
import com.torbedor.iReader.read.ui.ReadingMenuTest;
import com.torbedor.iReader.tools.BookPathUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.MainTabFragment;
import com.torbedor.iReader.ui.fragment.NovelFragment;
import com.torbedor.iReader.ui.fragment.NovelsTab;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.wellatro.news.test.TestTorbeDorNovelActivity;
import com.wellatro.standin.BookStoreServer;
import com.wellatro.standin.NewsApiServer;
import com.wellatro.standin.StandInGuest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * A book of the store reaches the shelf: its page's Read button hands the reader the download
 * command, the book file (a serial book's first chapter) comes from the store server, the shelf
 * lists it and it opens; a priced book's command opens its order on the fee page instead, as the
 * reading menu's package order opens the book's, both unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreBookDownloadTest {
    /** The news app's home screen, whose Novels tab reaches the store. */
    private static NewsApiServer news;
    private BookStoreServer server;

    @BeforeClass
    public static void startNewsServer() throws Exception {
        news = StandInGuest.startServer();
    }

    @AfterClass
    public static void stopNewsServer() {
        StandInGuest.stopServer(news);
    }

    @Before
    public void setUp() throws Exception {
        StandInGuest.reset();
        // the reader downloads books to the device's storage only when it is mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(BookPathUtil.getStoragePath(), 100000, 50000, 50000);
        // no book is open in the reader (a reader another test left open would hold the command back)
        OnlineCommandHelper.getInstance().reset();
        server = BookStoreServer.start(0);
        IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("com.torbedor.iReader.custom_host", server.baseUrl()).commit();
        AppConfig.reload();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the book's store page and taps its Read button. */
    private void tapRead(int bookId) throws Exception {
        Intent intent = new Intent(IreaderApplication.getInstance(), ActivityOnline.class);
        intent.putExtra("url", URL.URL_BOOK_ONLINE_DETAIL + bookId);
        ActivityOnline store = Robolectric.buildActivity(ActivityOnline.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapRead(((WebFragment) store.getCoverFragmentManager().getTopFragment()).getWebView());
    }

    /** Taps Read on the serial book's store page and gives the screen that starts once its first chapter is down. */
    private Intent readSerialBook() throws Exception {
        tapRead(11004);
        Intent open = null;
        for (int i = 0; i < 250 && open == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        return open;
    }

    /** Taps the Read button of the book page the web view shows (runs the button's script command). */
    private static void tapRead(CustomWebView web) throws Exception {
        NovelsTab.tapButton(web, "Read");
    }

    /** Waits until the book's download ended (it left the download queue). */
    private static void waitFor(int bookId) throws InterruptedException {
        for (int i = 0; i < 250 && BookDownloadManager.getInstance().getDownloadInfo(String.valueOf(bookId)) != null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readOnAStoreBookDownloadsItToTheShelfAndItOpens() throws Exception {
        tapRead(11002);
        // the download runs in the background: the store shows no "opening" progress that nothing would hide
        assertNull(ShadowDialog.getLatestDialog());
        String path = PATH.getBookPath("North by Sail.txt");
        waitFor(11002);
        BookItem item = DBAdapter.getInstance().queryBook(path);
        assertEquals(11002, item.mBookID);
        assertEquals(1, item.mType);
        Intent finished = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.torbedor.iReader.download.Finish", finished.getAction());
        assertEquals(11002, finished.getIntExtra("bookid", 0));

        Intent open = tapTheShelfsBook();
        assertEquals(1, BookshelfSync.getInstance().getShelfItemCount());
        assertEquals(path, BookshelfSync.getInstance().getShelfItem(0).book.filePath);
        assertEquals(path, open.getStringExtra(Activity_BookBrowser_TXT.BOOK_PATH));

        BookBrowserFragment reading = openBookScreen(open);
        assertTrue(reading.layoutCore.isBookOpened());
        assertTrue(reading.layoutCore.getPageContent(), reading.layoutCore.getPageContent().startsWith("Chapter 1"));
    }

    @Test
    public void aDownloadLinkWhoseCommandNamesAnAddressFetchesTheBookThatAddressAnswers() throws Exception {
        // the command's address answers the book's download data, and the book file comes from the store
        byte[] answer = ("{\"Data\":{\"FileId\":11002,\"FileName\":\"North_by_Sail.txt\",\"DownloadURL\":\""
                + server.baseUrl() + "/zybk/api/read/book?bid=11002\"}}").getBytes(StandardCharsets.UTF_8);
        HttpServer command = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        command.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        command.start();
        try {
            Intent store = new Intent(IreaderApplication.getInstance(), ActivityOnline.class);
            store.putExtra("url", URL.URL_BOOK_ONLINE_DETAIL + 11002);
            ActivityOnline page = Robolectric.buildActivity(ActivityOnline.class, store).setup().get();
            String link = "{\"Data\":{\"Action\":\"weixin_download\",\"Data\":{\"Command\":{\"Data\":{\"URL\":\"http://"
                    + InetAddress.getLoopbackAddress().getHostAddress() + ":" + command.getAddress().getPort() + "/command\"}}}}}";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ExternalLinkHandler.SCHEME_TORBEDOR + "://"
                    + Base64.encodeToString(link.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
            ExternalLinkHandler.handleIntent(null, intent);

            String path = PATH.getBookPath("North_by_Sail.txt");
            StandInGuest.waitFor(() -> DBAdapter.getInstance().queryBook(path) != null);
            waitFor(11002);
            assertEquals(11002, DBAdapter.getInstance().queryBook(path).mBookID);
            assertTrue(FILE.isExist(path));
            assertFalse(page.isDialogProgressShown());
        } finally {
            command.stop(0);
        }
    }

    @Test
    public void readOnASerialBookDownloadsItsFirstChapterAndOpensItAndATurnPastItFetchesTheNext() throws Exception {
        Intent open = readSerialBook();
        String path = PATH.getBookPath("The Lighthouse Keeper.ebk3");
        assertEquals(path, open.getStringExtra(Activity_BookBrowser_TXT.BOOK_PATH));
        assertEquals(0, open.getIntExtra(Activity_BookBrowser_TXT.CHAPTER_ID, -1));
        assertTrue(FILE.isExist(PATH.getChapPathName(11004, 0)));
        assertEquals(10, DBAdapter.getInstance().queryBook(path).mType);

        BookBrowserFragment reading = openBookScreen(open);
        assertTrue(reading.layoutCore.isBookOpened());
        assertTrue(reading.layoutCore.getPageContent(), reading.layoutCore.getPageContent().startsWith("Chapter 1 The Lamp"));

        // once the store's chapter list has come, a tap on the right third of chapter 1's last page
        // fetches chapter 2 and shows it, and one on the left third of its first page goes back
        StandInGuest.waitFor(() -> "Chapter 1 The Lamp".equals(reading.layoutCore.getChapterNameCur()));
        assertFalse(reading.layoutCore.hasNextPageThisChap());
        ReadingMenuTest.tapAt(reading.bookView, reading.bookView.getWidth() * 5 / 6f, reading.bookView.getHeight() / 2f);
        StandInGuest.waitFor(() -> reading.layoutCore.getChapIndexCur() == 1);
        assertFalse(reading.mControl.isShowing(900000000));
        assertTrue(FILE.isExist(PATH.getChapPathName(11004, 1)));
        assertTrue(reading.layoutCore.getPageContent(), reading.layoutCore.getPageContent().startsWith("Chapter 2 The Storm"));
        ReadingMenuTest.tapAt(reading.bookView, reading.bookView.getWidth() / 6f, reading.bookView.getHeight() / 2f);
        assertEquals(0, reading.layoutCore.getChapIndexCur());
    }

    @Test
    public void aSerialBookLeftAndTappedOnTheShelfOpensAtTheChapterLastReadWithItsChaptersKept() throws Exception {
        Intent open = readSerialBook();
        BookBrowserFragment reading = openBookScreen(open);
        StandInGuest.waitFor(() -> "Chapter 1 The Lamp".equals(reading.layoutCore.getChapterNameCur()));
        ReadingMenuTest.tapAt(reading.bookView, reading.bookView.getWidth() * 5 / 6f, reading.bookView.getHeight() / 2f);
        StandInGuest.waitFor(() -> reading.layoutCore.getChapIndexCur() == 1);
        // back to the shelf: the book's chapters stay on the device
        ReadingMenuTest.pressBack(reading);
        assertTrue(reading.getActivity().isFinishing());
        assertTrue(FILE.isExist(PATH.getChapPathName(11004, 0)));
        assertTrue(FILE.isExist(PATH.getChapPathName(11004, 1)));

        BookBrowserFragment again = openBookScreen(tapTheShelfsBook());
        assertTrue(again.layoutCore.isBookOpened());
        // the book opens, then goes to where reading stood
        StandInGuest.waitFor(() -> again.layoutCore.getChapIndexCur() == 1);
        assertTrue(again.layoutCore.getPageContent(), again.layoutCore.getPageContent().startsWith("Chapter 2 The Storm"));

        // a book whose first chapter is gone fetches it again and opens where reading stood
        ReadingMenuTest.pressBack(again);
        FILE.delete(PATH.getChapPathName(11004, 0));
        BookBrowserFragment third = openBookScreen(tapTheShelfsBook());
        StandInGuest.waitFor(() -> FILE.isExist(PATH.getChapPathName(11004, 0)) && third.layoutCore.getChapIndexCur() == 1);
        assertFalse(third.getActivity().isFinishing());
        assertTrue(third.layoutCore.getPageContent(), third.layoutCore.getPageContent().startsWith("Chapter 2 The Storm"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aWholeBookDeletedOnTheShelfGoesWithItsFileAndReadFetchesItOntoTheShelfAgain() throws Exception {
        tapRead(11002);
        waitFor(11002);
        String path = PATH.getBookPath("North by Sail.txt");
        ReadingMenuTest.pressBack(openBookScreen(tapTheShelfsBook()));
        deleteTheShelfsBook();
        assertNull(DBAdapter.getInstance().queryBook(path));
        assertFalse(FILE.isExist(path));

        // Read fetches it onto the shelf again, as the first time, and it opens
        tapRead(11002);
        waitFor(11002);
        assertTrue(FILE.isExist(path));
        BookBrowserFragment again = openBookScreen(tapTheShelfsBook());
        assertTrue(again.layoutCore.getPageContent(), again.layoutCore.getPageContent().startsWith("Chapter 1"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aSerialBookDeletedOnTheShelfGoesWithItsChaptersAndReadFetchesAndOpensItAgain() throws Exception {
        BookBrowserFragment reading = openBookScreen(readSerialBook());
        // the store's chapter list comes late, after the book is open
        StandInGuest.waitFor(() -> FILE.isExist(PATH.getChapListPathName_New(11004)));
        ReadingMenuTest.pressBack(reading);
        deleteTheShelfsBook();
        assertNull(DBAdapter.getInstance().queryBook(PATH.getBookPath("The Lighthouse Keeper.ebk3")));
        assertFalse(FILE.isExist(PATH.getChapDir() + 11004));

        BookBrowserFragment again = openBookScreen(readSerialBook());
        assertTrue(FILE.isExist(PATH.getChapPathName(11004, 0)));
        assertTrue(again.layoutCore.getPageContent(), again.layoutCore.getPageContent().startsWith("Chapter 1 The Lamp"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void catalogueRowOfASerialChapterNotOnTheDeviceDownloadsItAndOpensIt() throws Exception {
        // the store's chapter list comes late, after the catalogue is open
        server.setChapterListDelay(8000);
        Intent open = readSerialBook();
        BookBrowserFragment reading = openBookScreen(open);
        ReadingMenuTest.tapAt(reading.bookView, reading.bookView.getWidth() / 2f, reading.bookView.getHeight() / 2f);
        View menu = reading.mControl.getWindow(900000000);
        tapOn(menu, ReadingMenuTest.menuItem(menu, 5));
        View catalogue = reading.mControl.getWindow(900000008);
        tapOn(catalogue, StandInGuest.findText(catalogue, RuntimeEnvironment.getApplication().getString(R.string.read_chap)));
        // until the list comes the catalogue names the chapter on the device by its file, then as the store does
        assertTrue(StandInGuest.findText(catalogue, "0.chp") != null);
        StandInGuest.waitFor(() -> StandInGuest.findText(catalogue, "Chapter 2 The Storm") != null);
        assertFalse(FILE.isExist(PATH.getChapPathName(11004, 1)));
        tapOn(catalogue, StandInGuest.findText(catalogue, "Chapter 2 The Storm"));
        StandInGuest.waitFor(() -> reading.layoutCore.getChapIndexCur() == 1);
        assertTrue(FILE.isExist(PATH.getChapPathName(11004, 1)));
        assertTrue(reading.layoutCore.getPageContent(), reading.layoutCore.getPageContent().startsWith("Chapter 2 The Storm"));
    }

    @Test
    public void readOnAPricedBookFromTheNovelsTabShowsItsOrderOnTheFeePageAndNothingIsPaid() throws Exception {
        try {
            View storeTab = NovelsTab.tap(NovelsTab.open(news, server), R.id.id_top_tab_booklibrary);
            CustomWebView web = NovelsTab.webView(storeTab);
            StandInGuest.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            web.loadUrl(NovelsTab.link(NovelsTab.read(shadowOf(web).getLastLoadedUrl()), "The River Town"));
            tapRead(web);
            shadowOf(Looper.getMainLooper()).idle();

            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (!ActivityFee.class.getName().equals(open.getComponent().getClassName())) {
                open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            ActivityFee fee = Robolectric.buildActivity(ActivityFee.class, open).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // the fee page shows the order of the first priced chapter, at its price, never paid
            String shown = shadowOf(((WebFragment) fee.getCoverFragmentManager().getTopFragment()).getWebView()).getLastLoadedUrl();
            JSONObject order = new JSONObject(NovelsTab.read(shown)).getJSONObject("Data");
            assertEquals(3, order.getJSONObject("DownloadInfo").getInt("ChapterId"));
            assertEquals("1", order.getJSONObject("Charging").getString("FeeType"));
            assertEquals(10, order.getJSONObject("Charging").getInt("Price"));
            assertEquals(ActivityFee.PAY_STATE_NONE, fee.getPayState());
            // and the unpaid book is neither fetched nor on the shelf
            assertNull(BookDownloadManager.getInstance().getDownloadInfo("11001"));
            String path = PATH.getBookPath("The River Town.txt");
            assertNull(DBAdapter.getInstance().queryBook(path));
            assertFalse(FILE.isExist(path));
        } finally {
            NovelsTab.close(news);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void nextChapterOfASerialBookFromTheNovelsTabDownloadsTheChapterAndOpensIt() throws Exception {
        try {
            View storeTab = NovelsTab.tap(NovelsTab.open(news, server), R.id.id_top_tab_booklibrary);
            CustomWebView web = NovelsTab.webView(storeTab);
            StandInGuest.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            web.loadUrl(NovelsTab.link(NovelsTab.read(shadowOf(web).getLastLoadedUrl()), "The Lighthouse Keeper"));
            tapRead(web);
            Intent[] open = new Intent[1];
            StandInGuest.waitFor(() -> open[0] != null && Activity_BookBrowser_TXT.class.getName().equals(open[0].getComponent().getClassName())
                    || (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && Activity_BookBrowser_TXT.class.getName().equals(open[0].getComponent().getClassName()));
            BookBrowserFragment reading = openBookScreen(open[0]);
            assertFalse(FILE.isExist(PATH.getChapPathName(11004, 1)));

            // the menu's progress window: its Next asks the store for chapter 2, which opens
            ReadingMenuTest.tapAt(reading.bookView, reading.bookView.getWidth() / 2f, reading.bookView.getHeight() / 2f);
            ReadingMenuTest.menuItem(reading.mControl.getWindow(900000000), 3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            tapOn(reading.mControl.getWindow(900000001), R.id.read_next_Chap);
            StandInGuest.waitFor(() -> reading.layoutCore.getChapIndexCur() == 1);
            assertTrue(FILE.isExist(PATH.getChapPathName(11004, 1)));
            assertTrue(reading.layoutCore.getPageContent(), reading.layoutCore.getPageContent().startsWith("Chapter 2 The Storm"));
            // and the menu's own Previous goes back to chapter 1
            reading.mControl.dissmiss(900000001);
            ReadingMenuTest.tapAt(reading.bookView, reading.bookView.getWidth() / 2f, reading.bookView.getHeight() / 2f);
            tapOn(reading.mControl.getWindow(900000000), R.id.read_pre_Chap);
            StandInGuest.waitFor(() -> reading.layoutCore.getChapIndexCur() == 0);
            // the catalogue's row of chapter 2, named as the store names it, opens it, and the catalogue goes
            View menu = reading.mControl.getWindow(900000000);
            tapOn(menu, ReadingMenuTest.menuItem(menu, 5));
            View catalogue = reading.mControl.getWindow(900000008);
            // a page's "nothing here" shows only while its list is empty: on the bookmarks, not beside the chapters
            tapOn(catalogue, StandInGuest.findText(catalogue, RuntimeEnvironment.getApplication().getString(R.string.read_mark)));
            assertTrue(StandInGuest.findText(catalogue, RuntimeEnvironment.getApplication().getString(R.string.tip_book_no_mark)).isShown());
            tapOn(catalogue, StandInGuest.findText(catalogue, RuntimeEnvironment.getApplication().getString(R.string.read_chap)));
            View chapterPage = (View) StandInGuest.findText(catalogue, "Chapter 1 The Lamp").getParent().getParent();
            assertFalse(chapterPage.findViewById(R.id.list_null_show_content_id).isShown());
            tapOn(catalogue, StandInGuest.findText(catalogue, "Chapter 2 The Storm"));
            StandInGuest.waitFor(() -> reading.layoutCore.getChapIndexCur() == 1);
            assertFalse(reading.mControl.isShowing(900000008));
        } finally {
            NovelsTab.close(news);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void packageOrderInASerialBooksMenuOpensTheOrderOfItsNextChapterAndNothingIsPaid() throws Exception {
        BookBrowserFragment reading = openBookScreen(readSerialBook());
        StandInGuest.waitFor(() -> "Chapter 1 The Lamp".equals(reading.layoutCore.getChapterNameCur()));
        ReadingMenuTest.tapAt(reading.bookView, reading.bookView.getWidth() / 2f, reading.bookView.getHeight() / 2f);
        // the bar drops a click within Util.QUICK_CLICK_MS, by the wall clock, of the last one,
        // which an earlier test may have made just before this one started
        Thread.sleep(Util.QUICK_CLICK_MS);
        tapOn(reading.mControl.getWindow(900000000), R.id.menu_head_item_packageOrder);

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!ActivityFee.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityFee fee = Robolectric.buildActivity(ActivityFee.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = NovelsTab.read(shadowOf(((WebFragment) fee.getCoverFragmentManager().getTopFragment()).getWebView()).getLastLoadedUrl());
        assertTrue(shown, shown.contains("The Lighthouse Keeper (11004)") && shown.contains("Chapter 2 The Storm (2)") && shown.contains("未支付"));
        assertEquals(ActivityFee.PAY_STATE_NONE, fee.getPayState());
        assertFalse(FILE.isExist(PATH.getChapPathName(11004, 1)));
        // the back arrow in the page's own title bar closes the fee page
        View titleBar = (View) StandInGuest.findText(fee.getWindow().getDecorView(),
                RuntimeEnvironment.getApplication().getString(R.string.feedback_response)).getParent();
        StandInGuest.tap(((ViewGroup) titleBar).getChildAt(0));
        assertTrue(fee.isFinishing());
    }

    /** A tap where the window shows the view with that id. */
    private static void tapOn(View window, int id) {
        tapOn(window, window.findViewById(id));
    }

    /** A tap where the window shows that view. */
    private static void tapOn(View window, View target) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        window.getLocationInWindow(origin);
        ReadingMenuTest.tapAt(window, at[0] - origin[0] + target.getWidth() / 2f, at[1] - origin[1] + target.getHeight() / 2f);
    }

    /** Opens the shelf, taps its first book by touch and gives the book screen it starts. */
    private static Intent tapTheShelfsBook() {
        ViewGroup grid = findGrid(openShelf().getView());
        View cell = grid.getChildAt(0);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Activity_BookBrowser_TXT.class.getName().equals(open.getComponent().getClassName())) {
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return open;
    }

    /**
     * On the shelf a finger held on the first book starts editing and chooses it; then taps on the
     * tool bar's delete and on the dialog's OK.
     */
    private static void deleteTheShelfsBook() {
        View shelf = openShelf().getView();
        NovelTabReaderTest.tap(findGrid(shelf).getChildAt(0), ViewConfiguration.getLongPressTimeout() + 200);
        StandInGuest.tap(StandInGuest.findText(shelf, RuntimeEnvironment.getApplication().getString(R.string.shelf_edit_delete)));
        StandInGuest.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(11));
    }

    public static ViewGroup findGrid(View view) {
        if (view instanceof ViewGridBookShelf) {
            return (ViewGroup) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup grid = findGrid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    private static BookShelfFragment openShelf() {
        TestTorbeDorNovelActivity activity = Robolectric.buildActivity(TestTorbeDorNovelActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment novelPage = activity.getSupportFragmentManager().getFragments().get(0);
        NovelFragment reader = (NovelFragment) novelPage.getChildFragmentManager().getFragments().get(0);
        MainTabFragment main = (MainTabFragment) reader.getCoverFragmentManager().getTopFragment();
        shadowOf(Looper.getMainLooper()).idle();
        return (BookShelfFragment) main.getCurrentFragment();
    }

    /** Opens the book screen as the shelf starts it, hands it its surface and waits until the book opened. */
    public static BookBrowserFragment openBookScreen(Intent open) throws InterruptedException {
        Activity_BookBrowser_TXT reader = Robolectric.buildActivity(Activity_BookBrowser_TXT.class, open).setup().get();
        BookBrowserFragment page = (BookBrowserFragment) reader.getCoverFragmentManager().getTopFragment();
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
