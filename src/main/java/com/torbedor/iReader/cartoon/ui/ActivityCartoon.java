package com.torbedor.iReader.cartoon.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.runtime.cartcore;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.Platform.Collection.behavior.BehaviorLogger;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonBookView;
import com.torbedor.iReader.cartoon.CartoonHelper;
import com.torbedor.iReader.cartoon.CartoonPageModel;
import com.torbedor.iReader.cartoon.view.CartoonListView;
import com.torbedor.iReader.cartoon.view.CartoonViewPager;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.DB.ConfigStore;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.setting.ui.ReadSettingLauncher;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.extension.pop.item.MenuItem;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditText;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorView;
import com.torbedor.iReader.ui.window.WindowControl;
import com.torbedor.iReader.ui.window.WindowMenu_Bar;
import com.torbedor.iReader.ui.window.WindowPdfReadMore;

import java.util.ArrayList;
import java.util.Map;
import java.util.Observable;

import cartoon.CartoonOpenInfo;
import cartoon.CartoonTaskInfo;

/**
 * The cartoon reader: shows the pages of one chapter (paint) of a cartoon from the chapter's file on
 * the device, starting at the page asked for, one under the other (up-down mode, readMode 1) or one
 * page a screen (left-right mode, readMode 0: a CartoonViewPager whose first and last pages stand for
 * the chapters before and after: turning onto them opens those chapters). CartoonBookUtil starts it
 * with the extras cartoonId (String), paintId and pageId (ints, from 1). Its menu (the menu key)
 * holds the catalog, the bookshelf and the danmaku switch, its bar the more menu (bookmark, shelf,
 * cloud progress, ...); a danmaku line written in the danmaku panel goes on the page in front.
 */
public class ActivityCartoon extends CartoonBaseActivity {
    /** When the last "last / first chapter" tip showed (ms); tips come at most once a second. */
    public static long lastChapterTipTime;
    private static boolean sUpdating;

    String bookId;
    int paintId;
    int pageId;
    CartoonPageModel pageModel;
    ConfigChanger brightnessHelper = new ConfigChanger();
    boolean brightnessChanged;
    /** Whether scrolling past the top / bottom tells that this is the first / latest chapter. */
    boolean firstChapterTipEnabled;
    boolean lastChapterTipEnabled;
    private cartcore decoder;

    /** Messages of this screen's handler: load chapter arg1 (type arg2). */
    static final int MSG_LOAD_CHAPTER = 910101;
    /** The menu window's id in mControl (its ids from 900000000 up are menus). */
    static final int MENU_ID = 900000000;
    static final int READ_MODE_WINDOW_ID = 900000002;

    CartoonPresenter presenter;
    CartoonBookView book;
    WindowControl mControl;
    WindowMenu_Bar menuWindow;
    FrameLayout contentView;
    CartoonViewPager pager;
    /** What holds the page views of the left-right mode. */
    ViewGroup pageContainer;
    CartoonListView listView;
    final VisibleRange visibleRange = new VisibleRange();
    View readTipView;
    View danmakuPanel;
    /** 0 left-right (pages turn), 1 up-down (pages scroll). */
    int readMode = 1;
    /** The landscape side the sensor asks for (1 landscape, 2 reverse landscape), -1 none yet. */
    int pendingOrientation = -1;
    boolean showBuyDialog;
    boolean alreadyBought;
    boolean vipPurchasing;
    boolean addedToShelf;
    boolean danmakuEnabled;
    boolean playTrendsExposed;
    boolean menuShowing;
    private CartoonPagerAdaper pagerAdapter;
    private CartoonPageAdapter listAdapter;
    private CartoonOrientationListener orientationListener;
    private final PageObservable pageObservable = new PageObservable();

    /** Whether the chapter list of the cartoon is being brought up to date (one update at a time). */
    public static boolean isUpdating() {
        return sUpdating;
    }

