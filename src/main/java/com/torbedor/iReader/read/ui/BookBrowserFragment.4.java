package com.torbedor.iReader.read.ui;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.URL;
import app.idea.PercentIdeaDao;
import com.torbedor.iReader.app.ui.ActivityBase;
import cloud.HighLightUtil;
import cloud.IdeaSyncManager;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.idea.bean.PercentIdeaBean;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Book.EpubBook;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.tools.DeviceFlags;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookFeePresenter;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;
import com.torbedor.iReader.ui.window.WindowBase;
import com.torbedor.iReader.ui.window.WindowReadFont;
import com.torbedor.iReader.ui.window.WindowReadType;
import java.util.ArrayList;
import java.util.UUID;

public class BookBrowserFragment extends BaseFragment<BookFeePresenter> implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, IdeaPageListener {
    public static boolean isBookOpenFlag = false;
    private View rootView;
    private FrameLayout adContainer;
    public BookView bookView;// 执行书籍翻页的定制版view
    public BookModel book;
    public LayoutCore layoutCore;// 书籍排版引擎
    public ConfigChanger configChanger;
    WindowBase backgroundWindow;
    AbsWindow currentWindow2;
    Searcher searcher;
    GestureDetector gestureDetector;
    public MotionEvent lastMotionEvent = null;
    MotionEvent downTouchEvent = null;
    private JNIDividePageCallback dividePageCallback;
    private JNINavigationCallback navigationCallback;
    boolean isPageTurning;
    boolean isFontChanged;
    private BroadcastReceiver networkReceiver;
    HighLighter highLighter;
    long mLastTime;
    boolean isSearching;
    int mPendingChapterIndex = -1;
    int mPageIndex = -1;
    IdeaManager ideaManager;
    public boolean ideaEnabled;
    boolean isBookSwitching = false;
    private DownloadListener2 bookMenu;
    EpubJumper bookMenu2;
    String bookId;
    MotionEvent lastTouchEvent = null;
    Activity_BookBrowser_TXT activity;
    private boolean hasNewChapters;
    private View.OnKeyListener keyListener;
    private int lastState;
    private int[] adMargins = {0, 0, 0, 0};
    private int adPaddingPx = Util.dipToPixel2(6);

    private int pageCounter = 0;
    private Runnable delayRunnable = new DelayRunnable(this);
    boolean isDelayPosted = false;

    // 延迟执行，未执行前不重复投递
    final void postDelayRunnable() {
        // While a post is pending, later calls return here. A burst of calls therefore runs once,
        // 200 ms after the first call, until isDelayPosted is cleared.
        if (isDelayPosted) {
            return;
        }
        isDelayPosted = true;
        // Removing before posting keeps at most one queued instance, even if the flag was cleared
        // while one was still queued.
        getHandler().removeCallbacks(delayRunnable);
        getHandler().postDelayed(delayRunnable, 200L);
    }

