package com.torbedor.iReader.cloud3.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.Login.ui.LoginActivity;
import com.torbedor.iReader.app.AppConfig;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.ui.NovelTabReaderTest;
import com.torbedor.iReader.cloud3.vo.CloudItem;
import com.torbedor.iReader.cloud3.vo.CloudShelfPage;
import com.torbedor.iReader.online.StoreBookDownloadTest;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.BookBrowserFragment;
import com.torbedor.iReader.read.ui.ReadingMenuTest;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.activity.ActivityContainer;
import com.torbedor.iReader.ui.fragment.LoginFragmentTest;
import com.torbedor.iReader.ui.fragment.MainTabFragment;
import com.torbedor.iReader.ui.fragment.NovelsTab;
import com.torbedor.iReader.ui.fragment.WebFragment;
import com.torbedor.iReader.ui.view.DrawableCover;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.guide.NormalLoginActivity;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.news.ui.guide.UserGuideActivityTest;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileFragmentTest;
import com.wellatro.news.ui.newslist.newstructure.channelpage.SingleNormalChannelPageActivityTest;
import com.wellatro.news.ui.offline.OfflineDownloadService;
import com.wellatro.news.ui.settings.SettingsActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.zip.GZIPInputStream;

import cloud.CloudStore;

/**
 * The cloud shelf lists the books the signed-in reader put in the store's cloud; on the news home's
 * Novels tab the store's link to it asks a guest to sign in, as the shelf's more menu does, which
 * also opens the help and the orders.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudShelfTest {
    private static NewsApiServer news;
    private BookStoreServer server;
    /** The reader's screens a test opened; each is destroyed at the test's end. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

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
        server = BookStoreServer.start(0);
        IreaderApplication.getInstance().getSharedPreferences(AppConfig.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("com.torbedor.iReader.custom_host", server.baseUrl()).commit();
        AppConfig.reload();
        Account.getInstance().setAccountInfo(null, "reader1", "phone", "Reader", "token-1", "13800000000");
        // the app's store of cloud books stays a process, on an earlier test's database: each test starts with none
        ReflectionHelpers.setStaticField(CloudStore.class, "sInstance", null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /** What the store's book page does with "Add to my cloud shelf". */
    private static void addToCloud(int bookId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new java.net.URL(
                URL.appendURLParam("/zybook3/app/app.php?ca=CloudShelfAdd&bid=" + bookId)).openConnection();
        try (InputStream in = c.getInputStream()) {
            while (in.read() >= 0) {
            }
        }
    }

    @Test
    public void cloudShelfListsTheReadersCloudBooks() throws Exception {
        addToCloud(11002);
        addToCloud(11001);

        // the store page's "My cloud shelf" button sends its command to the page's client
        Intent store = new Intent(IreaderApplication.getInstance(), ActivityOnline.class);
        store.putExtra("url", URL.URL_ONLINE_HOMEPAGE);
        ActivityOnline page = open(ActivityOnline.class, store);
        shadowOf(Looper.getMainLooper()).idle();
        WebFragment storePage = (WebFragment) page.getCoverFragmentManager().getTopFragment();
        storePage.getWebView().getJavascriptAction().do_command("{\"Enable\":\"cloudshelf\"}");
        ListAdapter books = cloudBooks(shadowOf(page).getNextStartedActivity(), 2);
        assertEquals(2, books.getCount());
        // the latest first
        assertEquals("The River Town", ((CloudItem) books.getItem(0)).getBookName());
        assertEquals("North by Sail", ((CloudItem) books.getItem(1)).getBookName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onTheNovelsTabMyCloudShelfAsksAGuestToSignIn() throws Exception {
        // a guest: no one signed in to the store
        Account.getInstance().logout();
        try {
            CustomWebView web = NovelsTab.webView(NovelsTab.tap(NovelsTab.open(news, server), R.id.id_top_tab_booklibrary));
            StandInGuest.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            NovelsTab.tapButton(web, "My cloud shelf");
            shadowOf(Looper.getMainLooper()).idle();

            Dialog prompt = ShadowDialog.getLatestDialog();
            assertNotNull(StandInGuest.findText(prompt.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.cloud_bind_phone_msg)));
            // its 取消 closes it and opens nothing
            StandInGuest.tap(StandInGuest.findText(prompt.getWindow().getDecorView(), "取消"));
            assertFalse(prompt.isShowing());
            assertFalse(signInStarted());
            // its 去登录 opens the sign-in screen
            NovelsTab.tapButton(web, "My cloud shelf");
            shadowOf(Looper.getMainLooper()).idle();
            StandInGuest.tap(StandInGuest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登录"));
            assertTrue(signInStarted());
        } finally {
            NovelsTab.close(news);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theShelfsMoreMenuOpensTheCloudShelfHelpAndOrders() throws Exception {
        try {
            MainTabFragment main = NovelsTab.open(news, server);
            // the reader follows the news account (a guest's start binds the reader as a guest):
            // the news user signs in, and the reader with it; signed in, 云书架 opens the cloud
            // shelf, which asks the store for its list once
            CloudFragment page = shelfsCloudShelfOf(main, 11002, 11001);
            // the list shows; a second more with no touch asks for nothing more
            aSecondPasses();
            assertEquals(1, server.calls("CloudBookList"));
            // both rows show with a height, and a row's button opens its book's page
            ListView list = page.getCurrentListView();
            assertEquals(2, list.getChildCount());
            for (int i = 0; i < 2; i++) {
                assertTrue(list.getChildAt(i).isShown() && list.getChildAt(i).getHeight() > 0);
            }
            StandInGuest.tap(list.getChildAt(1).findViewById(R.id.cloudBookStatus));
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").endsWith("&bid=11002"));
            // its search bar shows when its search icon is touched
            assertFalse(page.isSearchVisible());
            StandInGuest.tap(page.searchMenuView);
            assertTrue(page.isSearchVisible());
            // a keyword that matches no book shows the empty view, one that matches lists only that
            // book, on the bought books' tab and on the 书单 tab, which loads once when it first shows
            page.searchEdit.setText("Zebra");
            TextView noResult = page.getCurrentPageView().findViewById(R.id.tv_prompt);
            StandInGuest.waitFor(() -> noResult.isShown() && noResult.getText().toString().contains("Zebra"));
            assertFalse(list.isShown());
            page.searchEdit.setText("Sail");
            StandInGuest.waitFor(() -> list.getAdapter().getCount() == 1 && list.isShown());
            assertEquals("North by Sail", ((CloudItem) list.getAdapter().getItem(0)).getBookName());
            StandInGuest.tap(StandInGuest.findText(page.getView(), "书单"));
            ListView shelf = page.getCurrentListView();
            StandInGuest.waitFor(() -> server.calls("CloudShelfList") == 1 && shelf.isShown() && shelf.getCount() == shelf.getHeaderViewsCount() + 1);
            assertEquals("North by Sail", ((CloudShelfPage.CloudShelfItem) shelf.getItemAtPosition(shelf.getHeaderViewsCount())).name);
            // with the bar open and nothing touched for 3 s, nothing more is asked for
            int[] asked = {server.calls("CloudBookList"), server.calls("CloudAlbumList"), server.calls("CloudShelfList")};
            for (int i = 0; i < 3; i++) {
                aSecondPasses();
            }
            assertEquals(asked[0], server.calls("CloudBookList"));
            assertEquals(asked[1], server.calls("CloudAlbumList"));
            assertEquals(asked[2], server.calls("CloudShelfList"));
            // 帮助 opens the help and feedback page, 我的订单 the orders
            StandInGuest.tap(menuEntry(main, "帮助"));
            Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(NovelsTab.read(open.getStringExtra("url")).contains("<h1>帮助与反馈</h1>"));
            StandInGuest.tap(menuEntry(main, "我的订单"));
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(NovelsTab.read(open.getStringExtra("url")).contains("<h1>我的订单</h1>"));
            // a guest's 云书架 gives the sign-in prompt
            Account.getInstance().logout();
            StandInGuest.tap(menuEntry(main, "云书架"));
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertNotNull(StandInGuest.findText(prompt.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.cloud_bind_phone_msg)));
        } finally {
            NovelsTab.close(news);
            StandInGuest.signIn();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theCloudShelfsTabsAreTitledByWhatTheyListAcrossTheWindow() throws Exception {
        try {
            MainTabFragment main = NovelsTab.open(news, server);
            signInByCode(main);
            addToCloud(11002);
            CloudFragment page = myCloudShelfPage(main, 1);
            // the strip spreads across the window, a third a tab
            ViewGroup strip = page.getView().findViewById(R.id.cloud_strip);
            assertEquals(page.getView().getRootView().getWidth(), strip.getWidth());
            assertEquals(strip.getWidth() / 3, strip.getChildAt(1).getWidth());
            // 书籍 lists the bought books, 专辑 the albums
            assertTrue(tapTab(page, "专辑").getAdapter() instanceof CloudAlbumAdapter);
            assertEquals("North by Sail", ((CloudItem) tapTab(page, "书籍").getAdapter().getItem(0)).getBookName());
        } finally {
            NovelsTab.close(news);
            StandInGuest.signIn();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aShelfListRowShowsItsReserveTimeAndItsReadButtonOpensTheBook() throws Exception {
        try {
            MainTabFragment main = NovelsTab.open(news, server);
            signInByCode(main);
            addToCloud(11002);
            CloudFragment page = myCloudShelfPage(main, 1);
            ListView shelf = tapTab(page, "书单");
            StandInGuest.waitFor(() -> shelf.getChildCount() == shelf.getHeaderViewsCount() + 1);
            View row = shelf.getChildAt(shelf.getHeaderViewsCount());
            String time = ((TextView) row.findViewById(R.id.cloudBookTime)).getText().toString();
            assertTrue(time, time.matches("预订时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
            // its button opens the book's page over the shelf
            StandInGuest.tap(row.findViewById(R.id.cloud_discount_buy));
            CustomWebView web = ((WebFragment) ((ActivityContainer) page.getActivity()).getCoverFragmentManager().getTopFragment()).getWebView();
            StandInGuest.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
            assertTrue(NovelsTab.read(shadowOf(web).getLastLoadedUrl()).contains("<h1>North by Sail</h1>"));
        } finally {
            NovelsTab.close(news);
            StandInGuest.signIn();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aBookOnTheDeviceOpenedFromTheCloudShelfGivesTheShelfItsRowsAndBackKeyAgain() throws Exception {
        try {
            MainTabFragment main = NovelsTab.open(news, server);
            // North by Sail is on the device, on the reader's shelf
            String path = PATH.getBookPath("North by Sail.txt");
            assertTrue(FILE.writeFile("Chapter 1\nThe sail filled at dawn.".getBytes(), path));
            BookItem onDevice = new BookItem(path);
            onDevice.mName = "North by Sail";
            onDevice.mBookID = 11002;
            onDevice.mType = 1;
            DBAdapter.getInstance().insertBook(onDevice);
            CloudFragment page = shelfsCloudShelfOf(main, 11002, 11001);
            ActivityController<?> host = opened.get(opened.size() - 1);
            ListView list = tapTab(page, "书籍");
            // its row (the latest first) reads 打开 once its cover came
            View row = list.getChildAt(1);
            assertEquals("North by Sail", ((CloudItem) row.getTag()).getBookName());
            TextView open = row.findViewById(R.id.cloudBookStatus);
            assertEquals("打开", open.getText().toString());
            ImageView cover = row.findViewById(R.id.cloudBookCover);
            StandInGuest.waitFor(() -> ((DrawableCover) cover.getDrawable()).getCoverDrawable() != null);

            // 打开 plays the cover and opens the book in the reader, for a result
            StandInGuest.tap(open);
            StandInGuest.waitFor(() -> shadowOf(page.getActivity()).peekNextStartedActivityForResult() != null);
            Intent read = shadowOf(page.getActivity()).getNextStartedActivityForResult().intent;
            host.pause().stop();
            BookBrowserFragment reading = StoreBookDownloadTest.openBookScreen(read);
            assertTrue(reading.layoutCore.isBookOpened());
            // the device's back closes the reader, whose result comes back to the shelf's screen
            ReadingMenuTest.pressBack(reading.getActivity());
            assertTrue(reading.getActivity().isFinishing());
            host.restart();
            shadowOf(page.getActivity()).receiveResult(read, shadowOf(reading.getActivity()).getResultCode(), shadowOf(reading.getActivity()).getResultIntent());
            host.resume();

            // the rows show at their height again and take touches
            StandInGuest.waitFor(() -> list.isShown() && list.getChildCount() == 2 && list.getChildAt(1).getHeight() > 0);
            StandInGuest.tap(list.getChildAt(0).findViewById(R.id.cloudBookStatus));
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url").endsWith("&bid=11001"));
            // back closes the search bar, then the shelf
            StandInGuest.tap(page.searchMenuView);
            assertTrue(page.isSearchVisible());
            ReadingMenuTest.pressBack(page.getActivity());
            assertFalse(page.isSearchVisible());
            ReadingMenuTest.pressBack(page.getActivity());
            assertTrue(page.getActivity().isFinishing());
        } finally {
            NovelsTab.close(news);
            StandInGuest.signIn();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aLongPressedRowIsChosenAndDeleteTakesTheChosenBookOffTheListAndTheCloud() throws Exception {
        try {
            MainTabFragment main = NovelsTab.open(news, server);
            CloudFragment page = shelfsCloudShelfOf(main, 11002, 11001);
            ListView list = tapTab(page, "书籍");
            // a long press on a row enters edit mode with that row chosen
            NovelTabReaderTest.tap(list.getChildAt(1), ViewConfiguration.getLongPressTimeout() + 200);
            CompoundButton sail = list.getChildAt(1).findViewById(R.id.selectBox);
            CompoundButton river = list.getChildAt(0).findViewById(R.id.selectBox);
            assertTrue(sail.isShown() && sail.isChecked() && !river.isChecked());
            View root = page.getView().getRootView();
            // 全选, below the status bar, chooses both rows and then reads 取消全选, which clears them
            StandInGuest.assertBelowStatusBar(StandInGuest.findText(root, "全选"));
            StandInGuest.tap(StandInGuest.findText(root, "全选"));
            assertTrue(sail.isChecked() && river.isChecked());
            StandInGuest.assertBelowStatusBar(StandInGuest.findText(root, "取消全选"));
            StandInGuest.tap(StandInGuest.findText(root, "取消全选"));
            assertFalse(sail.isChecked() || river.isChecked());
            // a finger on a row chooses it; 删除, confirmed, takes it off the list and the cloud
            StandInGuest.tap(list.getChildAt(1));
            assertTrue(sail.isChecked());
            StandInGuest.tap(StandInGuest.findText(root, "删除"));
            StandInGuest.tap(StandInGuest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            StandInGuest.waitFor(() -> list.getChildCount() == 1);
            assertEquals("The River Town", ((CloudItem) list.getChildAt(0).getTag()).getBookName());
            assertFalse(StandInGuest.findText(root, "删除").isEnabled());
            String cloud = cloudBookList();
            assertTrue(cloud, cloud.contains("The River Town") && !cloud.contains("North by Sail"));
            // back leaves edit mode: the row shows its button again, and back then closes the shelf
            ReadingMenuTest.pressBack(page.getActivity());
            StandInGuest.waitFor(() -> list.getChildAt(0).findViewById(R.id.cloudBookStatus).isShown());
            assertFalse(list.getChildAt(0).findViewById(R.id.selectBox).isShown());
            assertEquals(0, StandInGuest.shownCount(root, "全选"));
            ReadingMenuTest.pressBack(page.getActivity());
            assertTrue(page.getActivity().isFinishing());
        } finally {
            NovelsTab.close(news);
            StandInGuest.signIn();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aShelfListRowChosenAndDeletedLeavesTheListAndTheCloud() throws Exception {
        try {
            MainTabFragment main = NovelsTab.open(news, server);
            CloudFragment page = shelfsCloudShelfOf(main, 11002, 11001);
            ListView shelf = tapTab(page, "书单");
            StandInGuest.waitFor(() -> shelf.getChildCount() == shelf.getHeaderViewsCount() + 2);
            NovelTabReaderTest.tap(shelf.getChildAt(shelf.getHeaderViewsCount() + 1), ViewConfiguration.getLongPressTimeout() + 200);
            View root = page.getView().getRootView();
            StandInGuest.tap(StandInGuest.findText(root, "删除"));
            StandInGuest.tap(StandInGuest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            // North by Sail's row leaves the list on the screen, and the cloud
            StandInGuest.waitFor(() -> shelf.getChildCount() == shelf.getHeaderViewsCount() + 1);
            assertEquals("The River Town", ((CloudShelfPage.CloudShelfItem) shelf.getChildAt(shelf.getHeaderViewsCount()).getTag()).name);
            assertFalse(StandInGuest.findText(root, "删除").isEnabled());
            String cloud = cloudBookList();
            assertTrue(cloud, cloud.contains("The River Town") && !cloud.contains("North by Sail"));
        } finally {
            NovelsTab.close(news);
            StandInGuest.signIn();
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void inEditModeALongListsLastRowScrollsWhollyAboveTheFootBarAndATouchChoosesIt() throws Exception {
        try {
            MainTabFragment main = NovelsTab.open(news, server);
            CloudFragment page = shelfsCloudShelfOf(main, 11001, 11002, 11003, 11004, 11005, 11006, 11007, 11008);
            ListView list = tapTab(page, "书籍");
            NovelTabReaderTest.tap(list.getChildAt(0), ViewConfiguration.getLongPressTimeout() + 200);
            // a finger drags the list up to its end
            for (int i = 0; i < 4; i++) {
                SingleNormalChannelPageActivityTest.dragUp(list);
            }
            // the eighth and last row lies wholly above the foot bar, and a touch chooses it
            View last = list.getChildAt(list.getChildCount() - 1);
            assertEquals(7, list.getPositionForView(last));
            assertTrue(StandInGuest.inWindow(last).bottom <= StandInGuest.inWindow(page.bottomNavLayout).top);
            CompoundButton chosen = last.findViewById(R.id.selectBox);
            assertFalse(chosen.isChecked());
            StandInGuest.tap(last);
            assertTrue(chosen.isChecked());
            // back leaves edit mode, and the list runs to the window's foot again
            ReadingMenuTest.pressBack(page.getActivity());
            StandInGuest.waitFor(() -> StandInGuest.inWindow(list).bottom == StandInGuest.inWindow(page.getView()).bottom);
        } finally {
            NovelsTab.close(news);
            StandInGuest.signIn();
        }
    }

    /** The stand-in's answer to the cloud book list, gzipped as the store sends it. */
    private static String cloudBookList() throws Exception {
        try (InputStream in = new GZIPInputStream(new java.net.URL(URL.appendURLParam("/zybook3/app/app.php?ca=CloudBookList")).openStream())) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Taps the cloud shelf's tab with that title and gives the list of the page it turns to, once that page lies in the window. */
    private static ListView tapTab(CloudFragment page, String title) throws Exception {
        StandInGuest.tap(StandInGuest.findText(page.getView().findViewById(R.id.cloud_strip), title));
        ListView list = page.getCurrentListView();
        // the pager scrolls as its parent draws it
        View pages = (View) page.viewPager.getParent();
        Canvas canvas = new Canvas(Bitmap.createBitmap(pages.getWidth(), pages.getHeight(), Bitmap.Config.ARGB_8888));
        StandInGuest.waitFor(() -> {
            pages.draw(canvas);
            return StandInGuest.inWindow(list).left == 0;
        });
        return list;
    }

    /** Taps the shelf's more icon and gives its menu's entry with that text. */
    private static View menuEntry(MainTabFragment main, String text) {
        View more = main.getView().findViewById(R.id.id_top_menu);
        StandInGuest.assertBelowStatusBar(more);
        StandInGuest.tap(more);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        // 本地书籍 waits for the UGC switch
        assertEquals(0, StandInGuest.shownCount(menu.getContentView(), "本地书籍"));
        return StandInGuest.findText(menu.getContentView(), text);
    }

    /** A second goes by with the main thread idle, as with no touch: what the page asks for meanwhile comes. */
    private static void aSecondPasses() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Starts the screen as Android does with the intent; the test's end destroys it. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> started = Robolectric.buildActivity(screen, intent).setup();
        opened.add(started);
        return started.get();
    }

    /** The books listed on the cloud shelf page that open starts, once it lists count books. */
    private ListAdapter cloudBooks(Intent open, int count) throws Exception {
        return cloudPage(open, count).getCurrentListView().getAdapter();
    }

    /** The cloud shelf page that open starts, once it lists count books. */
    private CloudFragment cloudPage(Intent open, int count) throws Exception {
        assertEquals(ActivityContainer.class.getName(), open.getComponent().getClassName());
        ActivityContainer host = open(ActivityContainer.class, open);
        shadowOf(Looper.getMainLooper()).idle();
        CloudFragment page = (CloudFragment) host.getCoverFragmentManager().getTopFragment();
        ListView list = page.getCurrentListView();
        for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getCount() < count); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return page;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aNewsSignInSignsTheReaderInUntilTheNewsSignOff() throws Exception {
        Account.getInstance().logout();
        try {
            MainTabFragment main = NovelsTab.open(news, server);
            signInByCode(main);
            addToCloud(11002);
            assertEquals("North by Sail", ((CloudItem) myCloudShelf(main, 1).getItem(0)).getBookName());

            // the news user signs off in the Me tab's settings (退出登录, confirmed): the guide screen
            // comes back, makes a new guest and goes on to the home; the reader is a guest too
            Intent guide = signOff((NavibarHomeActivity) main.getActivity());
            assertEquals(UserGuideActivity.class.getName(), guide.getComponent().getClassName());
            main = NovelsTab.open(UserGuideActivityTest.openHome(guide));
            assertTrue(GlobalDataCache.getInstance().getActiveAccount().isGuestAccount());
            StandInGuest.waitFor(() -> !Account.getInstance().isLoggedIn());
            CustomWebView store = NovelsTab.webView(NovelsTab.tap(main, R.id.id_top_tab_booklibrary));
            StandInGuest.waitFor(() -> shadowOf(store).getLastLoadedUrl() != null);
            NovelsTab.tapButton(store, "My cloud shelf");
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(StandInGuest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                    RuntimeEnvironment.getApplication().getString(R.string.cloud_bind_phone_msg)));

            // the prompt's 去登录 opens the reader's sign-in page, where reader11 signs in; the cloud
            // shelf then opens and lists reader11's books, none (the store answers total 0), not user1's
            StandInGuest.tap(StandInGuest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登录"));
            LoginFragmentTest.signInWithPassword(open(LoginActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()), "reader11", "ferry2024");
            CloudFragment page = cloudPage(nextScreen(), 0);
            StandInGuest.waitFor(() -> server.calls("CloudBookList") >= 2);
            aSecondPasses();
            assertTrue(page.getCurrentListView().getAdapter() == null || page.getCurrentListView().getAdapter().isEmpty());

            // user1 signs in again by the same number and code: the reader is bound to it in reader11's
            // place, and its cloud shelf lists its book again
            signInByCode(main);
            assertEquals("North by Sail", ((CloudItem) myCloudShelf(main, 1).getItem(0)).getBookName());
        } finally {
            NovelsTab.close(news);
            StandInGuest.signIn();
        }
    }

    /**
     * The news user signs in with the code sent to 13800006666; the reader's account server signs
     * in the user the news app's token names (user1), whom the reader's 我的 then shows.
     */
    private void signInByCode(MainTabFragment main) throws Exception {
        ReflectionHelpers.setStaticField(NormalLoginActivity.class, "lastAuthTime", 0L);
        ApiServiceManager.get(AccountApiService.class).launchNormalLoginActivity(main.getActivity(), NormalLoginPosition.LOGIN_CARD_HOME, true);
        NormalLoginActivity login = open(NormalLoginActivity.class, nextScreen());
        ((EditText) login.findViewById(com.wellatro.news.R.id.normal_login_mobile_edit_text)).setText("13800006666");
        StandInGuest.tap(login.findViewById(com.wellatro.news.R.id.normal_login_get_captcha_text_view));
        StandInGuest.waitFor(() -> news.sentCode("8613800006666") != null);
        ((EditText) login.findViewById(com.wellatro.news.R.id.normal_login_captcha_edit_text)).setText(news.sentCode("8613800006666"));
        StandInGuest.tap(login.findViewById(com.wellatro.news.R.id.normal_login_login_with_mobile_view));
        StandInGuest.waitFor(() -> "user1".equals(Account.getInstance().getUserName()));
        View me = NovelsTab.tap(main, R.id.id_top_tab_mine);
        StandInGuest.waitFor(() -> StandInGuest.findText(me, "user1") != null);
    }

    /**
     * Signs in, buys the books in turn, and touches the shelf's more menu's 云书架: the cloud shelf
     * it opens, once it lists them all.
     */
    private CloudFragment shelfsCloudShelfOf(MainTabFragment main, int... bookIds) throws Exception {
        signInByCode(main);
        NovelsTab.tap(main, R.id.id_top_tab_bookshelf);
        for (int bookId : bookIds) {
            addToCloud(bookId);
        }
        StandInGuest.tap(menuEntry(main, "云书架"));
        return cloudPage(nextScreen(), bookIds.length);
    }

    /** The books that the store's My cloud shelf lists, once it lists count books. */
    private ListAdapter myCloudShelf(MainTabFragment main, int count) throws Exception {
        return myCloudShelfPage(main, count).getCurrentListView().getAdapter();
    }

    /** The cloud shelf page that the store's My cloud shelf opens, once it lists count books. */
    private CloudFragment myCloudShelfPage(MainTabFragment main, int count) throws Exception {
        CustomWebView web = NovelsTab.webView(NovelsTab.tap(main, R.id.id_top_tab_booklibrary));
        StandInGuest.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        NovelsTab.tapButton(web, "My cloud shelf");
        return cloudPage(nextScreen(), count);
    }

    /** Taps the Me tab's 设置, the settings' 退出登录 and the confirm's 退出登录, and gives the screen then started. */
    private Intent signOff(NavibarHomeActivity home) throws Exception {
        // The bar drops a tap within 500 ms of its last selection (by the wall clock).
        Thread.sleep(600);
        StandInGuest.tap(NaviProfileFragmentTest.bottomTab(home.getWindow().getDecorView(), BottomTabType.PROFILE));
        RecyclerView list = home.findViewById(com.wellatro.news.R.id.profile_recycler);
        StandInGuest.waitFor(() -> list.isShown() && StandInGuest.findText(list, "设置") != null);
        StandInGuest.tap(StandInGuest.findText(list, "设置"));
        Intent open = nextScreen();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        // as SettingsActivityTest: the screen binds the offline download service
        Intent bind = new Intent(home, OfflineDownloadService.class);
        shadowOf(home.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(home, OfflineDownloadService.class),
                Robolectric.buildService(OfflineDownloadService.class, bind).create().get().onBind(bind));
        SettingsActivity settings = open(SettingsActivity.class, open);
        // the row lies at the page's foot: the page is scrolled to it
        View row = settings.findViewById(com.wellatro.news.R.id.logout_container);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        StandInGuest.tap(row);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(StandInGuest.findText(confirm.getWindow().getDecorView(), "确定退出当前账号吗？"));
        StandInGuest.tap(confirm.findViewById(com.wellatro.news.R.id.txv_right_btn));
        return nextScreen();
    }

    /** The next screen the app starts, once started; the home's system permission request (no component) is passed over. */
    private static Intent nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        StandInGuest.waitFor(() -> {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            next[0] = started != null && started.getComponent() != null ? started : next[0];
            return next[0] != null;
        });
        return next[0];
    }

    /** Whether the screens started since the last look include the sign-in screen. */
    private static boolean signInStarted() {
        boolean started = false;
        for (Intent open; (open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started |= LoginActivity.class.getName().equals(open.getComponent().getClassName());
        }
        return started;
    }
}