    public static void setUpdating(boolean updating) {
        sUpdating = updating;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CartoonPresenter(this);
        danmakuEnabled = ConfigMgr.getInstance().getReadConfig().isCartoonDanmuOpened();
        contentView = new FrameLayout(this);
        listView = new CartoonListView(this);
        listView.setBoundaryListener(new CartoonNavListener(this));
        contentView.addView(listView);
        pager = new CartoonViewPager(this);
        pager.setOnTouchListener(new CartoonTouchListener(this));
        pager.addOnPageChangeListener(new PageTurnListener());
        pageContainer = pager;
        contentView.addView(pager);
        danmakuPanel = buildDanmakuPanel();
        contentView.addView(danmakuPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(contentView);
        // The windows (the menu) lie over the content: a view-less fragment hands WindowControl this screen.
        BaseFragment windowHost = new BaseFragment();
        getSupportFragmentManager().beginTransaction().add(windowHost, "cartoon_windows").commitNowAllowingStateLoss();
        mControl = new WindowControl(windowHost);
        setBrightnessToConfig();
        openChapter(getIntent());
    }

    /** The panel a danmaku line is written in; hidden until the danmaku item of the menu opens it. */
    private View buildDanmakuPanel() {
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xEEFFFFFF);
        ZyEditText editText = new ZyEditText(this);
        panel.addView(editText);
        ZyEditorView editorView = new ZyEditorView(this);
        editorView.initControlBar(0, editText, 30, null, new EditorInteractListener(this), false);
        panel.addView(editorView);
        panel.setVisibility(View.GONE);
        return panel;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openChapter(intent);
    }

    /** Reads the chapter the intent names; a chapter that is not on the device can't be read. */
    private void openChapter(Intent intent) {
        bookId = intent.getStringExtra("cartoonId");
        paintId = intent.getIntExtra("paintId", 1);
        pageId = intent.getIntExtra("pageId", 1);
        closeDecoder();
        String paintPath = PATH.getPaintPath(bookId, String.valueOf(paintId));
        pageModel = FILE.isExist(paintPath) ? CartoonBookUtil.parseCartoonHeader(cartcore.getEpubHeader(paintPath)) : null;
        if (pageModel == null || pageModel.getPageCount() == 0) {
            APP.showToast(R.string.book_open_error);
            finish();
            return;
        }
        decoder = new cartcore(paintPath);
        decoder.openBook();
        showChapter();
    }

    /**
     * A chapter head the book loaded (message 910012): the chapter asked for to be read now (type 11)
     * opens at the page asked for; its pages come through the book's page loader.
     */
    private void onChapterHeadLoaded(CartoonOpenInfo info) {
        if (info == null || info.header == null || info.task == null || !CartoonBookUtil.isCartoonBookType(info.priority)
                || bookId == null || !bookId.equals(info.header.bookId) || info.header.getPageCount() == 0) {
            return;
        }
        closeDecoder();
        paintId = info.task.paintId;
        pageId = Math.max(1, info.task.chapter);
        pageModel = info.header;
        showChapter();
    }