    final void applyConfig() {
        ConfigMgr config = ConfigMgr.getInstance();
        config.load();
        Config_Read config_read = config.getReadConfig();
        RenderConfig rc = config_read.buildRenderConfig();

        {
            // The int cast truncates; for example, a slop of 15 gives 22 px as the minimum move
            // the engine treats as a drag.
            int scaledTouchSlop = (int) (ViewConfiguration.get(getActivity())
                    .getScaledTouchSlop() * 1.5);
            core.setMinMoveDistance(scaledTouchSlop);
        }

        layoutCore.setConfigEffectMode(config_read.mBookEffectMode);
        layoutCore.setConfigEnableFlag(config_read.getEnableFlag());
        layoutCore.setConfigBg(rc.getBgColor(), rc.getBgImgPath(), rc.isUseBgImgPath());
        layoutCore.setConfigFontColor(rc.getFontColor());
        // Inner line spacing is half the outer value; for example, 0.4 gives 0.2. Section spacing
        // uses the same value for both.
        layoutCore.setConfigLineSpaceInnerPer(
                config_read.mRead_Style.lineSpace * 0.5f);
        layoutCore.setConfigLineSpacePer(config_read.mRead_Style.lineSpace);
        layoutCore.setConfigSectSpaceInnerPer(
                config_read.mRead_Style.sectSpace);
        layoutCore.setConfigSectSpacePer(config_read.mRead_Style.sectSpace);
        layoutCore.setConfigScrollMode(config_read.mAutoScrollMode);
        layoutCore.setConfigScrollSpeed(config_read.mAutoScrollSpeed);
        layoutCore.setConfigFontFamily(config_read.mFontFamily);

        final String fontEnFamily = config_read.mFontEnFamily;
        // When the English family is the "跟随中文" setting, Latin text uses the Chinese font family.
        String newFontEnFamily = "跟随中文".equals(fontEnFamily) ? config_read.mFontFamily : fontEnFamily;
        layoutCore.setConfigFontEnFamily(newFontEnFamily);
        layoutCore.setConfigDefFontSize(rc.getDefFontSize());
        layoutCore.setConfigFontSize(rc.getFontSize());
        layoutCore.setConfigInfobarFontSize(rc.getInfobarFontSize());
        layoutCore.setConfigActiveImageBorder(3.0f);
        layoutCore.setConfigMargin(rc.getMarginLeft(), rc.getMarginTop(),
                rc.getMarginRight(), rc.getMarginBottom());

        final boolean isPortrait;
        boolean phoneHasNav;
        {
            // Without an ActivityBase host, the code assumes portrait and no navigation bar.
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof ActivityBase) {
                ActivityBase ab = (ActivityBase) activity;
                phoneHasNav = ab.phoneHasNav();
                isPortrait = APP.isScreenPortrait;
            } else {
                isPortrait = true;
                phoneHasNav = false;
            }
        }

        // The top edge gets cutout padding only when nothing else already occupies it. That means
        // no top infobar, no status bar, a non-empty book, and either portrait or a multi-window
        // pane that is not the lower one.
        boolean top = DeviceFlags.hasScreenCutout
                && !config_read.mEnableShowTopInfobar // 不显示顶部信息栏
                && !config_read.mEnableShowSysBar // 不显示状态栏
                && !isBookEmpty()
                && (isPortrait // 竖屏
                || (APP.isInMultiWindowMode // 多窗口模式
                && !APP.isInMultiWindowBottom)); // 非下分屏
        // The bottom gets cutout padding only in portrait, with no bottom infobar and no virtual
        // navigation keys, and only for a non-empty book.
        boolean bottom = DeviceFlags.hasScreenCutout
                && !config_read.mEnableShowBottomInfobar // 不显示底部信息栏
                && !phoneHasNav // 没有虚拟导航键
                && !isBookEmpty()
                && isPortrait; // 竖屏
        boolean right = DeviceFlags.hasScreenCutout
                && !phoneHasNav // 没有虚拟导航键
                && !isPortrait; // 横屏
        // In landscape with a cutout, left padding is at least 1.2 × adMargins[0]; for example, a
        // 50 px margin gives at least 60. Right padding is at least two thirds of the cutout
        // padding; for example, 90 gives 60.
        layoutCore.setConfigPadding(DeviceFlags.hasScreenCutout && !isPortrait
                        ? (int) Math.max(rc.getPaddingLeft(), adMargins[0] * 1.2) : rc.getPaddingLeft(),
                top ? DeviceFlags.cutoutPadding : rc.getPaddingTop(),
                right ? Math.max(DeviceFlags.cutoutPadding * 2 / 3, rc.getPaddingRight()) : rc.getPaddingRight(),
                bottom ? DeviceFlags.cutoutPadding : rc.getPaddingBottom());
        layoutCore.setConfigMiddleRidge(Util.dipToPixel(
                APP.getAppContext(), config_read.mMiddleRidgeWidth));
        layoutCore.setConfigLowMemory(DeviceInfor.isLowMemory(getActivity()));

