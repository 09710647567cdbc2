package com.torbedor.iReader.read.ui;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNINavigationCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.SystemBarTintManager;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.fileDownload.FileDownloadManager;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.idea.IdeaEditDialog;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.module.idriver.ad.AdUtil;
import com.torbedor.iReader.module.idriver.ad.IAdView;
import com.torbedor.iReader.module.idriver.business.IReadWidget;
import com.torbedor.iReader.module.proxy.AdProxy;
import com.torbedor.iReader.module.proxy.ProxyFactory;
import com.torbedor.iReader.online.OnlineCommandHelper;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.Class.ReadSession;
import com.torbedor.iReader.read.Core.Class.TouchState;
import com.torbedor.iReader.read.HighLine.ViewHighLight;
import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.task.ReadDuration;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookBrowserPresenter;
import com.torbedor.iReader.ui.view.BookBrowserAudioLayout;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowCloseListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowJsListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowLoadListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowStateListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowWebView;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;
import com.torbedor.iReader.ui.window.WindowBase;
import com.torbedor.iReader.ui.window.WindowCustomBackgroundTheme;
import com.torbedor.iReader.ui.window.WindowReadFont;
import com.torbedor.iReader.ui.window.WindowUIChapList;
import com.torbedor.iReader.voice.entity.Relation;
import com.torbedor.net.HttpRequest;
import autobuy.AutoBuySettings;
import catalog.ChapterListLoader;
import download.BookDownloadManager;
import download.ChapterDownloadManager;
import openbook.OpenBookFailUploader;
import pagecontrol.OnPageListener;
import app.reader.ReadFormatHelper;
import valvivio.DownloadManager2;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BookBrowserFragment extends BaseFragment<BookBrowserPresenter> implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, BookBrowserListener {

    /**
     * Holds the fragment only weakly, so an idea sync that finishes late does not keep a closed
     * reader alive. Results are dropped once the fragment, or its layout core, is gone.
     */
    static class FragmentWeakListener implements IdeaManager.IdeaSyncCallback {

        private WeakReference<BookBrowserFragment> fragmentRef;

        public FragmentWeakListener(BookBrowserFragment fragment) {
            this.fragmentRef = new WeakReference<BookBrowserFragment>(fragment);
        }

        @Override
        public void onResult(boolean result, ArrayList<Integer> list) {
            if (fragmentRef == null || fragmentRef.get() == null || fragmentRef.get().layoutCore == null) {
                return;
            }
            // Only a chapter list that includes the chapter on screen triggers a config reapply
            // and redraw. Syncs for other chapters cause no redraw here.
            if (list.contains(fragmentRef.get().currentChapter)) {
                fragmentRef.get().layoutCore.applyConfigChange();
                fragmentRef.get().scheduleRefresh();
            }
        }
    }

    class DownloadCancelListener implements APP.ProgressCancelListener {
        @Override
        public void onCancel(Object o) {
            // The cancel payload must be the chapter download key as a String, or this cast
            // throws. After cancelling, auto scroll stops and the core is told the chapter
            // download did not finish.
            ChapterDownloadManager.getInstance().cancel((String) o);
            BookBrowserFragment.this.layoutCore.onStopAutoScroll();
            BookBrowserFragment.this.layoutCore.notifyDownLoadChapFinish(false);
        }
    }

    public static final String DICT_DIR = "dict";
    public static final String DICT_FILE_NAME = "dict.utf8.xdb";
    public static boolean isBookOpenFlag = false;
    private static long lastClickTime = -1L;
    boolean isPageTurning;
    private String mAction;
    String bookId;
    boolean isFeePageEnabled;
    boolean isBookSwitching;
    boolean isLoadingPage;
    boolean isPageAnimEnabled;
    HighLighter highLighter;
    Searcher searcher;
    private DownloadListener2 bookMenu;
    EpubJumper bookMenu2;
    private boolean hasNewChapters;
    private View.OnKeyListener keyListener;
    private JNIDividePageCallback dividePageCallback;
    private JNINavigationCallback navigationCallback;
    private BroadcastReceiver timeReceiver;
    GestureDetector gestureDetector;
    ReadProgressHelper progressHelper;
    ReadGuideHelper guideHelper;
    ChapterEndHelper chapterEndHelper;
    private ViewHighLight viewHighLight;
    private FrameLayout adContainer;
    OnPageListener pageListener;
    public boolean ideaEnabled;
    IdeaManager ideaManager;
    IdeaEditDialog ideaDialog;
    Relation voiceRelation;
    FragmentWeakListener ideaListener;
    boolean isTtsPlaying;
    int lastOrientation;
    boolean audioVisible;
    boolean isLocked;
    private boolean isAutoPaging;
    boolean ideaWindowShown;
    boolean isFirstLoad;
    private float fontScale;
    boolean adCheckPending;
    private int chapRetryCount;
    Activity_BookBrowser_TXT activityActivity2;
    private View rootView;
    boolean isEpubOpened;
    IReadWidget readWidget;
    AbsWindow topWindow;
    AbsWindow bottomWindow;
    ReadDuration mTaskManager;
    private LayoutInflater layoutInflater;
    private String pageKey;
    WindowBase windowBase;
    private WindowCustomBackgroundTheme themeWindow;
    AbsWindow currentWindow;
    BookmarkPullHelper bookmarkHelper;
    String bookKeyValue;
    CloudBookInfo cloudBookInfo;
    SystemBarTintManager mSystemBarTint;
    GalleryManager galleryManager;
    boolean isCatalogVisible;
    private int mPendingAction;
    ReadMenu_Bar readMenuBar;
    AbsWindow autoScrollWindow;
    boolean isNoteShown;
    private int currentPageIndex;
    CommonWindow commonWindow;
    WindowWebView webWindow;
    boolean isBackPressed;
    private ReadDuration readTask;
    BookBrowserAudioLayout audioLayout;
    private ValueAnimator audioAnimator;
    private boolean audioAdLoaded;
    private boolean audioAdShowing;
    private AdProxy adProxy;
    private IAdView adInsertView;
    private IAdView adParagraphView;
    private IAdView adViewThird;
    private IAdView adFooterView;
    private InsertPageAdContainerFrameLayout insertAdContainer;
    private AdFrameLayout adContainer2;
    private RectF bounds;
    private boolean isAdShowing;
    boolean isDrawingPending;
    private boolean isLoadFailed;
    boolean adIsPartner;
    String adKey;
    private boolean isReadingLocked;
    public LayoutCore layoutCore;
    public ConfigChanger configChanger;
    public BookView bookView;
    public BookModel book;
    public String bookPath;
    private boolean isOpenedFromShelf;
    private boolean isEpub;
    private int loadSequence;
    boolean isLongPress;
    private Rect pageRect;
    BookHighLight bookHighLight;
    long mLastTime;
    private boolean hasOpenError;
    int mPendingChapterIndex = -1;
    int mPageIndex = -1;
    Time timeHelper = new Time();
    boolean isKeepScreenOn = false;
    MotionEvent lastTouchEvent = null;
    public MotionEvent lastMotionEvent = null;
    MotionEvent downTouchEvent = null;
    boolean isFirstDraw = true;
    boolean isBookOpened = false;
    private TouchState chapterTouchState = new TouchState();
    boolean catalogReady = true;
    boolean isCatalogPending = false;
    public String bookName = "";
    private ArrayMap<String, String> extraParams = new ArrayMap<>();
    boolean isSearchMode = false;
    int pageCounter = 1;
    int currentChapter = -1;
    private int mLastIndex = -1;
    boolean isRestoringPosition = false;
    boolean isFromDownload = false;
    int mCurrentChapterIndex = -1;
    private int[] adMargins = new int[]{0, 0, 0, 0};
    private int adPaddingPx = Util.dipToPixel2(6);
    private boolean adCatched = false;
    private boolean isFirstResume = true;
    int mPlayFrame = -1;
    private int mSkinMode = 0;
    private Runnable hideMenuRunnable = new HideMenuRunnable(this);
    boolean hasPendingExit = false;
    Runnable refreshRunnable = new RefreshRunnable(this);
    private CityWindowStateListener webWindowStateListener = new BookWindowStateListener(this);
    private CityWindowJsListener mWebWindowListener = new BookWindowJsListener(this);
    private CityWindowLoadListener chapterListListener = new BookWindowLoadListener(this);
    private CityWindowCloseListener webWindowCloseListener = new BookWindowCloseListener(this);
    private ChapterListLoader.Callback chapterListCallback = new ChapterListCallback(this);
    ActionObservable.ActionReceiver actionReceiver = new IdeaActionReceiver(this);
    private boolean adRequested = false;

    /**
     * The presenter is set in the constructor so mPresenter is ready when onCreateView calls
     * initBook.
     */
    public BookBrowserFragment() {
        setPresenter(new BookBrowserPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This fragment must be hosted by Activity_BookBrowser_TXT, or this cast throws.
        activityActivity2 = (Activity_BookBrowser_TXT) getActivity();
        // These are reset on every view creation. When a book is already set, the arguments are
        // not read again, so isEpub stays false.
        isEpub = false;
        ideaEnabled = false;
        isFirstLoad = false;
        chapRetryCount = 0;
        OpenBookFailUploader.getInstance().clearRecord();

        // Arguments are read only for the first open. A book kept across view recreation keeps its
        // path, id and position.
        if (book == null) {
            Bundle bundle = getArguments();
            bookPath = bundle.getString(Activity_BookBrowser_TXT.EXTRA_BOOK_PATH);
            bookId = bundle.getString(Activity_BookBrowser_TXT.EXTRA_BOOK_ID, "");
            // -1 means no chapter was requested.
            int chapterId = bundle.getInt(Activity_BookBrowser_TXT.EXTRA_CHAPTER_INDEX, -1);
            boolean fromTitleSearch = bundle.getBoolean(Activity_BookBrowser_TXT.EXTRA_FROM_TITLE_SEARCH, false);
            boolean fromShelf = bundle.getBoolean(Activity_BookBrowser_TXT.EXTRA_SHELF_HIDE, false);
            isEpub = bundle.getBoolean(Activity_BookBrowser_TXT.EXTRA_IS_EPUB, false);
            mPendingAction = bundle.getInt(Activity_BookBrowser_TXT.EXTRA_ACTION, 0);

            // A missing or empty path ends the activity with code 5 before any view is built. The
            // jump flag is cleared so a later open does not jump by mistake.
            if (bookPath == null || "".equals(bookPath)) {
                Activity_BookBrowser_TXT.sNeedJumpChapter = false;
                failOpenWithCode(5);
                getActivity().finish();
                return null;
            }

            book = BookModel.create(bookPath);
            if (book != null) {
                book.setEpub(isEpub);
                // A book id passed in the arguments wins. The item's numeric id is used only when
                // the argument is empty.
                if (book.getBookItem() != null && TextUtils.isEmpty(bookId)) {
                    bookId = String.valueOf(book.getBookItem().mBookID);
                }
            }
            // Jumping to a chapter needs all of these: an index of 0 or more, an open not started
            // from title search, and the static jump flag set. The jump goes to the start of that
            // chapter (offset 0).
            if (book != null && chapterId >= 0 && !fromTitleSearch && Activity_BookBrowser_TXT.sNeedJumpChapter) {
                String pos = core.createPosition(chapterId, 0, false);
                if (pos != null) {
                    book.setPosition(pos);
                }
            }
            if (book != null && fromShelf) {
                book.getBookItem().mShelfHide = true;
            }
            // The jump flag is used once and cleared whether or not a jump happened.
            Activity_BookBrowser_TXT.sNeedJumpChapter = false;
        }

        activityActivity2.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        rootView = View.inflate(getActivity(), R.layout.browser_txt, null);
        adContainer = (FrameLayout) rootView.findViewById(R.id.brower_txt_id);
        insertAdContainer = (InsertPageAdContainerFrameLayout) rootView.findViewById(R.id.book_container);
        adContainer2 = (AdFrameLayout) rootView.findViewById(R.id.ad_container);
        insertAdContainer.setFragment(this);
        adContainer2.setFragment(this);

        ConfigMgr.getInstance().mBakDBBookOpening = false;
        ReadSession.getInstance().setTag("");

        if (finishIfSdcardUnavailable()) {
            finish();
            return null;
        }

        // A book model that could not be created ends the activity with code 4, after a toast.
        if (book == null) {
            APP.showToast(R.string.tip_openbook_fail);
            failOpenWithCode(4);
            finish();
            return null;
        } else {
            FileDownloadManager.getInstance().removeRecommedDb(bookPath, book.getBookItem().mType, getBookId2());
            String position = book.getPosition();
            // An empty saved position opens chapter 0.
            int chapterIndex = StringUtil.isEmpty(position) ? 0 : core.getPositionChapIndex(position);
            bookName = ReadFormatHelper.getFormatName(book.getBookItem().mType);
            mPresenter.initBook(book.getBookItem(), chapterIndex, bookName);
            hasNewChapters = (book.getBookItem().mNewChapCount > 0) ? true : false;
        }

        layoutInflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isOpenedFromShelf = false;

        this.bookMenu2 = new EpubJumper();
        this.bookMenu2.setBook(book);
        OnlineCommandHelper.getInstance().setBookId(book.getBookItem().mID);

        // Meizu devices below Android M: hide the navigation bar while reading
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // View.SYSTEM_UI_FLAG_HIDE_NAVIGATION exists only from API 14.
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                if (!TextUtils.isEmpty(android.os.Build.BRAND)) {
                    if ("Meizu".equalsIgnoreCase(android.os.Build.BRAND)) {
                        adContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            }
        }

        // These are statics shared with the chapter list and font windows. They are reset so the
        // new book does not reuse the last book's tab and scroll positions.
        WindowUIChapList.gTabIndex = WindowUIChapList.CHAPTER_INDEX;
        WindowUIChapList.gMarkLastIndex = 0;
        WindowUIChapList.gMarkLastOffset = 0;
        WindowUIChapList.gNotesLastIndex = 0;
        WindowUIChapList.gNotesLastOffset = 0;
        WindowReadFont.gLastItemIndex = 0;

        GlobalObserver.getInstance().registerEpubFontSwitchObserver(this);

        ideaListener = new FragmentWeakListener(this);
        ideaManager = new IdeaManager(book.getBookItem());
        // The book holds only a weak reference. The ideaManager field is what keeps the manager
        // alive while this fragment lives.
        book.setIdeaManager(new WeakReference<IdeaManager>(ideaManager));

        IntentFilter filter = new IntentFilter("action_delete_idea");
        ActionManager.registerBroadcastReceiver(actionReceiver, filter);

        // Two separate duration trackers: "read" is started on every resume below, and "TTS" is
        // kept in readTask.
        mTaskManager = ReadDuration.getInstance().obtain("read");
        readTask = ReadDuration.getInstance().obtain("TTS");

        audioAdLoaded = false;
        audioAdShowing = false;
        createAudioLayout();

        adCheckPending = false;
        initAdViews();

        return rootView;
    }

    /**
     * Old ad views are removed before the new ones are created, so repeated calls do not stack ad
     * views. isAdShowing ends true only if at least one slot produced a view.
     */
    private void initAdViews() {
        isAdShowing = false;
        if (adProxy == null) {
            adProxy = ProxyFactory.createProxy(AdProxy.class);
        }
        if (adProxy != null) {
            if (adContainer2.getChildCount() > 0) {
                adContainer2.removeAllViews();
            }
            adInsertView = createAdView(adProxy, "PAGES", adContainer2);
            adParagraphView = createAdView(adProxy, "READ_CPT_TEXT", adContainer2);
            adFooterView = createAdView(adProxy, "READ_CPT_END", adContainer2);
        }
    }

    /**
     * Returns null when the slot's ad switch is off or the proxy gives no view. Only a real view
     * is added and makes the container visible.
     */
    private IAdView createAdView(AdProxy adProxy, String adId, AdFrameLayout container) {
        if (!AdUtil.isSwitchAd(adProxy, adId)) {
            return null;
        }
        IAdView adView = adProxy.getAdView(adId, getActivity(), getHandler());
        if (adView != null) {
            adView.initAdManager();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Each known slot gets a fixed view id so it can be looked up in the container later.
            // Any other slot id leaves the view without an id.
            if ("PAGES".equals(adId)) {
                ((View) adView).setId(R.id.id_ad_type_page);
            } else if ("READ_CPT_TEXT".equals(adId)) {
                ((View) adView).setId(R.id.id_ad_type_paragraph);
            } else if ("READ_CPT_END".equals(adId)) {
                ((View) adView).setId(R.id.id_ad_type_chapter_end);
            } else if ("READ_CPT_TOP".equals(adId)) {
                ((View) adView).setId(R.id.id_ad_type_chapter_start);
            }
            container.addView((View) adView, params);
            container.setVisibility(View.VISIBLE);
            isAdShowing = true;
        }
        return adView;
    }

    public boolean requestOrder() {
        return isAdShowing;
    }

    /**
     * The key is per book. The default of 0 means a book never checked before always triggers a
     * request.
     */
    private void checkCircleUpdate() {
        String key = "circle_update_time" + book.getBookItem().mBookID;
        long lastTime = SPHelper.getInstance().getLong(key, 0L);
        long now = System.currentTimeMillis();
        // refresh the circle count at most every 12 hours
        if (now - lastTime > 43200000L) {
            HttpRequest request = new HttpRequest();
            request.setListener(new CircleUpdateListener(this, now));
            request.load(URL.appendURLParam(URL.URL_CIRCLE_RECENT_COUNT + "&bid=" + book.getBookItem().mBookID));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any Throwable while building the book view or highlighter closes the activity instead of
        // crashing the app.
        try {
            initBookView();
            initHighLighter();
        } catch (Throwable e) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }

        syncAutoOrder();

        if (finishIfSdcardUnavailable()) {
            return;
        }

        // A pending online command that is not yet handled releases the book and closes the
        // reader. The command is cleared only on that path.
        if (OnlineCommandHelper.getInstance().hasCommand()) {
            isEpub = false;
            if (!OnlineCommandHelper.getInstance().isCommandHandled()) {
                BookModel.release(book.getBookItem());
                finish();
                OnlineCommandHelper.getInstance().clearCommand();
                return;
            }
        }

        // An auto-buy result takes priority. The book-changed check below runs only when there is
        // no such result.
        if (AutoBuySettings.getInstance().hasResult()) {
            ideaEnabled = true;
            if (AutoBuySettings.getInstance().isAutoBuy() && book.getBookItem() != null) {
                book.getBookItem().mAutoOrder = 1;
            }
            boolean resetType = AutoBuySettings.getInstance().isDownloadChanged();
            String path = AutoBuySettings.getInstance().getBookFile();
            // When restoring, the settings are reset for a reopen and the book is opened again.
            // Otherwise the settings are fully reset after any download change is applied.
            if (isRestoringPosition) {
                AutoBuySettings.getInstance().resetForReopen();
                OpenBookFailUploader.getInstance().clearRecord();
                OpenBookFailUploader.getInstance().appendRecord("chapFee,onResume,bookId=" + book.getBookItem().mBookID + ",chapter=-9527");
                // -9527 marks a reopen after the fee page
                openBook(book.getBookItem().mBookID, -9527);
            } else {
                if (resetType) {
                    // Applies the new download status and URL unless this is a type-1 resource
                    // whose file differs from the result's file.
                    if (book.getBookItem().mResourceType != 1 || book.getBookItem().mFile.equals(path)) {
                        book.getBookItem().mDownStatus = 3;
                        book.getBookItem().mDownUrl = AutoBuySettings.getInstance().getDownloadUrl();
                    }
                }
                AutoBuySettings.getInstance().reset();
            }

            // After a download change, a type-1 resource with a different file only refreshes the
            // menu and keeps reading. Any other change closes the reader, unless a reopen was just
            // started.
            if (resetType) {
                if (book.getBookItem().mResourceType == 1 && !book.getBookItem().mFile.equals(path)) {
                    if (bookMenu != null) {
                        bookMenu.refresh();
                    }
                } else if (!isRestoringPosition) {
                    finish();
                    return;
                }
            }
            // The restoring flag is consumed whenever an auto-buy result is handled.
            isRestoringPosition = false;
        } else if (BookDownloadManager.getInstance().isBookChanged()) {
            isEpub = false;
            BookDownloadManager.getInstance().setBookChanged(false);
            finish();
            return;
        }

        if (DownloadManager2.getInstance().isUpdated()) {
            ideaEnabled = true;
            DownloadManager2.getInstance().setUpdated(false);
        }

        updateSystemBar();
        registerTimeReceiver();
        restoreScreenTimeOut();
        bookView.setEnabled(true);
        hideNavigationBarIfNoMenu();
        activityActivity2.setBrightnessToConfig();

        if (bookMenu != null) {
            bookMenu.refresh();
        }

        if (bookMenu != null && bookMenu.view != null) {
            bookMenu.view.setEnabled(true);
        }

        if (layoutCore != null && mControl != null && !mControl.isShowing(900000001)) {
            layoutCore.onResumeAutoScroll();
        }

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Resets the bookmark pull only when the book view is still shifted vertically and the
            // handler has no pending message 910038.
            boolean isPreviewing = bookmarkHelper != null && !getHandler().hasMessages(910038) && bookView != null && bookView.getTranslationY() != 0.0F;
            if (isPreviewing) {
                bookmarkHelper.reset(1);
            }
        }

        // Reading time is reported under the argument book id when one exists, otherwise under the
        // item's numeric id.
        String readerId = TextUtils.isEmpty(bookId) ? String.valueOf(book.getBookItem().mBookID) : bookId;
        mTaskManager.setBookId(readerId).setFormat(bookName).setBookSource(book.getBookItem().mBookSrc);
        mTaskManager.start();

        // Leaving the locked state re-runs the DRM check and forgets the chapter index, so it is
        // worked out again.
        if (isLocked) {
            resumeDrmCheck();
            isLocked = false;
            mCurrentChapterIndex = -1;
        }

        loadSerialNotifyState();

        if (ideaDialog != null && ideaDialog.isShowing()) {
            ideaDialog.refresh();
        }

        if (readMenuBar != null && readMenuBar.isShown()) {
            readMenuBar.refreshChapUI();
        }

        // The static flag is cleared before the delayed post, so a second resume does not schedule
        // the order-cache task twice.
        if (BookBrowserPresenter.sOrderCacheReady) {
            BookBrowserPresenter.sOrderCacheReady = false;
            getHandler().postDelayed(new OrderCacheRunnable(this), 1000L);
        }
    }

}
