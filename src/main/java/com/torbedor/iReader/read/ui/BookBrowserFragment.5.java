package com.torbedor.iReader.read.ui;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.parser.EBK3ChapterItem;
import com.torbedor.iReader.JNI.parser.SerialEpubChapterItem;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.idea.IdeaCache;
import com.torbedor.iReader.idea.IdeaLoader;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.module.idriver.business.IReadWidget;
import com.torbedor.iReader.module.proxy.BusinessProxy;
import com.torbedor.iReader.module.proxy.ProxyFactory;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Book.ObservableBook;
import com.torbedor.iReader.read.Book.SerialEpubBook;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigItem;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Config.ReadLayoutConfig;
import com.torbedor.iReader.read.Config.ReadStyleConfig;
import com.torbedor.iReader.read.HighLine.ViewHighLight;
import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.task.ReadDuration;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookFeePresenter;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.WindowAutoScroll;
import com.torbedor.iReader.ui.window.WindowCustomBackgroundTheme;
import com.torbedor.iReader.ui.window.WindowReadBright;
import com.torbedor.iReader.ui.window.WindowReadBrightNew;
import com.torbedor.iReader.ui.window.WindowReadCustomDistance;
import com.torbedor.iReader.ui.window.WindowReadProgress;
import download.BookDownloadManager;
import java.util.List;
import app.notes.ChapterNotePanel;
import evsafen.PlayRelationManager;