    /** Lays out the pages of pageModel (chapter paintId) in the list and the pager, at page pageId. */
    private void showChapter() {
        firstChapterTipEnabled = paintId <= 1;
        lastChapterTipEnabled = paintId >= ConfigStore.getInstance().getInt("bookKey" + bookId, 0);
        if (book == null || !bookId.equals(book.getBookId())) {
            if (book != null) {
                book.release();
            }
            BookItem item = DBAdapter.getInstance().queryBookID(Integer.parseInt(bookId));
            book = new CartoonBookView(bookId, item == null ? 0 : item.mBookSrc, item == null ? 0 : item.mType);
            // the chapter list (kept, then the store's) names the book on the shelf and bounds its chapters
            book.startPreload();
            listAdapter = new CartoonPageAdapter(this, book, new PageViewCallback(this));
            listAdapter.setObservable(pageObservable);
        }
        // The pages around the one asked for are read at once; the others come through the book's page loader.
        int first = Math.max(0, Math.min(pageId, pageModel.getPageCount()) - 1);
        for (int i = Math.max(0, first - 1); i < Math.min(pageModel.getPageCount(), first + 2); i++) {
            loadPageImage(pageModel.pages.get(i));
        }
        listAdapter.setPages(new ArrayList<CartoonPageModel.CartoonPage>(pageModel.pages));
        listView.setAdapter(listAdapter);
        listView.setSelection(first);
        if (pagerAdapter == null) {
            pagerAdapter = new CartoonPagerAdaper(this, book, new PageViewCallback(this));
            pagerAdapter.setObserver(pageObservable);
        }
        pagerAdapter.setLoader(book);
        pagerAdapter.resetWithPlaceholders();
        pagerAdapter.appendPages(pageModel.pages);
        pager.setAdapter(null);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(Math.max(1, pagerAdapter.findPageIndex(pageModel.chapterId, Math.min(pageId, pageModel.getPageCount()))), false);
        applyReadMode();
    }

    /** Shows the pages as readMode says: the list (up-down) or the pager (left-right). */
    void applyReadMode() {
        listView.setVisibility(readMode == 1 ? View.VISIBLE : View.GONE);
        pager.setVisibility(readMode == 0 ? View.VISIBLE : View.GONE);
        if (readMode == 1) {
            listView.post(new ChapterScrollTask(this));
        }
    }

    /** Left-right (by page) or up-down: only the left-right mode turns pages by swiping. */
    void setPageTurnMode(boolean byPage) {
        pager.setTouchEnabled(byPage);
    }

    /** The read mode window: left-right or up-down, screen and brightness, settings. */
    void showReadModeWindow() {
        WindowPdfReadMore window = new WindowPdfReadMore(this);
        window.setOnMenuOnClickListener(new ReadModeClickListener(this, window));
        mControl.show(READ_MODE_WINDOW_ID, window);
        window.setReadModeByPage(readMode == 0, true);
    }

    /** Whether the mode (by page or not) is the one in use. */
    boolean getModeStatus(boolean byPage) {
        return byPage == (readMode == 0);
    }

