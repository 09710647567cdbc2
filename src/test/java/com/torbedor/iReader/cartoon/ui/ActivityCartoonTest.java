package com.torbedor.iReader.cartoon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.DB.ConfigStore;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonBookView;
import com.torbedor.iReader.cartoon.CartoonHeadCache;
import com.torbedor.iReader.cartoon.view.CartoonListView;
import com.torbedor.iReader.cartoon.view.CartoonPageView;
import com.torbedor.iReader.cartoon.CartoonPageModel;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.ui.ReadingMenuTest;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A cartoon chapter on the device opens in the cartoon reader, page by page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCartoonTest {

    private static final String HEAD = "{\"bookID\":\"12\",\"bookName\":\"B\",\"chapID\":%d,\"chapName\":\"C%d\",\"pageList\":["
            + "{\"index\":1,\"type\":\"png\",\"url\":\"u1\",\"width\":8,\"height\":6},"
            + "{\"index\":2,\"type\":\"png\",\"url\":\"u2\",\"width\":8,\"height\":6}%s]}";

    static void writeChapter(int chapter) throws Exception {
        writeChapter(chapter, 2);
    }

    /** A chapter of pages pages (8 x 6 pictures p1.png, p2.png, ...). */
    private static void writeChapter(int chapter, int pages) throws Exception {
        String path = PATH.getPaintPath("12", String.valueOf(chapter));
        new File(path).getParentFile().mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path));
        zip.putNextEntry(new ZipEntry("head.json"));
        StringBuilder more = new StringBuilder();
        for (int i = 3; i <= pages; i++) {
            more.append(",{\"index\":").append(i).append(",\"type\":\"png\",\"url\":\"u").append(i).append("\",\"width\":8,\"height\":6}");
        }
        zip.write(String.format(HEAD, chapter, chapter, more).getBytes("UTF-8"));
        for (int i = 1; i <= pages; i++) {
            String name = "p" + i + ".png";
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            zip.putNextEntry(new ZipEntry(name));
            zip.write(png.toByteArray());
        }
        zip.close();
    }

    @Test
    public void openedChapterShowsItsPagesAndAMissingOneCloses() throws Exception {
        APP.setCurrActivity(null); // no reader screen in front: an earlier test's screen may still be kept
        writeChapter(3);
        ConfigStore.getInstance().setInt("bookKey12", 3); // chapter 3 is the latest
        ActivityCartoon.lastChapterTipTime = 0;
        Application app = RuntimeEnvironment.getApplication();

        CartoonBookUtil.openCartoon(12, 3, 2);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityCartoon.class.getName(), started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("cartoonId"));

        ActivityCartoon reader = Robolectric.buildActivity(ActivityCartoon.class, started).setup().get();
        assertFalse(reader.isFinishing());
        assertEquals(2, reader.pageModel.getPageCount());
        assertNotNull(reader.decodePage(reader.pageModel.getPage(2)));
        CartoonListView pages = reader.listView;
        assertTrue(pages.getChildCount() > 0);
        assertNotNull(((CartoonPageView) pages.getChildAt(0)).getZoomImageView().getBitmap());

        // Scrolling past the bottom of the latest chapter keeps its last page as the read position.
        CartoonBookUtil.getOrCreateBook("12", 3, 0); // on the shelf, as the shelf opens it
        new CartoonNavListener(reader).onReachBottom();
        assertEquals(3, CartoonBookUtil.parseOpenPosition(DBAdapter.getInstance().queryBookID(12).mReadPosition)[0]);
        assertEquals(2, CartoonBookUtil.parseOpenPosition(DBAdapter.getInstance().queryBookID(12).mReadPosition)[1]);

        FILE.delete(PATH.getPaintPath("12", "3"));
        Intent missing = new Intent(app, ActivityCartoon.class).putExtra("cartoonId", "12").putExtra("paintId", 3);
        assertTrue(Robolectric.buildActivity(ActivityCartoon.class, missing).setup().get().isFinishing());
    }

    /** The reader opened on chapter 3 of book 12 at the page. */
    private static ActivityCartoon openReader(int pageId) {
        CartoonBookUtil.getOrCreateBook("12", 3, 0);
        return Robolectric.buildActivity(ActivityCartoon.class, new Intent(RuntimeEnvironment.getApplication(), ActivityCartoon.class)
                .putExtra("cartoonId", "12").putExtra("paintId", 3).putExtra("pageId", pageId)).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CartoonPageModel.CartoonPage pageInFront(ActivityCartoon reader) {
        return ((CartoonPagerAdaper) reader.pager.getAdapter()).getPage(reader.pager.getCurrentItem());
    }

    /** Left-right mode: a page a screen; turning past a chapter's ends opens the chapter before / after. */
    @Test
    public void leftRightPagesTurnAcrossChapters() throws Exception {
        APP.setCurrActivity(null);
        writeChapter(3);
        writeChapter(4);
        ConfigStore.getInstance().setInt("bookKey12", 4); // chapter 4 is the latest
        CartoonBookUtil.getOrCreateBook("12", 3, 0);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityCartoon.class)
                .putExtra("cartoonId", "12").putExtra("paintId", 3).putExtra("pageId", 1);
        ActivityCartoon reader = Robolectric.buildActivity(ActivityCartoon.class, open).setup().get();

        reader.showReadModeWindow();
        reader.findViewById(com.chaozh.iReaderFree.R.id.turn_left_right_ll).performClick();
        idle();
        assertEquals(View.VISIBLE, reader.pager.getVisibility());
        assertEquals(View.GONE, reader.listView.getVisibility());
        assertEquals(4, reader.pager.getAdapter().getCount()); // chapter before, 2 pages, chapter after
        assertEquals(1, pageInFront(reader).index);
        assertNotNull(((CartoonPagerAdaper) reader.pager.getAdapter()).getCurrentView().getZoomImageView().getBitmap());

        reader.pager.setCurrentItem(2);
        idle();
        assertEquals(2, pageInFront(reader).index);
        assertEquals(2, CartoonBookUtil.parseOpenPosition(DBAdapter.getInstance().queryBookID(12).mReadPosition)[1]);

        reader.pager.setCurrentItem(3); // onto the next chapter
        idle();
        assertEquals(4, reader.paintId);
        assertEquals(4, pageInFront(reader).header.chapterId);
        assertEquals(1, pageInFront(reader).index);

        reader.pager.setCurrentItem(0); // back onto the chapter before: it opens at its last page
        idle();
        assertEquals(3, reader.paintId);
        assertEquals(2, pageInFront(reader).index);

        reader.sendMessage(4, 11);
        idle();
        ActivityCartoon.lastChapterTipTime = 0; // the tip shows at most once a second, in any reader
        reader.pager.setCurrentItem(3); // past the latest chapter: a tip, the last page stays
        idle();
        assertEquals(4, reader.paintId);
        assertEquals(2, pageInFront(reader).index);
        assertEquals(reader.getString(com.chaozh.iReaderFree.R.string.cartoon_read_lastest_chapter), ShadowToast.getTextOfLatestToast());
    }

    /** The menu's danmaku switch is a kept read setting; a line written on the panel goes on the page in front. */
    @Test
    public void danmakuSwitchesAndALineGoesOnThePage() throws Exception {
        APP.setCurrActivity(null);
        writeChapter(3);
        ActivityCartoon reader = openReader(1);
        reader.readMode = 0;
        reader.applyReadMode();
        idle();

        boolean before = ConfigMgr.getInstance().getReadConfig().isCartoonDanmuOpened();
        MenuItem danmakuSwitch = new MenuItem();
        danmakuSwitch.mId = 15;
        new MenuItemListener(reader).onClickItem(danmakuSwitch, null);
        assertEquals(!before, ConfigMgr.getInstance().getReadConfig().isCartoonDanmuOpened());
        assertEquals(!before, reader.danmakuEnabled);
        if (!reader.danmakuEnabled) {
            new MenuItemListener(reader).onClickItem(danmakuSwitch, null);
        }
        assertTrue(ConfigMgr.getInstance().getReadConfig().isCartoonDanmuOpened());

        new EditorInteractListener(reader).submit(null, "hello page");
        assertEquals("hello page", ((CartoonPagerAdaper) reader.pager.getAdapter()).getCurrentView().getDanmuLayer().getLines().get(0));
    }

    /**
     * The menu key's menu has no listen on its bar (a comic has nothing to read aloud); the bar's more
     * opens the more menu, which bookmarks the page read, and then offers to delete that bookmark.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theMenusBarHasNoListenAndItsMoreMenuBookmarksThePageRead() throws Exception {
        APP.setCurrActivity(null);
        writeChapter(3);
        ActivityCartoon reader = openReader(2);
        MenuBarListener bar = new MenuBarListener(reader);
        assertFalse(reader.presenter.isBookmarked());

        View window = reader.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle();
        View menu = reader.mControl.getWindow(ActivityCartoon.MENU_ID);
        assertFalse(menu.findViewById(com.chaozh.iReaderFree.R.id.menu_head_item_tts).isShown());
        ReadingMenuTest.tapOn(menu.findViewById(com.chaozh.iReaderFree.R.id.read_more));
        View add = reader.mControl.getWindow(com.torbedor.iReader.read.ui.ReadMoreMenu.WINDOW_ID).findViewWithTag(3);
        add.performClick();
        assertTrue(reader.presenter.isBookmarked());
        assertEquals(2, CartoonBookUtil.parseOpenPosition(reader.book.getReadPosition())[1]);

        bar.onMenuBar(ActivityCartoon.MENU_ID, 4, 0, 0);
        reader.mControl.getWindow(com.torbedor.iReader.read.ui.ReadMoreMenu.WINDOW_ID).findViewWithTag(16).performClick();
        assertFalse(reader.presenter.isBookmarked());
    }

    /**
     * By finger: a tap in the middle of the page opens the menu and another closes it; a tap on the
     * right shows the next page, one on the left the page before, in either read mode.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aTapInTheMiddleTogglesTheMenuAndTheSidesTurnThePages() throws Exception {
        APP.setCurrActivity(null);
        writeChapter(3, 3);
        CartoonBookView.CartCache.closeAllCarts(); // decoders kept by the readers of earlier tests read their own files
        ActivityCartoon reader = openReader(1);
        idle();
        View window = reader.getWindow().getDecorView();
        float width = reader.contentView.getWidth();
        float middle = reader.contentView.getHeight() / 2f;

        ReadingMenuTest.tapAt(window, width / 2, middle);
        assertTrue(reader.mControl.isShowing(ActivityCartoon.MENU_ID));
        ReadingMenuTest.tapAt(window, width / 2, middle);
        assertFalse(reader.mControl.isShowing(ActivityCartoon.MENU_ID));

        ReadingMenuTest.tapAt(window, width * 0.9f, middle); // up-down mode: the list shows the next page
        assertEquals(1, reader.listView.getFirstVisiblePosition());
        ReadingMenuTest.tapAt(window, width * 0.1f, middle);
        assertEquals(0, reader.listView.getFirstVisiblePosition());

        reader.readMode = 0; // left-right mode: the pager turns
        reader.applyReadMode();
        idle();
        ReadingMenuTest.tapAt(window, width * 0.9f, middle);
        assertEquals(2, pageInFront(reader).index);
        ReadingMenuTest.tapAt(window, width * 0.1f, middle);
        assertEquals(1, pageInFront(reader).index);
    }

    /**
     * The back key closes the open menu (and the more menu) first, then the comic; closing stops the
     * book's page loader with nothing thrown on any thread.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theBackKeyClosesAnOpenMenuFirstThenTheComicWithNothingThrown() throws Exception {
        APP.setCurrActivity(null);
        writeChapter(3);
        CartoonBookView.CartCache.closeAllCarts();
        CartoonBookUtil.getOrCreateBook("12", 3, 0);
        ActivityController<ActivityCartoon> controller = Robolectric.buildActivity(ActivityCartoon.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityCartoon.class).putExtra("cartoonId", "12").putExtra("paintId", 3)).setup();
        ActivityCartoon reader = controller.get();
        idle();
        View window = reader.getWindow().getDecorView();
        ReadingMenuTest.tapAt(window, reader.contentView.getWidth() / 2f, reader.contentView.getHeight() / 2f);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.torbedor.iReader.tools.Util.class, "sLastClickTime", 0L); // an earlier test's click
        ReadingMenuTest.tapOn(reader.mControl.getWindow(ActivityCartoon.MENU_ID).findViewById(com.chaozh.iReaderFree.R.id.read_more));
        assertTrue(reader.mControl.isShowing(com.torbedor.iReader.read.ui.ReadMoreMenu.WINDOW_ID));

        ReadingMenuTest.pressBack(reader);
        assertFalse(reader.mControl.hasShowMenu());
        assertFalse(reader.isFinishing());
        ReadingMenuTest.pressBack(reader);
        assertTrue(reader.isFinishing());

        final List<Throwable> thrown = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                thrown.add(e);
            }
        });
        try {
            Set<Thread> workers = new HashSet<Thread>();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().contains("Cartoon PageWork")) {
                    workers.add(t);
                }
            }
            controller.pause().stop().destroy(); // as the system ends a finished screen
            for (int i = 0; i < 100 && countAlive(workers) == workers.size(); i++) {
                Thread.sleep(20); // this reader's worker ends
            }
            assertTrue(countAlive(workers) < workers.size());
            assertTrue(thrown.toString(), thrown.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    private static int countAlive(Set<Thread> threads) {
        int alive = 0;
        for (Thread t : threads) {
            alive += t.isAlive() ? 1 : 0;
        }
        return alive;
    }

    private static CartoonPageView pageView(ActivityCartoon reader, int index) {
        for (int i = 0; i < reader.pager.getChildCount(); i++) {
            CartoonPageView view = (CartoonPageView) reader.pager.getChildAt(i);
            CartoonPageModel.CartoonPage page = (CartoonPageModel.CartoonPage) view.getTag(com.chaozh.iReaderFree.R.id.tag_key);
            if (page != null && page.index == index) {
                return view;
            }
        }
        return null;
    }

    /**
     * Pages beyond the ones read at opening come through the book's page loader; a page that failed
     * shows the retry line, and a tap on it loads the page again.
     */
    @Test
    public void laterPagesLoadAndAFailedPageRetries() throws Exception {
        APP.setCurrActivity(null);
        writeChapter(3, 4);
        CartoonBookView.CartCache.closeAllCarts(); // decoders kept by the readers of earlier tests read their own files
        ActivityCartoon reader = openReader(1);
        reader.readMode = 0;
        reader.applyReadMode();
        idle();
        reader.pager.setCurrentItem(3); // page 3: page 4 beside it is laid out and loaded
        idle();
        CartoonPageView fourth = pageView(reader, 4);
        assertNotNull(fourth);
        for (int i = 0; i < 100 && fourth.getZoomImageView().getBitmap() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(fourth.getZoomImageView().getBitmap());

        CartoonPageView third = pageView(reader, 3);
        third.update(null, new cartoon.CartoonTaskInfo("12", 3, 3)); // the loader could not read page 3
        View retry = third.getChildAt(1);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertNotNull(third.getZoomImageView().getBitmap());
    }

    /** The page loader's network prompt (message 910025): no network holds page loading, wifi lets it go on. */
    @Test
    public void networkPromptAnswersThePageLoader() throws Exception {
        APP.setCurrActivity(null);
        writeChapter(3);
        ActivityCartoon reader = openReader(1);
        ConnectivityManager cm = (ConnectivityManager) reader.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);

        shadowOf(cm).setActiveNetworkInfo(null);
        reader.handleMessage(Message.obtain(null, 910025));
        assertFalse(com.torbedor.iReader.cartoon.PageLoader.isFeeAllowed());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        reader.handleMessage(Message.obtain(null, 910025));
        assertTrue(com.torbedor.iReader.cartoon.PageLoader.isFeeAllowed());
    }

    /** A chapter that is not on the device opens once the book has loaded its head (message 910012). */
    @Test
    public void chapterHeadLoadedByTheBookOpens() throws Exception {
        APP.setCurrActivity(null);
        writeChapter(3);
        ActivityCartoon reader = openReader(1);
        reader.readMode = 0;
        reader.applyReadMode();
        idle();

        CartoonPageModel head = CartoonBookUtil.parseCartoonHeader(String.format(HEAD, 5, 5, ""));
        String headPath = PATH.getCartoonPaintHeadPath("12", "5");
        CartoonHeadCache.CartoonTask task = new CartoonHeadCache.CartoonTask("12", 5, 2, headPath, 11, headPath);
        reader.handleMessage(Message.obtain(null, 910012, new cartoon.CartoonOpenInfo(11, task, head)));
        idle();
        assertEquals(5, reader.paintId);
        assertEquals(5, pageInFront(reader).header.chapterId);
        assertEquals(2, pageInFront(reader).index);

        // a head loaded only to be kept (type 10, read ahead) opens nothing
        reader.handleMessage(Message.obtain(null, 910012, new cartoon.CartoonOpenInfo(10,
                new CartoonHeadCache.CartoonTask("12", 6, 1, headPath, 10, headPath), CartoonBookUtil.parseCartoonHeader(String.format(HEAD, 6, 6, "")))));
        assertEquals(5, reader.paintId);
    }

    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A later reading place from the cloud is offered; confirming it opens that chapter and page. */
    @Test
    public void laterCloudPositionIsOfferedAndOpens() throws Exception {
        APP.setCurrActivity(null);
        writeChapter(3);
        writeChapter(4);
        ActivityCartoon reader = openReader(1);
        reader.book.setReadPosition(3, 1);

        com.torbedor.iReader.cloud3.vo.CloudBookInfo cloud = new com.torbedor.iReader.cloud3.vo.CloudBookInfo();
        cloud.position = "$##4-2##$";
        cloud.time = System.currentTimeMillis();
        cloud.deviceName = "other phone";
        java.util.ArrayList<Object> answer = new java.util.ArrayList<Object>();
        answer.add(cloud);
        new CloudBookmarkCallback(reader).onListLoaded(answer);
        idle();

        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        findText(prompt.getWindow().getDecorView(), reader.getString(com.chaozh.iReaderFree.R.string.btn_ok)).performClick();
        idle();
        assertEquals(4, reader.paintId);
        assertEquals(2, reader.pageId);
    }

    /** A chapter to be bought (message 412 from the page loader) is offered: cancel closes the offer, buy loads the chapter again. */
    @Test
    public void chapterToBuyIsOffered() throws Exception {
        APP.setCurrActivity(null);
        writeChapter(3);
        ActivityCartoon reader = openReader(1);
        cartoon.BookLoadCanceller.getInstance().pending.clear();

        reader.handleMessage(Message.obtain(null, 412, 3, 0, "vip"));
        android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        findText(offer.getWindow().getDecorView(), reader.getString(com.chaozh.iReaderFree.R.string.btn_cancel)).performClick();
        idle();
        assertFalse(reader.showBuyDialog);
        assertFalse(cartoon.BookLoadCanceller.getInstance().pending.contains(3));

        reader.handleMessage(Message.obtain(null, 412, 3, 0, "vip"));
        findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                reader.getString(com.chaozh.iReaderFree.R.string.drm_error_dialog_positive)).performClick();
        idle();
        assertTrue(cartoon.BookLoadCanceller.getInstance().pending.contains(3));
        assertEquals(3, reader.paintId); // the chapter is loaded again
        assertTrue(reader.showBuyDialog); // buying: no second offer until it is done
        reader.handleMessage(Message.obtain(null, 412, 3, 0, "vip"));
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