public class BookBrowserFragment extends BaseFragment<BookFeePresenter> implements JNIEventCallback, JNITokenLoader,
        GlobalObserver.EpubFontSwitchObserver, IdeaPageListener {

    public static final String DICT_DIR = "dict";
    public static final String DICT_FILE_NAME = "dict.utf8.xdb";
    public static boolean isBookOpenFlag = false;
    public BookModel book;
    public ConfigChanger configChanger;
    public String bookPath;
    public BookView bookView;
    public LayoutCore layoutCore;
    IReadWidget readWidget;
    AbsWindow currentWindow;
    AbsWindow bottomWindow;
    AbsWindow autoScrollWindow;
    int mLastIndex;
    Activity_BookBrowser_TXT activity;
    HighLighter highLighter;
    Searcher searcher;
    HtmlFeeHandler bookmarkHelper;
    private JNINavigationCallback navigationCallback;
    private JNIDividePageCallback dividePageCallback;
    AbsWindow currentWindow2;
    long mLastTime;
    int mPageIndex = -1;
    boolean isLoadFailed;

    boolean isCatalogVisible = true;
    String bookId;
    private View rootView;
    boolean isBookOpened;
    private boolean isNoteShown;
    private boolean hasNewChapters;
    private boolean hasOpenError;
    private BroadcastReceiver networkReceiver;

    private MagazineManager bookMenu;

    private LayoutInflater layoutInflater;
    GestureDetector gestureDetector;
    MotionEvent lastTouchEvent = null;
    public MotionEvent lastMotionEvent = null;
    int mPendingChapterIndex = -1;
    int currentChapter = -1;
    private ReadDuration readTask;
    MenuBarView touchHandler;
    NotePopupView mBottomWindow;
    WordDictView mFontWindow;
    private ViewHighLight viewHighLight;
    private FrameLayout adContainer;
    GalleryManager galleryManager;
    ChapterNotePanel chapterLoader;
    public boolean ideaEnabled;

    IdeaManager ideaManager;

    private WindowCustomBackgroundTheme themeWindow;
    private boolean isFeePageEnabled = true;
    private boolean catalogReady;
    private int chapRetryCount;
    private int mPendingAction;

    boolean isDrawingPending = false;

    private float fontScale;
    ReadDuration mTaskManager;

    FragmentWeakListener ideaListener;

    private PlayRelationManager.RelationCallback bookSyncListener = new BookRelationCallback(this);

    private void showReadBright(final WindowReadBright bright) {
        // 设置一些参数。
        bright.isImmersive = isImmersive2();
        bright.setListenerWindowStatus(new BrightWindowStatusListener(this));
        // 目前就两种模式
        boolean isAutoBright;
        float curBright;
        // Night mode and day mode each keep their own brightness and auto-brightness settings.
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            isAutoBright = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightnessForNight;
            curBright = ConfigMgr.getInstance().getReadConfig().mBrightnessForNight;
        } else {
            isAutoBright = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness;
            curBright = ConfigMgr.getInstance().getReadConfig().mBrightness;
        }
        // Brightness is stored as a fraction and scaled for the 0..100 slider. The cast truncates,
        // so both 0.35 and 0.359 give 35.
        bright.init(100, 10, (int) (curBright * 100), 1, isAutoBright);
        // The night flag comes from the theme name prefix. The read style is recorded only outside
        // night mode.
        boolean isNight = ConfigMgr.getInstance().getReadConfig().mUseTheme.startsWith("theme_bg_yejian");
        ConfigMgr.getInstance().getGeneralConfig().changeNight(isNight);

        if (!ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
        }

        bright.setListenerBright(new BrightChangeListener(this, bright));
    }

    private void showAutoScroll() {
        layoutCore.onSuspendAutoScroll();
        final WindowAutoScroll wScroll = new WindowAutoScroll(getActivity().getApplicationContext());
        autoScrollWindow = wScroll;

        int ss = ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed;
        // The stored speed and the value the slider shows run in opposite directions. 101 - ss
        // maps a stored 100 to 1 and a stored 1 to 100. The toast in adjustScrollSpeed uses the
        // same mapping.
        wScroll.init(100, 1, 101 - ss);
        wScroll.setListenerAutoScroll(new AutoScrollSpeedListener(this, wScroll));
        wScroll.setListenerWindowStatus(new AutoScrollWindowStatusListener(this, wScroll));

        SharedPreferences prfs = APP.getAppContext().getSharedPreferences("ReadSetting", APP.getPreferenceMode());
        wScroll.setAutoScrollListener(new AutoScrollModeListener(this, prfs, wScroll));

        mControl.show(900000001, wScroll);

        // The stored scroll mode defaults to 0 when unset. Its text is applied after the window is
        // shown.
        int mode = prfs.getInt("AutoScrollMode", 0);
        wScroll.setAotoScrollText(mode);
    }

    final void showReadProgress() {
        boolean isPage = ConfigMgr.getInstance().getReadConfig().mEnableShowPositionByPage;
        final WindowReadProgress wProgress = new WindowReadProgress(getActivity().getApplicationContext());
        // The page count is 2 in two-page layout, otherwise 1.
        wProgress.init(layoutCore, isPage, 0, layoutCore.isTwoPage() ? 2 : 1);
        // The position is read once, and all three listeners share that same starting value.
        String startPosition = layoutCore.getPosition();
        wProgress.setListenerChangeSeek(new ProgressSeekChangeListener(this, startPosition, isPage));
        wProgress.setListenerSeekBtnClick(new ProgressSeekButtonListener(this, startPosition, isPage));
        wProgress.setOnClickListener(new ProgressClickListener(this, startPosition));
        // A divide-page callback exists only when progress is shown by page. Otherwise it is
        // cleared.
        dividePageCallback = isPage ? new ProgressDividePageCallback(this, wProgress) : null;
        navigationCallback = new ProgressNavigationCallback(this, wProgress);
        mControl.show(900000001, wProgress);
    }

    final void showBrightNew() {
        WindowReadBrightNew wrbn = new WindowReadBrightNew(getActivity());
        bottomWindow = wrbn;

        // 设置一些参数。
        wrbn.isImmersive = isImmersive2();
        wrbn.setListenerWindowStatus(new BrightNewWindowStatusListener(this));
        // 目前就两种模式
        boolean isAutoBright;
        float curBright;
        // Night mode and day mode each keep their own brightness and auto-brightness settings. The
        // value scaling matches showReadBright.
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            isAutoBright = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightnessForNight;
            curBright = ConfigMgr.getInstance().getReadConfig().mBrightnessForNight;
        } else {
            isAutoBright = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness;
            curBright = ConfigMgr.getInstance().getReadConfig().mBrightness;
        }
        wrbn.init(100, 10, (int) (curBright * 100), 1, isAutoBright,true);
        boolean isNight = ConfigMgr.getInstance().getReadConfig().mUseTheme.startsWith("theme_bg_yejian");
        ConfigMgr.getInstance().getGeneralConfig().changeNight(isNight);

        if (!ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
        }
        wrbn.setListenerBright(new BrightNewChangeListener(this));

        mControl.show(900000001, wrbn);
    }

    final void toggleScreenDirection() {
        // In multi-window mode this returns before the audio layout is refreshed. A locked
        // direction still refreshes it.
        if (APP.isInMultiWindowMode) {
            APP.showToast(R.string.tip_read_screendir_limit_m);
            return;
        }
        // The current orientation is read before any change and passed to the config changer.
        int orientation = activity.getRequestedOrientation();
        if (!book.isDirectionLocked()) {
            configChanger.screenDirectionTo(orientation);
            activity.setRequestedOrientation(0);

            ArrayMap<String ,String> param=new ArrayMap<>();
            // The event records the direction after the config change.
            param.put("tg",String.valueOf(ConfigMgr.getInstance().getReadConfig().mScreenDirection));
            BEvent.event("bkmu_Screen_Rotation",param);
        } else {
            APP.showToast(R.string.tip_read_screendir_limit);
        }

        refreshAudioLayout(true);
    }

    final void refreshRender() {
        BEvent.event("bkmu12");
        bookView.requestRender();
        // A render is requested now and again after 300 ms.
        getHandler().postDelayed(new RefreshRenderRunnable(this), 300);
    }

    private void showTypesettingMenu(boolean flag) {
        // The panel is created once and reused, but its callbacks are replaced on every show. Its
        // size is 0 x 0 while rootView is null.
        if (chapterLoader == null) {
            chapterLoader = new ChapterNotePanel(getActivity());
            chapterLoader.setNoteManager(ideaManager);
        }
        chapterLoader.setCallback(new ChapterPanelCallback(this));
        chapterLoader.setWindowStatusListener(new ChapterPanelWindowStatusListener(this));
        int menuW = rootView != null ? rootView.getWidth() : 0;
        int menuH = rootView != null ? rootView.getHeight() : 0;
        chapterLoader.showChapterList(mControl, book, layoutCore, configChanger.getRenderConfig(), menuW, menuH);
    }

    /**
     * Rebuilds the whole core catalog between addCatalogStart and addCatalogOver. Returns false
     * when there is no core, no list or an empty list. Items that are null or not EBK3 items are
     * skipped. Unlike the serial version, this does not set catalogReady.
     */
    private boolean addEbk3Catalog() {
        if (layoutCore != null) {
            List chapterList = book.getChapterList(false);
            if (chapterList == null) {
                return false;
            }
            int size = chapterList != null ? chapterList.size() : 0;
            if (size > 0) {
                layoutCore.clearCatalogList();
                layoutCore.addCatalogStart(book.getCatalogType(), book.getCatalogVersion());
                for (int i = 0; i < size; i++) {
                    ChapterItem chapterItem = (ChapterItem) chapterList.get(i);
                    if (chapterItem == null) {
                        continue;
                    }
                    if (!(chapterItem instanceof EBK3ChapterItem)) {
                        continue;
                    }
                    EBK3ChapterItem ebkitem = (EBK3ChapterItem) chapterItem;
                    layoutCore.addCatalogItem(ebkitem.mName, ebkitem.mWordCount, ebkitem.getChapIndex(), ebkitem.getEditVersion(), ebkitem.isDeleted());
                }
                layoutCore.addCatalogOver();

                return true;
            }
        }
        return false;
    }

    /**
     * 加载连载epub的目录
     *
     * @return true：加载成功 false：加载失败
     */
    private boolean addSerialEpubCatalog() {
        if (layoutCore != null) {
            if (isChapFeeBook()) {
                List chapterList = book.getChapterList(false);
                if (chapterList == null) {
                    return false;
                }
                int size = chapterList != null ? chapterList.size() : 0;
                if (size > 0) {
                    layoutCore.clearCatalogList();
                    layoutCore.addCatalogStart(book.getCatalogType(), book.getCatalogVersion());
                    for (int i = 0; i < size; i++) {
                        ChapterItem chapterItem = (ChapterItem) chapterList.get(i);
                        if (chapterItem == null) {
                            continue;
                        }
                        // Items that are null or not serial EPUB items are skipped.
                        if (!(chapterItem instanceof SerialEpubChapterItem)) {
                            continue;
                        }
                        SerialEpubChapterItem epubitem = (SerialEpubChapterItem) chapterItem;
                        layoutCore.addCatalogItem(epubitem.mName, epubitem.mWordCount, epubitem.getChapIndex(), epubitem.getEditVersion(), epubitem.isDeleted());
                        // A null file list is replaced first so the split below cannot throw.
                        if (epubitem.mChapFiles == null) {
                            epubitem.mChapFiles = "";
                        }
                        // Words and sizes are passed as null when their string is empty. The files
                        // string is split even when it has no separator.
                        layoutCore.addCatalogData(epubitem.getChapIndex(), epubitem.mLevel, epubitem.mChapFiles.split(";"), TextUtils.isEmpty(epubitem.mChapWords) ? null : parseIntArray(epubitem.mChapWords.split(";")), TextUtils.isEmpty(epubitem.mChapSizes) ? null : parseIntArray(epubitem.mChapSizes.split(";")));

                    }
                    // 向JNI中添加数值完毕后通知
                    layoutCore.addCatalogOver();
                    // catalogReady is set only after addCatalogOver has run.
                    catalogReady = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null for null or empty input. Otherwise the result has the same length as the input,
     * so each entry stays lined up with its chapter file. An entry that does not parse becomes -1,
     * so "12; x;30" gives [12, -1, 30].
     */
    private static int[] parseIntArray(String[] strings) {
        if (strings != null && strings.length != 0) {
            int[] result = new int[strings.length];
            for (int i = 0; i < strings.length; i++) {
                try {
                    result[i] = Integer.parseInt(strings[i].trim());
                } catch (NumberFormatException exc) {
                    result[i] = -1;
                }
            }
            return result;
        }
        return null;
    }

    final void showBackgroundTheme() {

        WindowCustomBackgroundTheme wReadBrightness = new WindowCustomBackgroundTheme(getActivity().getApplicationContext());
        themeWindow = wReadBrightness;
        wReadBrightness.isImmersive = isImmersive2();

        wReadBrightness.setOnViewClickListener(new BackgroundThemeClickListener(this));
        wReadBrightness.setWindowInfo(APP.isScreenPortrait, isImmersive2(), mPendingChapterIndex, mPageIndex);
        mControl.show(900000002, wReadBrightness);
    }

    /**
     * Adds the step to the stored speed and clamps the result to 1..100. For example, 98 + 5 gives
     * 103, which is stored as 100 and shown as 1. The config is written before the layout core
     * gets the same value.
     */
    private void adjustScrollSpeed(int speed) {
        int val = ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed + speed;
        if (val > 100) {
            val = 100;
        }

        if (val < 1) {
            val = 1;
        }

        configChanger.autoScrollSpeedTo(val);
        layoutCore.setConfigScrollSpeed(val);
        APP.showToast(APP.getString(R.string.tip_scroll_speed) + (101 - val));
    }

    private void showCustomDistance(ConfigItem info) {
        WindowReadCustomDistance wPaging = new WindowReadCustomDistance(getActivity().getApplicationContext());
        currentWindow = wPaging;
        wPaging.isImmersive = isImmersive2();

        wPaging.setCustomSummary(info);
        wPaging.setListenerSeek(new DistanceSeekListener(this, wPaging));
        wPaging.setListenerWindowStatus(new DistanceWindowStatusListener(this));
        wPaging.setOnResetListener(new DistanceResetListener(this, wPaging));
        mControl.show(900000002, wPaging);

        ReadStyleConfig style = ReadStyleConfig.load(ConfigMgr.getInstance().getReadConfig().mUseStyle);
        ReadLayoutConfig layout = ReadLayoutConfig.load(ConfigMgr.getInstance().getReadConfig().mUseLayout, 0);
        // Padding fractions are scaled by 100 and spacing by 10, then rounded with rint, which
        // rounds halves to even. A padding of 0.055 becomes 5.5 and then 6. A line space of 1.25
        // becomes 12.5 and then 12. The slider maxima use a cast instead, which truncates.
        float paddingLeft = layout.paddingLeft * 100f;
        float paddingTop = layout.paddingTop * 100f;
        float paddingBottom = layout.paddingBottom * 100f;
        int paddingLeftInt = (int) Math.rint(paddingLeft);
        int paddingTopInt = (int) Math.rint(paddingTop);
        int paddingBottomInt = (int) Math.rint(paddingBottom);
        float rate1 = 10f;
        float rate = style.lineSpace * rate1;
        int lineSpace = (int) Math.rint(rate);
        float rate2 = 10f;
        float rate3 = style.sectSpace * rate2;
        int sectSpace = (int) Math.rint(rate3);
        wPaging.setLRDistance((int) (100f * ReadLayoutConfig.paddingLargeStatic), 0, 1, paddingLeftInt);
        wPaging.setUpDistance((int) (100f * ReadLayoutConfig.paddingLargeStaticAlt), 0, 1, paddingTopInt);
        wPaging.setBottomDistance((int) (100f * ReadLayoutConfig.paddingLargeStaticAlt), 0, 1, paddingBottomInt);
        wPaging.setLineDistance((int) (ReadStyleConfig.sizeScaleDefault * 10), 0, 1, lineSpace);
        wPaging.setDuanDistance((int) (ReadStyleConfig.heightScaleDefault * 10), 0, 1, sectSpace);
        wPaging.setInited(true);
    }

    /**
     * The layout core is attached before the readiness check. When the book is not ready it is
     * prepared, and gestures and keys are not set up here. onBookOpened sets them up as well.
     */
    private final void initBook() {
        if (book != null) {
            book.setLayoutCore(layoutCore);
            if (!book.isReady()) {
                book.prepare();
                return;
            }
            initGestureDetector();
            initKeyListener();

        }
    }

    private final void resetReadViews() {
        activity.resetViews();
    }

    /**
     * Success reports code 4 and failure code 1, and both then finish.
     */
    private final void exitWithResult(boolean isSuccess) {
        failOpenWithCode(isSuccess ? 4 : 1);
        finish();
    }

    final void reopenBook() {
        onBookOpened(-9527);
    }

    
    private final void onBookOpened(int _result) {
        activity.onBookOpenFinished();
        // This state is reset before the open result is checked, so a failed reopen also clears
        // it.
        mLastIndex = -1;
        isNoteShown = false;
        isLoadFailed = false;
        // When the direction is locked, the serial catalog is built before the open result is
        // checked. Otherwise it is built further down, only after a successful open.
        if (isChapFeeBook()) {
            if (book.isDirectionLocked()) {
                if (addSerialEpubCatalog()) {
                    layoutCore.setCatalogStatus(((SerialEpubBook) book).isBookOver());
                    // The book-over flag is mirrored into the item as 1 or 0.
                    if (book.getBookItem() != null) {
                        book.getBookItem().mBookOverStatus = ((SerialEpubBook) book).isBookOver() ? 1 : 0;
                    }
                }
            }
        } else {
            // For other books the catalog status is only ever set to true here, and only when the
            // stored status is 1.
            if (book.getBookItem() != null && book.getBookItem().mBookOverStatus == 1) {
                layoutCore.setCatalogStatus(true);
            }
        }
        boolean result = book.isOpened();
        // The fee page switch defaults to enabled when it has never been stored.
        isFeePageEnabled = SPHelper.getInstance().getBoolean("readFeePageSwitch", true);
        // For serial chapter books, the listed open errors keep the reader alive behind a progress
        // dialog instead of finishing. The early return skips all the setup below.
        if (!result) {
            if (isChapFeeBook()) {
                ZLError error = layoutCore.getOpenError();
                if (error != null && (error.code == 601
                        || error.code == 603
                        || error.code == 607
                        || error.code == 608
                        || error.code == 609
                        || error.code == 610
                        || error.code == 613)) {
                    // Only codes 601 and 603 count toward chapRetryCount.
                    if (error.code == 601 || error.code == 603) {
                        chapRetryCount++;
                    }
                    showProgressDialog(getResources().getString(R.string.opening_tip), new OpeningDialogListener(this),
                            null);
                    if (error.code == 613) {
                        isNoteShown = true;
                    }
                    return;
                }
            }
            // Any other failure is reported with code 9 and the core's error code, or -1 when
            // there is no error object.
            failOpenWithResult(9, null, "on onJNIEventBookOpenSuccess -- getOpenError="
                    + (layoutCore != null && layoutCore.getOpenError() != null ? layoutCore.getOpenError().code : -1) + "::");
            finish();
            return;
        }

        refreshAudioLayout(false);

        if  (isChapFeeBook()) {
            if (!book.isDirectionLocked()) {
                if (addSerialEpubCatalog()) {
                    layoutCore.setCatalogStatus(((SerialEpubBook) book).isBookOver());
                    if (book.getBookItem() != null) {
                        book.getBookItem().mBookOverStatus = ((SerialEpubBook) book).isBookOver() ? 1 : 0;
                    }
                }
            }
        }
        // The preload windows are static fields shared by IdeaCache and IdeaLoader, so the most
        // recently opened book sets them for all. Serial chapter books load 5 chapters each way,
        // capped at 20. Every other book loads 1 each way, capped at 4.
        if (isChapFeeBook() && !book.isDirectionLocked()) {
            IdeaCache.preloadBefore = IdeaLoader.preloadBefore = 5;// 向前预加载5章
            IdeaCache.preloadAfter = IdeaLoader.preloadAfter = 5;// 向后预加载5章
            IdeaLoader.preloadLimit = 20;
        } else {
            IdeaCache.preloadBefore = IdeaLoader.preloadBefore = 1;// 向前预加载1章
            IdeaCache.preloadAfter = IdeaLoader.preloadAfter = 1;// 向后预加载1章
            IdeaLoader.preloadLimit = 4;
        }
        // currentChapter is one-based, so core index 0 becomes chapter 1.
        currentChapter = layoutCore.getChapIndexCur() + 1;
        ideaManager.syncIdeas(currentChapter, ideaListener);
        syncBookmarks(book.getReadPosition());
        loadChapterCloudInfo();
        initGestureDetector();
        initKeyListener();
        bookmarkHelper = new HtmlFeeHandler(activity, bookView, highLighter, layoutCore, book);
        if (book instanceof ObservableBook) {
            ((ObservableBook) book).setListener(this);
        }
        // The widget is created only once. If the proxy returns null, creation is tried again on
        // the next open.
        if (readWidget == null) {
            readWidget = ProxyFactory.createProxy(BusinessProxy.class).getReadWidget(getActivity(), adContainer);
            if (readWidget != null) {
                readWidget.initDataManager(String.valueOf(book.getBookItem().mBookID), getBookPosition());
                readWidget.setBookName(book.getBookItem().mName);
                readWidget.setFileName(bookPath);
            }
        }

        // The id falls back to "0" when there is no book item. A cover download starts only for a
        // nonzero id whose cover file is missing.
        String cid = "0";
        BookItem bitem = book.getBookItem();
        if (bitem != null) {
            cid = String.valueOf(bitem.mBookID);
        }
        bookId = cid;
        if (bitem != null && bitem.mBookID != 0 && !FILE.isExist(bitem.mCoverPath)) {
            String url = URL.URL_COVER_DOWNLOAD + cid;
            url = URL.appendURLParam(url);
            String path = PATH.getCoverPathName(bitem.mFile);
            VolleyLoader.getInstance().get(url, path, null);
        }
        // 期刊初始化
        if (book.getBookItem().mResourceType == 1) {
            ArrayMap<String, String> param = new ArrayMap<>();
            param.put("bid", String.valueOf(book.getBookItem().mBookID));
            param.put("magazingID", String.valueOf(book.getBookItem().mResourceId));
            param.put("src", String.valueOf(book.getBookItem().mBookSrc));
            param.put("bookname", book.getBookItem().mName);
            BEvent.event("bk_magazine", param);

            bookMenu = new MagazineManager(activity, layoutCore, book);
            // hasNewChapters is only ever set here, never cleared. The stored counter is checked
            // first, then the pending download count. The menu appears only when either one
            // reports something.
            if (!hasNewChapters) {
                hasNewChapters = SPHelper.getInstance().getInt(String.valueOf(book.getBookItem().mResourceId), 0) != 0;
            }
            if (!hasNewChapters) {
                hasNewChapters = BookDownloadManager.getInstance().getDownloadCount(book.getBookItem().mResourceId) > 0;
            }
            if (hasNewChapters) {
                bookMenu.show();
            }
        }

        galleryManager = new GalleryManager(activity, layoutCore);

        checkCircleUpdate();

        // mPendingAction holds a chapter index plus one, so 0 means there is no pending jump. A
        // value of 4 jumps to the start of chapter index 3.
        if (mPendingAction != 0) {
            int chapterIndex = mPendingAction - 1;
            layoutCore.onGotoPosition(core.createPosition(chapterIndex, 0, false));
        }

        // The relation fetch is skipped for books with id 0.
        if (book.getBookItem().mBookID != 0) {
            PlayRelationManager.getInstance().fetchRelation(book.getBookItem().mBookID, 3, 1, bookSyncListener);
        }
        isBookOpened = true;
        readTask.setBookId(bookId);
        mTaskManager.setBookId(bookId);
        String chapterId = String.valueOf(getChapterId());
        mTaskManager.addChapter(chapterId);


        ArrayMap<String, String> paramOpen = new ArrayMap<>();
        paramOpen.put("cli_res_type", "show");
        paramOpen.put("page_type","reading");
        paramOpen.put("page_key",bookId);
        BEvent.showEvent(paramOpen, true,null);

        // The network chapter bound is set only for a positive new-chapter count.
        if (book != null && book.getBookItem() != null && 0 < book.getBookItem().mNewChapCount) {
            layoutCore.setNetMaxChapterIndex(book.getBookItem().mNewChapCount);
        }

        // Update notices are fetched only for unlocked books that have an id and a book-over
        // status of 0.
        if (book != null && book.getBookItem() != null && !book.isDirectionLocked() && book.getBookItem().mBookID != 0 && book.getBookItem().mBookOverStatus == 0) {
            fetchUpdateNotify();
        }
        showChapterDeleteDialog();
    }

    private int getBookPosition() {
        return book != null ? book.getReadPosition() : 0;
    }

    private final void showFirstPageTip() {
        APP.showToast(R.string.tip_already_first_page);
    }

}