        // The two-argument form passes the infobar height plus 6 dp of extra space.
        if (DeviceFlags.hasScreenCutout
                && Util.isVivoPhone()
                && isPortrait
                && !phoneHasNav) {
            layoutCore.setConfigInfobarH(rc.getInfoBarHeight(),
                    rc.getInfoBarHeight() + adPaddingPx
            );
        } else {
            layoutCore.setConfigInfobarH(rc.getInfoBarHeight());
        }

        // `&&` binds tighter than `?:`, so the book's own direction wins only when a book exists
        // and declares one; otherwise the user setting applies. isPageTurning then carries this
        // vertical-layout flag to layoutCore and highLighter.
        isPageTurning = book != null && book.hasOwnLayoutDirection() ? book.isVerticalLayout() : config_read.mIsVLayout;
        layoutCore.setConfigIsVerticalLayout(isPageTurning);
        if (highLighter != null) {
            highLighter.setIsVertical(isPageTurning);
            highLighter.setCurrentWidth(mPendingChapterIndex, mPageIndex);
        }
        configChanger = new ConfigChanger(layoutCore);

        // Both operands are ints, so the halving truncates before the float conversion. With
        // mPendingChapterIndex 1081 and a 200 px dimension, l = 440 and r = 640. When
        // mPendingChapterIndex is not positive, the display width is used instead.
        float l = (mPendingChapterIndex <= 0 ? DeviceInfor.DisplayWidth(getActivity())
                : mPendingChapterIndex - APP.getResources().getDimensionPixelSize(R.dimen.txt_idea_bottom_width)) / 2;
        float r = l + APP.getResources().getDimensionPixelSize(R.dimen.txt_idea_bottom_width);
        // When mPageIndex is not positive, the bottom is the display height, less the status bar
        // height if the status bar is shown. The top sits one infobar height above, so the rect
        // covers the infobar strip.
        float b = mPageIndex <= 0
                ? DeviceInfor.DisplayHeight(getActivity())
                - (ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar ? Util.getStatusBarHeight() : 0)
                : mPageIndex;
        float t = b - rc.getInfoBarHeight();
        layoutCore.setInformationIdeaRectParam(new RectF(l, t, r, b));
        // 串行翻书也需要进度
        layoutCore.setEnableSerialFullProgress(ConfigMgr.getInstance().getReadConfig().mCustomReadProgressMode == 0);
    }

    //是否需要强制显示全屏
    final void updateForceFullscreen() {
        boolean forceFullscreen = false;
        if (!activity.isScreenPortrait()) {
            forceFullscreen = true;
        } else {
            // Portrait is forced full screen only when mPageIndex over mPendingChapterIndex is at
            // least 1.89. For example, 2160/1080 = 2.0 is forced, while 1920/1080 ≈ 1.78 is not.
            // Landscape is always forced.
            float radio = mPageIndex * 1.0f / mPendingChapterIndex;
            if (radio >= 1.89f) { // 视作全面屏
                forceFullscreen = true;
            }
        }
        layoutCore.setForceFullscreenBgContainLayout(forceFullscreen);
    }

    /**
     * 初始化draw所需surface view
     */
    private void initBookView() {
        bookView = (BookView) rootView.findViewById(R.id.bookview);

        // The engine is created only on the first call. Later calls reuse it without rerunning
        // applyConfig.
        if (layoutCore == null) {
            layoutCore = new LayoutCore(bookView);
            layoutCore.setEventCallback(this);// 设置JNI回调
            layoutCore.setTokenLoader(this);
            applyConfig();
        }

        // This is set on every call, since book may differ from the one the engine was created
        // for.
        layoutCore.setFineBook(book.isFineBook());

        if (searcher == null) {
            searcher = new Searcher(layoutCore);
            initSearcherListener();
        }
        boolean isSystemFont;
        {
            // Fine books follow the user's mEnableEpubChangeFont switch; all other books use the
            // system font.
            if (book.isFineBook()) {
                isSystemFont = ConfigMgr.getInstance().getReadConfig().mEnableEpubChangeFont;
            } else {
                isSystemFont = true;
            }
        }
        layoutCore.setIsMainTextUseSystemFont(isSystemFont);
        // surface view更新回调
        {
            bookView.setSurfaceCallback((SurfaceHolder.Callback) null);
        }
        bookView.setSurfaceListener(new BookSurfaceListener(this));

        // The renderer is initialised only once per BookView.
        if (!bookView.isRendererSet()) {
            bookView.initRenderer(new BookRendererCallback(this));
        }
    }

    private void initHighLighter() {
        // The highlighter object is reused, but its direction, idea manager, core and bookmarks
        // are refreshed each call. book and layoutCore must be set first.
        if (highLighter == null) {
            highLighter = new HighLighter(getHandler());
        }
        highLighter.setIsVertical(isPageTurning);
        highLighter.setIdeaManager(ideaManager);
        highLighter.setCore(layoutCore);
        layoutCore.setCoreDrawCallback(highLighter);
        highLighter.setBookMarks(book.getBookMarks());
        // 插屏广告监听
        highLighter.setInsertAdListener(this);
    }

    final void initGestureDetector() {
        gestureDetector = new ReaderGestureDetector(new ReaderGestureListener());

        // The touch listener is attached only when both book and bookView exist; the detector is
        // created either way.
        if (book != null && bookView != null) {
            // 设置长按事件
            bookView.setLongClickable(true);
            bookView.setOnTouchListener(new GestureTouchListener(this));
        }
    }

    class BookKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // While a window is shown, volume keys return false, so they are not consumed and do
            // not turn pages.
            if (mControl.hasShowWindow()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        //有弹框的时候不让翻页
                        return false;
                }
            }

            int result = Util.getJNIKeyEventCode(event);
            int action = Util.getJNIKeyEventAction(event);
            return layoutCore.onKey(result, action);
        }
    }

    private void initKeyListener() {
        keyListener = new BookKeyListener();
    }

    // 注册电池和时间更新的广播监听
    private void registerTimeReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new TimeBatteryReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);

            // Registration errors are logged, not thrown.
            try {
                getActivity().registerReceiver(networkReceiver, filter);
            } catch (Throwable e) {
                LOG.e(e);
            }
        }
    }

    private void unregisterTimeReceiver() {
        try {
            if (networkReceiver != null)
                getActivity().unregisterReceiver(networkReceiver);
        } catch (Throwable e) {
            LOG.e(e);
        } finally {
            networkReceiver = null;
        }
    }

    // 搜索监听器
    private void initSearcherListener() {
        searcher.setListener(new SearchListener(this));
    }

    private void bindTouchAndKeyListeners() {
        if (bookView != null) {
            // This replaces the touch listener set in initGestureDetector; it does nothing without
            // bookView.
            bookView.setOnTouchListener(new BookViewTouchListener(this));
            keyListener = new BookViewKeyListener(this);
        }
    }

    // 字体切换

    @Override
    public void onEpubFontSwitchRefresh(boolean isUse) {
        if (layoutCore != null) {
            if (book instanceof EpubBook && book.isFineBook()) {
                layoutCore.setIsMainTextUseSystemFont(isUse);
            } else {
                layoutCore.setIsMainTextUseSystemFont(isUse);
            }
        }

        EventMapData map = new EventMapData();
        map.page_type = "font";
        map.cli_res_type = "font_change";
        ArrayMap result = new ArrayMap<>();
        result.put("type", isUse ? "open" : "close");
        map.ext = result;
        Util.clickEvent(map);
    }

    public void getBookKey() {
        pageCounter = 0;
    }

    public int getChapterIndex() {
        return pageCounter;
    }

    public void getBookName() {
        if (layoutCore == null) {
            return;

        }
        if (!layoutCore.isBookOpened()) {
            return;

        }
        dismissTipWindow();

        // When the menu can be closed, closing it is the whole action. When it cannot open, the
        // code proceeds only after dismissing window 900000004, if it is showing.
        if (mControl.canCloseMenu()) {
            mControl.dissmiss(900000000);
            return;
        }
        if (!mControl.canOpenMenu()) {
            if (!mControl.isShowing(900000004)) {
                return;
            }
            mControl.dissmiss(900000004);
        }

        SystemBarUtil.openNavigationBar(getActivity());

        final boolean immersive2 = isImmersive2();
        // In immersive mode the menu opens 100 ms later; otherwise it is posted with no delay.
        getHandler().postDelayed(new MenuOpenRunnable(this, immersive2), immersive2 ? 100 : 0);
    }

    //更新通知开关
    public void getChapterNumber() {
        if (StringUtil.isEmpty(bookId)) {
            return;
        }
        // set sends the opposite of isSearching, 0 when it is true and 1 otherwise. An empty
        // bookId sends nothing.
        final String url = URL.URL_CHANGE_UPDATE_NOTIFY + "&bookId=" + bookId + "&set=" + (isSearching ? 0 : 1);
        UpdateNotifySwitchCallback callback = new UpdateNotifySwitchCallback(this);
        PluginRely.getUrlString(false, PluginRely.appendURLParam(url), callback, null);
    }

    public static void reportUpdateNoticeClick(String page_key, String page_name,boolean isOpen) {
        EventMapData map = new EventMapData();
        map.page_type = "reading";
        map.page_name = page_name;
        map.page_key = page_key;
        map.cli_res_type = "update_notice";
        ArrayMap result = new ArrayMap<>();
        result.put("type", isOpen ? "open" : "close");
        map.ext = result;
        Util.clickEvent(map);
    }

    public void fetchUpdateNotify() {
        // When Device.d() returns -1, the state comes from local storage instead of the server.
        if (Device.d() == -1) {
            loadSerialNotifyState();
            return;
        }
        String url = URL.URL_GET_UPDATE_NOTIFY + "&bookId=" + bookId;
        UpdateNotifyStateCallback callback = new UpdateNotifyStateCallback(this);
        PluginRely.getUrlString(false, PluginRely.appendURLParam(url), callback, null);
    }

    private void loadSerialNotifyState() {
        String serialNotify = SPHelperTemp.getInstance().getString("serialNotify", "");
        if (StringUtil.isEmpty(serialNotify)) {
            isSearching = false;
            return;
        }
        // If the stored list or user name or bookId is empty, isSearching keeps its value for the
        // last two cases but is cleared for the first. A match compares String.hashCode of bookId
        // followed by the user name.
        String[] md5Array = serialNotify.split(",");
        if (md5Array.length == 0) {
            isSearching = false;
            return;
        }

        String userName = Account.getInstance().getUserName();
        if (StringUtil.isEmpty(userName)) {
            return;
        }
        if (StringUtil.isEmpty(bookId)) {
            return;
        }
        String mixKey = bookId + userName;
        String md5 = String.valueOf(mixKey.hashCode());
        for (String mMd5 : md5Array) {
            if (mMd5.equals(md5)) {
                isSearching = true;
                return;
            }
        }

        isSearching = false;
    }

    private void saveIdea(final String content, final String source, boolean paragraph) {
        PercentIdeaBean percentIdea = new PercentIdeaBean();
        percentIdea.bookId = book.getBookItem().mID;
        percentIdea.percent = layoutCore.getPageMaxPercentInChapter();
        // The engine chapter index is 0-based, while the stored one is 1-based. The fallback
        // chapter name likewise shows the current index + 1.
        percentIdea.chapterIndex = layoutCore.getPageMaxChapterIndex() + 1;
        percentIdea.positionS = layoutCore.getPageMinPosition();
        percentIdea.positionE = layoutCore.getPageMaxPosition();
        percentIdea.style = System.currentTimeMillis();
        percentIdea.chapterName = TextUtils.isEmpty(layoutCore.getChapterNameCur()) ?
                String.format(APP.getString(R.string.idea_from_chapter),
                        book.getCurChapterIndex() + 1) :
                layoutCore.getChapterNameCur();
        percentIdea.remark = content;
        // ideaType is 1 for a paragraph idea and 2 otherwise.
        percentIdea.ideaType = paragraph ? 1 : 2;
        // 随机生成一个唯一标识笔记的字段
        percentIdea.unique = percentIdea.percent + "_" + UUID.randomUUID().toString();
        percentIdea.summary = source;

        ideaManager.saveIdea(percentIdea, false, null);
        PercentIdeaDao.getInstance().save(percentIdea);
        ideaManager.addPercentIdea(percentIdea);
        // The infobar is refreshed last, after the idea has been saved and added to ideaManager.
        layoutCore.onRefreshInfobar();
    }

    private void syncBookmarks(ArrayList<BookMark> bookMarkArrayList) {
        String pathMD5 = HighLightUtil.getBookMD5(book.getBookItem());
        // Without a book MD5 nothing is synced. A null list syncs an empty UUID list.
        if (StringUtil.isEmptyNull(pathMD5)) {
            return;
        }
        ArrayList<String> bookMarksUUID = new ArrayList<String>();
        final int size = bookMarkArrayList == null ? 0 : bookMarkArrayList.size();
        for (int i = 0; i < size; i++) {
            BookMark bookMark = bookMarkArrayList.get(i);
            String uuid = HighLightUtil.getBookMarkUUID(pathMD5, bookMark.mPositon);
            bookMarksUUID.add(uuid);
        }
        IdeaSyncManager.getInstance().sync(1, pathMD5, bookMarksUUID);
    }

    // 先显示阅读页快照，再执行后续操作
    final void transitionWithSnapshot() {
        runWithSnapshot(new AfterSnapshotRunnable(this));
    }

    private void setupFontWindow(WindowReadFont windowReadFont) {
        WindowReadType windowReadType = windowReadFont.getWindowReadType();
        windowReadType.isImmersive = isImmersive2();
        windowReadType.setListenerWindowStatus(new ReadTypeWindowStatusListener(this));
        windowReadType.setOnReadTypeClickListener(new ReadTypeClickListener(this, windowReadType));
        windowReadType.setOnClickListener(new ReadTypeViewClickListener(this, windowReadFont, windowReadType));
    }

    private void setupReadTypeWindow(WindowReadType windowReadType) {
        final boolean isPortrait = activity.isScreenPortrait();
        {
            windowReadType.setAdjustScreenStatus(isPortrait, R.drawable.menu_screen_icon_h,
                    isPortrait ? APP.getString(R.string.dialog_menu_read_screen_H)
                            : APP.getString(R.string.dialog_menu_read_screen_V));
        }
        windowReadType.setPageItemSelector(ConfigMgr.getInstance().getReadConfig().mBookEffectMode);
    }

    private void setupMenuBar(ReadMenu_Bar menuBar) {
        boolean isPositionByPage = ConfigMgr.getInstance().getReadConfig().mEnableShowPositionByPage;
        menuBar.initWindowReadProgress(layoutCore, isPositionByPage, 0, layoutCore.isTwoPage() ? 2 : 1);

        // The position text is read once, and all three listeners share it.
        String currentProgressText = layoutCore.getPosition();
        menuBar.setListenerChangeSeek(new SeekChangeListener(this, currentProgressText, isPositionByPage));
        menuBar.setListenerSeekBtnClick(new SeekButtonClickListener(this, currentProgressText, isPositionByPage));
        menuBar.setPreNextClickListener(new PreNextClickListener(this, menuBar, currentProgressText));
        // A divide-page callback exists only when the position is shown by page; otherwise it is
        // cleared.
        if (isPositionByPage) {
            dividePageCallback = new MenuDividePageCallback(this, menuBar);
        } else {
            dividePageCallback = null;
        }
        navigationCallback = new MenuNavigationCallback(this, menuBar);
    }

    private void updateIdeaEntrance(ReadMenu_Bar menuBar) {
        // INVISIBLE keeps the entrance's layout space when it is hidden.
        int position = layoutCore.isCurtPageSupportWriteIdea() ? View.VISIBLE : View.INVISIBLE;
        menuBar.setIdeaEntranceVisibility(position);
    }

    final void showFontWindow() {
        // The font window needs non-empty layout, theme and style lists.
        if (ConfigMgr.getInstance().getLayouts().size() == 0 || ConfigMgr.getInstance().getThemes().size() == 0
                || ConfigMgr.getInstance().getStyles().size() == 0) {
            return;
        }
        // bookType is 0 without vertical support, 1 when vertical is supported but off, and 2 when
        // the book is currently vertical.
        int bookType = 0;
        if (book.supportsVerticalLayout()) {
            bookType = 1;
            if (book.isVerticalLayout()) {
                bookType = 2;
            }
        }

        WindowReadFont font = new WindowReadFont(getActivity(), book, layoutCore.getLanguageMode(), bookType);
        backgroundWindow = font;
        String family = configChanger.getRenderConfig().getFontFamily();
        if (family != null && family.equals("")) {
        }

        font.isImmersive = isImmersive2();
        {
            font.setListener(configChanger.getRenderConfig().getFontSize(), new FontSizeListener(this, font));
        }

        font.setUserSet(ConfigMgr.getInstance().getReadConfig().mUseTheme, ConfigMgr.getInstance().getReadConfig().mUseLayout, ConfigMgr.getInstance().getReadConfig().mUseStyle);
        font.setSummaryMap(ConfigMgr.getInstance().getThemes(), ConfigMgr.getInstance().getStyles(), ConfigMgr.getInstance().getLayouts());

        font.setListenerStyleItem(new StyleItemListener(this, font));
        setupFontWindow(font);

        font.setListenerWindowStatus(new FontWindowStatusListener(this));

        // 显示字体设置面板
        mControl.show(900000001, font);

        setupReadTypeWindow(font.getWindowReadType());
    }

    private void runWithSnapshot(Runnable runnable) {
        Bitmap bg = layoutCore.getBgBitmap();
        Bitmap fg = layoutCore.getFontBitmap();
        // Both bitmaps are needed for a snapshot. Otherwise the runnable runs at once, and a null
        // runnable does nothing.
        if (bg != null && fg != null) {
            ImageView bgView = new ImageView(getActivity());
            ImageView fgView = new ImageView(getActivity());
            bgView.setScaleType(ImageView.ScaleType.FIT_XY);
            fgView.setScaleType(ImageView.ScaleType.FIT_XY);
            bgView.setImageBitmap(bg);
            fgView.setImageBitmap(fg);

            // If bookView is not a child of adContainer, indexOfChild gives -1, so the snapshots
            // go to positions 0 and 1.
            int index = adContainer.indexOfChild(bookView);

            adContainer.addView(bgView, index + 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The foreground snapshot keeps its own bitmap height rather than filling the
            // container.
            adContainer.addView(fgView, index + 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fg.getHeight()));

            // The snapshot views are removed 100 ms later, together with the deferred runnable.
            getHandler().postDelayed(new SnapshotRemoveRunnable(this, runnable, bgView, fgView), 100);
        } else if (runnable != null) {
            runnable.run();
        }
    }

}