    /** The page at position of the pager; the chapter before / after when it is a placeholder. */
    private class PageTurnListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            CartoonPageModel.CartoonPage page = pagerAdapter.getPage(position);
            if (page == null) {
                return;
            }
            if (page.index == Integer.MIN_VALUE) {
                if (paintId <= 1) {
                    new CartoonNavListener(ActivityCartoon.this).onReachTop();
                    pager.setCurrentItem(position + 1);
                } else {
                    sendMessage(paintId - 1, 11);
                }
            } else if (page.index == Integer.MAX_VALUE) {
                sendMessage(paintId + 1, 11);
            } else {
                pageId = page.index;
                saveReadPosition();
                presenter.loadPage(page, 11);
            }
        }
    }

    /** The page read last is the book's read position. */
    private void saveReadPosition() {
        BookItem item = DBAdapter.getInstance().queryBookID(Integer.parseInt(bookId));
        if (item != null) {
            CartoonBookUtil.setBookReadPosition(item, paintId, pageId);
            DBAdapter.getInstance().updateBook(item);
        }
        if (book != null) {
            book.setReadPosition(paintId, pageId);
        }
    }

    /**
     * Opens chapter chapterIndex (from 1) of the book: at its first page after the open one, at its last
     * before it. A chapter not on the device is asked of the book (the page loader downloads it); past
     * the latest chapter the reader tells so.
     */
    void loadChapter(int chapterIndex, int type) {
        if (chapterIndex < 1) {
            new CartoonNavListener(this).onReachTop();
            return;
        }
        if (!FILE.isExist(PATH.getPaintPath(bookId, String.valueOf(chapterIndex)))) {
            if (lastChapterTipEnabled && chapterIndex > paintId) {
                new CartoonNavListener(this).onReachBottom();
                if (readMode == 0 && pagerAdapter.getCount() > 1) {
                    pager.setCurrentItem(pagerAdapter.getCount() - 2);
                }
                return;
            }
            if (book != null) {
                book.requestPage(PATH.getPaintPath(bookId, String.valueOf(chapterIndex)), chapterIndex, 1, type);
            }
            return;
        }
        int page = chapterIndex < paintId ? Integer.MAX_VALUE : 1;
        openChapter(new Intent(getIntent()).putExtra("paintId", chapterIndex).putExtra("pageId", page));
    }

    /** Has the chapter chapterIndex (from 1) loaded, with the loader's type (11 the chapter read now), once the current message is done. */
    void sendMessage(int chapterIndex, int type) {
        getHandler().sendMessage(getHandler().obtainMessage(MSG_LOAD_CHAPTER, chapterIndex, type));
    }

    void jumpToPosition(String cartoonId, int chapter, int page) {
        if (cartoonId == null || !cartoonId.equals(bookId)) {
            return;
        }
        openChapter(new Intent(getIntent()).putExtra("paintId", Math.max(1, chapter)).putExtra("pageId", Math.max(1, page)));
    }

    /** Decodes the page from the open chapter's file and hands it to the page views. */
    void loadPageImage(CartoonPageModel.CartoonPage page) {
        if (decoder == null || page.header == null || page.header.chapterId != paintId) {
            return;
        }
        CartoonTaskInfo info = new CartoonTaskInfo(bookId, paintId, page.index);
        info.bitmap = decodePage(page);
        page.bitmap = info.bitmap;
        pageObservable.post(info);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 910015:
            case 910016:
                pageObservable.post(msg.obj);
                return true;
            case 910012:
                onChapterHeadLoaded((CartoonOpenInfo) msg.obj);
                return true;
            case 910019:
                new CartoonNavListener(this).onReachBottom();
                return true;
            case 910020:
                new CartoonNavListener(this).onReachTop();
                return true;
            case MSG_LOAD_CHAPTER:
                loadChapter(msg.arg1, msg.arg2);
                return true;
            case 910021:
                onTapZone((Integer) msg.obj);
                return true;
            case 412:
                showBuyDialog(msg.arg1, msg.getData() == null ? 0 : msg.getData().getInt("KEY_DRM_STATUS"));
                return true;
            case 910025:
                // The page loader waits for pages off the device until the user allows loading them (mobile network).
                ChapterSelectionHelper.checkNetworkAndShowAlert(this, R.array.alert_btn_d, new NetworkAnswer());
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    /** A tap on the page (TapZoneDetector): the middle (910023) opens or closes the menu, left / top (910022) turns back a page, right / bottom (910024) on. */
    private void onTapZone(int zone) {
        if (zone == 910023) {
            toggleMenu();
        } else if (readMode == 0) {
            pager.setCurrentItem(pager.getCurrentItem() + (zone == 910022 ? -1 : 1));
        } else {
            listView.setSelection(listView.getFirstVisiblePosition() + (zone == 910022 ? -1 : 1));
        }
    }

    /** The back key closes an open menu first, as the text reader's window control does; the menu key toggles in onKeyDown. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mControl.dispathKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            toggleMenu();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Opens the menu, or closes it when it shows. */
    void toggleMenu() {
        if (menuWindow == null && !mControl.canCloseMenu()) {
            menuWindow = buildMenu();
        }
        new MenuToggleRunnable(this).run();
        menuShowing = mControl.isShowing(MENU_ID);
        if (menuShowing) {
            // a comic has nothing to read aloud: the bar's listen doesn't show
            menuWindow.goneTTS();
        }
    }

    private WindowMenu_Bar buildMenu() {
        WindowMenu_Bar menu = new WindowMenu_Bar(this);
        ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        items.add(menuItem(1, getString(R.string.menu_read_catalog)));
        items.add(menuItem(4, getString(R.string.cartoon_menu_danmu_write)));
        items.add(menuItem(15, getString(danmakuEnabled ? R.string.cartoon_menu_danmu_off : R.string.cartoon_menu_danmu_on)));
        items.add(menuItem(14, getString(R.string.cartoon_menu_bookshelf)));
        menu.setMenus(items);
        menu.setIWindowMenu(new MenuItemListener(this));
        menu.setListenerMenuBar(new MenuBarListener(this));
        menu.setListenerWindowStatus(new WindowStatusListener(this));
        return menu;
    }

    private static MenuItem menuItem(int id, String name) {
        MenuItem item = new MenuItem();
        item.mId = id;
        item.mName = name;
        return item;
    }

    /** The catalog: the book's chapters, the open one marked. */
    void openCatalog() {
        CartoonBookUtil.openCartoonChapters(bookId, paintId, pageModel == null ? "" : pageModel.bookName);
    }

    void goToBookshelf() {
        Intent intent = new Intent(this, ActivityBookShelf.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /** Switches the danmaku layer of the pages on or off (a read setting: it stays so). */
    void toggleDanmaku() {
        danmakuEnabled = !danmakuEnabled;
        ConfigMgr.getInstance().getReadConfig().enableCartoonDanmu(danmakuEnabled);
        if (!danmakuEnabled && danmakuPanel != null) {
            danmakuPanel.setVisibility(View.GONE);
        }
        pager.invalidate();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).invalidate();
        }
    }

    /** The danmaku item of the menu: the panel to write a line in (after login), or the switch when danmaku is off. */
    void showDanmakuWindow() {
        new DanmakuClickListener(this).onClick(danmakuPanel);
    }

    /** Danmaku is off: switching it on is its setting. */
    void openDanmakuSetting() {
        toggleDanmaku();
    }

    void reportReadEvent(String pageType, String pageName, String pageKey, String resType, Map<String, String> extra) {
        BehaviorLogger.logEventWithExtra(pageType, pageName, pageKey, resType, null, null, null, null, extra);
    }

    void reportClick(String pageType, String pageName, String pageKey, String resType, Map<String, String> extra) {
        reportReadEvent(pageType, pageName, pageKey, resType, extra);
    }

    /** A newer read position from the cloud: asks whether to go there once the screen is free. */
    void showCloudProgress(CloudBookInfo info) {
        getHandler().post(new BookmarkPromptRunnable(this, info));
    }

    /** Bookmarks the page read (the book's read position), named by its chapter. */
    void addBookmark() {
        if (book != null && book.getBookItem() != null) {
            book.setReadPosition(paintId, pageId);
            if (book.addBookMark(pageModel == null ? "" : pageModel.chapterName + " " + pageId)) {
                APP.showToast(R.string.read_more_bookmark_add);
            }
        }
    }

    /** What the screen shows, as a picture (the more menu shows it and shares it). */
    Bitmap getScreenshot() {
        if (contentView.getWidth() <= 0 || contentView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.RGB_565);
        contentView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The book's dialog ended (its book deleted or kept): the reader closes. */
    void handleFooterEvent() {
        finish();
    }

    /** The display's rotation (Surface.ROTATION_*): 1 landscape, 3 reverse landscape. */
    int getOrientation() {
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    /** Turns the screen to the landscape side the sensor asked for. */
    void updateLayout() {
        setRequestedOrientation(pendingOrientation == 2 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    void hideSystemStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    void showScreenAdjust() {
        setBrightnessToConfig();
    }

    void showReadSetting() {
        ReadSettingLauncher.start(this, ReadSettingLauncher.TYPE_CARTOON);
    }


    /** The page's image (the slice of its source image it shows), or null when it can't be read. */
    Bitmap decodePage(CartoonPageModel.CartoonPage page) {
        byte[] data = new byte[Math.max(page.size, 4 * 1024 * 1024)];
        int length = decoder.getImageData(page.sourceIndex, 0, data);
        if (length <= 0) {
            return null;
        }
        try {
            if (pageModel.isRegionMode() && page.endOffset > page.startOffset) {
                BitmapRegionDecoder region = BitmapRegionDecoder.newInstance(data, 0, length, false);
                try {
                    int bottom = Math.min(page.endOffset, region.getHeight());
                    return region.decodeRegion(new Rect(0, page.startOffset, region.getWidth(), bottom), null);
                } finally {
                    region.recycle();
                }
            }
            return BitmapFactory.decodeByteArray(data, 0, length);
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }

    /** The latest chapter is read to its end: the cartoon's read position is its last page. */
    void onReachLastChapter() {
        BookItem book = DBAdapter.getInstance().queryBookID(Integer.parseInt(bookId));
        if (book != null) {
            CartoonBookUtil.setBookReadPosition(book, paintId, pageModel.getPageCount());
            DBAdapter.getInstance().updateBook(book);
        }
    }

    @Override
    protected void onTaskUpdate(CartoonTaskInfo info) {
    }

    /** With the sensor setting on, turning the device over turns a landscape screen with it. */
    @Override
    protected void onResume() {
        super.onResume();
        if (CartoonHelper.isSensorEnable()) {
            if (orientationListener == null) {
                orientationListener = new CartoonOrientationListener(this, this, SensorManager.SENSOR_DELAY_NORMAL);
            }
            orientationListener.enable();
        }
    }

    @Override
    protected void onPause() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        closeDecoder();
        if (book != null) {
            book.release();
        }
        super.onDestroy();
    }

    /** The user's answer to the network prompt, handed to the book's page loader. */
    private class NetworkAnswer implements ChapterSelectionHelper.NetworkChoiceCallback {
        private void answer(boolean load) {
            if (book != null && book.pageCache != null) {
                book.pageCache.setLoadState(load);
            }
        }

        @Override
        public void onProceed() {
            answer(true);
        }

        @Override
        public void onNoNetwork() {
            answer(false);
        }

        @Override
        public void onMobileNetworkAlert() {
        }

        @Override
        public void onAlertCanceled() {
            answer(false);
        }

        @Override
        public void onAlertConfirmed() {
            answer(true);
        }
    }

    /**
     * The page loader found chapter chapterId is to be bought (message 412): a dialog offers to buy
     * it (or VIP); a chapter bought already (drm status 3) only tells so. One dialog at a time.
     */
    void showBuyDialog(int chapterId, int drmStatus) {
        if (showBuyDialog) {
            return;
        }
        showBuyDialog = true;
        alreadyBought = drmStatus == 3;
        getAlertDialogController().setListenerResult(new CartoonBuyDialogListener(this, chapterId, chapterId));
        String left = alreadyBought ? "" : getString(R.string.btn_cancel);
        String middle = alreadyBought ? "" : getString(R.string.drm_error_dialog_neutral);
        String right = getString(alreadyBought ? R.string.drm_error_dialog_single_btn : R.string.drm_error_dialog_positive);
        getAlertDialogController().showDialog(this, getString(R.string.tip_openbook_fail_drm_usr_invalid),
                getString(R.string.ask_tital), left, middle, right, true, false);
    }

    /** Which rows of the up-down list are on the screen. */
    static class VisibleRange {
        int firstPosition;
        int visibleCount;

        void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }

        void setVisibleCount(int visibleCount) {
            this.visibleCount = visibleCount;
        }
    }

    /** Hands every loaded (or failed) page to the page views; each takes its own. */
    static class PageObservable extends Observable {
        void post(Object info) {
            setChanged();
            notifyObservers(info);
        }
    }

    private void closeDecoder() {
        if (decoder != null) {
            decoder.closeCart();
            decoder = null;
        }
    }
}
