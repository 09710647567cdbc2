/*
 * Runs the book reading screen. It builds a BookModel from its arguments, drives the native
 * LayoutCore that lays out and draws pages into a BookView, and answers the core's callbacks for
 * fee pages, ad pages, idea counts and DRM tokens. Downloads, purchases, DRM checks and core
 * events come back as Handler messages, and handleMessage dispatches them by number. Setup runs in
 * order: onCreateView builds the book and views, onStart makes the core and highlighter, initBook
 * attaches the core, and onBookOpened finishes once the book reports its opening. Every exit
 * passes through finish, which may first ask about downloads or the shelf.
 */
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
import download.BookDownloadManager;
import download.ChapterDownloadManager;
import openbook.OpenBookFailUploader;
import pagecontrol.OnPageListener;
import app.reader.ReadFormatHelper;
import valvivio.DownloadManager2;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import bookcache.EpubCacheStore;
import bookcache.OpenStateManager;
import bookfile.BookFileUtil;
import cloud.IdeaSyncManager;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.LoadingText;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.task.ReadTaskManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.presenter.BookFeePresenter;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowManager;
import com.torbedor.iReader.voice.media.VoicePlayerManager;
import audiobook.ChapterLoader;
import openbook.BookFileChecker;
import app.errorreport.ReportType;
import valvivio.DrmTokenTask;
import valvivio.ReadOrderManager;
import shelf.BookShelfEntry;
import com.torbedor.iReader.JNI.ui.JNIMessageInts;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.core.valviVio.bean.ReadOrder;
import com.torbedor.iReader.online.ui.ActivityReFee;
import com.torbedor.iReader.read.Book.ValviVioBook;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.FILE;
import downloader.BookStatInfo;
import report.ErrorReporter;
import valvivio.ValviVioDownloadTask;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.LoginHelper;
import com.torbedor.iReader.app.SystemBarUtil;
import app.idea.PercentIdeaDao;
import com.torbedor.iReader.app.ui.ActivityBase;
import cloud.HighLightUtil;
import com.torbedor.iReader.idea.bean.SyncItemFactory;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Book.EpubBook;
import com.torbedor.iReader.read.Config.Config_Read;
import com.torbedor.iReader.tools.DeviceFlags;
import com.torbedor.iReader.ui.window.WindowReadType;
import java.util.UUID;
import android.content.SharedPreferences;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.parser.EBK3ChapterItem;
import com.torbedor.iReader.JNI.parser.SerialEpubChapterItem;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.idea.IdeaCache;
import com.torbedor.iReader.idea.IdeaLoader;
import com.torbedor.iReader.module.proxy.BusinessProxy;
import com.torbedor.iReader.read.Book.ObservableBook;
import com.torbedor.iReader.read.Book.SerialEpubBook;
import com.torbedor.iReader.read.Config.ConfigItem;
import com.torbedor.iReader.read.Config.ReadLayoutConfig;
import com.torbedor.iReader.read.Config.ReadStyleConfig;
import com.torbedor.iReader.ui.window.WindowAutoScroll;
import com.torbedor.iReader.ui.window.WindowReadBright;
import com.torbedor.iReader.ui.window.WindowReadBrightNew;
import com.torbedor.iReader.ui.window.WindowReadCustomDistance;
import com.torbedor.iReader.ui.window.WindowReadProgress;
import java.util.List;
import app.notes.ChapterNotePanel;
import evsafen.PlayRelationManager;
import android.graphics.PointF;
import android.view.WindowManager;
import com.torbedor.iReader.JNI.reflect.TypefaceManager;
import com.torbedor.iReader.core.drm.DRMHelper;
import com.torbedor.iReader.read.Book.BaseBook;
import com.torbedor.iReader.read.Core.Class.PageInfo;
import java.util.Map;
import executor.BackgroundExecutor;
import report.ServerConfig;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import com.torbedor.iReader.read.HighLine.TaggingLayout;
import com.torbedor.iReader.read.HighLine.TaggingView;
import com.torbedor.iReader.read.HighLine.TaggingViewExtended;
import com.torbedor.iReader.ui.window.WindowReadHighlight;
import com.torbedor.iReader.ui.window.WindowSite;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import com.torbedor.iReader.idea.bean.IdeaBean;
import com.torbedor.iReader.tools.ListHeightUtil;
import com.torbedor.iReader.ui.view.widget.IdeaListView;
import com.torbedor.iReader.ui.window.WindowIdea;
import app.reader.ThemeColors;
import android.graphics.drawable.AnimationDrawable;
import android.text.ClipboardManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowCallback;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowListener;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.ui.window.WindowGravity;
import com.torbedor.iReader.ui.window.WindowReadQuick;
import com.torbedor.iReader.ui.window.WindowReadSearch;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import stats.GiftStatusBarStat;
import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import android.widget.CheckBox;
import com.torbedor.iReader.DB.ConfigStore;
import com.torbedor.iReader.JNI.ui.JNIHtmlItem;
import com.torbedor.iReader.core.valviVio.bean.ChapPackFeeInfo;
import com.torbedor.iReader.core.valviVio.bean.DrmResultInfo;
import com.torbedor.iReader.read.Book.FeeBookModel;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import task.TaskListener;
import valvivio.ChapPackDownloadTask;
import android.widget.BaseAdapter;
import com.torbedor.iReader.idea.IdeaSyncCallback;
import com.torbedor.iReader.online.ui.ActivityOnline;
import com.torbedor.iReader.ui.extension.view.AnimateCircleImageView;
import com.torbedor.iReader.ui.view.DrawableCover;
import com.torbedor.iReader.uploadicon.AvatarUploadManager;
import java.lang.reflect.Field;
import android.content.res.Resources;

/**
 * initBookView registers the fragment as the core's event callback and token loader. Native layout
 * code then calls onLoadFeeHtml, onLoadPagePatchHtml, onLoadPageAdHtml,
 * onLoadInformationIdeaCountEvent and loadToken on this instance while it builds pages. Those
 * methods must therefore be quick and must cope with a book that is still opening.
 */
public class BookBrowserFragment extends BaseFragment<BookBrowserPresenter> implements JNIEventCallback, JNITokenLoader,
        GlobalObserver.EpubFontSwitchObserver, BookBrowserListener, IdeaPageListener, GlobalObserver.NightChangeObserver {

    /**
     * Idea-sync callback that reaches the fragment only through a WeakReference. A sync still
     * running after the reader closes therefore does not keep the fragment alive. It acts only
     * while the fragment and its layout core both still exist.
     */
    static class FragmentWeakListener implements IdeaManager.IdeaCallback {

        private WeakReference<BookBrowserFragment> fragmentRef;

        public FragmentWeakListener(BookBrowserFragment fragment) {
            this.fragmentRef = new WeakReference<BookBrowserFragment>(fragment);
        }

        @Override
        public void onResult(boolean result, ArrayList<Integer> list) {
            if (fragmentRef == null || fragmentRef.get() == null || fragmentRef.get().layoutCore == null) {
                return;
            }
            // Only a sync that covers the chapter on screen needs a relayout. currentChapter
            // counts from 1, because onBookOpened sets it to the core index + 1. For example, a
            // result list [3, 4] while currentChapter is 4 reapplies the config and schedules one
            // redraw; a list [3] alone changes nothing.
            if (list.contains(fragmentRef.get().currentChapter)) {
                fragmentRef.get().layoutCore.applyConfigChange();
                fragmentRef.get().scheduleRefresh();
            }
        }
    }

    /**
     * Cancel callback for the chapter-loading progress dialog. The object handed back is the key
     * that was passed to showProgressDialog: a download key or a chapter path. Cancelling stops
     * that download, halts auto scroll and tells the core the chapter will not arrive, so the core
     * leaves its waiting state.
     */
    class DownloadCancelListener implements APP.CancelCallback {
        @Override
        public void onCancel(Object o) {
            ChapterDownloadManager.getInstance().cancel((String) o);
            BookBrowserFragment.this.layoutCore.onStopAutoScroll();
            BookBrowserFragment.this.layoutCore.notifyDownLoadChapFinish(false);
        }
    }

    /**
     * Folder and file name of the word dictionary. DICT_FILE further down holds the same file
     * name.
     */
    public static final String DICT_DIR = "dict";

    public static final String DICT_FILE_NAME = "dict.utf8.xdb";

    /**
     * Static, so every reader instance shares it. onActivityResult sets it when a settings screen
     * returns with request code 9, 17 or 18.
     */
    public static boolean isBookOpenFlag = false;
    /**
     * Time of the last toggleAutoScroll action, used to drop a repeat within one second; -1 means
     * no action yet. Because the field is static, the time carries over to the next reader that
     * opens.
     */
    private static long lastClickTime = -1L;

    /**
     * applyConfig sets this to whether the book is laid out vertically. The book's own direction
     * wins when it has one; otherwise the read config's mIsVLayout decides. The same value goes to
     * the core and to the highlighter.
     */
    boolean isPageTurning;
    private String mAction;

    /**
     * Book id as a string. onCreateView takes it from the arguments or from the book item.
     * onBookOpened later overwrites it with the item's mBookID, or "0" when there is no item.
     */
    String bookId;
    /**
     * onBookOpened reads this from the "readFeePageSwitch" preference on every open. When it is
     * false, onLoadFeeHtml builds a fee page only for the chapter on screen.
     */
    private boolean isFeePageEnabled = true;
    boolean isBookSwitching = false;

    /**
     * True while an idea-list page request runs, and also after the last page has arrived.
     * IdeaLoadCallback sets it back to false when more pages can still be fetched.
     */
    boolean isLoadingPage = false;

    /**
     * When false, cancelling the fee page does not post the re-fee message 627. onActivityResult
     * sets it back to true after every fee-page result.
     */
    boolean isPageAnimEnabled = true;

    /**
     * highLighter draws selections and bookmarks and receives the core's draw callbacks. searcher
     * runs text search on the core. bookMenu is the issue menu that onBookOpened makes only for
     * resource type 1. bookMenu2 opens links and keeps the tail-page ad key.
     */
    HighLighter highLighter;
    Searcher searcher;
    DownloadListener2 bookMenu;
    EpubJumper bookMenu2;
    private boolean hasNewChapters;
    /**
     * Page key handler. onKeyDown and onKeyUp ask it only after every overlay has declined the
     * key. initKeyListener and bindTouchAndKeyListeners replace it.
     */
    private View.OnKeyListener keyListener;
    /**
     * Progress callbacks of whichever panel opened last, the menu bar or the progress window.
     * refreshInfobar, onDividePageChange and onPageChanged call them. Each setup method replaces
     * them, so only the newest panel hears about layout progress.
     */
    private JNIDividePageCallback dividePageCallback;
    private JNINavigationCallback navigationCallback;
    private BroadcastReceiver timeReceiver;
    GestureDetector gestureDetector;
    /**
     * Selection overlay. Message 8000 adds it and 8001 removes it. While it is active,
     * dispatchTouchEvent passes it every touch.
     */
    private ViewHighLight viewHighLight;
    FrameLayout adContainer;
    OnPageListener pageListener;

    /**
     * When true, finish and isBookUnsaved skip the shelf check for serialized EPUB books. onResume
     * and downloadBookIfNeeded set it after a purchase or download result, and exitReader clears
     * it.
     */
    public boolean ideaEnabled;

    /**
     * ideaManager holds this book's ideas and is released in onDestroy. ideaDialog is the open
     * idea editor; the fragment tells it about pause, resume, login results and multi-window
     * changes.
     */
    IdeaManager ideaManager;
    IdeaEditDialog ideaDialog;
    Relation voiceRelation;

    /**
     * Kept in a field so every syncIdeas call reuses the same weak listener. onDestroy sets it to
     * null together with the manager.
     */
    FragmentWeakListener ideaListener;
    boolean isTtsPlaying;
    /**
     * Despite its name, this caches the gap between the idea window's bottom and the bottom of its
     * bottom view, for adjustBottomWindowOffset. 0 means the gap has not been measured yet.
     */
    private int lastOrientation;
    /**
     * When true, finish leaves a serial book that was not bought without asking whether to add it
     * to the shelf.
     */
    boolean audioVisible;
    /**
     * Set when DRM stopped reading. The next onResume calls resumeDrm and then clears it.
     */
    boolean isLocked;
    /**
     * openFeePage sets it for chapter-fee books, and the batch_order action clears it.
     * downloadNextFeeChapters runs only while it is true.
     */
    private boolean isAutoPaging;
    /**
     * True when the open idea window is the page-level one rather than a highlight one.
     * adjustBottomWindowOffset moves only that kind of window.
     */
    boolean ideaWindowShown;
    boolean isFirstLoad;

    /**
     * Holds the Y coordinate of the last ACTION_DOWN that dispatchTouchEvent saw.
     */
    private float fontScale;
    boolean adCheckPending;
    /**
     * onBookOpened counts open errors 601 and 603 here. Message 90009 gives up and finishes once
     * the count exceeds 2 while the book is still unopened.
     */
    private int chapRetryCount;
    Activity_BookBrowser_TXT activityActivity2;
    private View rootView;
    boolean isEpubOpened;//book root view
    /**
     * Reading widget from the business proxy, made once in onBookOpened. It stays null when the
     * proxy provides none, so every use checks it first.
     */
    IReadWidget readWidget;
    AbsWindow topWindow;
    AbsWindow bottomWindow;
    /**
     * Duration tracker named "read". onResume starts it. onPause pauses it, and so does starting
     * another activity for a result. onStop finishes it.
     */
    ReadDuration mTaskManager;

    private LayoutInflater layoutInflater;
    private String pageKey;
    WindowBase windowBase;

    WindowCustomBackgroundTheme themeWindow;
    AbsWindow currentWindow;
    BookmarkPullHelper bookmarkHelper;
    /**
     * Tail-page ad key, taken from a 90055 message once the "insertTailPageAD:" prefix is removed.
     */
    private String bookKeyValue;
    /**
     * 云端的阅读进度信息
     */
    CloudBookInfo cloudBookInfo;
    SystemBarTintManager mSystemBarTint;
    /**
     * Made in onBookOpened. Until then, gallery messages and gallery key handling skip it.
     */
    GalleryManager galleryManager;

    /**
     * True when no ad key is set; setAdKey recomputes it whenever the key changes.
     */
    boolean isCatalogVisible = true;
    /**
     * Chapter to open once the book has loaded, counted from 1; 0 means none. onBookOpened jumps
     * to chapter index mPendingAction - 1.
     */
    private int mPendingAction;
    ReadMenu_Bar readMenuBar;
    AbsWindow autoScrollWindow;
    /**
     * onBookOpened clears it, and sets it when the open fails with error 613.
     */
    boolean isNoteShown;

    /**
     * Page index last reported to onPageChanged. It starts at -1 so the first page always counts
     * as a change.
     */
    private int currentPageIndex = -1;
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
    /**
     * insertAdContainer wraps the book view for insert-page ads. adContainer2 holds the ad slot
     * views that initAdViews makes. Both are given this fragment in onCreateView.
     */
    private InsertPageAdContainerFrameLayout insertAdContainer;
    private AdFrameLayout adContainer2;
    private RectF bounds;
    /**
     * True when createAdView has attached at least one ad view since the last initAdViews.
     */
    private boolean isAdShowing;

    boolean isDrawingPending = false;
    /**
     * onBookOpened clears it. While it is true, showOpenErrorTip skips the detailed failure report
     * for codes 1 and 9.
     */
    boolean isLoadFailed;
    boolean adIsPartner;
    String adKey;
    boolean isReadingLocked = false;

    public LayoutCore layoutCore;// 书籍排版引擎
    /**
     * applyConfig makes a new changer, bound to the same core, on every call.
     */
    public ConfigChanger configChanger;
    public BookView bookView;
    /**
     * 书籍模型
     */
    public BookModel book;
    public String bookPath;
    /**
     * When true, a failed open sets result 0 instead of 4, and exitReader does not set its result.
     * onCreateView and exitReader both set it to false.
     */
    private boolean isOpenedFromShelf;
    /**
     * Comes from the EXTRA_IS_EPUB argument. exitReader, openChapterTail and some onResume paths
     * clear it. Together with a serialized book, it turns on the shelf check in finish.
     */
    private boolean isEpub; // 正在加载数据
    /**
     * Page number of the next idea-list request. showIdeaPopup resets it to 1, and each
     * loadIdeaPage call uses it and then adds one.
     */
    int loadSequence = 1;
    /**
     * 云端阅读进度提示是否已处理过
     */
    boolean isLongPress;
    /**
     * Page rectangle that the core last sent in message 90036. The fee, note, image, table,
     * gallery and audio messages reuse it, so it has to arrive before them.
     */
    private Rect pageRect;
    /**
     * Stored highlight that the highlight menu is acting on. null means a fresh selection, so
     * copy, color and note then work on the core's current selection instead.
     */
    BookHighLight bookHighLight;//当前图书的id
    /**
     * Id returned by book.createHighlight in addHighlightNote. saveHighlightIdea looks the
     * highlight up by this id when bookHighLight is null.
     */
    long mLastTime;
    /**
     * failOpenWithResult sets it. It lets finish close the reader even before the core has opened
     * the book, and it stops exitReader from setting result 4.
     */
    private boolean hasOpenError;
    /**
     * applyConfig, updateForceFullscreen and showBackgroundTheme use this as the view width in
     * pixels; 0 or less means the display width is used. mPageIndex is the matching view height.
     */
    int mPendingChapterIndex = -1;
    int mPageIndex = -1;
    Time timeHelper = new Time();
    boolean isKeepScreenOn = false;
    MotionEvent lastTouchEvent = null;
    public MotionEvent lastMotionEvent = null;
    MotionEvent downTouchEvent = null;
    boolean isFirstDraw = true;
    /**
     * Set at the end of onBookOpened. Until then, failure messages close the reader instead of
     * only stopping auto scroll on the current page.
     */
    boolean isBookOpened;
    private TouchState chapterTouchState = new TouchState();
    /**
     * Set once a serial EPUB catalog has been sent to the core. On chapter-fee books,
     * showSyncProgressDialog waits for it.
     */
    private boolean catalogReady;
    /**
     * While it is set, syncDrmTimeStamp fails the open with code 7 and does not ask the server for
     * a time stamp.
     */
    boolean isCatalogPending;

    /**
     * Holds the format name of the book type from ReadFormatHelper, not the title. It goes to the
     * presenter and to the duration tracker as the book type.
     */
    public String bookName = "";

    private ArrayMap<String, String> extraParams = new ArrayMap<>();
    /**
     * showChapterDeleteDialog uses it to show its dialog at most once per fragment.
     */
    boolean isSearchMode = false;
    /**
     * Pages turned since getBookKey last reset the count. onPageIndexChanged adds one per change,
     * and getChapterIndex returns the count.
     */
    int pageCounter = 1;
    /**
     * Chapter on screen counted from 1, or -1 before the book opens. onPageChanged compares it
     * with the core to decide when ideas must be synced again.
     */
    int currentChapter = -1;
    int mLastIndex;
    /**
     * Set when message 413 starts a purchase that began with a download. onResume then reopens the
     * book once the fee page has returned.
     */
    boolean isRestoringPosition = false;
    /**
     * Set when message 413 starts a chapter purchase. The fee and login results use it to decide
     * whether an unopened book has to close.
     */
    boolean isFromDownload = false;
    /**
     * Chapter waiting to be bought, counted from 1; -1 means none. showFeePage sets it, and the
     * fee results reset it.
     */
    int mCurrentChapterIndex = -1;

    /**
     * Screen margins set through setMargins. Index 0 is the left margin, which applyConfig uses
     * for cutout padding in landscape.
     */
    private int[] adMargins = {0, 0, 0, 0};
    /**
     * Extra infobar height that applyConfig adds on some cutout phones.
     */
    private int adPaddingPx = Util.dipToPixel2(6);
    private boolean adCatched = false;
    private boolean isFirstResume = true;
    int mPlayFrame = -1;
    private int mSkinMode = 0;
    /**
     * These listener objects are made once per fragment and each keeps a reference to it. They are
     * handed to window managers, loaders and the handler later.
     */
    private Runnable hideMenuRunnable = new HideMenuRunnable(this);
    boolean hasPendingExit = false;
    Runnable refreshRunnable = new RefreshRunnable(this);
    private CityWindowStateListener webWindowStateListener = new BookWindowStateListener(this);
    private CityWindowJsListener mWebWindowListener = new BookWindowJsListener(this);
    private CityWindowLoadListener chapterListListener = new BookWindowLoadListener(this);
    private CityWindowCloseListener webWindowCloseListener = new BookWindowCloseListener(this);
    private app.chapterlist.ChapterListCallback chapterListCallback = new ChapterListCallback(this);
    ActionObservable.ActionReceiver actionReceiver = new IdeaActionReceiver(this);
    private boolean adRequested = false;

    /**
     * The presenter is bound in the constructor, so mPresenter is ready before onCreateView calls
     * initBook on it.
     */
    public BookBrowserFragment() {
        setPresenter(new BookBrowserPresenter(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All four fields name the same activity. The cast means this fragment works only inside
        // Activity_BookBrowser_TXT.
        activity = readActivity = txtActivity = activityActivity2 = (Activity_BookBrowser_TXT) getActivity();
        isEpub = false;
        ideaEnabled = false;
        isFirstLoad = false;
        chapRetryCount = 0;
        // Earlier records are dropped so that any failure upload from this reader describes only
        // this opening.
        OpenBookFailUploader.getInstance().clearRecord();

        // A recreated view keeps the existing book, so the arguments are read only the first time
        // the view is created.
        if (book == null) {
            Bundle bundle = getArguments();
            bookPath = bundle.getString(Activity_BookBrowser_TXT.EXTRA_BOOK_PATH);
            bookId = bundle.getString(Activity_BookBrowser_TXT.EXTRA_BOOK_ID, "");
            int chapterId = bundle.getInt(Activity_BookBrowser_TXT.EXTRA_CHAPTER_INDEX, -1);
            boolean fromTitleSearch = bundle.getBoolean(Activity_BookBrowser_TXT.EXTRA_FROM_TITLE_SEARCH, false);
            boolean fromShelf = bundle.getBoolean(Activity_BookBrowser_TXT.EXTRA_SHELF_HIDE, false);
            isEpub = bundle.getBoolean(Activity_BookBrowser_TXT.EXTRA_IS_EPUB, false);
            mPendingAction = bundle.getInt(Activity_BookBrowser_TXT.EXTRA_ACTION, 0);

            // Without a path nothing can open. Code 5 is recorded and the static jump flag is
            // cleared so it cannot leak into the next reader. Returning null leaves the fragment
            // without a view.
            if (bookPath == null || "".equals(bookPath)) {
                Activity_BookBrowser_TXT.sNeedJumpChapter = false;
                failOpenWithCode(5);
                getActivity().finish();
                return null;
            }

            book = BookModel.create(bookPath);
            if (book != null) {
                book.setEpub(isEpub);
                // The arguments may omit the id; the item's numeric id is used then, so mBookID
                // 1234 gives "1234".
                if (book.getBookItem() != null && TextUtils.isEmpty(bookId)) {
                    bookId = String.valueOf(book.getBookItem().mBookID);
                }
            }
            // A requested chapter is used only when the static jump flag is set and the open does
            // not come from title search. The position at offset 0 of that chapter then replaces
            // the saved one, unless the core returns null.
            if (book != null && chapterId >= 0 && !fromTitleSearch && Activity_BookBrowser_TXT.sNeedJumpChapter) {
                String pos = core.createPosition(chapterId, 0, false);
                if (pos != null) {
                    book.setPosition(pos);
                }
            }
            if (book != null && fromShelf) {
                book.getBookItem().mShelfHide = true;
            }
            // Reset on every path, so a later open does not jump again.
            Activity_BookBrowser_TXT.sNeedJumpChapter = false;
        }

        // A config value of 0 means portrait; any other value means landscape.
        activityActivity2.setRequestedOrientation(ConfigMgr.getInstance().getReadConfig().mScreenDirection == 0
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        rootView = View.inflate(getActivity(), R.layout.browser_txt, null);
        adContainer = (FrameLayout) rootView.findViewById(R.id.brower_txt_id);
        // The tip controller draws over the same frame that holds the book view, overlays and
        // popups.
        pageTipController = new PageTipController(adContainer);
        insertAdContainer = (InsertPageAdContainerFrameLayout) rootView.findViewById(R.id.book_container);
        adContainer2 = (AdFrameLayout) rootView.findViewById(R.id.ad_container);
        insertAdContainer.setFragment(this);
        adContainer2.setFragment(this);

        ConfigMgr.getInstance().mBakDBBookOpening = false;
        ReadSession.getInstance().setTag("");

        // Books outside internal storage need the SD card. When it is missing, the reader closes
        // before the view is ever used.
        if (finishIfSdcardUnavailable()) {
            finish();
            return null;
        }

        // Code 4 makes showOpenErrorTip show the unsupported-format tip.
        if (book == null) {
            APP.showToast(R.string.tip_openbook_fail);
            failOpenWithCode(4);
            finish();
            return null;
        } else {
            FileDownloadManager.getInstance().removeRecommedDb(bookPath, book.getBookItem().mType, getBookId());
            String position = book.getPosition();
            // An empty position means chapter 0. Otherwise the native core parses the chapter
            // index out of the position string.
            int chapterIndex = StringUtil.isEmpty(position) ? 0 : core.getPositionChapIndex(position);
            bookName = ReadFormatHelper.getFormatName(book.getBookItem().mType);
            mPresenter.initBook(book.getBookItem(), chapterIndex, bookName);
            hasNewChapters = (book.getBookItem().mNewChapCount > 0) ? true : false;
        }

        layoutInflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isOpenedFromShelf = false;

        this.bookMenu2 = new EpubJumper();
        this.bookMenu2.setBook(book);
        // The online command helper is keyed by the database id mID, not by the book id.
        OnlineCommandHelper.getInstance().setBookId(book.getBookItem().mID);

        // Meizu devices below Android M: hide the navigation bar while reading
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                if (!TextUtils.isEmpty(android.os.Build.BRAND)) {
                    if ("Meizu".equalsIgnoreCase(android.os.Build.BRAND)) {
                        adContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }
            }
        }

        // These statics keep the tab and scroll positions of the chapter list and font windows
        // across books. Zeroing them makes a new book start on the chapter tab, at the top.
        WindowUIChapList.gTabIndex = WindowUIChapList.CHAPTER_INDEX;
        WindowUIChapList.gMarkLastIndex = 0;
        WindowUIChapList.gMarkLastOffset = 0;
        WindowUIChapList.gNotesLastIndex = 0;
        WindowUIChapList.gNotesLastOffset = 0;
        WindowReadFont.gLastItemIndex = 0;

        // Unregistered in onDestroy.
        GlobalObserver.getInstance().registerEpubFontSwitchObserver(this);

        // The listener has to exist before onBookOpened calls syncIdeas. The book keeps the
        // manager only weakly, so the fragment's field is what keeps it alive.
        ideaListener = new FragmentWeakListener(this);
        ideaManager = new IdeaManager(book.getBookItem());
        book.setIdeaManager(new WeakReference<IdeaManager>(ideaManager));

        // Unregistered in onDestroy, where a failure to unregister is ignored.
        IntentFilter filter = new IntentFilter("action_delete_idea");
        ActionManager.registerBroadcastReceiver(actionReceiver, filter);

        // Two trackers from the same manager: "read" follows the lifecycle, while "TTS" only
        // receives the book id in onBookOpened.
        mTaskManager = ReadTaskManager.getInstance().obtain("read");
        readTask = ReadTaskManager.getInstance().obtain("TTS");

        audioAdLoaded = false;
        audioAdShowing = false;
        // Needs rootView, because the audio card is added to it.
        createAudioLayout();

        adCheckPending = false;
        // Must come after the view lookups above, since it fills adContainer2.
        initAdViews();

        return rootView;
    }

    /**
     * Ad views are built only when a proxy exists. Existing children are removed first, so a
     * second call does not stack duplicate slots. isAdShowing ends true only if a slot made a
     * view.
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
     * Returns null when the slot is switched off or the proxy has no view for it. A view that is
     * made gets a fixed id per slot name so other code can find it, is added at full width, and
     * makes the container visible.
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

    /**
     * Despite its name, this reports whether any ad slot made a view in the last initAdViews call.
     */
    public boolean requestOrder() {
        return isAdShowing;
    }

    /**
     * Asks the server for this book's recent circle count when the last request stored for the
     * book is older than the interval. The listener receives now, the time of this request.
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
        // initHighLighter needs the core that initBookView creates, so the order matters. Any
        // failure ends the activity instead of leaving a reader without a core.
        super.onStart();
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
        // Nothing to refresh when the activity is already finishing.
        if (isFinishing()) {
            return;
        }

        // Runs before the other checks, so the item's auto-order flag is current before anything
        // saves the book.
        syncAutoOrder();

        if (finishIfSdcardUnavailable()) {
            return;
        }

        // A pending command from the online module that has not been handled yet releases this
        // book and closes the reader.
        if (OnlineCommandHelper.getInstance().hasCommand()) {
            isEpub = false;
            if (!OnlineCommandHelper.getInstance().isCommandHandled()) {
                BookModel.release(book.getBookItem());
                finish();
                OnlineCommandHelper.getInstance().clearCommand();
                return;
            }
        }

        // A result from the purchase flow. ideaEnabled stops the shelf prompt on exit, and an
        // auto-buy choice is stored on the item as mAutoOrder 1.
        if (AutoBuySettings.getInstance().hasResult()) {
            ideaEnabled = true;
            if (AutoBuySettings.getInstance().isAutoBuy() && book.getBookItem() != null) {
                book.getBookItem().mAutoOrder = 1;
            }
            boolean resetType = AutoBuySettings.getInstance().isDownloadChanged();
            String path = AutoBuySettings.getInstance().getBookFile();
            // For a purchase that began with a download, the settings are reset for a reopen and
            // the book reopens at the marker -9527.
            if (isRestoringPosition) {
                AutoBuySettings.getInstance().resetForReopen();
                OpenBookFailUploader.getInstance().clearRecord();
                OpenBookFailUploader.getInstance().appendRecord("chapFee,onResume,bookId=" + book.getBookItem().mBookID + ",chapter=-9527");
                // -9527 marks a reopen after the fee page
                openBook(book.getBookItem().mBookID, -9527);
            } else {
                if (resetType) {
                    // Download details are copied for items that are not magazines, or for a
                    // magazine whose file is the one that was bought.
                    if (book.getBookItem().mResourceType != 1 || book.getBookItem().mFile.equals(path)) {
                        book.getBookItem().mDownStatus = 3;
                        book.getBookItem().mDownUrl = AutoBuySettings.getInstance().getDownloadUrl();
                    }
                }
                AutoBuySettings.getInstance().reset();
            }

            // A magazine with a different issue file only refreshes its issue menu. Any other
            // changed download closes the reader, unless the reader is reopening.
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
            // Cleared after every result, so the next onResume does not reopen again.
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

        // Screen state is restored in this order: system bars, time and battery receiver, screen
        // timeout, enabled page, hidden navigation bar and brightness.
        updateSystemBar();
        registerTimeReceiver();
        restoreScreenTimeOut();
        bookView.setEnabled(true);
        hideNavigationBarIfIdle();
        activityActivity2.setBrightnessToConfig();

        if (bookMenu != null) {
            bookMenu.refresh();
        }

        if (bookMenu != null && bookMenu.view != null) {
            bookMenu.view.setEnabled(true);
        }

        // Auto scroll resumes unless window 900000001 is showing. The font, progress, brightness
        // and auto-scroll panels are all shown with that id.
        if (layoutCore != null && mControl != null && !mControl.isShowing(900000001)) {
            layoutCore.onResumeAutoScroll();
        }

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // If the page is still pulled down (translationY not 0) and no 910038 message is
            // waiting, the bookmark pull is reset.
            boolean isPreviewing = bookmarkHelper != null && !getHandler().hasMessages(910038) && bookView != null && bookView.getTranslationY() != 0.0F;
            if (isPreviewing) {
                bookmarkHelper.reset(1);
            }
        }

        // bookId may be empty when the arguments lacked it and the book has not opened yet; the
        // item id is used then.
        String readerId = TextUtils.isEmpty(bookId) ? String.valueOf(book.getBookItem().mBookID) : bookId;
        mTaskManager.setBookId(readerId).setBookType(bookName).setSource(book.getBookItem().mBookSrc);
        mTaskManager.start();

        // Reading that DRM stopped resumes here. mCurrentChapterIndex is reset because any
        // purchase wait is over.
        if (isLocked) {
            resumeDrm();
            isLocked = false;
            mCurrentChapterIndex = -1;
        }

        // The update-notice state is read again, since the signed-in user may have changed while
        // the reader was paused.
        loadSerialNotifyState();

        if (ideaDialog != null && ideaDialog.isShowing()) {
            ideaDialog.onResumeEditor();
        }

        if (readMenuBar != null && readMenuBar.isShown()) {
            readMenuBar.refreshChapUI();
        }

        // The flag is cleared at once and the follow-up runs one second later.
        if (BookBrowserPresenter.sOrderCacheReady) {
            BookBrowserPresenter.sOrderCacheReady = false;
            getHandler().postDelayed(new OrderCacheRunnable(this), 1000L);
        }
    }
    boolean isFontChanged;
    boolean isLayoutChanged;
    /**
     * touchHandler holds the selection menu bar, mBottomWindow the note popup and mFontWindow the
     * word dictionary view. onKeyDown offers keys to each of them, and dismissPopups closes them.
     */
    MenuBarView touchHandler;
    NotePopupView mBottomWindow;
    WordDictView mFontWindow;
    /**
     * Chapter, bookmark and note panel, made on first use by showTypesettingMenu and reused after
     * that.
     */
    ChapterNotePanel chapterLoader;
    Relation relation;
    boolean isReadyToShow;
    private int mStatusValue;
    Activity_BookBrowser_TXT activity;
    /**
     * When set together with isPageAnimEnabled, cancelling the fee page posts 627 and clears it.
     */
    boolean isChapterChanged;
    private int mModeValue;
    long mTimestamp;
    private TouchState chapterState = new TouchState();

    /**
     * Runs only for chapter-fee books that have a pending download in DownloadManager2. The
     * pending flag is reset, a cancellable progress dialog shows, and a front task is queued with
     * the chapter that was being bought.
     */
    private void downloadBookIfNeeded(boolean fromDownload, int chapterIndex) {
        if (isChapFeeBook()) {
            if (DownloadManager2.getInstance().isPending()) {
                ideaEnabled = true;
                DownloadManager2.getInstance().reset();
                APP.showProgressDialog(LoadingText.LOADING_TEXT, new DownloadManager2.ProgressCancelListener());
                ReadOrderManager.getInstance().startFront(new FrontTaskRunnable(this, fromDownload, chapterIndex));
            }
        }
    }

    @Override
    public void onPause() {
        // Popups close and auto scroll is only suspended, not stopped, so onResume can resume it.
        // Progress is saved on every pause, so leaving the app loses no position.
        super.onPause();
        dismissTipWindow();
        if (layoutCore != null) {
            layoutCore.onSuspendAutoScroll();
            layoutCore.exitHighlight();
        }
        if (mControl != null) {
            mControl.dissmiss(900000003);
        }
        if (book != null) {
            book.saveProgress(0.0F, 0.0F);
        }
        unregisterTimeReceiver();
        pauseTipWindow();
        mTaskManager.pause();
        if (ideaDialog != null && ideaDialog.isShowing()) {
            ideaDialog.onPauseEditor();
        }
        if (audioAnimator != null && audioAnimator.isRunning()) {
            audioAnimator.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The tracker was paused in onPause; onResume starts it again.
        mTaskManager.finish(false);
    }

    /**
     * Copies an auto-order choice recorded for this book into the item: enabled gives 1, disabled
     * gives 0. The book is saved only when the value changes. For example, an item at 0 with the
     * record enabled becomes 1 and is saved; with no record, nothing changes.
     */
    private void syncAutoOrder() {
        if (book == null) {
            return;
        }
        BookItem curBook = book.getBookItem();
        if (curBook == null) {
            return;
        }
        if (!AutoOrderRecord.getInstance().hasRecord(curBook.mBookID)) {
            return;
        }
        boolean record = AutoOrderRecord.getInstance().isEnabled(curBook.mBookID);
        int state = record ? 1 : 0;
        if (state != curBook.mAutoOrder) {
            curBook.mAutoOrder = state;
            book.saveProgress(0.0F, 0.0F);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners and native resources are released: the city window listener and auto-order
        // records are cleared, the highlighter is recycled and the core is closed.
        CityWindowManager.getInstance().setStateListener((CityWindowStateListener) null);
        AutoOrderRecord.getInstance().clear();
        GlobalObserver.getInstance().unRegisterEpubFontSwitchObserver(this);
        if (highLighter != null) {
            highLighter.recycle();
        }
        if (layoutCore != null) {
            layoutCore.close();
        }
        if (mControl != null) {
            mControl.clear();
        }
        releaseFontWindow();
        // 关闭阅读UI的时候恢复系统亮度
        activity.setBrightnessToSystem();
        // The idea manager is released for the chapter on screen, then dropped together with its
        // listener.
        if (ideaManager != null) {
            ideaManager.release(currentChapter);
        }
        ideaManager = null;
        ideaListener = null;
        // Clearing the owner stops the book from posting messages to this fragment's handler.
        if (book != null) {
            book.setOwner((WeakReference) null);
        }
        // Unregistering a receiver that was never registered can throw, and that is ignored.
        try {
            ActionManager.unregisterBroadcastReceiver(actionReceiver);
        } catch (Exception e) {
        }
        // Auto-buy settings are saved, then every ad slot view is destroyed.
        AutoBuySettings.getInstance().save();
        if (adInsertView != null) {
            adInsertView.onDestroy();
        }
        if (adParagraphView != null) {
            adParagraphView.onDestroy();
        }
        if (adViewThird != null) {
            adViewThird.onDestroy();
        }
        if (adFooterView != null) {
            adFooterView.onDestroy();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Any key press restarts the screen-off timer.
            activity.restScreenOn();
        }
        // On back key down, with window 900000000 showing in immersive
        // mode, that window is dismissed and the event consumed. BackKeyRunnable runs 100 ms later
        // rather than at once.
        if (event.getAction() == KeyEvent.ACTION_DOWN && this.mControl.isShowing(900000000) && this.isImmersive2() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.mControl.dissmiss(900000000);
            this.getHandler().postDelayed(new BackKeyRunnable(this), 100L);
            return true;
        }
        // Windows shown through mControl get the key before the fragment handles it.
        if (this.mControl.dispathKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // While the voice player reports state 3, keys are left unhandled here.
        if (VoicePlayerManager.getInstance().getPlayState() == 3) {
            return false;
        }
        // Overlays get the key in a fixed order, and the first one to take it wins: gallery, note
        // popup, selection bar, visible dictionary, web history, book city window, then the
        // magazine menu on back.
        if (this.galleryManager != null && this.galleryManager.handleKey(keyCode, keyEvent)) {
            return true;
        }
        if (this.mBottomWindow != null && this.mBottomWindow.handleKey(keyCode, keyEvent)) {
            return true;
        }
        if (this.touchHandler != null && this.touchHandler.handleKey(keyCode, keyEvent)) {
            return true;
        }
        if ((this.mFontWindow != null) && this.mFontWindow.isVisible() && this.mFontWindow.handleKey(keyCode, keyEvent)) {
            return true;
        }
        if (this.webWindow != null && this.webWindow.canGoBack()) {
            this.webWindow.goBack();
            return true;
        }
        if (this.commonWindow != null && this.commonWindow.isShown()) {
            CityWindowManager.getInstance().dispatchKey(KeyEvent.KEYCODE_BACK, this.commonWindow);
            return true;
        }
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                this.bookMenu != null && this.bookMenu.isVisible()) {
            this.bookMenu.dismiss();
            return true;
        }
        // The page key listener runs last. A key it handles also schedules an ad check.
        if (this.keyListener != null) {
            boolean b = this.keyListener.onKey(null, keyCode, keyEvent);
            if (b) {
                this.postAdCheck();
                return b;
            }
        }
        // The search key opens search only when no window is showing; the key still goes on to the
        // base class.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH && mControl.hasShowWindow() == false) {
            showSearchWindow();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // Key-up follows the same order as key-down: the selection bar first, then the page key
        // listener.
        if (this.touchHandler != null &&
                this.touchHandler.handleKeyUp(keyCode, keyEvent)) {
            return true;
        }
        if (this.keyListener != null) {
            boolean b = this.keyListener.onKey(null, keyCode, keyEvent);
            if (b) {
                return b;
            }
        }

        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // fontScale stores the Y of the last press, and the press also restarts the screen-off
            // timer.
            this.fontScale = ev.getY();
            activity.restScreenOn();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && (mControl == null || !mControl.hasShowMenu())) {
            postAdCheck();
        }
        // A lift that comes before the pending 8000 message runs cancels it, so the selection view
        // is never added. The selection is then cleared, so a quick tap does not start selecting.
        if (ev.getAction() == MotionEvent.ACTION_UP && getHandler() != null && getHandler().hasMessages(8000)) {
            getHandler().removeMessages(8000);
            resetHighlight();
        }
        // An active selection view sees every touch before the base dispatch.
        if (viewHighLight != null && viewHighLight.isActive()) {
            viewHighLight.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code belongs to a screen this reader started. After the switch, the system
        // bars are set again and every chapter is refreshed (-2); cases that return early skip
        // this.
        switch (requestCode) {
            // After the theme screen, the config is applied again, the touch and key listeners are
            // rebound, and the font window's theme mark is updated if the theme window exists.
            case 9: {
                applyConfig();
                bindTouchAndKeyListeners();
                isBookOpenFlag = true;
                bookView.requestRender();
                if (themeWindow != null) {
                    themeWindow.resetCurrentTheme();
                    WindowReadFont fontPortrait = (WindowReadFont) mControl.getWindow(900000001);
                    if (fontPortrait != null) {
                        fontPortrait.changeThemeSelected(themeWindow.getCustomSummary());
                    }
                }
                break;
            }
            case 17:
            // After screens 17 or 18, the config is reapplied and a reload is posted to run after
            // this result.
            case 18: {
                applyConfig();
                bindTouchAndKeyListeners();
                isBookOpenFlag = true;
                getHandler().post(new ReloadRunnable(this));
                break;
            }
            // Result of the fee page that openFeePage started.
            case 4096: {
                // Cancelled: auto scroll stops. If a chapter change is pending and page animation
                // is on, message 627 offers the re-fee page.
                if (resultCode == Activity.RESULT_CANCELED) {
                    layoutCore.onStopAutoScroll();
                    if (isChapterChanged && isPageAnimEnabled) {
                        getHandler().sendEmptyMessage(627);
                        isChapterChanged = false;
                    }
                    if (mControl.isShowing(900000004)) {
                        mControl.dissmiss(900000004);
                    }
                    // A cancel during a purchase that began with a download closes the reader,
                    // unless it is a chapter-fee book that is already open. The early return skips
                    // the bar update below.
                    if (isFromDownload) {
                        isFromDownload = false;
                        mCurrentChapterIndex = -1;
                        if (!isChapFeeBook() || !this.isBookOpened) {
                            finish();
                        }
                        return;
                    }
                    // An unopened book has nothing to show after a cancel, so the reader closes.
                    if (!this.isBookOpened) {
                        finish();
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // The fee page may ask to download the whole book; downloadNextFeeChapters
                    // then starts with the first fee chapter.
                    if (data != null && data.getBooleanExtra("downloadWholeBook", false)) {
                        downloadNextFeeChapters();
                    }
                    if (isFromDownload) {
                        // A book that is not sold by chapter, bought from a download, marks the
                        // book detail page for a refresh.
                        if (!isChapFeeBook()) {
                            PluginRely.mRefreshBookDetail = true;
                        }
                    }
                    // Runs only for chapter-fee books with a pending download, and uses the
                    // chapter that was being bought.
                    downloadBookIfNeeded(isFromDownload, mCurrentChapterIndex);
                    // A login made inside the fee page opens the purchase again at once.
                    if (data != null && data.getBooleanExtra("from_login", false)) {
                        buyChapter(0);
                    }
                    // While the chapter panel exists, its pack-download listener is attached again
                    // so it keeps receiving progress.
                    if (this.chapterLoader != null) {
                        DownloadManager2.getInstance().attachListener(this.getBookIdStr(), this.getDownloadCallback());
                    }
                }
                // The purchase context is cleared after every fee result.
                isFromDownload = false;
                mCurrentChapterIndex = -1;
                isPageAnimEnabled = true;
                break;
            }
            // Result of a token-login screen. Success posts 413 to fetch the order. Failure closes
            // an unopened book or one that is not sold by chapter.
            case 8451: {
                layoutCore.onStopAutoScroll();
                if (isFromDownload) {
                    if (Activity.RESULT_OK == resultCode) {
                        getHandler().sendEmptyMessage(413);
                    } else {
                        isFromDownload = false;
                        mCurrentChapterIndex = -1;
                        if (!isChapFeeBook() || !this.isBookOpened) {
                            finish();
                        }
                    }
                    return;
                }
                break;
            }
            // An idea that was waiting for login is submitted once the login succeeds.
            case LoginHelper.REQUEST_CODE_LOGIN: {
                if (resultCode == Activity.RESULT_OK && ideaDialog != null && ideaDialog.isShowing() && ideaDialog.submitted) {
                    ideaDialog.submit();
                }
                break;
            }
            // Return from the notice screen. Success toggles the update notice through
            // getChapterNumber.
            case 36866: {
                if (Activity.RESULT_OK == resultCode) {
                    getChapterNumber();
                }
                break;
            }
            default:
                break;
        }
        updateSystemBar();
        this.postChapterRefresh(-2);
    }

    /**
     * Tells whether finish would ask to add this book to the shelf. That happens for a serialized
     * EPUB read without purchase when no record of the same id exists under another path, there is
     * no cache, no open state is pending and no backup open is in progress.
     */
    final boolean isBookUnsaved() {
        BookItem serverBookItem = null;
        if (this.book != null && this.book.getBookItem() != null) {
            serverBookItem = DBAdapter.getInstance().queryBookIDWithoutPath(this.book.getBookItem().mBookID, this.book.getBookItem().mFile);
        }
        if (isEpub && book != null && book.isSerialized() && !this.ideaEnabled && serverBookItem == null) {
            BookItem item = null;
            if (book != null) {
                item = book.getBookItem();
            }
            String path = (item == null) ? String.valueOf(hashCode()) : item.mFile;
            boolean isCacheExists = EpubCacheStore.getInstance().isCached(path);
            // A pending open state means the book is still being handed over, so it counts as
            // saved.
            if (OpenStateManager.getState().isPending()) {
                return false;
            } else {
                if (!isCacheExists && !ConfigMgr.getInstance().mBakDBBookOpening) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void finish() {
        try {
            // Exit is refused while the layout core exists, has not finished opening the book, no
            // exit is pending and the open has not failed. A null layoutCore does not block the exit.
            if (layoutCore != null && !layoutCore.isBookOpened() && !this.hasPendingExit && !this.hasOpenError) {
                // The exit is refused for now, so finish has no effect.
                return;
            }
            // While chapters or the book are still downloading, a dialog asks first and finish
            // stops here.
            if (confirmExitWhileDownloading()) {
                return;
            }
            OnlineCommandHelper.getInstance().reset();
            boolean isEbookTmp = isEpub && book != null && book.isSerialized();
            BookItem serverBookItem = null;
            BookItem item = null;
            if (book != null) {
                item = book.getBookItem();
            }
            String path = (item == null) ? String.valueOf(hashCode()) : item.mFile;
            final boolean isCacheExists = EpubCacheStore.getInstance().isCached(path);
            // Serialized EPUBs read without purchase or download need a shelf decision before the
            // reader can leave.
            if (isEbookTmp && !this.ideaEnabled) {
                // A pending open state is consumed here and the exit continues.
                if (OpenStateManager.getState().isPending()) {
                    OpenStateManager.getState().setPending(false);
                } else if (!isCacheExists) {
                    if (item != null) {
                        serverBookItem = DBAdapter.getInstance().queryBookIDWithoutPath(item.mBookID, item.mFile);
                    }
                    // A record of the same book id under another path is deleted. Without one, the
                    // user is asked whether to add the book to the shelf, and the exit waits for
                    // that answer.
                    if (serverBookItem != null) {
                        DBAdapter.getInstance().deleteBook(serverBookItem.mID);
                    } else if (!ConfigMgr.getInstance().mBakDBBookOpening && !this.audioVisible) {
                        showAddToShelfDialog();
                        return;
                    }
                }
            }
            // Cached orders belong to this book, so they are cleared before leaving.
            if (BookFeePresenter.orderCache != null) {
                BookFeePresenter.orderCache.clear();
            }
            exitReader();
        } catch (Exception ex) {
            // 退出阅读UI
            APP.clearBookStatus();
            // If anything above throws, the reader still closes once the book status is cleared.
            getActivity().finish();
        }
    }

    final void exitReader() {
        // 退出阅读UI
        APP.clearBookStatus();
        // The block runs in a try, so one failure skips the rest of it but not the cache clearing
        // and finish after it.
        try {
            // Exit event: a magazine (resource type 1) reports its resource id as bid and the book
            // id as cid; other books report the book id and the chapter index of the current
            // position.
            ArrayMap<String, String> map = new ArrayMap<String, String>();
            String BookId = String.valueOf(book.getBookItem().mBookID);
            if (book.getBookItem().mResourceType == 1) {
                map.put("bid", String.valueOf(book.getBookItem().mResourceId));
                map.put("cid", BookId);
            } else {
                map.put("bid", BookId);
                map.put("cid", String.valueOf(core.getPositionChapIndex(this.layoutCore.getPosition())));
            }
            BEvent.event("bk01", map);
            ideaEnabled = false;
            isEpub = false;
            // The pending URL for returning to the online screen is cleared, so the next screen
            // does not follow it.
            URL.URL_NAVI_BOOKBROWSER_2_ONLINE = "";
            if (book != null) {
                // 存储用户阅读进度
                book.saveProgress(0.0F, 0.0F);
                // An open still running in the core is cancelled after progress has been saved.
                this.layoutCore.cancelOpen();
            }
            if (highLighter != null) {
                highLighter.recycle();
            }
            if (layoutCore != null) {
                layoutCore.close();
            }
            // Result 4 tells the caller the book was read, with isOverStatus true when the book is
            // invalid or finished.
            if (!isOpenedFromShelf && !hasOpenError) {
                Intent intent = new Intent();
                intent.putExtra("isOverStatus", isBookInvalid());
                this.setResult(4, intent);
                getActivity().setResult(4, intent);
                isOpenedFromShelf = false;
            }
            BookItem item = book.getBookItem();
            // The device name is recorded for idea sync, and the EPUB cache entry for this file is
            // removed.
            IdeaSyncManager.getInstance().updateDevice(item.mID, DeviceInfor.mBrand + DeviceInfor.mModelNumber);
            EpubCacheStore.getInstance().remove(item.mFile);
            if (bookMenu != null) {
                bookMenu.onExit();
            }
            // 告知书架更新阅读状态
            if (APP.mBookShelfHandler != null) {
                // The shelf gets a snapshot of the item's display fields so it can update this
                // book's entry without reading the database.
                BookShelfEntry entry = new BookShelfEntry();
                entry.resourceType = item.mResourceType;
                entry.file = item.mFile;
                entry.coverPath = item.mCoverPath;
                entry.type = item.mType;
                entry.name = item.mName;
                entry.bookId = item.mBookID;
                entry.isFolder = DBAdapter.isFolderTypeBookShelf(item.mClass);
                Message msg = Message.obtain();
                msg.what = 1111115;
                msg.obj = entry;
                APP.mBookShelfHandler.sendMessage(msg);
            }

            if (readWidget != null) {
                readWidget.finish();
            }
        } catch (Exception ex) {
            // A failure only skips the rest of the block; the cache, locks and finish below always
            // run.
            LOG.I("LOG", "===iReader Browser exitReader sava book===");
        }
        // Placed after the try, so the book cache and DRM locks are always cleared and the
        // activity always finishes with the read-out animation.
        BookFileUtil.clearBookCache(getBookId());
        DrmTokenTask.clearLocks();
        getActivity().finish();
        Util.overridePendingTransition(getActivity(), 0, R.anim.anim_book_read_out);
    }

    /**
     * Three entry points into the same failure path. The shorter ones default the message to null
     * and the name to empty.
     */
    private void failOpenWithCode(int code) {
        failOpenWithMessage(code, null);
    }

    private void failOpenWithMessage(int code, String msg) {
        failOpenWithResult(code, msg, "");
    }

    /**
     * Records why the open failed: result 0 when opened from the shelf, else 4, with the code and
     * message as extras. chapterState keeps them for showOpenErrorTip, and hasOpenError lets
     * finish close the reader.
     */
    private void failOpenWithResult(int code, String msg, String bookName) {
        int resCode = this.isOpenedFromShelf ? 0 : 4;
        Intent intent = new Intent();
        intent.putExtra("OpenFailCode", code);
        intent.putExtra("OpenFailMessage", msg);
        this.setResult(resCode, intent);
        chapterState.code = code;
        chapterState.message = msg;
        this.hasOpenError = true;
        showOpenErrorTip(bookName);
    }

    /**
     * Shows the tip for the stored failure code and sends an open_error event. Code 0 means no
     * failure, and nothing is shown.
     */
    private void showOpenErrorTip(String bookName) {
        if (chapterState == null || chapterState.code == 0) {
            return;
        }

        int errorCode = chapterState.code;
        String tip = chapterState.message;

        // Codes 1 and 9 are general failures. When the book file exists and the load has not
        // already failed, the core's error is reported.
        switch (errorCode) {
            case 1:
            case 9:
                tip = getString(R.string.tip_openbook_fail);
                // 书籍文件存在时统计打开失败的原因
                if (!this.isLoadFailed && BookFileChecker.isBookFile(this.bookPath)) {
                    ArrayMap<String, String> errorMap = new ArrayMap<>();
                    errorMap.put("book_id", getBookIdStr());
                    errorMap.put("bookPath", this.bookPath);

                    ZLError error = null;
                    // Chapter-fee books report the core's last error, a serial mark and the
                    // chapter number (index + 1). Other books report the open error.
                    if (isChapFeeBook()) {
                        error = this.layoutCore.getLastError();
                        errorMap.put("serialized_epub_mark",
                                String.valueOf(1));
                        errorMap.put("chapter_id", String.valueOf(core
                                .getPositionChapIndex(this.layoutCore
                                        .getPosition()) + 1));
                    } else {
                        error = this.layoutCore.getOpenError();
                    }

                    if (error != null && error.code > 0) {
                        // Error 408 marks the item to be downloaded again instead of being
                        // reported.
                        if (error.code == 408) {
                            APP.setReDownloadBookItem(book.getBookItem());
                        } else {
                            errorMap.put("scene_reason_code",
                                    String.valueOf(error.code));

                            String err = error.toString();
                            if (isChapFeeBook()) {
                                ZLError zlOpenError = this.layoutCore.getOpenError();
                                String openErrorInfo = zlOpenError == null ? "" : zlOpenError.toString();
                                err = "getLastError=" + err + " ; getOpenError=" + openErrorInfo;
                            }

                            err = (bookName == null ? "" : bookName) + err;
                            errorMap.put("error_msg", err);
                            // scene_reason is 6 for code 1 and 7 for code 9. An opened book
                            // uploads through OpenBookFailUploader; an unopened one reports
                            // through ServerConfig.
                            errorMap.put("scene_reason", errorCode == 1 ? "6"
                                    : "7");
                            errorMap.put("isOpenBook", this.isBookOpened ? "0" : "1");
                            if (this.isBookOpened) {
                                OpenBookFailUploader.getInstance().upload(errorMap);
                            } else {
                                ServerConfig.report(ReportType.OPEN_BOOK, errorMap);
                            }
                        }
                    }
                }
                break;

            case 2:
            case 3:
                tip = getString(R.string.tip_openbook_fail);
                break;

            case 4:
                tip = getString(R.string.tip_openbook_fail_nosupport);
                break;
            case 6:
                tip = getString(R.string.tip_openbook_fail_drm_net_invalid);
                break;

            case 7:
                tip = getString(R.string.tip_openbook_fail_drm_no_timestamp);
                break;

            case 8:
                tip = getString(R.string.tip_openbook_fail_drm_invalid);
                break;
            case 10:
                tip = getString(R.string.tip_net_error);
                break;
            // 20704 keeps a server message when there is one. 20706 shows the stored message
            // unchanged.
            case 20704:
                if (TextUtils.isEmpty(tip)) {
                    tip = getString(R.string.tip_openbook_fail_drm_expired);
                }
                break;
            case 20706:
                break;
            case 20707:
                tip = getString(R.string.tip_openbook_fail_drm_usr_invalid);
                break;

            // Any other code shows chapter_accept_fail for an opened chapter-fee book, and the
            // general failure tip otherwise.
            default:
                tip = getString(isChapFeeBook() && this.isBookOpened ? R.string.chapter_accept_fail
                        : R.string.tip_openbook_fail);
                break;
        }
        ArrayMap<String, String> errorMap = new ArrayMap<>();
        errorMap.put("reason", String.valueOf(errorCode));
        errorMap.put("bookid", bookId);
        errorMap.put("bookname", bookPath);
        BEvent.event("open_error", errorMap);
        // The event is sent even when no tip is shown.
        if (!TextUtils.isEmpty(tip)) {
            APP.showToast(tip);
        }
    }

    /**
     * Asks whether to add the book to the shelf; a reader with a reading pendant gets the other
     * text. A second runnable follows 200 ms later.
     */
    private void showAddToShelfDialog() {
        String message = APP.getString(R.string.wether_add_shelf);
        if (readWidget != null && readWidget.isHaveReadingPendant()) {
            message = APP.getString(R.string.wether_add_shelf_hava_readingpendant);
        }

        APP.showDialog(APP.getString(R.string.add_to_bookshelf), message, new AddShelfListener(this), null);
        getHandler().postDelayed(new AddShelfDelayRunnable(this), 200L);
    }

    public static boolean sReaderFlag = false;
    /**
     * Folder of downloaded chapter files. Message 121 shows progress only for paths under it.
     */
    String chapterFolder;
    boolean isInitialized;
    /**
     * Receives download progress (121, 124) and the all-finished signal (122).
     */
    private DownloadStateHandler downloadStateHandler = new DownloadStateHandler(this);
    BookOrderHelper orderHelper = new BookOrderHelper();
    /**
     * Time and battery receiver, registered in onResume and dropped in onPause.
     */
    private BroadcastReceiver networkReceiver;
    private ViewHighLight highLightView;
    private FrameLayout contentLayout;
    public boolean isPageReady;
    boolean ideaShowing;
    /**
     * Offset that message 90059 passes to the page tip controller.
     */
    private float tipOffset;
    PageTipController pageTipController;
    /**
     * URL of the re-fee page that message 627 opens.
     */
    String reFeeUrl;
    /**
     * When set, the serial catalog message (1141) reopens the book, and a failed fee task (920002)
     * closes the reader.
     */
    private boolean needReopen;
    /**
     * A silent fee task shows no progress dialog and does not tell the core about success.
     */
    private boolean silentFeeTask;
    /**
     * Chapter index being downloaded, counted from 0; -1 means none. Download messages for any
     * other chapter are ignored.
     */
    private int chapterIndex;
    /**
     * True from scheduleRefresh until the refresh runnable runs.
     */
    boolean pendingRefresh;
    long openTime;
    /**
     * View size in pixels used for the idea rect in message 90066. -1 means unknown, and the
     * display size is used then.
     */
    int viewWidth = -1;
    int viewHeight = -1;
    boolean isFirstLayout = true;
    boolean isPaused = false;
    private TouchState touchState = new TouchState();
    boolean showGuide = true;
    public String sourceTag = "";
    /**
     * Key and value pairs sent by the core in message 90062.
     */
    private ArrayMap<String, String> jniExtraMap = new ArrayMap<>();
    /**
     * Chapter whose download progress message 121 shows; 0 or less shows none.
     */
    int pendingChapterId = -1;
    private CityWindowStateListener bookCityListener = new BookCityStateListener(this);

    @Override
    public boolean handleMessage(Message msg) {
        // handled stays true unless the default branch runs, so only unknown codes reach the base
        // class.
        boolean handled = true;
        switch (msg.what) {
            // A page failed to load: the dialog closes. During a purchase that began with a
            // download, an unopened book or one not sold by chapter closes.
            case -119:
                APP.hideProgressDialog();
                APP.showToast(getResources().getString(R.string.chapter_page_load_error));
                if (isFromDownload) {
                    isFromDownload = false;
                    mCurrentChapterIndex = -1;
                    if (!isChapFeeBook() || !isBookOpened) {
                        finish();
                    }
                    return true;
                }
                break;
            // The object is the finished status; 1 marks the catalog as complete.
            case -114:
                book.getBookItem().mBookOverStatus = (Integer) msg.obj;
                layoutCore.setCatalogStatus(((Integer) msg.obj).intValue() == 1);
                break;
            case 111:
                try {
                    // Chapter-fee books: an existing file lets the core continue. A missing file
                    // fails an unopened book with code 9 and closes it, and stops auto scroll in
                    // an opened one.
                    if (isChapFeeBook()) {
                        String chapFile = (String) msg.obj;
                        if (!StringUtil.isEmpty(chapFile) && FILE.isExist(chapFile)) {
                            layoutCore.notifyDownLoadChapFinish(true);
                        } else if (!isBookOpened) {
                            failOpenWithResult(9, null, "on case MSG.MSG_ONLINE_CHAP_DOWNLOAD_FINISH::");
                            finish();
                        } else {
                            layoutCore.onStopAutoScroll();
                            layoutCore.notifyDownLoadChapFinish(false);
                        }
                    } else {
                        String file = (String) msg.obj;
                        // Other books: a file for a chapter other than the awaited one is ignored.
                        // For example, chapter 7 arriving while chapterIndex is 8 does nothing.
                        int chapterIndex = PATH.getChapIDByChapPathName(file);
                        if (chapterIndex != this.chapterIndex) // 位置已改变,放弃当前操作
                            break;
                        // Claimed here, so a duplicate message for the same chapter is ignored.
                        this.chapterIndex = -1;

                        file = PATH.getChapPathName(book.getBookItem().mBookID, chapterIndex);
                        LOG.E("LOG", "append chap:" + file);
                        ZLError error = new ZLError();
                        // The path is rebuilt from the book id and chapter, the core appends the
                        // chapter, and the core is told the result.
                        boolean success = layoutCore.appendChap(file, book.getBookItem().mType, error);
                        layoutCore.notifyDownLoadChapFinish(success);
                        if (BookFileChecker.isBookFile(bookPath) && !success) {
                            // Error 205 is not reported. Other errors report the .error copy of
                            // the file when it exists, else the file itself.
                            if (error.code != 205) {
                                ArrayMap<String, String> extra = new ArrayMap<>();
                                extra.put("book_id", getBookIdStr());
                                extra.put("bookPath", bookPath);
                                String chapPath = file;
                                if (FILE.isExist(file + ".error"))
                                    chapPath += ".error";
                                extra.put("chapPath", chapPath);
                                extra.put("scene_reason_code", String.valueOf(error.code));
                                extra.put("error_msg", "on case MSG.MSG_ONLINE_CHAP_DOWNLOAD_FINISH::" + error.toString());
                                extra.put("scene_reason", String.valueOf(4));
                                ErrorReporter.report(ReportType.OPEN_BOOK, extra);
                            }
                        }
                    }
                    // Fee pages of the chapter on screen are rebuilt after any append. Exceptions
                    // are logged, so the dialog below still closes.
                    refreshFeeChapter(-1);
                } catch (Exception ex) {
                    LOG.e(ex);
                }
                hideProgressDialog();
                break;
            case 112:
                // A failure for the awaited chapter shows a toast and clears the wait. Failures
                // for other chapters are passed to the app as 118.
                if (PATH.getChapIDByChapPathName((String) msg.obj) == chapterIndex) {
                    hideProgressDialog();
                    APP.showToast(getResources().getString(R.string.chapter_accept_fail));
                    chapterIndex = -1;
                } else {
                    APP.sendEmptyMessage(118);
                }
                layoutCore.notifyDownLoadChapFinish(false);
                break;
            // A bought package arrived: the waiting chapter loads and the fee pages are rebuilt.
            case 113:
                onPackageAccepted(true);
                hideProgressDialog();
                break;
            case 114:
                hideProgressDialog();
                APP.showToast(APP.getString(R.string.refresh_tip_error));
                break;
            // Consumed without any action, so the base handler never sees them.
            case 117:
            case 118:
            case 363:
            case 450:
            case 1000:
            case 90039:
                break;
            case 119:
                hideProgressDialog();
                APP.showToast(APP.getString(R.string.pack_accept_fail));
                break;
            case 121: {
                // Download progress. A dialog shows the percent only for the awaited chapter file
                // when it is larger than 150000 bytes and its status is 1 or 4. Percent is
                // downloadSize / (totalSize / 100); for example, 45000 of 300000 gives 45000 /
                // 3000 = 15%.
                BookStatInfo downloadInfo = (BookStatInfo) msg.getData().getSerializable("downloadInfo");
                if (pendingChapterId > 0) {
                    String expectedSuffix = chapterFolder + "/c-" + pendingChapterId + ".zycp";
                    if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.filePath) && downloadInfo.filePath.endsWith(expectedSuffix)) {
                        if (downloadInfo.totalSize > 150000 && (downloadInfo.status == 1 || downloadInfo.status == 4)) {
                            APP.showProgressDialog("正在读取图书 " + downloadInfo.downloadSize / (downloadInfo.totalSize / 100) + "% ");
                        }
                    }
                }
                // The progress handler sees every update, not only the awaited chapter's.
                if (downloadStateHandler != null) {
                    downloadStateHandler.update(downloadInfo.filePath);
                }
            }
            break;
            case 122: {
                if (downloadStateHandler != null) {
                    downloadStateHandler.onAllFinished();
                }
            }
            break;
            case 123: {
                // A finished download shows its file name without the extension.
                String comfileName = (String) msg.obj;
                String baseName = FILE.getNameNoPostfix(comfileName);
                APP.showToast(baseName + getResources().getString(R.string.download_complete));
                break;
            }
            case 124:
                if (downloadStateHandler != null) {
                    downloadStateHandler.update((String) msg.obj);
                }
                break;
            case 141:
                // An EBK3 catalog update; a true object marks the core's catalog as updated.
                if (addEbk3Catalog() && msg.obj != null && msg.obj instanceof Boolean && (Boolean) msg.obj) {
                    layoutCore.setCatalogUpdated();
                }
                // an open catalogue lists the chapters that came, as a serial EPUB's does on 1141
                if (chapterLoader != null && mControl.isShowing(900000008)) {
                    showTypesettingMenu(false);
                }
                break;
            // Chapter download failed, so the wait is cleared.
            case 250:
                hideProgressDialog();
                APP.showToast(getResources().getString(R.string.chapter_accept_fail));
                chapterIndex = -1;
                break;
            case 300:
                layoutCore.onRefreshPage(false);
                break;
            // Bookmarks changed, so the highlighter gets the new list.
            case 309:
                if (highLighter != null && book != null) {
                    highLighter.setBookMarks(book.getBookMarks());
                }
                break;
            case 361:
                ChapterDownloadManager.getInstance().startDownload(msg.arg1, msg.arg2, 1);
                break;
            // Downloads a chapter on request; offline, it only shows a toast. The object is the
            // chapter index from 0 and becomes the awaited chapter. Any old task for it is
            // cancelled before the new one starts, and the dialog's cancel passes the key back.
            case 362: {
                if (Device.getNetType() == -1) {
                    APP.showToast(R.string.chapter_accept_fail);
                    return true;
                }
                int bookID = book.getBookItem().mBookID;
                int chapIndex = (Integer) msg.obj;
                PATH.getChapPathName(bookID, chapIndex);
                chapterIndex = chapIndex;
                ChapterDownloadManager.getInstance().prepareDownload(bookID, 1);
                ChapterDownloadManager.getInstance().cancelTask(PATH.getChapPathName(bookID, chapIndex));
                String key = ChapterDownloadManager.getInstance().startDownload(bookID, chapIndex, 0);
                showProgressDialog(APP.getString(R.string.tip_book_chap_loading), new DownloadCancelListener(), key);
                break;
            }
            // 405 and 406 close the reader after an error, except for an opened chapter-fee book,
            // which stays on its current page.
            case 405:
                hideProgressDialog();
                if (isChapFeeBook() && isBookOpened)
                    break;
                finish();
                break;
            case 406:
                hideProgressDialog();
                if (isChapFeeBook() && isBookOpened)
                    break;
                finish();
                break;
            // 410 reloads the book, for example after the DRM time sync; 411 reloads the fee
            // patches and redraws.
            case 410:
                book.reload();
                break;
            case 411:
                layoutCore.reloadChapterPatchItem(false);
                scheduleRefresh();
                break;
            // Token login succeeded. A chapter-fee book needs a chapter from 1 to buy and fetches
            // its fee order; other books open the order page by URL.
            case 413: {
                if (isFinishing()) {
                    return true;
                }
                if (book == null || book.getBookItem() == null) {
                    return true;
                }
                isFromDownload = true;
                isRestoringPosition = true;
                int bookPackID = book.getBookItem().mBookID;
                if (isChapFeeBook()) {
                    if (mCurrentChapterIndex < 1) {
                        return true;
                    }
                    APP.showProgressDialog(APP.getString(R.string.loading_order), new ChapFeeOrderCancelListener(this), null);
                    OpenBookFailUploader.getInstance().appendRecord("chapFee,MSG_BOOKOPEN_REQUEST_TOKEN_LOGIN,bookId=" + bookPackID + ",chapter=" + mCurrentChapterIndex);
                    DownloadManager2.getInstance().fetchChapFee(bookPackID, mCurrentChapterIndex, new ChapFeeOrderCallback(this), false);
                } else {
                    String orderUrl = "iReaderEpub://book?bookid=" + bookPackID;
                    orderHelper.openOrder(getActivity(), book, orderUrl);
                }
            }
            break;
            // The book city is ready: its listener is attached and the auto-buy state is reset.
            case 600: {
                CityWindowManager.getInstance().setListener(bookCityListener);
                AutoBuySettings.getInstance().reset();
                APP.hideProgressDialog();
            }
            break;
            case 607:
                isPageReady = true;
                break;
            // The re-fee page opens only with a URL, a network and an enabled page that is not
            // stopped. The view stays disabled until the page returns (request 4097). Otherwise
            // the auto-buy state is reset.
            case 627:
                if (TextUtils.isEmpty(reFeeUrl)) {
                    return true;
                }
                if (Device.getNetType() == -1) {
                    return true;
                }
                if (!isStoped() && bookView.isEnabled()) {
                    Intent intent = new Intent(getActivity(), ActivityReFee.class);
                    intent.putExtra("url", reFeeUrl);
                    startActivityForResult(intent, 4097);
                    bookView.setEnabled(false);
                    Util.overridePendingTransition(getActivity(), R.anim.slide_in_bottom_500, 0);
                } else {
                    AutoBuySettings.getInstance().reset();
                }
                APP.hideProgressDialog();

                break;
            // The serial catalog arrived. The book reopens if that was requested; otherwise an
            // opened book sends the catalog to the core, marks its finished status and may offer
            // the cloud progress. An existing chapter panel shows the new list.
            case 1141:
                if (isBookOpened) {
                    hideProgressDialog();
                }
                if (isFinishing()) {
                    return true;
                }
                if (needReopen) {
                    hideProgressDialog();
                    reopenBook();
                } else if (isBookOpened) {
                    if (addSerialEpubCatalog()) {
                        boolean isFinish = ((ValviVioBook) book).isFinished();
                        if (book.getBookItem() != null)
                            book.getBookItem().mBookOverStatus = isFinish ? 1 : 0;
                        layoutCore.setCatalogStatus(isFinish);
                        layoutCore.setCatalogUpdated();
                    }
                    showSyncProgressDialog();
                }
                if (chapterLoader != null) {
                    chapterLoader.showChapterList(mControl, book, layoutCore, configChanger.getRenderConfig(), rootView != null ? rootView.getWidth() : 0, rootView != null ? rootView.getHeight() : 0);
                }

                break;
            // Shows the highlight menu at the selection points.
            case 2000:
                if (msg.obj == null) {
                    return true;
                }
                showHighlightWindow((TwoPointF) msg.obj, false, false);
                break;
            case 2001:
                // A line-mode selection is stored at once with the saved color (default -36352),
                // then the selection is cleared.
                if (msg.arg1 == HighLighter.SelectMode.line.ordinal()) {
                    int color = SPHelper.getInstance().getInt("HighlightColor", -36352);
                    try {
                        book.addHighlight((String) null, color);
                    } catch (Exception ex) {
                        LOG.e(ex);
                    }
                    BEvent.event("ps_highlight_line");
                    TaskMgr.getInstance().addFeatureTask(16);
                }
                resetHighlight();
                break;
            case 2003:
                mControl.dissmiss(900000003);
                break;
            // Highlights were reset elsewhere: the core items, the highlight cache and the idea
            // cache are cleared, and the cloud progress dialog may show.
            case 2006:
                if (isFinishing()) {
                    return true;
                }
                if (layoutCore == null) {
                    return true;
                }
                layoutCore.clearHighlightItems();
                book.clearHighlightCache();
                if (mControl != null && layoutCore.isBookOpened())
                    hideHighlightMenu(true);
                if (ideaManager != null) {
                    ideaManager.clearCache();
                }
                showSyncProgressDialog();
                break;
            // Selection view updates: 7007 moves the selection and 7008 redraws it.
            case 7007:
                if (highLightView != null && msg.obj != null && msg.obj instanceof TwoPointF) {
                    highLightView.showSelection((TwoPointF) msg.obj, msg.arg1);
                }
                break;
            case 7008:
                if (highLightView != null) {
                    highLightView.invalidate();
                }
                break;
            case 7009:
                logVisibility(msg.arg1 == 1);
                break;
            // 8000 adds the selection view, unless dispatchTouchEvent removed the message on an
            // early lift; 8001 removes the view.
            case 8000:
                addHighLightView();
                break;
            case 8001:
                removeHighLightView();
                break;
            case 10101:
                openLink((String) msg.obj, false, true);
                break;
            case 10102:
                openLink((String) msg.obj, true, false);
                break;
            // The book reported its opening, and arg1 is the result passed on.
            case BookModel.MSG_BOOK_OPENED:
                onBookOpened(msg.arg1);
                break;
            case 90002:
                exitWithResult(false);
                break;
            case 90003:
                onJniChapterLoaded(false);
                break;
            case 90004:
                try {
                    reopenBook();
                } catch (Throwable ex) {
                    LOG.e(ex);
                }
                break;
            case 90005:
                onJniChapterLoaded(true);
                break;
            case 90006:
                onJniPageTurned();
                break;
            case 90007:
                toggleAutoScroll(false);
                break;
            case 90008:
                toggleAutoScroll(true);
                break;
            // The core needs a chapter. After more than 2 retries on an unopened book, the reader
            // fails with code 9; otherwise the chapter loads, with arg1 the book id and arg2 the
            // chapter index.
            case 90009: {
                if (!isBookOpened && chapRetryCount > 2) {
                    failOpenWithResult(9, null, "on case MSG.MSG_JNI_NEED_DOWN_CHAP::");
                    finish();
                } else {
                    loadChapter(msg.arg1, msg.arg2);
                }
            }
            break;
            case 90010:
                loadChapterByScroll(msg.arg1, msg.arg2);
                break;
            // arg1 is a chapter index from 0; the jump goes to the start of that chapter.
            case 90012:
            case 90013:
                jumpToChapter(msg.arg1);
                break;
            case 90014:
                refreshCatalog();
                break;
            // Books not sold by chapter preload the next chapter; chapter-fee books fetch chapters
            // on demand.
            case 90016:
                if (!isChapFeeBook()) {
                    preloadChapter(msg.arg1);
                }
                break;
            case 90017:
                openChapterTail(false);
                break;
            case 90018:
                stopAutoScroll();
                break;
            // Auto scroll speed goes down (90019) or up (90020) by one step.
            case 90019:
                adjustScrollSpeed(-1);
                break;
            case 90020:
                adjustScrollSpeed(1);
                break;
            case 90022:
                stopAutoScrollEngine();
                break;
            case 90023:
                showFirstPageTip();
                break;
            // Fee page: the core's chapter index x, or the current one when no object is sent,
            // plus 1 gives the chapter number. For example, index 4 buys chapter 5.
            case 90024: {
                int chapter = (msg.obj != null ? ((JNIMessageInts) msg.obj).x : layoutCore.getChapIndexCur()) + 1;
                showFeePage(msg.arg1, msg.arg2, chapter, pageRect);
                break;
            }
            case 90025:
                showNotePopup((JNIMessageStrs) msg.obj, 0, pageRect, false);
                break;
            case 90026:
                handleBookMessage((JNIMessageStrs) msg.obj);
                break;
            case 90028:
                showImage((JNIMessageStrs) msg.obj, pageRect);
                break;
            case 90029:
                showTable((JNIMessageStrs) msg.obj, pageRect);
                break;
            case 90030:
                showGallery((JNIMessageStrs) msg.obj, msg.arg1, pageRect, false);
                break;
            case 90031:
                showGallery((JNIMessageStrs) msg.obj, msg.arg1, pageRect, true);
                break;
            case 90032:
                showVideo((JNIMessageStrs) msg.obj, pageRect);
                break;
            case 90034:
                onDividePageChange(msg.arg1);
                break;
            case 90035:
                refreshInfobar();
                break;
            // Saves the page rect that later popups use.
            case 90036: {
                JNIMessageInts ints = (JNIMessageInts) msg.obj;
                setHighLightRect(msg.arg1, msg.arg2, ints.x, ints.y);
                break;
            }
            // The page changed: popups close, the system bars hide unless a menu is up, and the
            // menu's reset button shows whether the position has left the start.
            case 90037:
                try {
                    dismissPopups();
                    if (!isMenuShowing()) {
                        hideSystemBars();
                    }
                    onPageChanged(msg.arg1 == 1);
                    if (readMenuBar != null && readMenuBar.isShown()) {
                        readMenuBar.setResetButtonStatus(!book.getCurrentPosition().equals(book.getStartPosition()));
                    }
                    if (readWidget != null) {
                        readWidget.onPaging();
                    }
                } catch (Throwable ex) {
                    LOG.e(ex);
                }
                break;
            case 90038:
                onPageLayoutFinish();
                break;
            // Gallery updates from the core; the last argument chooses animation.
            case 90052: {
                if (this.galleryManager != null)
                    this.galleryManager.update(this.pageRect, 2, msg.arg2, msg.arg1, true);
                break;
            }
            case 90053: {
                if (this.galleryManager != null)
                    this.galleryManager.update(this.pageRect, 1, msg.arg2, msg.arg1, false);
                break;
            }
            case 90054: {
                if (this.galleryManager != null)
                    this.galleryManager.update(this.pageRect, 2, msg.arg2, msg.arg1, false);
                break;
            }
            case 90055:
                handleTailPageAd((JNIMessageStrs) msg.obj, msg.arg1, msg.arg2);
                break;
            case 90056:
                // -9527 stands for the chapter of a book that is not sold by chapter
                OpenBookFailUploader.getInstance().clearRecord();
                OpenBookFailUploader.getInstance().appendRecord("chapFee,MSG_JNI_NEED_DOWN_DRM_TOKEN,bookId=" + msg.arg1 + ",chapter=" + (isChapFeeBook() ? msg.arg2 + 1 : -9527));
                openBook(msg.arg1, isChapFeeBook() ? msg.arg2 + 1 : -9527);
                break;
            case 90057:
                hideProgressDialog();
                syncDrmTimeStamp();
                break;
            case 90058:
                OpenBookFailUploader.getInstance().clearRecord();
                OpenBookFailUploader.getInstance().appendRecord("chapFee,MSG_JNI_DRM_TOKEN_EXPIRE,bookId=" + msg.arg1 + ",chapter=" + (isChapFeeBook() ? msg.arg2 + 1 : -9527));
                openBookAutoPay(msg.arg1, isChapFeeBook() ? msg.arg2 + 1 : -9527);
                break;
            // Shows a page tip unless the page is an HTML fee page. The gallery hides first so the
            // two do not overlap.
            case 90059:
                dismissPopups();
                if (Build.VERSION.SDK_INT >= 14 && pageTipController != null && !layoutCore.isHtmlFeePageCur()) {
                    if (this.galleryManager != null) {
                        this.galleryManager.hide();
                    }
                    pageTipController.show(msg.arg1, msg.arg2, tipOffset);
                }
                break;
            case 90060:
                if (Build.VERSION.SDK_INT >= 14 && pageTipController != null) {
                    pageTipController.hide(msg.arg1);
                }
                break;
            // Stores a key and value that the core sent.
            case 90062: {
                JNIMessageStrs strs = (JNIMessageStrs) msg.obj;
                if (strs != null) {
                    jniExtraMap.put(strs.str1, strs.str2);
                }
                break;
            }
            case 90064:
                showAudio((JNIMessageStrs) msg.obj, pageRect);
                break;
            // Places the idea entry at the bottom centre. left is (viewWidth - bottomWidth) / 2,
            // right is left + bottomWidth, bottom is viewHeight and top is one infobar higher. For
            // example, 1080 wide, 200 bottom width, 1920 high and a 60 infobar give 440, 1860,
            // 640, 1920. Without a width the display width is halved; without a height the display
            // height is used, less the status bar when it is shown.
            case 90066: {
                ConfigMgr configMgr = ConfigMgr.getInstance();
                configMgr.load();
                RenderConfig config = configMgr.getReadConfig().buildRenderConfig();
                int bottomWidth = APP.getResources().getDimensionPixelSize(R.dimen.txt_idea_bottom_width);
                float left = (viewWidth <= 0 ? DeviceInfor.DisplayWidth(getActivity()) : viewWidth - bottomWidth) / 2;
                float right = APP.getResources().getDimensionPixelSize(R.dimen.txt_idea_bottom_width) + left;
                float bottom = viewHeight <= 0
                        ? DeviceInfor.DisplayHeight(getActivity()) - (ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar
                        ? Util.getStatusBarHeight() : 0) : viewHeight;
                float top = bottom - config.getInfoBarHeight();
                showIdeaPopup(new Rect((int) left, (int) top, (int) right, (int) bottom), false, layoutCore.getChapIndexCur() + 1, 0, 0);
                break;
            }
            // Downloads the book's public resource file (arg1 is the pack id) through a front
            // task. Exceptions from building the task are ignored.
            case 90067: {

                final int packID = msg.arg1,
                        finishMessage = msg.arg2;

                String url = URL.URL_EPUB_PUB_RES_DOWNLOAD + "&bookId=" + packID;
                final String serialEpubResPath = PATH.getValviVioResPathName(packID, 0);
                try {
                    ValviVioDownloadTask serialEpubTask = new ValviVioDownloadTask(packID, url,
                            serialEpubResPath);
                    PubResDownloadCallback callback = new PubResDownloadCallback(BookBrowserFragment.this, serialEpubResPath,
                            packID);
                    ReadOrderManager.getInstance().startFrontTaskWithCallback(serialEpubTask, callback);
                } catch (Exception e) {
                }

                break;
            }
            // Stops auto scroll and, when the book is not on page arg1, turns one page forward.
            case 90070:
                stopAutoScrollEngine();
                if (book.getCurrentPageIndex() != msg.arg1) {
                    layoutCore.onNextPage(0, 0);
                }
                break;
            // A fee order arrived for a chapter of this paid book. A cached order with the same
            // book and chapter key (book 12, chapter 3 gives "123") passes on its loaded preview
            // text and auto-buy switch before it is replaced.
            case 90071: {
                if (msg.obj != null && book != null && !book.isFreeBook()) {
                    ReadOrder order = (ReadOrder) msg.obj;
                    if (order != null && order.downloadInfo != null && order.downloadInfo.bookId == book.getBookItem().mBookID) {
                        String key = String.valueOf(order.downloadInfo.bookId) + order.downloadInfo.chapterId;
                        ReadOrder cacheOrder = BookFeePresenter.orderCache.get(key);
                        if (cacheOrder != null) {
                            BookFeePresenter.orderCache.remove(cacheOrder);
                            if (!TextUtils.isEmpty(cacheOrder.mPreReadValue) && !"fee_preview_load_error".equals(cacheOrder.mPreReadValue)) {
                                order.mPreReadValue = cacheOrder.mPreReadValue;
                            }
                            if (order.mFeePreInfo != null && cacheOrder.mFeePreInfo != null) {
                                order.mFeePreInfo.mAutoBuySwitch = cacheOrder.mFeePreInfo.mAutoBuySwitch;
                            }
                        }

                        BookFeePresenter.orderCache.put(String.valueOf(order.downloadInfo.bookId) + order.downloadInfo.chapterId, order);
                        // Only priced chapters change fee pages. Mode 0 means no fee mode has been
                        // seen yet, so every chapter is rebuilt first; the fee unit then becomes
                        // the mode.
                        if (order.downloadInfo != null && order.chargingInfo != null && order.chargingInfo.price > 0.0F) {
                            if (mPresenter.mode == 0) {
                                refreshFeeChapter(-2);
                            }
                            mPresenter.mode = order.downloadInfo.feeUnit;
                            // Without preview text, a preview URL starts the preview download,
                            // which rebuilds the page later; without a URL, the chapter is rebuilt
                            // now.
                            if (TextUtils.isEmpty(order.mPreReadValue)) {
                                if (!TextUtils.isEmpty(order.downloadInfo.chapterPreReadUrl)) {
                                    mPresenter.preReadEnabled = true;
                                    mPresenter.downloadPreRead(String.valueOf(order.downloadInfo.bookId), order);
                                    break;
                                }
                                mPresenter.preReadEnabled = false;
                                refreshFeeChapter(order.downloadInfo.chapterId);
                            } else {
                                // With preview text, the page is rebuilt only when shown data
                                // changed: amount, price, the first two button names, the number
                                // of buttons, or the presence or name of the ad. Any exception
                                // counts as a change.
                                boolean isDataChange = false;
                                try {
                                    if (cacheOrder == null || cacheOrder.mFeePreInfo == null || cacheOrder.mFeePreInfo.mFeeButtons == null) {
                                        isDataChange = true;
                                    } else if (order.mFeePreInfo != null && order.mFeePreInfo.mFeeButtons != null) {
                                        if (!TextUtils.isEmpty(order.mFeePreInfo.mAmount) && !order.mFeePreInfo.mAmount.equals(cacheOrder.mFeePreInfo.mAmount)) {
                                            isDataChange = true;
                                        }
                                        if (!TextUtils.isEmpty(order.mFeePreInfo.mPrice) && !order.mFeePreInfo.mPrice.equals(cacheOrder.mFeePreInfo.mPrice)) {
                                            isDataChange = true;
                                        }

                                        if (order.mFeePreInfo.mFeeButtons.length == cacheOrder.mFeePreInfo.mFeeButtons.length) {
                                            if (order.mFeePreInfo.mFeeButtons.length >= 1 && !order.mFeePreInfo.mFeeButtons[0].mName.equals(cacheOrder.mFeePreInfo.mFeeButtons[0].mName)) {
                                                isDataChange = true;
                                            }

                                            if (order.mFeePreInfo.mFeeButtons.length >= 2 && !order.mFeePreInfo.mFeeButtons[1].mName.equals(cacheOrder.mFeePreInfo.mFeeButtons[1].mName)) {
                                                isDataChange = true;
                                            }
                                        } else {
                                            isDataChange = true;
                                        }

                                        if ((order.mFeePreInfo.mAdInfo != null && cacheOrder.mFeePreInfo.mAdInfo == null)
                                                || (order.mFeePreInfo.mAdInfo == null && cacheOrder.mFeePreInfo.mAdInfo != null)) {
                                            isDataChange = true;
                                        }
                                        if (order.mFeePreInfo.mAdInfo != null && cacheOrder.mFeePreInfo.mAdInfo != null) {
                                            if ((!TextUtils.isEmpty(order.mFeePreInfo.mAdInfo.mName) && !order.mFeePreInfo.mAdInfo.mName.equals(cacheOrder.mFeePreInfo.mAdInfo.mName))
                                                    || (!TextUtils.isEmpty(cacheOrder.mFeePreInfo.mAdInfo.mName) && !cacheOrder.mFeePreInfo.mAdInfo.mName.equals(order.mFeePreInfo.mAdInfo.mName))) {
                                                isDataChange = true;
                                            }
                                        }

                                    }
                                } catch (Throwable e) {
                                    isDataChange = true;
                                }
                                if (isDataChange)
                                    refreshFeeChapter(order.downloadInfo.chapterId);
                            }
                        }
                    }
                }
                break;
            }
            // The preview download failed. The order is marked with the error value and the
            // chapter is rebuilt once; an order that already has preview text is kept.
            case 90072: {
                if (book != null && !book.isFreeBook()) { //更新预览
                    int bookId = msg.arg1;
                    if (bookId != book.getBookItem().mBookID) {
                        break;
                    }
                    int chapterId = msg.arg2;
                    String key = String.valueOf(bookId) + chapterId;
                    ReadOrder cacheOrder = BookFeePresenter.orderCache.get(key);
                    if (cacheOrder == null) {
                        cacheOrder = new ReadOrder();
                        cacheOrder.mPreReadValue = "fee_preview_load_error";
                        BookFeePresenter.orderCache.put(key, cacheOrder);
                        refreshFeeChapter(chapterId);
                    } else {
                        if (TextUtils.isEmpty(cacheOrder.mPreReadValue)) {
                            cacheOrder.mPreReadValue = "fee_preview_load_error";
                            refreshFeeChapter(chapterId);
                        }
                    }
                }
                if (readMenuBar != null && readMenuBar.isShown())
                    readMenuBar.refreshChapUI();
                break;
            }
            // Rebuilds the fee page of the chapter passed as the object.
            case 90073: {
                try {
                    if (msg.obj != null && book != null && !book.isFreeBook()) {
                        int chapterId = (Integer) msg.obj;
                        refreshFeeChapter(chapterId);
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 90100:
                layoutCore.onRefreshPage(true);
                break;
            // Fee task done. Unless the task was silent, a success (arg1 1) lets the core
            // continue. Fee pages are rebuilt and the silent flag is reset.
            case 920001:
                if (!silentFeeTask && msg.arg1 == 1) {
                    layoutCore.notifyDownLoadChapFinish(true);
                }
                refreshFeeChapter(-1);
                silentFeeTask = false;
                APP.hideProgressDialog();
                break;
            case 920002:
                if (needReopen) {
                    APP.showToast(APP.getString(R.string.refresh_tip_error));
                    finish();
                }
                break;
            // A fee task starting shows a progress dialog unless it is silent, then falls into
            // 920004: an unopened book closes, and an opened one refreshes the menu.
            case 920003:
                if (!silentFeeTask) {
                    APP.showProgressDialog(LoadingText.DEFAULT_TEXT, new DownloadManager2.ProgressCancelListener());
                }
                // falls through
            case 920004:
                if (!isBookOpened) {
                    finish();
                    break;
                }
                if (readMenuBar != null && readMenuBar.isShown())
                    readMenuBar.refreshChapUI();
                break;
            // Fee task failed. An unopened book fails with code 9 and a reason cut to 3000
            // characters; an opened one stops auto scroll and tells the core.
            case 920005: {
                if (!isBookOpened) {
                    String reason = msg.obj == null ? "" : String.valueOf(msg.obj);
                    failOpenWithResult(9, null,
                            "on case MSG.MSG_SERIALIZED_EPUB_CHAPFEE_FEETASK_FAIL::"
                            + (reason.length() > 3000 ? reason.substring(0, 3000) : reason));
                    finish();
                } else {
                    layoutCore.onStopAutoScroll();
                    layoutCore.notifyDownLoadChapFinish(false);
                }
                if (readMenuBar != null && readMenuBar.isShown())
                    readMenuBar.refreshChapUI();
                break;
            }
            case 920008:
                hideNavigationBarIfIdle();
                break;
            case 920017:
                showChapterDeleteDialog();
                break;
            case 920018:
                handleChapPackFee(msg);
                break;
            default:
                handled = false;
                break;
        }
        return !handled ? super.handleMessage(msg) : handled;
    }
    /** Redraws the page once, however often it is asked before the redraw runs. */
    final void scheduleRefresh() {
        if (pendingRefresh || getHandler() == null) {
            return;
        }
        pendingRefresh = true;
        getHandler().post(refreshRunnable);
    }

    /**
     * Lays out the fee page of a chapter again (its order or preview changed): -2 every fee
     * chapter, -1 the chapter on screen, otherwise the chapter number (from 1); only a change that
     * reaches the chapter on screen needs a redraw.
     */
    public void refreshFeeChapter(int chapterId) {
        if (layoutCore == null || !layoutCore.isBookOpened()) {
            return;
        }
        // For example, chapterId 5 goes on when the core is on index 4 (chapter 5), while
        // chapterId 6 returns. Negative ids always go on.
        if (chapterId >= 0 && chapterId != layoutCore.getChapIndexCur() + 1) {
            return;
        }
        // Patches are reloaded before the page refresh, so the new fee page is the one drawn.
        layoutCore.reloadChapterPatchItem(false);
        layoutCore.onRefreshPage(true);
        bookView.requestRender();
        if (readMenuBar != null && readMenuBar.isShown()) {
            readMenuBar.refreshChapUI();
        }
    }

    /** The bought chapter package arrived (113): the waiting chapter loads and the fee pages go. */
    private void onPackageAccepted(boolean accepted) {
        layoutCore.notifyDownLoadChapFinish(accepted);
        refreshFeeChapter(-2);
    }

    /** A link on the page (10101 in the reader, 10102 out of it, in the app that takes it). */
    private void openLink(String url, boolean external, boolean inReader) {
        // An empty link does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (external) {
            // When no app can open the link, the error is only logged.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
            } catch (Exception e) {
                LOG.e(e);
            }
        } else if (inReader && bookMenu2 != null) {
            bookMenu2.openLink(getActivity(), book, url);
        }
    }

    /** A chapter finished loading (90005 from the net, 90003 from the disk). */
    private void onJniChapterLoaded(boolean fromNet) {
        hideProgressDialog();
        if (readMenuBar != null && readMenuBar.isShown()) {
            readMenuBar.refreshChapUI();
        }
        // Only chapters that came from the net need a redraw here.
        if (fromNet) {
            scheduleRefresh();
        }
    }

    /** The page turned: what stood over the old page goes, and an ad may show on the new one. */
    private void onJniPageTurned() {
        dismissPopups();
        postAdCheck();
    }

    private void jumpToChapter(int chapterIndex) {
        // Jumps to offset 0 of the chapter.
        layoutCore.onGotoPosition(core.createPosition(chapterIndex, 0, false));
    }

    /** The catalog changed (90014): the core gets the book's new chapter list. */
    private void refreshCatalog() {
        if (isChapFeeBook() ? addSerialEpubCatalog() : addEbk3Catalog()) {
            layoutCore.setCatalogUpdated();
        }
    }

    /** Fetches a chapter the reader will soon reach, in the background, unless it is on disk. */
    private void preloadChapter(int chapterIndex) {
        int bookID = book.getBookItem().mBookID;
        // Chapters already on disk are not fetched again; the background download uses priority 1.
        if (!FILE.isExist(PATH.getChapPathName(bookID, chapterIndex))) {
            ChapterDownloadManager.getInstance().startDownload(bookID, chapterIndex, 1);
        }
    }

    /** The reader reached a chapter that must be bought (chapter counts from 1). */
    private void showFeePage(int pageIndex, int feeType, int chapter, Rect rect) {
        // Stored for the fee result: downloadBookIfNeeded uses this chapter after the purchase.
        mCurrentChapterIndex = chapter;
        buyChapter(0);
    }

    /** A picture of the book, over the page until tapped. */
    private void showImage(JNIMessageStrs strs, Rect rect) {
        if (strs == null || !FILE.isExist(strs.str1)) {
            return;
        }
        // The picture is decoded at full size and shown on black.
        ImageView view = new ImageView(getActivity());
        view.setImageBitmap(android.graphics.BitmapFactory.decodeFile(strs.str1));
        view.setBackgroundColor(Color.BLACK);
        showOverlay(view);
    }

    /** A table of the book (its html), over the page until tapped. */
    private void showTable(JNIMessageStrs strs, Rect rect) {
        if (strs == null || TextUtils.isEmpty(strs.str1)) {
            return;
        }
        // The table HTML is loaded as UTF-8 with no base URL.
        android.webkit.WebView view = new android.webkit.WebView(getActivity());
        view.loadDataWithBaseURL(null, strs.str1, "text/html", "utf-8", null);
        showOverlay(view);
    }

    /**
     * Adds the view over the page in adContainer at full size; a tap on it removes it again.
     */
    private void showOverlay(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adContainer.removeView(view);
            }
        });
        adContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The book's gallery (str2 the number of pictures) stands at picture index. */
    private void showGallery(JNIMessageStrs strs, int index, Rect rect, boolean animate) {
        if (galleryManager == null || strs == null) {
            return;
        }
        // Without a count, the shown picture counts as the last one; index 2 gives a count of 3.
        int count = index + 1;
        try {
            count = Integer.parseInt(strs.str2);
        } catch (Exception e) {
            // the count is not given: the shown picture is taken as the last
        }
        galleryManager.update(rect, 1, index, count, animate);
    }

    private void showVideo(JNIMessageStrs strs, Rect rect) {
        playMedia(strs, "video/*");
    }

    private void showAudio(JNIMessageStrs strs, Rect rect) {
        playMedia(strs, "audio/*");
    }

    /** Plays the book's video or sound (str1 its file or address) in the app that takes it. */
    private void playMedia(JNIMessageStrs strs, String mime) {
        if (strs == null || TextUtils.isEmpty(strs.str1)) {
            return;
        }
        // A local file becomes a file URI; anything else is parsed as an address.
        android.net.Uri uri = FILE.isExist(strs.str1) ? android.net.Uri.fromFile(new File(strs.str1)) : android.net.Uri.parse(strs.str1);
        try {
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime));
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /** Closes what stands over the page: tips, the word and note panels, the gallery. */
    private void dismissPopups() {
        dismissTipWindow();
        releaseFontWindow();
        if (mBottomWindow != null) {
            mBottomWindow.dismiss();
        }
        if (galleryManager != null) {
            galleryManager.hide();
        }
    }

    private boolean isMenuShowing() {
        return mControl != null && mControl.hasShowMenu();
    }

    private void hideSystemBars() {
        SystemBarUtil.closeNavigationBar(getActivity());
    }

    /** The page was laid out anew: the open menu shows the new page count. */
    private void onPageLayoutFinish() {
        if (readMenuBar != null && readMenuBar.isShown()) {
            readMenuBar.refreshChapUI();
        }
    }

    /**
     * Font settings window that opened last, kept so getBottomViewList can report its bottom view.
     */
    WindowBase backgroundWindow;

    /**
     * Idea window that was shown last, used by adjustBottomWindowOffset.
     */
    AbsWindow currentWindow2;
    /**
     * Holds whether update notices are on for this book and user. loadSerialNotifyState sets it,
     * and getChapterNumber asks the server for the opposite.
     */
    boolean isSearching;
    private int lastState;
    private Runnable delayRunnable = new DelayRunnable(this);
    /**
     * Guards postDelayRunnable against posting a second copy.
     */
    boolean isDelayPosted = false;

    // 延迟执行，未执行前不重复投递
    final void postDelayRunnable() {
        if (isDelayPosted) {
            return;
        }
        isDelayPosted = true;
        // Any stale copy is removed before the new 200 ms post.
        getHandler().removeCallbacks(delayRunnable);
        getHandler().postDelayed(delayRunnable, 200L);
    }

    final void applyConfig() {
        // Reloads the stored config and pushes every layout setting into the core. It runs when
        // the core is made and after settings screens, so a new setting has to be added here to
        // take effect.
        ConfigMgr config = ConfigMgr.getInstance();
        config.load();
        Config_Read config_read = config.getReadConfig();
        RenderConfig rc = config_read.buildRenderConfig();

        {
            // The scroll threshold is 1.5 times the system touch slop; 16 px becomes 24.
            int scaledTouchSlop = (int) (ViewConfiguration.get(getActivity())
                    .getScaledTouchSlop() * 1.5);
            layoutCore.setMinMoveDistance(scaledTouchSlop);
        }

        layoutCore.setConfigEffectMode(config_read.mBookEffectMode);
        layoutCore.setConfigEnableFlag(config_read.getEnableFlag());
        layoutCore.setConfigBg(rc.getBgColor(), rc.getBgImgPath(), rc.isUseBgImgPath());
        layoutCore.setConfigFontColor(rc.getFontColor());
        // Inner line spacing is half the style's line space. Section spacing uses the same value
        // for both settings.
        layoutCore.setConfigLineSpaceInnerPer(
                config_read.mRead_Style.lineSpace * 0.5f);
        layoutCore.setConfigLineSpacePer(config_read.mRead_Style.lineSpace);
        layoutCore.setConfigSectSpaceInnerPer(
                config_read.mRead_Style.sectSpace);
        layoutCore.setConfigSectSpacePer(config_read.mRead_Style.sectSpace);
        layoutCore.setConfigScrollMode(config_read.mAutoScrollMode);
        layoutCore.setConfigScrollSpeed(config_read.mAutoScrollSpeed);
        layoutCore.setConfigFontFamily(config_read.mFontFamily);

        // This stored value makes the English font family follow the main font family.
        final String fontEnFamily = config_read.mFontEnFamily;
        String newFontEnFamily = "跟随中文".equals(fontEnFamily) ? config_read.mFontFamily : fontEnFamily;
        layoutCore.setConfigFontEnFamily(newFontEnFamily);
        layoutCore.setConfigDefFontSize(rc.getDefFontSize());
        layoutCore.setConfigFontSize(rc.getFontSize());
        layoutCore.setConfigInfobarFontSize(rc.getInfobarFontSize());
        layoutCore.setConfigActiveImageBorder(3.0f);
        layoutCore.setConfigMargin(rc.getMarginLeft(), rc.getMarginTop(),
                rc.getMarginRight(), rc.getMarginBottom());

        // Orientation and navigation bar come from ActivityBase. Any other activity counts as
        // portrait without a navigation bar.
        final boolean isPortrait;
        boolean phoneHasNav;
        {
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

        // Cutout padding goes on top only with no top infobar, no status bar, a book that is not
        // empty, and portrait or the upper half of a split screen. It goes at the bottom with no
        // bottom infobar and no navigation bar in portrait, and on the right with no navigation
        // bar in landscape.
        boolean top = DeviceFlags.hasScreenCutout
                && !config_read.mEnableShowTopInfobar // 不显示顶部信息栏
                && !config_read.mEnableShowSysBar // 不显示状态栏
                && !isBookEmpty()
                && (isPortrait // 竖屏
                || (APP.isInMultiWindowMode // 多窗口模式
                && !APP.isInMultiWindowBottom)); // 非下分屏
        boolean bottom = DeviceFlags.hasScreenCutout
                && !config_read.mEnableShowBottomInfobar // 不显示底部信息栏
                && !phoneHasNav // 没有虚拟导航键
                && !isBookEmpty()
                && isPortrait; // 竖屏
        boolean right = DeviceFlags.hasScreenCutout
                && !phoneHasNav // 没有虚拟导航键
                && !isPortrait; // 横屏
        // Left padding in landscape on a cutout phone is at least 1.2 times the left margin;
        // margin 100 gives 120. Right padding is at least two thirds of the cutout padding; 90
        // gives 60.
        layoutCore.setConfigPadding(DeviceFlags.hasScreenCutout && !isPortrait
                        ? (int) Math.max(rc.getPaddingLeft(), adMargins[0] * 1.2) : rc.getPaddingLeft(),
                top ? DeviceFlags.cutoutPadding : rc.getPaddingTop(),
                right ? Math.max(DeviceFlags.cutoutPadding * 2 / 3, rc.getPaddingRight()) : rc.getPaddingRight(),
                bottom ? DeviceFlags.cutoutPadding : rc.getPaddingBottom());
        layoutCore.setConfigMiddleRidge(Util.dipToPixel(
                APP.getAppContext(), config_read.mMiddleRidgeWidth));
        layoutCore.setConfigLowMemory(DeviceInfor.isLowMemory(getActivity()));

        // On some cutout phones in portrait without a navigation bar, the infobar gets adPaddingPx
        // more room.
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

        // The book's own direction wins; the config applies only when the book has none.
        isPageTurning = book != null && book.hasOwnLayoutDirection() ? book.isVerticalLayout() : config_read.mIsVLayout;
        layoutCore.setConfigIsVerticalLayout(isPageTurning);
        if (highLighter != null) {
            highLighter.setIsVertical(isPageTurning);
            // The highlighter gets the view width and height fields.
            highLighter.setCurrentWidth(mPendingChapterIndex, mPageIndex);
        }
        configChanger = new ConfigChanger(layoutCore);

        // Idea entry rect, as in message 90066. Width 1080 with a bottom width of 200 gives left
        // 440 and right 640; without a width, the display width is halved. Bottom is the view
        // height, and top is one infobar higher.
        float l = (mPendingChapterIndex <= 0 ? DeviceInfor.DisplayWidth(getActivity())
                : mPendingChapterIndex - APP.getResources().getDimensionPixelSize(R.dimen.txt_idea_bottom_width)) / 2;
        float r = l + APP.getResources().getDimensionPixelSize(R.dimen.txt_idea_bottom_width);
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
        // Landscape always counts as full screen. Portrait does when height / width is at least
        // 1.89: 2340 / 1080 = 2.17 does, 1920 / 1080 = 1.78 does not.
        boolean forceFullscreen = false;
        if (!activity.isScreenPortrait()) {
            forceFullscreen = true;
        } else {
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
        // onStart runs this on every restart, so the core, the searcher and the renderer are made
        // only the first time.
        bookView = (BookView) rootView.findViewById(R.id.bookview);

        if (layoutCore == null) {
            layoutCore = new LayoutCore(bookView);
            // The fragment receives the core's events and its token requests.
            layoutCore.setEventCallback(this);// 设置JNI回调
            layoutCore.setTokenLoader(this);
            applyConfig();
        }

        // Fine-book state and the font choice are set on every call. Fine books use system fonts
        // only when the config allows it.
        layoutCore.setFineBook(book.isFineBook());

        if (searcher == null) {
            searcher = new Searcher(layoutCore);
            initSearcherListener();
        }
        boolean isSystemFont;
        {
            if (book.isFineBook()) {
                isSystemFont = ConfigMgr.getInstance().getReadConfig().mEnableEpubChangeFont;
            } else {
                isSystemFont = true;
            }
        }
        layoutCore.setIsMainTextUseSystemFont(isSystemFont);
        // surface view更新回调
        {
            // The surface callback is cleared before the listener is set, so surface events arrive
            // only through BookSurfaceListener.
            bookView.setSurfaceCallback((SurfaceHolder.Callback) null);
        }
        bookView.setSurfaceListener(new BookSurfaceListener(this));

        if (!bookView.isRendererSet()) {
            bookView.initRenderer(new BookRendererCallback(this));
        }
    }

    private void initHighLighter() {
        // The highlighter posts to this fragment's handler and becomes the core's draw callback,
        // so it needs the core set just before.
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
        // The detector passes gestures to the core. Long-click is enabled so that long presses
        // reach it.
        gestureDetector = new ReaderGestureDetector(new ReaderGestureListener());

        if (book != null && bookView != null) {
            // 设置长按事件
            bookView.setLongClickable(true);
            bookView.setOnTouchListener(new GestureTouchListener(this));
        }
    }

    class BookKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // While a window is showing, volume keys are not consumed, so they do not turn pages.
            if (mControl.hasShowWindow()) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_VOLUME_UP:
                    case KeyEvent.KEYCODE_VOLUME_DOWN:
                        //有弹框的时候不让翻页
                        return false;
                }
            }

            // Other keys go to the core as its own key code and action.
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
        // Registers only once. ACTION_TIME_TICK arrives every minute, and ACTION_BATTERY_CHANGED
        // whenever the battery changes.
        if (networkReceiver == null) {
            networkReceiver = new TimeBatteryReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);

            try {
                getActivity().registerReceiver(networkReceiver, filter);
            } catch (Throwable e) {
                LOG.e(e);
            }
        }
    }

    private void unregisterTimeReceiver() {
        // The field is always set to null, even when unregistering throws, so the next onResume
        // registers again.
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
    void initSearcherListener() {
        searcher.setListener(new SearchListener(this));
    }

    /**
     * Replaces the gesture touch listener and the key listener with these. It runs after settings
     * screens and configuration changes.
     */
    private void bindTouchAndKeyListeners() {
        if (bookView != null) {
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

        // Reports the switch as a click event, with type open or close.
        EventMapData map = new EventMapData();
        map.page_type = "font";
        map.cli_res_type = "font_change";
        ArrayMap result = new ArrayMap<>();
        result.put("type", isUse ? "open" : "close");
        map.ext = result;
        Util.clickEvent(map);
    }

    /**
     * Despite its name, this only resets the turned-page counter to 0.
     */
    public void getBookKey() {
        pageCounter = 0;
    }

    /**
     * Despite its name, this returns the turned-page counter.
     */
    public int getChapterIndex() {
        return pageCounter;
    }

    public void openMenu() {
        // No menu before the core has the book.
        if (layoutCore == null) {
            return;

        }
        if (!layoutCore.isBookOpened()) {
            return;

        }
        dismissTipWindow();

        // A second call closes the open menu.
        if (mControl.canCloseMenu()) {
            mControl.dissmiss(900000000);
            return;
        }
        // When the menu cannot open, only the lost-fonts window (900000004) may be closed to make
        // room; any other window blocks it.
        if (!mControl.canOpenMenu()) {
            if (!mControl.isShowing(900000004)) {
                return;
            }
            mControl.dissmiss(900000004);
        }

        // The navigation bar opens first. In immersive mode the menu follows 100 ms later,
        // otherwise at once.
        SystemBarUtil.openNavigationBar(getActivity());

        final boolean immersive2 = isImmersive2();
        getHandler().postDelayed(new MenuOpenRunnable(this, immersive2), immersive2 ? 100 : 0);
    }

    //更新通知开关
    public void getChapterNumber() {
        // Sends set=0 when notices are on and set=1 when they are off, so the call toggles them.
        // An empty book id sends nothing.
        if (StringUtil.isEmpty(bookId)) {
            return;
        }
        final String url = URL.URL_CHANGE_UPDATE_NOTIFY + "&bookId=" + bookId + "&set=" + (isSearching ? 0 : 1);
        UpdateNotifySwitchCallback callback = new UpdateNotifySwitchCallback(this);
        PluginRely.getUrlString(false, PluginRely.appendURLParam(url), callback, null);
    }

    /**
     * Reports the update-notice switch as a click event.
     */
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
        // When Device.getNetType() returns -1, the state comes from local storage instead of the server.
        if (Device.getNetType() == -1) {
            loadSerialNotifyState();
            return;
        }
        String url = URL.URL_GET_UPDATE_NOTIFY + "&bookId=" + bookId;
        UpdateNotifyStateCallback callback = new UpdateNotifyStateCallback(this);
        PluginRely.getUrlString(false, PluginRely.appendURLParam(url), callback, null);
    }

    void loadSerialNotifyState() {
        // Stored as comma-separated hash codes of bookId + userName. For example, book "1234" and
        // user "u" match String.valueOf("1234u".hashCode()).
        String serialNotify = SPHelperTemp.getInstance().getString("serialNotify", "");
        // An empty value means off. A string of only commas splits into zero parts, which is also
        // off.
        if (StringUtil.isEmpty(serialNotify)) {
            isSearching = false;
            return;
        }
        String[] md5Array = serialNotify.split(",");
        if (md5Array.length == 0) {
            isSearching = false;
            return;
        }

        String userName = Account.getInstance().getUserName();
        // With no user or no book id, the state is left unchanged.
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

    /**
     * Saves a page-level idea that spans the page's position range. The chapter counts from 1, and
     * the chapter name falls back to a numbered label.
     */
    void saveIdea(final String content, final String source, boolean paragraph) {
        SyncItemFactory percentIdea = new SyncItemFactory();
        percentIdea.bookId = book.getBookItem().mID;
        percentIdea.percent = layoutCore.getPageMaxPercentInChapter();
        percentIdea.chapterId = layoutCore.getPageMaxChapterIndex() + 1;
        percentIdea.positionS = layoutCore.getPageMinPosition();
        percentIdea.positionE = layoutCore.getPageMaxPosition();
        percentIdea.style = System.currentTimeMillis();
        percentIdea.chapterName = TextUtils.isEmpty(layoutCore.getChapterNameCur()) ?
                String.format(APP.getString(R.string.idea_from_chapter),
                        book.getCurrentChapterIndex() + 1) :
                layoutCore.getChapterNameCur();
        percentIdea.remark = content;
        // noteType is 1 for paragraph ideas and 2 for page ideas.
        percentIdea.noteType = paragraph ? 1 : 2;
        // 随机生成一个唯一标识笔记的字段
        percentIdea.unique = percentIdea.percent + "_" + UUID.randomUUID().toString();
        percentIdea.summary = source;

        // The idea is saved to the manager, the local DAO and the percent list, then the infobar
        // refresh shows the new count.
        ideaManager.saveIdea(percentIdea, false, null);
        PercentIdeaDao.getInstance().save(percentIdea);
        ideaManager.addPercentIdea(percentIdea);
        layoutCore.onRefreshInfobar();
    }

    private void syncBookmarks(ArrayList<BookMark> bookMarkArrayList) {
        // Without a book hash nothing syncs. A null list syncs an empty set.
        String pathMD5 = HighLightUtil.getBookMD5(book.getBookItem());
        if (StringUtil.isEmptyNull(pathMD5)) {
            return;
        }
        ArrayList<String> bookMarksUUID = new ArrayList<String>();
        final int size = bookMarkArrayList == null ? 0 : bookMarkArrayList.size();
        for (int i = 0; i < size; i++) {
            BookMark bookMark = bookMarkArrayList.get(i);
            // Each UUID is built from the book hash and the bookmark's position.
            String uuid = HighLightUtil.getBookMarkUUID(pathMD5, bookMark.mPositon);
            bookMarksUUID.add(uuid);
        }
        IdeaSyncManager.getInstance().sync(1, pathMD5, bookMarksUUID);
    }

    // 先显示阅读页快照，再执行后续操作
    final void transitionWithSnapshot() {
        runWithSnapshot(new AfterSnapshotRunnable(this));
    }

    /**
     * Wires the read-type sub window inside the font window to this fragment.
     */
    private void setupFontWindow(WindowReadFont windowReadFont) {
        WindowReadType windowReadType = windowReadFont.getWindowReadType();
        windowReadType.isImmersive = isImmersive2();
        windowReadType.setListenerWindowStatus(new ReadTypeWindowStatusListener(this));
        windowReadType.setOnReadTypeClickListener(new ReadTypeClickListener(this, windowReadType));
        windowReadType.setOnClickListener(new ReadTypeViewClickListener(this, windowReadFont, windowReadType));
    }

    private void setupReadTypeWindow(WindowReadType windowReadType) {
        // The screen button's label offers the other orientation: in portrait it shows the
        // horizontal text.
        final boolean isPortrait = activity.isScreenPortrait();
        {
            windowReadType.setAdjustScreenStatus(isPortrait, R.drawable.menu_screen_icon_h,
                    isPortrait ? APP.getString(R.string.dialog_menu_read_screen_H)
                            : APP.getString(R.string.dialog_menu_read_screen_V));
        }
        windowReadType.setPageItemSelector(ConfigMgr.getInstance().getReadConfig().mBookEffectMode);
    }

    /**
     * Wires the menu bar's progress controls; a two-page layout steps by 2. The seek, button and
     * previous/next listeners share the position at opening, so they can go back to it.
     */
    void setupMenuBar(ReadMenu_Bar menuBar) {
        boolean isPositionByPage = ConfigMgr.getInstance().getReadConfig().mEnableShowPositionByPage;
        menuBar.initWindowReadProgress(layoutCore, isPositionByPage, 0, layoutCore.isTwoPage() ? 2 : 1);

        String currentProgressText = layoutCore.getPosition();
        menuBar.setListenerChangeSeek(new SeekChangeListener(this, currentProgressText, isPositionByPage));
        menuBar.setListenerSeekBtnClick(new SeekButtonClickListener(this, currentProgressText, isPositionByPage));
        menuBar.setPreNextClickListener(new PreNextClickListener(this, menuBar, currentProgressText));
        // Divide-page progress is needed only when the position shows by page.
        if (isPositionByPage) {
            dividePageCallback = new MenuDividePageCallback(this, menuBar);
        } else {
            dividePageCallback = null;
        }
        navigationCallback = new MenuNavigationCallback(this, menuBar);
    }

    void updateIdeaEntrance(ReadMenu_Bar menuBar) {
        // Where the page cannot take ideas, the idea entry is invisible rather than gone, so the
        // bar keeps its layout.
        int position = layoutCore.isCurtPageSupportWriteIdea() ? View.VISIBLE : View.INVISIBLE;
        menuBar.setIdeaEntranceVisibility(position);
    }

    final void showFontWindow() {
        // Needs layouts, themes and styles to be loaded; otherwise nothing opens.
        if (ConfigMgr.getInstance().getLayouts().size() == 0 || ConfigMgr.getInstance().getThemes().size() == 0
                || ConfigMgr.getInstance().getStyles().size() == 0) {
            return;
        }
        // bookType 0 means no vertical layout, 1 that the book supports it, and 2 that it is
        // vertical now.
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

        // The read-type window is set up after the font window has been shown.
        setupReadTypeWindow(font.getWindowReadType());
    }

    private void runWithSnapshot(Runnable runnable) {
        // Covers the book view with still images of its background and text, so a change is not
        // seen while it redraws. After 100 ms they are removed together with the runnable. Without
        // both bitmaps, the runnable runs at once.
        Bitmap bg = layoutCore.getBgBitmap();
        Bitmap fg = layoutCore.getFontBitmap();
        if (bg != null && fg != null) {
            ImageView bgView = new ImageView(getActivity());
            ImageView fgView = new ImageView(getActivity());
            bgView.setScaleType(ImageView.ScaleType.FIT_XY);
            fgView.setScaleType(ImageView.ScaleType.FIT_XY);
            bgView.setImageBitmap(bg);
            fgView.setImageBitmap(fg);

            // The images go just above the book view, and the text image keeps its own height.
            int index = adContainer.indexOfChild(bookView);

            adContainer.addView(bgView, index + 1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            adContainer.addView(fgView, index + 2, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fg.getHeight()));

            getHandler().postDelayed(new SnapshotRemoveRunnable(this, runnable, bgView, fgView), 100);
        } else if (runnable != null) {
            runnable.run();
        }
    }

    private PlayRelationManager.RelationCallback bookSyncListener = new BookRelationCallback(this);

    /**
     * In night mode the night brightness and auto flag are read. The 0..1 value becomes 0..100
     * with a floor of 10, so 0.35 gives 35.
     */
    private void showReadBright(final WindowReadBright bright) {
        // 设置一些参数。
        bright.isImmersive = isImmersive2();
        bright.setListenerWindowStatus(new BrightWindowStatusListener(this));
        // 目前就两种模式
        boolean isAutoBright;
        float curBright;
        if (ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            isAutoBright = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightnessForNight;
            curBright = ConfigMgr.getInstance().getReadConfig().mBrightnessForNight;
        } else {
            isAutoBright = ConfigMgr.getInstance().getReadConfig().mEnableAutoBrightness;
            curBright = ConfigMgr.getInstance().getReadConfig().mBrightness;
        }
        bright.init(100, 10, (int) (curBright * 100), 1, isAutoBright);
        // A theme whose name has the night prefix switches the general config to night. In day
        // mode, the theme is remembered as the day style.
        boolean isNight = ConfigMgr.getInstance().getReadConfig().mUseTheme.startsWith("theme_bg_yejian");
        ConfigMgr.getInstance().getGeneralConfig().changeNight(isNight);

        if (!ConfigMgr.getInstance().getReadConfig().isNightMode()) {
            ConfigMgr.getInstance().getGeneralConfig().changeReadStyleRec(ConfigMgr.getInstance().getReadConfig().mUseTheme);
        }

        bright.setListenerBright(new BrightChangeListener(this, bright));
    }

    void showAutoScroll() {
        // Auto scroll is suspended while the panel is open.
        layoutCore.onSuspendAutoScroll();
        final WindowAutoScroll wScroll = new WindowAutoScroll(getActivity().getApplicationContext());
        autoScrollWindow = wScroll;

        int ss = ConfigMgr.getInstance().getReadConfig().mAutoScrollSpeed;
        // The slider shows 101 - speed, so faster is lower: speed 80 shows 21.
        wScroll.init(100, 1, 101 - ss);
        wScroll.setListenerAutoScroll(new AutoScrollSpeedListener(this, wScroll));
        wScroll.setListenerWindowStatus(new AutoScrollWindowStatusListener(this, wScroll));

        SharedPreferences prfs = APP.getAppContext().getSharedPreferences("ReadSetting", APP.getPreferenceMode());
        wScroll.setAutoScrollListener(new AutoScrollModeListener(this, prfs, wScroll));

        mControl.show(900000001, wScroll);

        // The mode label comes from the ReadSetting preferences, default 0.
        int mode = prfs.getInt("AutoScrollMode", 0);
        wScroll.setAotoScrollText(mode);
    }

    /**
     * Opens the progress window, which steps by pages in page mode. The divide-page and navigation
     * callbacks now report to this window.
     */
    final void showReadProgress() {
        boolean isPage = ConfigMgr.getInstance().getReadConfig().mEnableShowPositionByPage;
        final WindowReadProgress wProgress = new WindowReadProgress(getActivity().getApplicationContext());
        wProgress.init(layoutCore, isPage, 0, layoutCore.isTwoPage() ? 2 : 1);
        String startPosition = layoutCore.getPosition();
        wProgress.setListenerChangeSeek(new ProgressSeekChangeListener(this, startPosition, isPage));
        wProgress.setListenerSeekBtnClick(new ProgressSeekButtonListener(this, startPosition, isPage));
        wProgress.setOnClickListener(new ProgressClickListener(this, startPosition));
        dividePageCallback = isPage ? new ProgressDividePageCallback(this, wProgress) : null;
        navigationCallback = new ProgressNavigationCallback(this, wProgress);
        mControl.show(900000001, wProgress);
    }

    /**
     * Brightness window set up as in showReadBright, shown in the settings panel slot.
     */
    final void showBrightNew() {
        WindowReadBrightNew wrbn = new WindowReadBrightNew(getActivity());
        bottomWindow = wrbn;

        // 设置一些参数。
        wrbn.isImmersive = isImmersive2();
        wrbn.setListenerWindowStatus(new BrightNewWindowStatusListener(this));
        // 目前就两种模式
        boolean isAutoBright;
        float curBright;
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
        // A split screen cannot rotate.
        if (APP.isInMultiWindowMode) {
            APP.showToast(R.string.tip_read_screendir_limit_m);
            return;
        }
        int orientation = activity.getRequestedOrientation();
        // Books with a locked direction cannot rotate. Others store the direction and swap
        // portrait and landscape.
        if (!book.isDirectionLocked()) {
            configChanger.screenDirectionTo(orientation);
            activity.setRequestedOrientation(orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            ArrayMap<String ,String> param=new ArrayMap<>();
            // The event carries the direction stored after the change.
            param.put("tg",String.valueOf(ConfigMgr.getInstance().getReadConfig().mScreenDirection));
            BEvent.event("bkmu_Screen_Rotation",param);
        } else {
            APP.showToast(R.string.tip_read_screendir_limit);
        }

        // The audio card is checked again for the new layout.
        refreshAudioLayout(true);
    }

    final void refreshRender() {
        BEvent.event("bkmu12");
        bookView.requestRender();
        // A second refresh runs 300 ms later.
        getHandler().postDelayed(new RefreshRenderRunnable(this), 300);
    }

    void showTypesettingMenu(boolean flag) {
        // The panel is made once and reused. Its callbacks are set on every call, and its size
        // comes from the root view (0 before layout).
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
     * Rebuilds the core's catalog from EBK3 chapter items between addCatalogStart and
     * addCatalogOver; other items are skipped. It returns true only when the list had items.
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
                        if (!(chapterItem instanceof SerialEpubChapterItem)) {
                            continue;
                        }
                        SerialEpubChapterItem epubitem = (SerialEpubChapterItem) chapterItem;
                        layoutCore.addCatalogItem(epubitem.mName, epubitem.mWordCount, epubitem.getChapIndex(), epubitem.getEditVersion(), epubitem.isDeleted());
                        // A missing file list becomes empty, so the split gives a single empty
                        // name.
                        if (epubitem.mChapFiles == null) {
                            epubitem.mChapFiles = "";
                        }
                        // Chapter data sends the file names, word counts and sizes, each split on
                        // ";". Empty counts or sizes send null.
                        layoutCore.addCatalogData(epubitem.getChapIndex(), epubitem.mLevel, epubitem.mChapFiles.split(";"), TextUtils.isEmpty(epubitem.mChapWords) ? null : parseIntArray(epubitem.mChapWords.split(";")), TextUtils.isEmpty(epubitem.mChapSizes) ? null : parseIntArray(epubitem.mChapSizes.split(";")));

                    }
                    // 向JNI中添加数值完毕后通知
                    layoutCore.addCatalogOver();
                    catalogReady = true;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parses each part as an int, with -1 for parts that do not parse: ["12", " 7", "x"] gives
     * [12, 7, -1]. A null or empty array gives null.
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

    void adjustScrollSpeed(int speed) {
        // The speed moves by the step and is clamped to 1..100. The toast shows 101 - speed, so
        // speed 100 shows 1.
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

    /**
     * The distance window shows paddings in percent and line or section spaces in tenths, rounded:
     * padding 0.05 gives 5 and line space 1.2 gives 12. The maxima come from the static large
     * values.
     */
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
     * The layout core is attached before the readiness check, and the page takes touches and keys
     * from here on (the menu opens once the core has the book). When the book is not ready it is
     * prepared; onBookOpened sets gestures and keys up again.
     */
    final void initBook() {
        if (book != null) {
            book.setLayoutCore(layoutCore);
            // The book reports its opening (BookModel.MSG_BOOK_OPENED) to this fragment's handler.
            book.setOwner(new WeakReference<Object>(getHandler()));
            initGestureDetector();
            initKeyListener();
            if (!book.isReady()) {
                book.prepare();
            }
        }
    }

    private final void resetReadViews() {
        activity.resetViews();
    }

    /**
     * true records code 4 (unsupported) and false code 1 (general failure); then the reader
     * closes.
     */
    private final void exitWithResult(boolean isSuccess) {
        failOpenWithCode(isSuccess ? 4 : 1);
        finish();
    }

    final void reopenBook() {
        // Runs the open handling again without a new open.
        onBookOpened(-9527);
    }

    
    /**
     * Finishes opening once the book reports back. On failure, chapter-fee errors 601, 603, 607 to
     * 610 and 613 keep waiting behind a dialog, and 601 and 603 count toward the retry limit.
     * Other failures use code 9 and close. On success it sets up catalogs, preloading, ideas,
     * bookmarks, cloud progress, gestures, keys, widgets, magazine menu and gallery, and sets
     * isBookOpened last.
     */
    private final void onBookOpened(int _result) {
        activity.onBookOpenFinished();
        // Setting mLastIndex to -1 resets the repeated-failure check in openBookInternal.
        mLastIndex = -1;
        isNoteShown = false;
        isLoadFailed = false;
        // Chapter-fee books with a locked direction send their catalog before the result is
        // checked; the others do so after success, below.
        if (isChapFeeBook()) {
            if (book.isDirectionLocked()) {
                if (addSerialEpubCatalog()) {
                    layoutCore.setCatalogStatus(((SerialEpubBook) book).isBookOver());
                    if (book.getBookItem() != null) {
                        book.getBookItem().mBookOverStatus = ((SerialEpubBook) book).isBookOver() ? 1 : 0;
                    }
                }
            }
        } else {
            // Books marked finished that are not sold by chapter tell the core the catalog is
            // complete.
            if (book.getBookItem() != null && book.getBookItem().mBookOverStatus == 1) {
                layoutCore.setCatalogStatus(true);
            }
        }
        boolean result = book.isOpened();
        // Read on every open, so a changed preference takes effect on reopen.
        isFeePageEnabled = SPHelper.getInstance().getBoolean("readFeePageSwitch", true);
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
        // Unlocked chapter-fee books preload ideas for 5 chapters each way with a limit of 20; all
        // others preload 1 each way with a limit of 4.
        if (isChapFeeBook() && !book.isDirectionLocked()) {
            IdeaCache.preloadBefore = IdeaLoader.preloadBefore = 5;// 向前预加载5章
            IdeaCache.preloadAfter = IdeaLoader.preloadAfter = 5;// 向后预加载5章
            IdeaLoader.preloadLimit = 20;
        } else {
            IdeaCache.preloadBefore = IdeaLoader.preloadBefore = 1;// 向前预加载1章
            IdeaCache.preloadAfter = IdeaLoader.preloadAfter = 1;// 向后预加载1章
            IdeaLoader.preloadLimit = 4;
        }
        // currentChapter counts from 1.
        currentChapter = layoutCore.getChapIndexCur() + 1;
        ideaManager.syncIdeas(currentChapter, ideaListener);
        syncBookmarks(book.getBookMarks());
        loadChapterCloudInfo();
        // Gestures and keys are set again now that the core has the book.
        initGestureDetector();
        initKeyListener();
        bookmarkHelper = new BookmarkPullHelper(activity, bookView, highLighter, layoutCore, book);
        if (book instanceof ObservableBook) {
            ((ObservableBook) book).setListener(this);
        }
        // The widget is made once, and later opens keep it.
        if (readWidget == null) {
            readWidget = ProxyFactory.createProxy(BusinessProxy.class).getReadWidget(getActivity(), adContainer);
            if (readWidget != null) {
                readWidget.initDataManager(String.valueOf(book.getBookItem().mBookID), getBookPosition());
                readWidget.setBookName(book.getBookItem().mName);
                readWidget.setFileName(bookPath);
            }
        }

        String cid = "0";
        BookItem bitem = book.getBookItem();
        if (bitem != null) {
            cid = String.valueOf(bitem.mBookID);
        }
        // bookId now follows the item, or "0" without one.
        bookId = cid;
        // A missing cover is downloaded for books that have an id.
        if (bitem != null && bitem.mBookID != 0 && !FILE.isExist(bitem.mCoverPath)) {
            String url = URL.URL_COVER_DOWNLOAD + cid;
            url = URL.appendURLParam(url);
            String path = PATH.getCoverPathName(bitem.mFile);
            VolleyLoader.getInstance().get(url, path, null);
        }
        // 期刊初始化
        if (book.getBookItem().mResourceType == 1) {
            // Magazines report an event and get the issue menu.
            ArrayMap<String, String> param = new ArrayMap<>();
            param.put("bid", String.valueOf(book.getBookItem().mBookID));
            param.put("magazingID", String.valueOf(book.getBookItem().mResourceId));
            param.put("src", String.valueOf(book.getBookItem().mBookSrc));
            param.put("bookname", book.getBookItem().mName);
            BEvent.event("bk_magazine", param);

            bookMenu = new DownloadListener2(activity, layoutCore, book);
            // New chapters come from the item's count, a count saved under the resource id, or
            // issues that are downloading; any of them shows the menu.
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

        // For example, action 3 jumps to chapter index 2.
        if (mPendingAction != 0) {
            int chapterIndex = mPendingAction - 1;
            layoutCore.onGotoPosition(core.createPosition(chapterIndex, 0, false));
        }

        if (book.getBookItem().mBookID != 0) {
            PlayRelationManager.getInstance().fetchRelation(book.getBookItem().mBookID, 3, 1, bookSyncListener);
        }
        // Set late, so handlers that ran before this point treat the book as unopened.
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

        // The core learns how many chapters exist on the net.
        if (book != null && book.getBookItem() != null && 0 < book.getBookItem().mNewChapCount) {
            layoutCore.setNetMaxChapterIndex(book.getBookItem().mNewChapCount);
        }

        // Update notices apply only to unlocked, unfinished books that have an id.
        if (book != null && book.getBookItem() != null && !book.isDirectionLocked() && book.getBookItem().mBookID != 0 && book.getBookItem().mBookOverStatus == 0) {
            fetchUpdateNotify();
        }
        showChapterDeleteDialog();
    }

    private int getBookPosition() {
        return book != null ? book.getReadPosition() : 0;
    }

    final void showFirstPageTip() {
        APP.showToast(R.string.tip_already_first_page);
    }
    public static final String DICT_FILE = "dict.utf8.xdb";
	public static boolean sActive = false;
	/**
	 * Used by openBookInternal for books not sold by chapter: while it is set, another open
	 * attempt fails with code 8.
	 */
	boolean isOpenFail;
	private float scrollOffset;
	Activity_BookBrowser_TXT readActivity;
	ChapterNotePanel readPanel;
	String extraInfo;
	boolean needRefresh;
	boolean openCanceled;
	/**
	 * Tag of the last chapter event, added to failure reports.
	 */
	String lastEventTag;
	long startTime;
	private PageInfo pageInfo = new PageInfo();
	public String chapterTitle = "";
	/**
	 * Chapter number, from 1, that loadSerializedChapter fetched last.
	 */
	int chapId = -1;

	/**
	 * Despite its name, this opens the chapter tail page, and isoffpage is the opposite of ifShow.
	 * Quick clicks, books still opening and HTML fee pages are ignored, and a repeat within one
	 * second of lastClickTime is dropped.
	 */
	private final void toggleAutoScroll(boolean ifShow) {
		if ((Util.inQuickClick()) || (book.isOpening())) { // 防止短时间多次点击
			return;
		}
		dismissTipWindow();
		releaseFontWindow();
		if (layoutCore.isHtmlFeePageCur()) {
			return;
		}

		// A click 400 ms after the last one returns here; one after 1500 ms goes on.
		if ((System.currentTimeMillis() - lastClickTime > 0)
				&& (System.currentTimeMillis() - lastClickTime < 1000)) {
			return;
		}
		
		boolean isoffpage = true;
		if(ifShow){
			isoffpage = false;
		}
		openChapterTail(isoffpage);
		lastClickTime = System.currentTimeMillis();

	}
	
	private final void handleTailPageAd(JNIMessageStrs title, int currentIndex, int totalCount) {
		// A tail-page ad key after the prefix ("insertTailPageAD:k1" gives "k1") is stored, passed
		// to the jumper and reported as shown.
		if (!TextUtils.isEmpty(title.str1) && title.str1.startsWith("insertTailPageAD:")) {
			bookKeyValue = title.str1.substring("insertTailPageAD:".length());
			if(bookMenu2 != null)
				bookMenu2.setTailAdKey(bookKeyValue);

            reportChapAdShow(bookKeyValue);
        } else {
			if (book != null && book.getBookInfo() != null) {
				String bookName = book.getBookInfo().mName;
				String bookId = String.valueOf(book.getBookInfo().mBookID);
			}
		}
    }

	private final void openBookmarkMenu(int presentChapterIndex) {
		// Opens the menu and logs the event.
		openMenu();
		BEvent.event("bkmu");
	}

	private final void showNotePopup(JNIMessageStrs title, int clickStateFlag, Rect paragraphRect, boolean isChapterPosParagraph) {
		// No note popup on HTML fee pages.
		if (layoutCore.isHtmlFeePageCur()) {
			return;
		}
		Rect rect = new Rect(paragraphRect);
		// Below Android 4.4 with the status bar shown, the rect moves down by the bar's height:
		// top 100 with a 60 bar gives 160.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar)//小于4.4
		{
			int top = Util.getStatusBarHeight();
			rect.top += top;
			rect.bottom = rect.bottom + top;
		}
		mBottomWindow = new NotePopupView(getActivity(), adContainer, rect, new NotePopupListener(this));
		mBottomWindow.show(layoutCore, title.str1, title.str2, isChapterPosParagraph, false);
	}
	
	/**
	 * Runs an action from the page's HTML: a fee reload, a presenter action, a chapter or batch
	 * purchase, the fee-page ad button, an ad click by prefix, and otherwise a link.
	 */
	final void handleBookMessage(JNIMessageStrs title) {
		if(bookMenu2 == null || book == null)
			return;
		
		if (book.getBookInfo() == null)
			return;
		
		if(!TextUtils.isEmpty(title.str1)) {
			int startChapterId = book.getCurrentChapterIndex();
			// In effect mode 3, the awaited chapterIndex replaces the current chapter.
			if (ConfigMgr.getInstance().getReadConfig().mBookEffectMode == 3) {
				startChapterId = chapterIndex;
			}
			// A fee reload retries the preview for the chapter. Otherwise the presenter gets the
			// action with the chapter number (index + 1) and may consume it.
			if("fee_reload".equals(title.str1)){
				mPresenter.retryPreRead(String.valueOf(book.getBookInfo().mBookID), startChapterId);
				return;
			}
			if(mPresenter.handleAction(title.str1, startChapterId + 1))return;
			if("chapter_order".equals(title.str1)){
				// Buying one chapter loads it again, so the fee flow runs for it.
				loadChapter(book.getBookInfo().mBookID, startChapterId);

				Map<String,String> params = new ArrayMap<String,String>();
				params.put("page_type", "reading");
				params.put("page_name", String.valueOf(book.getBookInfo().mName));
				params.put("page_key", String.valueOf(book.getBookInfo().mBookID));
				params.put("cli_res_type", "buy_chapter");
				params.put("cli_res_name", "购买本章");
				params.put("block_type", "inset_page");
				params.put("block_name", "章节插页");

				BEvent.clickEvent(params, true, null);
				return;
			}
			
			if("batch_order".equals(title.str1)){
				// A batch purchase opens the fee page and stops the automatic next-chapter
				// download.
				buyChapter(0);
				
				isAutoPaging = false;

				Map<String,String> params = new ArrayMap<String,String>();
				params.put("page_type", "reading");
				params.put("page_name", String.valueOf(book.getBookInfo().mName));
				params.put("page_key", String.valueOf(book.getBookInfo().mBookID));
				params.put("cli_res_type", "buy_batch");
				params.put("cli_res_name", "批量购买");
				params.put("block_type", "inset_page");
				params.put("block_name", "章节插页");

				BEvent.clickEvent(params, true, null);
				return;
			}
			
			// The ad button opens the URL of the cached order for this chapter, keyed by book id
			// plus chapter number.
			if ("ad_button_href".equals(title.str1)) {
				if (BookFeePresenter.orderCache != null && BookFeePresenter.orderCache.size() > 0) {
					ReadOrder order = BookFeePresenter.orderCache.get(String.valueOf(book.getBookInfo().mBookID) + (startChapterId + 1));
					if (order != null && order.mFeePreInfo != null && order.mFeePreInfo.mAdInfo != null &&
							!TextUtils.isEmpty(order.mFeePreInfo.mAdInfo.mUrl)) {
						String url = order.mFeePreInfo.mAdInfo.mUrl;
						OnlineLauncher.openOnlineWithRightStr(url,"");
					}
				}
				
				return;
			}
						
		}
		
		//广告
        if (title.str1.startsWith("iReaderAdInsert://")) {
			// Ad clicks go to the slot view whose prefix matches; anything else is opened as a
			// link.
			AdUtil.clickAd(adInsertView, title.str1);
		} else if (title.str1.startsWith("iReaderAdInsertParagraph://")) {
            AdUtil.clickAd(adParagraphView, title.str1);
		} else if (title.str1.startsWith("iReaderAdFooter://")) {
            AdUtil.clickAd(adFooterView, title.str1);
        }else{
			bookMenu2.openLink(getActivity(), book,title.str1);
        }

    }

    final void showWordDict(JNIMessageStrs title, Rect paragraphRect) {
        // The dictionary view stays over the page until releaseFontWindow closes it.
        mFontWindow = new WordDictView(getActivity(), adContainer, book);
        mFontWindow.setListener(new WordDictListener(this));
        mFontWindow.show(title.str1);
    }

    private final void showMenuBar(JNIMessageStrs title, Rect paragraphRect) {
        dismissTipWindow();
        // The selection bar replaces any earlier one, and the reading pendant hides so it does not
        // cover the bar.
        touchHandler = new MenuBarView(getActivity(), book, adContainer, paragraphRect);
        touchHandler.setListener(new MenuBarListener(this));
        //翻页模式点击中间区域，隐藏掉悬浮按钮
        if (readWidget != null) {
        	readWidget.hideReadingPendantView();
        }
        touchHandler.show(title.str1);
    }

    private final void showRemarkPopup(JNIMessageStrs title, Rect paragraphRect) {
        if (title == null) {
            return;
        }
        showTaggingPopup(title.str1, paragraphRect, null);
    }

    private final void showSummaryPopup(JNIMessageStrs title, Rect paragraphRect) {
        showTaggingView(title.str1, paragraphRect);
    }

    private final void ignoreMessage(JNIMessageStrs title, Rect paragraphRect) {

    }

    /**
     * The same rect object is reused, so everything holding pageRect sees the new values.
     */
    private final void setHighLightRect(int left, int top, int right, int bottom) {
        if (pageRect == null) {
            pageRect = new Rect();
        }
        pageRect.left = left;
        pageRect.top = top;
        pageRect.right = right;
        pageRect.bottom = bottom;
    }

    /**
     * Keeps the screen on for auto scroll, removes any pending screen-off runnable and hides the
     * audio card.
     */
    private final void enableScreenOnForAutoScroll() {
        readActivity.mForceScreenOn = true;
        if (getHandler() != null) {
            getHandler().removeCallbacks(readActivity.mOffScreenRunnable);
        }
        readActivity.setScreenOn();
        hideAudioLayout();
    }

    final void stopAutoScroll() {
        // The flag is cleared first, so later checks see auto scroll as off.
        layoutCore.mIsAutoScrolling = false;
        readActivity.mForceScreenOn = false;
        readActivity.restScreenOn();
        APP.showToast(R.string.auto_read_quit);
        mControl.dissmiss(900000001);
        readActivity.offScreenOn();
        try {
            ArrayMap<String, String> map = new ArrayMap<String, String>();
            map.put("tg", String.valueOf(0));
            // The event reports the speed as the slider shows it, 101 - speed.
            map.put("val", String.valueOf(101 - ConfigMgr.getInstance()
                    .getReadConfig().mAutoScrollSpeed));
            BEvent.event("bkmu08", map);
        } catch (Exception e) {
        }
        // A task follows 300 ms later, and the audio card is checked again.
        getHandler().postDelayed(new AutoScrollStopTask(this), 300);
        refreshAudioLayout(true);
    }

    final void stopAutoScrollEngine() {
        layoutCore.onStopAutoScroll();
    }

    /**
     * An id of 0 keeps the current id; the chapter check then runs in the background.
     */
    private final void setBookIdAndOpen(int bookId) {
        boolean revise = bookId != 0;
        if (revise) {
            book.getBookInfo().mBookID = bookId;
        }

		ChapterReadyListener listener = new ChapterReadyListener(this);
		BackgroundExecutor.execute(listener);
	}

	/**
	 * Loads a chapter for the core. Chapter-fee books take the serial path. A chapter on disk is
	 * appended now; otherwise it downloads behind a dialog.
	 */
	private final void loadChapter(int bookId, int chapterIdx) {

		if (isChapFeeBook()) {
			loadSerializedChapter(bookId, chapterIdx);
			return;
		}
		
		String chapName = PATH.getChapPathName(bookId, chapterIdx);
		if (FILE.isExist(chapName)) {
			ZLError error = new ZLError();
			boolean success = layoutCore.appendChap(chapName, book.getBookInfo().mType, error);
			layoutCore.notifyDownLoadChapFinish(success);

			// 文件解析失败
			if (BookFileChecker.isBookFile(bookPath) && !success && error.code != 205) {
				// Parse failures other than 205 are reported, naming the .error copy of the file
				// when it exists.
				ArrayMap<String, String> errorMsg = new ArrayMap<String,String>();
				errorMsg.put("book_id", getBookIdStr());
				errorMsg.put("bookPath", bookPath);
				String errorMsgPath = FILE.isExist(chapName+".error") ? chapName+".error" : chapName;
				errorMsg.put("chapPath", errorMsgPath);
				errorMsg.put("scene_reason_code", String.valueOf(error.code));
				errorMsg.put("error_msg", "on onJNIEventDownChapByTurn::" + error.toString());
				errorMsg.put("scene_reason", String.valueOf(4));
				ServerConfig.report(ReportType.OPEN_BOOK, errorMsg);
			}
			return;
		}

		// chapterIndex marks the awaited chapter, so message 111 appends only this one.
		chapterIndex = chapterIdx;
		ChapterDownloadManager.getInstance().removeTask(chapName);
		ChapterDownloadManager.getInstance().downloadChapter(bookId, chapterIdx, 0);

		String title = APP.getString(R.string.tip_book_chap_loading);
		showProgressDialog(title, new DownloadCancelListener(), chapName);
	}
    /**
     * Works like loadChapter for scrolling, but offline it stops auto scroll and tells the core at
     * once instead of waiting.
     */
    private final void loadChapterByScroll(int bookId, int chapterIdx) {
		LOG.E("LOG", "CHapID:" + chapterIdx);
		if (isChapFeeBook()) {
			loadSerializedChapter(bookId, chapterIdx);
			return;
		}
		String chapName = PATH.getChapPathName(bookId, chapterIdx);

		if (FILE.isExist(chapName)) {
			ZLError error = new ZLError();
			boolean success = layoutCore.appendChap(chapName, book.getBookInfo().mType, error);
			layoutCore.notifyDownLoadChapFinish(success);
			// 文件解析失败
			if (BookFileChecker.isBookFile(bookPath) && !success && error.code != 205) {
				ArrayMap<String, String> errorMsg = new ArrayMap<String,String>();
				errorMsg.put("book_id", getBookIdStr());
				errorMsg.put("bookPath", bookPath);
				String errorMsgPath = FILE.isExist(chapName+".error") ? chapName+".error" : chapName;
				errorMsg.put("chapPath", errorMsgPath);
				errorMsg.put("scene_reason_code", String.valueOf(error.code));
				errorMsg.put("error_msg", "on onJNIEventDownChapByScroll::" + error.toString());
				errorMsg.put("scene_reason", String.valueOf(4));
				ServerConfig.report(ReportType.OPEN_BOOK, errorMsg);
			}
			return;
		}

		if (Device.getNetType() == -1) {
			APP.showToast(R.string.chapter_accept_fail);
			layoutCore.onStopAutoScroll();
			layoutCore.notifyDownLoadChapFinish(false);
			return;
		}
		
		chapterIndex = chapterIdx;
		// The download manager is put into state 1 for this book before the download starts.
		ChapterDownloadManager.getInstance().setBookState(bookId, 1);
		ChapterDownloadManager.getInstance().removeTask(chapName);
		String TXTPath = ChapterDownloadManager.getInstance().downloadChapter(bookId, chapterIdx, 0);
		String title = APP.getString(R.string.tip_book_chap_loading);
		showProgressDialog(title, new DownloadCancelListener(), TXTPath);
	}

	
	/** 加载一章 */
	private void loadSerializedChapter(int bookId, int chapterIdx){
		// Serial chapters count from 1, so index 4 is chapter 5.
		int currChapId = chapterIdx + 1;
		if(FILE.isExist(PATH.getValviVioChapPathName(bookId, currChapId))){
			// A chapter on disk reopens an unopened book; in an opened book it is passed to the
			// core and its fee page refreshed.
			if(!isBookOpened)
			{
				reopenBook();
				return;
			}
			
			lastEventTag = "onValviVioJNITurnChap.isExist";
			onChapterDownloaded(bookId, currChapId, false);
			postChapterRefresh(currChapId);
			return;
		}
		
		OpenBookFailUploader.getInstance().clearRecord();
		OpenBookFailUploader.getInstance().appendRecord("chapFee,onValviVioJNITurnChap,bookId=" + bookId + ",chapter=" + currChapId);
		
		chapId = currChapId;
		//显示下载进度条
		DownloadManager2.getInstance().fetchChapFee(bookId, currChapId, new ChapterLoadCallback(this, bookId, chapterIdx), false);
		// Otherwise the fee order is fetched while a cancellable dialog shows.
		showProgressDialog(LoadingText.loadingTip, new OpenProgressCancel(this), null);
	}
	
    public final void setReadPosition(int position) {
        book.setPosition(position);
    }

	final void openBook(int bookId, int pos) {
		openBookInternal(bookId, pos, false);
	}

    private final void openBookAutoPay(int bookId, int pos) {
		openBookInternal(bookId, pos, true);
	}

	/**
	 * Gets a DRM token for the chapter, where pos counts from 1 or is -9527. The dialog shows only
	 * for an opened book. Offline fails with code 6, and a repeated failure fails with code 8 and
	 * is reported.
	 */
	private final void openBookInternal(int bookId, int pos, boolean autoBuy) {
		if (isBookOpened) {
			openCanceled = false;
			String msg = getResources().getString(R.string.opening_tip);
			showProgressDialog(msg, new OpenBookCancel(this), null);
		}

		book.getBookInfo().mBookID = bookId;
		if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) == -1) {
			hideProgressDialog();
			failOpenWithCode(6);//网络环境不可用，无法开书
			getHandler().sendEmptyMessage(405);
			return;
		}

		
		// A chapter-fee book fails when pos equals mLastIndex, meaning the same chapter already
		// failed and the page has not moved. Other books fail when isOpenFail is set.
		boolean openFailed = isChapFeeBook() ? (mLastIndex == pos) : isOpenFail;
		if (openFailed) {
			hideProgressDialog();
			failOpenWithCode(8);
			getHandler().sendEmptyMessage(405);
			if (BookFileChecker.isBookFile(bookPath)) {
				ArrayMap<String, String> errorMsg = new ArrayMap<String,String>();
				errorMsg.put("book_id", String.valueOf(bookId));
				errorMsg.put("bookPath", bookPath);
				ZLError error = null;
				if(isChapFeeBook()){
					error = layoutCore.getLastError();
					errorMsg.put("serialized_epub_mark", String.valueOf(1));
					errorMsg.put("chapter_id", String.valueOf(pos));
				}else{
					error = layoutCore.getOpenError();
				}
				if(error != null){
					errorMsg.put("scene_reason_code", String.valueOf(error.code));
					String errorText = error.toString();
					errorMsg.put("error_msg", isChapFeeBook() ? "getLastError=" + errorText + " ; getOpenError=" + (layoutCore.getOpenError() == null ? "" : layoutCore.getOpenError().toString()) + " ; " + lastEventTag : errorText);
				}
				// scene_reason 3 marks a token failure.
				errorMsg.put("scene_reason", String.valueOf(3));
				errorMsg.put("isOpenBook", isBookOpened ? "0" : "1");
				if(isBookOpened){
					OpenBookFailUploader.getInstance().upload(errorMsg);
				}else{
					ServerConfig.report(ReportType.OPEN_BOOK, errorMsg);
				}
			}
			return;
		}
		
		OpenBookFailUploader.getInstance().appendRecord("chapFee,onJNIEventDRMTokenInner,bookId=" + bookId + ",chapter=" + pos);
		
		DrmTokenTask drmTokenTask = new DrmTokenTask(bookId, pos, autoBuy);
		DrmTokenCallback drmTokenCallback = new DrmTokenCallback(this, pos, bookId);
		// The token task runs as a front task, and its callback continues the open.
		ReadOrderManager.getInstance().startFrontTaskWithCallback(drmTokenTask, drmTokenCallback);
	}

	/**
	 * Sets the core's DRM time from the server stamp first (result -1 when empty), then from phone
	 * time if that fails. Success reopens an unopened chapter-fee book or posts 410 to reload.
	 * Failure records code 7, posts 406 and reports both results with the stored service time.
	 */
	boolean syncTimeStamp(String timeStamp, String logMessage) {
		String newMsg = "";
		boolean isvalid = StringUtil.isEmpty(timeStamp);
		int result = -1;
		if (!isvalid) {
			result = core.setMemTime(timeStamp);
			// For example, setMemTime returning 2 adds "setMemTime=2,timeStamp=..." to the message
			// and then tries phone time.
			if (result != 0) {
				newMsg = "setMemTime=" + result + ",timeStamp=" + timeStamp;
			}
		}
		if (result != 0) {
			long curTime = System.currentTimeMillis() / 1000;
			result = core.setPhoneCurtTime(curTime);
			if (result != 0) {
				newMsg = newMsg + " ; setPhoneCurtTime=" + result
						+ ",curTime=" + curTime;
			}
		}
		if (result == 0) {
			if(isChapFeeBook()){
				if(!isBookOpened){
					reopenBook();
				}
			} else{
				getHandler().sendEmptyMessage(410);
			}
		} else {
			failOpenWithCode(7);
			getHandler().sendEmptyMessage(406);
			String oldCoreTime = SPHelper.getInstance().getString("DRM_CORE_PREFIX_EpubServiceTime","");
			newMsg = newMsg + " ; SPtime=" + oldCoreTime + " ; " + logMessage;
			ArrayMap<String, String> map = new ArrayMap<String, String>();
			map.put("book_id", getBookIdStr());
			map.put("bookPath", bookPath);
			map.put("error_msg", newMsg);
			map.put("scene_reason", String.valueOf(8));
			map.put("isOpenBook", isBookOpened ? "0" : "1");
			if(isBookOpened){
				OpenBookFailUploader.getInstance().upload(map); 
			}else{
				ServerConfig.report(ReportType.OPEN_BOOK, map);
			}
		}
		return result == 0;
	}


	/** 设置 DRM 时间戳有效性*/
	final void syncDrmTimeStamp() {

		LOG.E("LOG", "down DRM TimeStamp");
		// Offline, phone time is used. A pending catalog fails at once.
		if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) == -1) {
			syncTimeStamp(null, "NET_TYPE_INVALID=true");
			return;
		}
		if (isCatalogPending) {
			failOpenWithCode(7);
			getHandler().sendEmptyMessage(406);
			return;
		}
		DRMHelper drmHelper = new DRMHelper();
		drmHelper.setCallback(new DrmCheckCallback(this));
		drmHelper.requestTimeStamp();
	}

	/**
	 * Finds the stored highlight by its key and shows its menu over pageRect, with editing on.
	 */
	private final void loadHighLight(int keyId) {

		LOG.I("LOG", "----------onJNIEventHighLightClick-----------");
		bookHighLight = DBAdapter.getInstance().queryHighLightByKeyID(keyId);

		if (bookHighLight == null) {
			return;
		}

		if (pageRect != null) {
			TwoPointF chapterPos = new TwoPointF();
			chapterPos.mPoint1 = new PointF(pageRect.left, pageRect.top);
			chapterPos.mPoint2 = new PointF(pageRect.right, pageRect.bottom);
			showHighlightWindow(chapterPos, true, true);
		}
	}

	private final void showHighLightAt(int keyId, int type, int chapterIndex, Rect paragraphRect) {
		// Shows the idea popup keyed by the highlight.
		showIdeaPopup(paragraphRect, true, keyId, chapterIndex, type);
	}

	/**
	 * Adds a full-size selection view over the book view's parent. bookHighLight is cleared
	 * because this is a new selection.
	 */
	private final void addHighLightView() {
		bookHighLight = null;
		viewHighLight = new ViewHighLight(getActivity()
				.getApplicationContext(), getHandler(), highLighter, layoutCore, true,
				bookView.getMeasuredWidth(), bookView.getMeasuredHeight());

		ViewGroup parentView = (ViewGroup) bookView.getParent();
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		if (parentView != null) {
			parentView.addView(viewHighLight, layoutParams);
			viewHighLight.invalidate();
		}
	}

	private final void removeHighLightView() {
		// Also closes the highlight menu.
		if (viewHighLight != null) {
			ViewGroup parentView = (ViewGroup) viewHighLight.getParent();
			if (parentView != null) {
				parentView.removeView(viewHighLight);
			}
			mControl.dissmiss(900000003);
		}
		viewHighLight = null;
	}

	private final void logVisibility(boolean visible) {
		LOG.E("LOG", "setVisibility:" + visible);
	}

	private final void showLongPressTip() {
		// The tip shows at most three times: counts 1, 2 and 3 show, and the fourth does not.
		int seq = SPHelperTemp.getInstance().getInt("SCROLL_LONG", 0);
		seq++;
		if (seq <= 3) {
			APP.showToast(R.string.tip_no_longpress_on_scroll);
			SPHelperTemp.getInstance().setInt("SCROLL_LONG", seq);
		}
	}

	private final void refreshInfobar() {
		// Books that need a font check report fonts the core cannot draw. Their names are fixed
		// and logged, and a tip may show.
		layoutCore.onRefreshInfobar();
		if (book.needFontCheck()) {
			String[] fonts = layoutCore.getUnSupportFonts();
			TypefaceManager.getInstance().fixZYFontName(fonts);
			if (fonts != null) {
				for (int i = 0; i < fonts.length; i++) {
					LOG.E("LOG", "unsp font:" + fonts[i]);
				}
			}
			showLostFontsTip(fonts);
		}
		if (dividePageCallback != null) {
			dividePageCallback.onEnd();
		}
	}

	private final void onDividePageStart() {
		if (dividePageCallback != null) {
			dividePageCallback.onStart();
		}
	}

	private final void onDividePageChange(int percent) {
		if (dividePageCallback != null) {
			dividePageCallback.onChange(percent);
		}
	}

    private final void onPageChanged(boolean isTurnedChapter) {
        if (navigationCallback != null) {
            navigationCallback.onNavigationSuccess();
        }
        if (galleryManager != null) {
            galleryManager.notifyPageChanged();
        }
        // On a chapter change, ideas sync for the new chapter (counted from 1) and the widget
        // updates.
        if (currentChapter != layoutCore.getChapIndexCur() + 1) {
            currentChapter = layoutCore.getChapIndexCur() + 1;

            ideaManager.syncIdeas(currentChapter, ideaListener);

            if (readWidget != null) {
                readWidget.refresh(getBookPosition());
            }
        }
        final int index = book.getCurrentPageIndex();
        if (currentPageIndex != index) {
            // mLastIndex is kept only when the new page is the one just before it: 5 stays at page
            // 4 and resets at page 7.
            if(mLastIndex>-1 && mLastIndex!=index+1){
                mLastIndex = -1;
            }

            currentPageIndex = index;
            onPageIndexChanged(currentPageIndex);
        }

        // The duration tracker gets the chapter id on every page.
        mTaskManager.addChapter(String.valueOf(getChapterId()));

        // HTML fee pages report a show event.
        if (layoutCore.isHtmlFeePageCur()) {
            //插页阅读事件
            ArrayMap<String, String> arrayMap = new ArrayMap<>();
            arrayMap.put("page_type", "reading");
            arrayMap.put("page_name", String.valueOf(book.getBookItem().mName));
            arrayMap.put("page_key", String.valueOf(book.getBookItem().mBookID));
            arrayMap.put("cli_res_type", "show");
            arrayMap.put("block_type", "inset_page");
            arrayMap.put("block_name", "章节插页");
            BEvent.showEvent(arrayMap, true, null);
        }
    }

    /** Counts the pages turned since getBookKey() last reset the count (read back by getChapterIndex()). */
    private void onPageIndexChanged(int pageIndex) {
        pageCounter++;
    }

    /**
     * Shows the highlight menu, 60 dp high and 280 dp wide less both side margins, placed half its
     * height below the first point. A stored highlight shows the eraser and its own color. A new
     * selection shows the eraser only when it overlaps, and uses the saved color.
     */
    private final void showHighlightWindow(TwoPointF point, boolean showEdit, boolean isOverlap) {
        int width = bookView.getMeasuredWidth();
        int height = bookView.getMeasuredHeight();
        int windowSpace = Util.dipToPixel(getActivity().getApplicationContext(), 10);
        int windowHeight = Util.dipToPixel(getActivity().getApplicationContext(), 60);
        int marginStatusHeight = Util.dipToPixel(getActivity().getApplicationContext(), 5);
        float x = Util.dipToPixel(getActivity().getApplicationContext(), 5);
        float y = windowHeight / 2 + point.mPoint1.y;
        int windowWidth = Util.dipToPixel(getActivity().getApplicationContext(), 280) - 2 * DeviceFlags.getScreenMargin()[0];

        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("tg", isOverlap ? "1" : "0");
        BEvent.event("ps_menu", arrayMap);
        WindowReadHighlight windowMenu = new WindowReadHighlight(getActivity().getApplicationContext(), point, (int) x, (int)y,
                windowWidth, windowHeight, 0); // 弹出框
        windowMenu.noPaddingTop = true;

        int paintIndex;
        if (bookHighLight != null) {
            windowMenu.setShowRubber(true);
            paintIndex = bookHighLight.color;
        } else {
            if (layoutCore.isHighlightOverlap(0) || layoutCore.isHighlightOverlap(1)) {
                windowMenu.setShowRubber(true);
            }
            paintIndex = SPHelper.getInstance().getInt("HighlightColor", -36352);
        }
        windowMenu.setPaintColor(paintIndex);
        if (showEdit) {
            windowMenu.enableFocus();
        } else {
            windowMenu.disableFocus();
        }
        windowMenu.setListenerWindowStatus(new HighlightWindowStatusListener(this, windowMenu, showEdit));
        windowMenu.setListener(new HighlightColorListener(this, paintIndex));
        // The dictionary gets the stored text or the current selection.
        String summary = bookHighLight != null ? bookHighLight.summary : layoutCore.getHighlightContent(-1, 0);
        windowMenu.setDictListener(new HighlightDictListener(this, summary));
        mControl.show(900000003, windowMenu); // 加入window管理器
        windowMenu.setParams((int) x, (int) y, windowWidth, windowHeight, point, width, height, 0, marginStatusHeight, windowSpace);
    }

    /**
     * X or Y translation of a view; the gesture detector adds it to touch points.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private float getTranslation(View view, boolean isTitleView) {
        if (isTitleView)
            return view.getTranslationX();
        return view.getTranslationY();
    }

    // Adds the extended tagging view to the activity, hidden until it is shown by the view itself
    private final void showTaggingView(String text, final Rect rectBorder) {
        int margin = getResources().getDimensionPixelSize(R.dimen.padding_margin_15);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_margin_10);
        // Body width is the display width minus four margins: 1080 - 4 × 45 = 900.
        final int bodyWidth = DeviceInfor.DisplayWidth(getActivity()) - (margin << 2);

        final TaggingViewExtended taggingViewExtended = new TaggingViewExtended(getActivity(), text, bodyWidth, margin, padding);

        taggingViewExtended.setOnSelectedListener(new TaggingSelectedListener(this));
        taggingViewExtended.setOnActionListener(new TaggingActionListener(this, taggingViewExtended, bodyWidth, margin, padding, rectBorder));
        if (this != null && getActivity().getWindow() != null) {
            getActivity().addContentView(taggingViewExtended, new LinearLayout.LayoutParams(bodyWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Added invisible; the view shows itself.
        taggingViewExtended.setVisibility(View.INVISIBLE);
        taggingViewExtended.show();
    }

    /**
     * Shows text in a bubble above the rect, centred and kept on screen, with its arrow at the
     * rect's centre. With no room above, it goes where there is more space.
     */
    private final void showTaggingPopup(String text, Rect rectBorder, View.OnClickListener clickListener) {
        int width = bookView.getMeasuredWidth();
        int height = bookView.getMeasuredHeight();

        int margin = getResources().getDimensionPixelSize(R.dimen.padding_margin_15);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_margin_10);
        int bodyWidth = DeviceInfor.DisplayWidth(getActivity()) - (margin << 2);

        TaggingLayout txView = new TaggingLayout(getActivity());
        final TaggingView taggingView = new TaggingView(getActivity().getApplicationContext(), text, bodyWidth);
        //边距
        int windowWidth = taggingView.mWidth + 2 * margin;
        int windowHeight = taggingView.mHeight + padding * 2 + txView.getTriangleHeight();
        // A rect from 50 to 150 (centre 100) with a width of 400 gives x = -100, which is moved to
        // the margin.
        int x = (rectBorder.left + (rectBorder.right - rectBorder.left) / 2) - windowWidth / 2;
        int y = rectBorder.top - windowHeight - 5;

        int triangleWidth = txView.getTriangleWidth();

        if (x < 0) {
            x = margin;
        } else if (x + windowWidth > width) {
            x = width - windowWidth - margin;
        }

        //箭头偏移距离
        int deviation = rectBorder.left + (rectBorder.right - rectBorder.left) / 2 - (triangleWidth / 2 + x);
        // Arrow offset from the window's left edge: the rect centre minus half the arrow and x.
        // Centre 100, x 45 and arrow 20 give 45.
        txView.setTriangle(deviation, true);
        float pivotY = 1.0f;

        //调整位置
        if (y < 0) {
            // No room above: the bubble goes below when there is more space there (arrow up, pivot
            // at top); otherwise it stays above. Its height shrinks to fit.
            int topSpace = rectBorder.top - 5;
            int downSpace = height - rectBorder.bottom - 5;
            if (topSpace < downSpace) {//向下
                y = rectBorder.bottom;
                txView.setTriangle(deviation, false);
                pivotY = 0;
                windowHeight = downSpace > windowHeight ? windowHeight : downSpace;
            } else {
                windowHeight = topSpace > windowHeight ? windowHeight : topSpace;
                y = rectBorder.top - windowHeight;
            }
        }

        ScrollView scrollView = new ScrollView(getActivity());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(bodyWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(layoutParams);
        scrollView.addView(taggingView);
        scrollView.setVerticalScrollBarEnabled(false);
        txView.addView(scrollView);
        txView.setBackgroundColor(Color.TRANSPARENT);
        txView.setPadding(margin, padding, margin, padding);
        if (clickListener != null)
            taggingView.setOnClickListener(clickListener);

        WindowSite site = new WindowSite(getActivity().getApplicationContext(), x, y, windowWidth, windowHeight);
        // Pivot X is the rect centre's share of the window width, so the window scales out from
        // the arrow.
        float pivotX = ((rectBorder.left + (rectBorder.right - rectBorder.left) / 2) - x) * 1.0f / windowWidth;
        site.setWindowPivotY(pivotY, pivotX);
        site.setBodyView(txView);
        mControl.show(900000002, site); // 加入window管理器
    }

    /**
     * Shows the idea list for a highlight (UGC) or for the page. Type 1 uses the highlight's
     * group, type -3 a paragraph key, and other types show nothing. The page uses its chapter and
     * percent range. Nothing shows when the count is 0. The popup goes below the rect when there
     * is more room below.
     */
    private final void showIdeaPopup(Rect rect, boolean isUgc, int keyId, int chapterIndex, int type) {
        BookHighLight item;
        double groupId;
        int ideacount;
        ArrayList<IdeaBean> ideas;
        loadSequence = 1;
        if (isUgc) {
            switch (type) {
                case 1:
                    item = DBAdapter.getInstance().queryHighLightByKeyID(keyId);
                    groupId = -1d;
                    if (item != null) {
                        groupId = item.getGroupId();
                    }
                    ideacount = ideaManager.countIdeas(chapterIndex, groupId, item);
                    ideas = ideaManager.listIdeas(chapterIndex, groupId, item);
                    break;
                case -3:
                    item = null;
                    // For -3 the ideas are read only when hasIdea is false. Otherwise control
                    // falls into default with a count of 0, and nothing shows.
                    if (!ideaManager.hasIdea(chapterIndex, keyId)) {
                        ideacount = ideaManager.countIdeas(chapterIndex, keyId, item);
                        ideas = ideaManager.listIdeas(chapterIndex, keyId, item);
                        break;
                    }
                default:
                    ideacount = 0;
                    ideas = null;
                    break;
            }
        } else if (ideaManager == null) {
            ideacount = 0;
            ideas = null;
        } else {
            int minChapterIndex = layoutCore.getPageMinChapterIndex() + 1;
            int maxChapterIndex = layoutCore.getPageMaxChapterIndex() + 1;
            float minPercent = layoutCore.getPageMinPercentInChapter();
            float maxPercent = layoutCore.getPageMaxPercentInChapter();
            // A page that crosses chapters counts to the end of its first chapter.
            if (maxChapterIndex != minChapterIndex) {
                maxPercent = 1f;
            }
            // With no bottom infobar and the book not ready, the count is 0 and nothing shows.
            if (!ConfigMgr.getInstance().getReadConfig().mEnableShowBottomInfobar && !book.isReady()) {
                ideacount = 0;
            } else {
                ideacount = ideaManager.countPercentIdeas(minChapterIndex, minPercent, maxPercent);
            }
            ideas = ideaManager.listPercentIdeas(minChapterIndex, minPercent, maxPercent);
        }
        if (ideacount == 0) { //点击的地方无想法
            return;
        }

        int size = ideas == null ? 0 : ideas.size();
        int viewHeight = bookView.getMeasuredHeight();
        int leftpadding = getResources().getDimensionPixelSize(R.dimen.padding_margin_15)
                + DeviceFlags.getScreenPadding()[0];
        int toppadding = getResources().getDimensionPixelSize(R.dimen.padding_margin_10);
        int popWidth = bookView.getMeasuredWidth() - leftpadding * 2;
        int listHeight = Util.dipToPixel(getActivity(), 54);
        int itemHeight = Util.dipToPixel(getActivity(), 50);
        int bottomHeight = Util.dipToPixel(getActivity(), 24);
        boolean nightMode = ConfigMgr.getInstance().getGeneralConfig().mEnableNight;
        IdeaListView listView = new IdeaListView(getActivity());
        View footLayout = View.inflate(getActivity(), R.layout.dialog_idea_list_view_foot_layout, null);
        listView.setId(R.id.idea_dialog_listView);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setSelector(new ColorDrawable(0));
        listView.setVerticalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.addFooterView(footLayout);
        IdeaListAdapter adapter = new IdeaListAdapter(ideas, nightMode, isUgc);
        listView.setAdapter(adapter);
        // The loading footer shows only when ideas exist.
        if (size > 0) {
            showFooterLoading(listView, footLayout);
        }
        Bitmap upBitmap = VolleyLoader.getInstance().get(getActivity(), R.drawable.idea_triangle_on);
        Bitmap downBitmap = VolleyLoader.getInstance().get(getActivity(), R.drawable.idea_triangle_down);

        // offset is 10/23 of the arrow image height; 46 gives 20.
        int offset = upBitmap.getHeight() * 10 / 23;

        StringBuilder builder = new StringBuilder();
        // The user's own private ideas are left out of the count. Own public ones add their unique
        // ids to a comma-separated list, and others' ideas add nothing.
        for (int i = 0; i < size; i++) {
            IdeaBean ideaBean = ideas.get(i);
            if (!ideaBean.isOrthersIdea()) {
                if (ideaBean.isPrivate()) {
                    ideacount -= 1;
                    continue;
                }
                builder.append(ideaBean.getUnique()).append(",");
            }
        }
        // The trailing comma is removed.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        boolean hasIdea = size > 0;
        if (hasIdea) {
            // List height comes from up to 3 measured items, or 54 dp without ideas.
            listHeight = ListHeightUtil.computeListHeight(listView, adapter, 3, popWidth);
        }
        // Height needed below: padding, list, arrow, offset and the bottom row. The height above
        // uses 3/23 of the arrow height instead of the offset (46 gives 6).
        int upNeedHeight = toppadding + listHeight + upBitmap.getHeight() + offset + itemHeight;
        int upNeedWidth = upBitmap.getWidth();

        int downNeedHeight = toppadding + listHeight + downBitmap.getHeight() + upBitmap.getHeight() * 3 / 23 + itemHeight;
        int downNeedWidth = downBitmap.getWidth();

        TextView tipView = new TextView(getActivity());
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextSize(13.5f);
        tipView.setTextColor(nightMode ? APP.getResources().getColor(R.color.color_dark_text_primary) :  APP.getResources().getColor(R.color.color_common_text_primary));
        RelativeLayout popupParent = new RelativeLayout(getActivity());
        RelativeLayout popupView = new RelativeLayout(getActivity());
        popupView.setId(R.id.idea_dialog_bg_context_view);
        ImageView arrowImage = new ImageView(getActivity());
        arrowImage.setId(R.id.idea_dialog_arrow_icon);

        final RelativeLayout bottomLayout = new RelativeLayout(getActivity());
        View lineView = new View(getActivity());
        lineView.setBackgroundColor(
            getResources().getColor(R.color.color_common_text_tertiary));
        bottomLayout.addView(lineView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

        TextView writeTextView = new TextView(getActivity());
        writeTextView.setTextSize(14);
        writeTextView.setSingleLine();
        writeTextView.setGravity(Gravity.CENTER_VERTICAL);
        final String tips = getResources().getString(R.string.idea_list_bottom_tip);
        writeTextView.setText(tips);
        writeTextView.setTextColor(
            nightMode ? APP.getResources().getColor(R.color.bookshelf_idea_night_click_color) : APP.getResources()
                .getColor(R.color.color_common_text_tertiary));
        RelativeLayout.LayoutParams writeParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, itemHeight);
        writeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        writeParams.leftMargin = Util.dipToPixel(getActivity(), 12);
        writeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int drawableSize = Util.dipToPixel(getContext(), 20);
        Drawable writeDrawable = getResources().getDrawable(R.drawable.icon_idea_bottom_write);
        writeDrawable.setBounds(0, 0, drawableSize, drawableSize);
        writeTextView.setCompoundDrawablePadding(Util.dipToPixel(getContext(), 5));
        writeTextView.setCompoundDrawables(writeDrawable, null, null, null);
        bottomLayout.addView(writeTextView, writeParams);

        writeTextView.setOnClickListener(new WriteIdeaClickListener(this, ideas, isUgc,
            tips, keyId, type));
        // The all-ideas link shows only for highlight popups with ideas. Up to 15 it reads all;
        // above that it shows the count.
        if (ideacount > 0 && isUgc) {
            LinearLayout allIdeaLayout = new LinearLayout(getActivity());
            allIdeaLayout.setPadding(Util.dipToPixel2(getActivity(), 15), 0, Util.dipToPixel2(getActivity(), 15), 0);
            allIdeaLayout.setId(R.id.idea_dialog_bottom_all_idea);
            allIdeaLayout.setGravity(Gravity.CENTER);
            ImageView leftimg = new ImageView(getActivity());
            leftimg.setImageResource(R.drawable.icon_for_all_idea);
            leftimg.setPadding(0, Util.dipToPixel2(getActivity(), 1), 0, 0);
            allIdeaLayout.addView(leftimg);
            TextView allInfo = new TextView(getActivity());
            allInfo.setTextSize(14);
            allInfo.setSingleLine();
            allInfo.setGravity(Gravity.CENTER_VERTICAL);
            allInfo.setPadding(Util.dipToPixel(getActivity(), 6), 0, 0, 0);
            allInfo.setTextColor(getResources().getColor(R.color.color_common_text_secondary));
            String allInfoTxt;
            if (ideacount <= 15) {
                allInfoTxt = getResources().getString(R.string.idea_list_bottom_all_text);
            } else {
                allInfoTxt = String.format(getResources().getString(R.string.idea_list_bottom_text),
                        Util.getFormatNum(ideacount));
            }
            allInfo.setText(allInfoTxt);

            allIdeaLayout.addView(allInfo);
            RelativeLayout.LayoutParams allParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, itemHeight);
            allParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bottomLayout.addView(allIdeaLayout, allParams);
            allIdeaLayout.setOnClickListener(new AllIdeaClickListener(this, isUgc, type, keyId, ideas, chapterIndex));
            View divider = new View(getActivity());
            divider.setBackgroundColor(ThemeColors.withAlpha(getResources().getColor(R.color.colorPrimaryDark), 0.15f));
            RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(Math.min(2, Util.dipToPixel(getActivity(), 1)), LayoutParams.MATCH_PARENT);
            lineParams.topMargin = Util.dipToPixel(getActivity(), 8);
            lineParams.bottomMargin = lineParams.topMargin;
            lineParams.addRule(RelativeLayout.LEFT_OF, allIdeaLayout.getId());
            bottomLayout.addView(divider, lineParams);
        }

        // onTop is true when there is more room below the rect than above it.
        boolean onTop = rect.top - toppadding < viewHeight - rect.bottom - toppadding;
        int windowY = 0;
        int windowHeight = 0;
        int listY = 0;
        int listTop = 0;
        float pivotY = 0;
        RelativeLayout.LayoutParams arrowParams = null;
        if (onTop) {  // 下方空间更大: 弹窗在下方, 箭头朝上
            // Below: the window starts at the rect's bottom and shrinks to the room that is left.
            windowHeight = upNeedHeight;
            int windowBottom = rect.bottom;
            windowY = windowBottom + 0;
            if (viewHeight - windowBottom - toppadding <= windowHeight) {
                windowHeight = viewHeight - windowBottom - toppadding;
            }
            pivotY = 0f;
            if (nightMode) {
                arrowImage.setImageResource(R.drawable.idea_triangle_night_on);
            } else {
                arrowImage.setImageResource(R.drawable.idea_triangle_on);
            }
            // 箭头位置, 尖角一半
            arrowParams = new RelativeLayout.LayoutParams(upNeedWidth, upBitmap.getHeight());
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The arrow is centred on the rect and kept 4 dp inside the popup's edges.
            arrowParams.leftMargin = Math
                .min(Math.max(Util.dipToPixel(getActivity(), 4), rect.left + (rect.right - rect.left) / 2 - upNeedWidth / 2 - leftpadding), popWidth
                    - upNeedWidth - Util.dipToPixel(getActivity(), 4));
            arrowParams.topMargin = 0 + 0;
            popupView.addView(arrowImage, arrowParams);
            listY = windowHeight - toppadding;

            LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, listY - itemHeight - offset - upBitmap.getHeight());
            params.setMargins(0, 0 + upBitmap.getHeight() + 0, 0, 0);
            popupView.addView(listView, params);

            RelativeLayout clickLayout = new RelativeLayout(getActivity());
            clickLayout.setId(R.id.idea_dialog_bottom_click_layout_up);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            lp.leftMargin = Util.dipToPixel(getActivity(), 3);
            lp.rightMargin = Util.dipToPixel(getActivity(), 3);
            lp.bottomMargin = offset - 0;
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            clickLayout.addView(bottomLayout, lp);

            RelativeLayout.LayoutParams linelp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 0 + getResources().getDimensionPixelSize(R.dimen.item_idea_bottom_margin) + itemHeight);
            linelp.topMargin = windowHeight - getResources().getDimensionPixelSize(R.dimen.item_idea_bottom_margin) - itemHeight - toppadding - 0;
            linelp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            popupView.addView(clickLayout, linelp);

            View topView = new View(getActivity());
            topView.setBackgroundResource(nightMode ? R.drawable.idea_night_top_layer : R.drawable.idea_day_top_layer);

            listTop = upBitmap.getHeight() + 0 + 0;
            LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_idea_top_margin));
            layoutParam.topMargin = listTop;
            layoutParam.leftMargin = getResources().getDimensionPixelSize(R.dimen.item_idea_content_padding);
            layoutParam.rightMargin = getResources().getDimensionPixelSize(R.dimen.item_idea_content_padding);
            popupView.addView(topView, layoutParam);

            LayoutParams tipViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, bottomHeight);
            tipViewParams.topMargin = (listY - itemHeight) / 2 + listTop / 2 - tipViewParams.height / 2;
            tipViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            popupView.addView(tipView, tipViewParams);

            popupView.setBackgroundResource(nightMode ? R.drawable.idea_content_night_on : R.drawable.idea_content_on);
            LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0 + listY);
            parentLayoutParams.bottomMargin = toppadding;
            popupParent.addView(popupView, parentLayoutParams);
            if (size == 0) {
                bottomLayout.setBackgroundResource(nightMode ? R.drawable.shape_bookshelf_idealist_bottom_bg_night : R.drawable.shape_bookshelf_idealist_bottom_bg);
            }
        } else {  // 弹窗在上方, 箭头朝下
            // Above: the window takes the room above, up to the height it needs, and ends at the
            // rect's top.
            windowHeight = rect.top - toppadding;
            if (windowHeight > downNeedHeight) {
                windowHeight = downNeedHeight;
            }
            windowY = rect.top - windowHeight;
            RelativeLayout carLayout = new RelativeLayout(getActivity());
            carLayout.setId(R.id.idea_dialog_out_list_control);
            listY = windowHeight - toppadding;
            LayoutParams listViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                listY - itemHeight - downBitmap.getHeight() - 0);
            listViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            listViewParams.topMargin = upBitmap.getHeight() * 3 / 23 + 0;
            carLayout.addView(listView, listViewParams);
            popupView.addView(carLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                listY - itemHeight - downBitmap.getHeight()));

            RelativeLayout clickLayout = new RelativeLayout(getActivity());
            clickLayout.setId(R.id.idea_dialog_bottom_click_layout_down);

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, itemHeight);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = downBitmap.getHeight() - 0;
            lp.leftMargin = Util.dipToPixel(getActivity(), 3);
            lp.rightMargin = nightMode ? (Util.dipToPixel(getActivity(), 3) - 0) : Util.dipToPixel(getActivity(), 3);
            clickLayout.addView(bottomLayout, lp);

            if (nightMode) {
                arrowImage.setImageResource(R.drawable.idea_triangle_night_down);
            } else {
                arrowImage.setImageResource(R.drawable.idea_triangle_down);
            }
            arrowParams = new RelativeLayout.LayoutParams(downBitmap.getWidth(), downBitmap.getHeight());
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            arrowParams.leftMargin = Math
                .min(Math.max(Util.dipToPixel(getActivity(), 4), rect.left + (rect.right - rect.left) / 2 - downNeedWidth / 2 - leftpadding),
                    popWidth - downNeedWidth - Util.dipToPixel(getActivity(), 4));
            clickLayout.addView(arrowImage, arrowParams);

            RelativeLayout.LayoutParams clickLayoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, 0 + getResources().getDimensionPixelSize(R.dimen.item_idea_bottom_margin) + itemHeight + downBitmap.getHeight());
            clickLayoutParams.topMargin = windowHeight - clickLayoutParams.height - toppadding;
            clickLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            popupView.addView(clickLayout, clickLayoutParams);

            View topView = new View(getActivity());
            topView.setBackgroundResource(nightMode ? R.drawable.idea_night_top_layer : R.drawable.idea_day_top_layer);

            listTop = upBitmap.getHeight() * 3 / 23 + 0;
            LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.item_idea_top_margin));
            layoutParam.addRule(RelativeLayout.ALIGN_TOP, R.id.idea_dialog_listView);
            layoutParam.topMargin = listTop;
            layoutParam.leftMargin = getResources().getDimensionPixelSize(R.dimen.item_idea_content_padding);
            layoutParam.rightMargin = getResources().getDimensionPixelSize(R.dimen.item_idea_content_padding);
            popupView.addView(topView, layoutParam);

            LayoutParams tipViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, bottomHeight);
            tipViewParams.topMargin = (listY - itemHeight - downBitmap.getHeight()) / 2 - tipViewParams.height / 2 + 0;
            tipViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            popupView.addView(tipView, tipViewParams);

            pivotY = 1f;
            popupView.setBackgroundResource(nightMode ? R.drawable.idea_content_night_down : R.drawable.idea_content_down);
            LayoutParams parentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0 + listY);
            parentLayoutParams.topMargin = toppadding;
            popupParent.addView(popupView, parentLayoutParams);
        }

        tipView.setOnClickListener(new IdeaPopupClickListener(this, tipView, listView,
            isUgc, keyId, chapterIndex, type, builder, onTop, footLayout));
        // The tip stays disabled until loading ends; with no ideas it shows the loading text.
        tipView.setEnabled(false);
        if (size == 0) {
            tipView.setText(getResources().getString(R.string.idea_loading_tip));
        }
        // Starts the first page request; later pages load on scroll.
        showUgcIdeaList(listView, tipView, isUgc, keyId, chapterIndex, type, builder.toString(), onTop, footLayout);
        WindowIdea ideaWindow;
        // The other window constructor is used when there are ideas.
        if (!hasIdea) {
            ideaWindow = new WindowIdea(getActivity().getApplicationContext(), leftpadding, windowY, popWidth, windowHeight, false);
        } else {
            ideaWindow = new WindowIdea(getActivity().getApplicationContext(), leftpadding, windowY, popWidth, windowHeight);
        }
        currentWindow2 = ideaWindow;
        // Only page idea windows are moved by adjustBottomWindowOffset.
        ideaWindowShown = !isUgc;
        ideaWindow.noPaddingTop = true;
        // Pivot X follows the centre of the arrow.
        ideaWindow.setWindowPivotY(pivotY, ((float) (arrowParams.leftMargin + arrowParams.width / 2) * 1.0f) / popWidth);
        ideaWindow.setBodyView(popupParent);
        ideaWindow.setListenerWindowStatus(new IdeaWindowStatusListener(this, isUgc));
        mControl.show(900000002, ideaWindow);

        listView.setOnScrollListener(new IdeaListScrollListener(this, listView,
            footLayout, tipView, isUgc, keyId, chapterIndex, type, builder, onTop));

        // UGC and page popups send different events.
        if (isUgc) {
            ArrayMap<String, String> eventStat = new ArrayMap<>();
            eventStat.put("page_type", "reading");
            eventStat.put("page_name", "书籍阅读页");
            eventStat.put("page_key", String.valueOf(book.getBookInfo().mBookID));
            eventStat.put("cli_res_type", "entre_note");
            eventStat.put("cli_res_name", "想法入口");
            eventStat.put("note_type", "number");
            BEvent.clickEvent(eventStat, true, null);
            BEvent.event("visitCtt_d");
        } else {
            ArrayMap<String, String> eventStat = new ArrayMap<>();
            eventStat.put("page_type", "reading");
            eventStat.put("page_name", "书籍阅读页");
            eventStat.put("page_key", String.valueOf(book.getBookInfo().mBookID));
            eventStat.put("cli_res_type", "entre_note");
            eventStat.put("cli_res_name", "想法入口");
            eventStat.put("note_type", "bottom");
            BEvent.clickEvent(eventStat, true, null);
            BEvent.event("visitCtt_b");
        }
    }

    /**
     * Shows the default avatar, tags it with the cache path, and loads the real one only when
     * signed in.
     */
    private void loadUserAvatar(ImageView avatar, String uid) {
        avatar.setImageResource(R.drawable.idea_default_avatar);
        String headPicPath = PATH.getUsrHeadPicPath(uid);
        avatar.setTag(R.id.bitmap_str_key, headPicPath);
        if (!StringUtil.isEmpty(Account.getInstance().getUserName())) {
            VolleyLoader.getInstance().get(uid, headPicPath, new AvatarLoadCallback(this, avatar));
        }
    } // 每次分页加载递增

    /**
     * Told when a first page loads into an empty list, or when loading gives nothing.
     */
    public interface IdeaListCallback {
        public void onLoadEmpty();

        public void onIdeasLoaded(ListView ideaListView, ArrayList<IdeaBean> ideaList);
    }

    /**
     * Opens the idea editor for a paragraph or for the page. For a paragraph, type 1 uses the
     * highlight's group id, else the first idea's group, else -1; type -3 keeps the given index,
     * and other types use -1. The paragraph is highlighted and its saved idea loaded.
     */
    void showIdeaEditDialog(ArrayList<IdeaBean> ideaList, boolean isHighlight, String ideaText, int groupIndex,
                                    int type) {
        String highlightContent;
        String localIdea;
        boolean isPrivate;
        boolean empty;
        if (isHighlight) {
            if (type == 1) {
                BookHighLight light = DBAdapter.getInstance().queryHighLightByKeyID(groupIndex);
                double groupId;
                if (light != null) {
                    groupId = light.getGroupId();
                    groupIndex = (int) groupId;
                } else if (ideaList == null || ideaList.size() <= 0) {
                    groupIndex = -1;
                } else {
                    groupId = ideaList.get(0).getGroupId();
                    groupIndex = (int) groupId;
                }
            } else if (type != -3) {
                groupIndex = -1;
            }
            layoutCore.highlightParagraph(groupIndex);
            highlightContent = layoutCore.getHighlightContent(-1, 0);
            localIdea = ideaManager.getParagraphIdea(layoutCore.getHighlightParagraphChapterIndex() + 1,
                    (double) groupIndex);
            empty = TextUtils.isEmpty(localIdea);
            isPrivate = ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself;
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("way", "1");
            BEvent.event("ps_note", map);
        } else {
            highlightContent = layoutCore.getPageContent();
            isPrivate = ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself;
            localIdea = "";
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("way", "1");
            BEvent.event("bkmu_idea", map);
            groupIndex = -1;
            empty = true;
        }
        // The dialog allows sharing only for books with an id, and the idea window closes once it
        // opens.
        Bundle bundle = IdeaEditDialog.buildArgsWithHint(highlightContent, ideaText, localIdea, isPrivate,
                book != null && book.getBookInfo() != null && book.getBookInfo().mBookID > 0);
        putBookInfoToBundle(bundle);
        ideaDialog = new IdeaEditDialog(getActivity(),
                new ParagraphIdeaSaveListener(this, isHighlight, groupIndex, isPrivate, empty), bundle);
        ideaDialog.show();
        mControl.dissmiss(900000002);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page_type", "reading");
        map.put("page_name", "\u4e66\u7c4d\u9605\u8bfb\u9875");
        map.put("page_key", String.valueOf(book.getBookInfo().mBookID));
        map.put("cli_res_type", "take_note");
        map.put("cli_res_name", "\u5199\u60f3\u6cd5");
        map.put("block_type", "window");
        map.put("block_name", "\u60f3\u6cd5\u5f39\u7a97");
        BEvent.clickEvent(map, true, null);
    }

    public void showUgcIdeaList(ListView ideaListView, TextView ideaTitle, boolean isHighlight, int groupIndex, int chapterIndex,
                                int chapterID, String bookKey, boolean isFirst, final View ideaFooter) {
        // Nothing loads while UGC is switched off.
        if (!PluginRely.getUGCSwitch()) {
            return;
        }
        isLoadingPage = true; // 开始加载
        IdeaLoadCallback loader = new IdeaLoadCallback(ideaListView, ideaTitle, getResources(), ideaFooter, isHighlight);

        loadIdeaPage(isHighlight, groupIndex, chapterIndex, chapterID, bookKey, loader);

        loader.setListener(new UgcListListener(this, isFirst, ideaFooter, isHighlight,
                groupIndex, chapterIndex, chapterID, bookKey, loader));
    }

    /**
     * 分页请求想法列表
     */
    void loadIdeaPage(boolean isHighlight, int groupIndex, int chapterIndex, int chapterID, String bookKey,
                              IdeaLoadCallback loader) {
        // Highlight pages hold 15 ideas; page ideas come 3 at a time.
        if (isHighlight) {
            double highlightID = -1;
            BookHighLight bookHigh = null;
            if (chapterID == 1) {
                bookHigh = DBAdapter.getInstance().queryHighLightByKeyID(groupIndex);
                if (bookHigh != null) {
                    highlightID = bookHigh.getGroupId();
                }
            } else if (chapterID == -3) {
                highlightID = groupIndex;
            }

            // loadSequence is used first, then increased.
            ideaManager.queryIdeas(chapterIndex, highlightID, bookHigh, loadSequence++, 15, bookKey, loader);
        } else {
            int minChapterID = layoutCore.getPageMinChapterIndex() + 1;
            int maxChapterID = layoutCore.getPageMaxChapterIndex() + 1;
            float minPercent = layoutCore.getPageMinPercentInChapter() * 1.0f;
            float maxPercent = layoutCore.getPageMaxPercentInChapter() * 1.0f;
            if (maxChapterID != minChapterID) { // 一页跨两章
                maxPercent = 1.0f;
            }
            ideaManager.queryPercentIdeas(minChapterID, minPercent, maxPercent, loadSequence++, 3, bookKey, loader);
        }
        // Logs from the second request on: the first call uses 1 and leaves 2, and the next uses 2
        // and leaves 3, which logs.
        if (loadSequence > 2) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("page_type", "reading");
            map.put("page_name", "\u4e66\u7c4d\u9605\u8bfb\u9875");
            map.put("page_key", String.valueOf(book.getBookInfo().mBookID));
            map.put("cli_res_type", "load");
            map.put("cli_res_name", "\u52a0\u8f7d");
            map.put("block_type", "window");
            map.put("block_name", "\u60f3\u6cd5\u5f39\u7a97");
            BEvent.clickEvent(map, true, null);
        }
    }

    /**
     * Grows the open idea window to the list's new height. Highlight popups grow downward, clamped
     * at the page bottom. Page popups grow upward, clamped at their top margin, and move up by the
     * same amount. For example, a 150 px list that becomes 400 px grows by 250, cut to 200 if the
     * top margin is 200.
     */
    synchronized void resizeIdeaList(ListView mIdeaListView, boolean isHighlight) {
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_margin_10);
        int margin = getResources().getDimensionPixelSize(R.dimen.dialog_idea_lr_margin);
        IdeaListAdapter adp = null;
        if (mIdeaListView.getAdapter() instanceof IdeaListAdapter) {
            adp = (IdeaListAdapter) mIdeaListView.getAdapter();
        } else if (mIdeaListView.getAdapter() instanceof HeaderViewListAdapter) {
            adp = (IdeaListAdapter) ((HeaderViewListAdapter) mIdeaListView.getAdapter()).getWrappedAdapter();
        }
        int heightDefault = Util.dipToPixel(getActivity(), 54);
        int height = heightDefault;
        // Measured from up to 3 items at the view width less the margins.
        if (adp != null && adp.getCount() != 0) {
            height = ListHeightUtil.measureListHeight(mIdeaListView, adp, 3, bookView.getMeasuredWidth() - margin * 2);
        }
        if (mControl.isShowing(900000002)) {
            AbsWindow w = mControl.getWindow(900000002);
            if (w != null && w instanceof WindowIdea) {
                WindowIdea winIdea = (WindowIdea) w;
                View dialogTotalView = winIdea.getChildAt(0);
                View contextView = dialogTotalView.findViewById(R.id.idea_dialog_bg_context_view);
                View outListControlView = contextView.findViewById(R.id.idea_dialog_out_list_control);

                int deltaHeight = (height - heightDefault);
                if (isHighlight) {
                    int bottom = bookView.getMeasuredHeight();
                    if (((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).topMargin
                            + ((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).height
                            + deltaHeight >= bottom) {
                        deltaHeight = bottom
                                - (((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).topMargin
                                + ((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).height);
                    }
                } else {
                    if (deltaHeight > ((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).topMargin) {
                        deltaHeight = ((RelativeLayout.LayoutParams) dialogTotalView
                                .getLayoutParams()).topMargin;
                    }
                }
                int topMargin = ((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).topMargin;
                if (!isHighlight) {
                    topMargin = ((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).topMargin - deltaHeight;
                }

                RelativeLayout.LayoutParams totalViewParams = new RelativeLayout.LayoutParams(
                        dialogTotalView.getWidth(), dialogTotalView.getHeight() + deltaHeight);
                totalViewParams.leftMargin = ((RelativeLayout.LayoutParams) dialogTotalView.getLayoutParams()).leftMargin;
                totalViewParams.topMargin = topMargin;
                dialogTotalView.setLayoutParams(totalViewParams);

                RelativeLayout.LayoutParams contextViewParams = new RelativeLayout.LayoutParams(
                        contextView.getWidth(), contextView.getHeight() + deltaHeight);
                contextView.setLayoutParams(contextViewParams);

                if (!isHighlight && outListControlView != null) {
                    RelativeLayout.LayoutParams outListControlParams = new RelativeLayout.LayoutParams(
                            outListControlView.getWidth(), outListControlView.getHeight() + deltaHeight);
                    outListControlView.setLayoutParams(outListControlParams);
                }

                ViewGroup.LayoutParams listParams = mIdeaListView.getLayoutParams();
                listParams.height = mIdeaListView.getHeight() + deltaHeight;
                mIdeaListView.setLayoutParams(listParams);

                if (isHighlight) {
                    View contextDown = contextView.findViewById(R.id.idea_dialog_bottom_click_layout_up);
                    if (contextView != null && contextDown != null) {
                        // Animates from the old heights and tops to the new ones over 300 ms.
                        animateIdeaViews(new View[]{contextView, contextDown}, new int[]{
                                        contextView.getHeight(), 0},
                                new int[]{
                                        contextView.getHeight() + deltaHeight, 0},
                                new int[]{
                                        0,
                                        ((RelativeLayout.LayoutParams) contextDown.getLayoutParams()).topMargin},
                                new int[]{
                                        0,
                                        ((RelativeLayout.LayoutParams) contextDown
                                                .getLayoutParams()).topMargin + deltaHeight}, 300);
                    }
                } else {
                    View contextDown = contextView.findViewById(R.id.idea_dialog_bottom_click_layout_down);

                    if (contextView != null && contextDown != null && outListControlView != null) {
                        animateIdeaViews(new View[]{contextView, contextDown, outListControlView}, new int[]{
                                        contextView.getHeight(), 0, outListControlView.getHeight()},
                                new int[]{
                                        contextView.getHeight() + deltaHeight, 0,
                                        outListControlView.getHeight() + deltaHeight},
                                new int[]{
                                        ((RelativeLayout.LayoutParams) contextView.getLayoutParams()).topMargin + deltaHeight + padding,
                                        ((RelativeLayout.LayoutParams) contextDown.getLayoutParams()).topMargin, 0},
                                new int[]{
                                        padding
                                                + ((RelativeLayout.LayoutParams) contextView.getLayoutParams()).topMargin,
                                        ((RelativeLayout.LayoutParams) contextDown
                                                .getLayoutParams()).topMargin + deltaHeight, 0}, 300);
                    }
                }
            }
        }
    }

    /**
     * Animates each view's height and top together over the given duration, calling View.setFrame
     * through reflection.
     */
    private void animateIdeaViews(View lvs[], int[] heights, int[] finalHeights, int[] tops, int[] finalTops, int duration) {
        if (lvs == null) {
            return;
        }
        final Method method = Util.getMethod(View.class, "setFrame", int.class, int.class, int.class, int.class);
        ValueAnimator vlAnim = ValueAnimator.ofFloat(0, 1);
        vlAnim.addUpdateListener(new ViewAnimListener(this, lvs, tops, finalTops, heights, finalHeights, method));
        vlAnim.setDuration(duration).start();
    }

    /**
     * Returns the list's adapter, unwrapping the footer wrapper, or a new empty adapter when there
     * is none.
     */
    private IdeaListAdapter getIdeaAdapter(ListView ideaListView, boolean canRotate) {
        IdeaListAdapter adapter = new IdeaListAdapter(null, false, canRotate);
        if (ideaListView.getAdapter() instanceof IdeaListAdapter) {
            adapter = (IdeaListAdapter) ideaListView.getAdapter();
        } else if (ideaListView.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = (IdeaListAdapter) ((HeaderViewListAdapter) ideaListView.getAdapter()).getWrappedAdapter();
        }
        return adapter;
    }


    void showFooterLoading(ListView ideaListView, View footer) {
        // Acts only when there is exactly one footer. An icon that is not animated removes the
        // footer instead.
        if (ideaListView.getFooterViewsCount() == 1) {
            footer.findViewById(R.id.root_view).setVisibility(View.VISIBLE);
            TextView retry = (TextView) footer.findViewById(R.id.idea_list_view_foot_fail_txt);
            retry.setVisibility(View.INVISIBLE);
            ImageView loadingIcon = (ImageView) footer.findViewById(R.id.idea_list_view_foot_loading_img);
            loadingIcon.setVisibility(View.VISIBLE);
            Drawable drawable = loadingIcon.getDrawable();
            if (drawable != null && drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            } else {
                ideaListView.removeFooterView(footer);
            }
        }
    }

    private void showFooterError(ListView ideaListView, View ideaFooter, String errMsg) {
        // Shows the end or error text in place of the spinner.
        if (ideaListView.getFooterViewsCount() > 0) {
            View loadingIcon = ideaFooter.findViewById(R.id.idea_list_view_foot_loading_img);
            loadingIcon.setVisibility(View.GONE);
            TextView retry = (TextView) ideaFooter.findViewById(R.id.idea_list_view_foot_fail_txt);
            retry.setVisibility(View.VISIBLE);
            retry.setText(errMsg);
        }
    }

    private void showFooterRetry(ListView ideaListView, View ideaFooter, IdeaListCallback callback) {
        // Shows a retry that can be tapped and calls the callback.
        if (ideaListView.getFooterViewsCount() > 0) {
            View loadingIcon = ideaFooter.findViewById(R.id.idea_list_view_foot_loading_img);
            loadingIcon.setVisibility(View.INVISIBLE);
            TextView retry = (TextView) ideaFooter.findViewById(R.id.idea_list_view_foot_fail_txt);
            retry.setVisibility(View.VISIBLE);
            retry.setOnClickListener(new FooterRetryListener(this, callback, ideaFooter));
        }
    }

    /**
     * Forgets the stored highlight, closes the menu, clears the selection and redraws.
     */
    final void resetHighlight() {
        bookHighLight = null;
        hideHighlightMenu(true);
    }

    private void hideHighlightMenu(boolean refresh) {
        mControl.dissmiss(900000003);
        highLighter.clearPicture();
        layoutCore.exitHighlight();
        if (refresh) {
            scheduleRefresh();
        }
    }

    void reportError(int type, String msg) {
        String bookName = book.getBookInfo().mName;
        StringBuffer sb = new StringBuffer();
        sb.append("time=").append(System.currentTimeMillis());
        sb.append("&").append("user=").append(Account.getInstance().getUserName());
        sb.append("&").append("book=").append(bookName);
        sb.append("&").append("bookid=").append(book.getBookInfo().mBookID);
        sb.append("&").append("chap=").append("0");
        sb.append("&").append("type=").append(type);
        sb.append("&").append("message=").append(msg);

        HttpRequest req = new HttpRequest();
        req.setCallback(new ErrorReportListener(this));
        try {
            req.postData(URL.appendURLParam(URL.URL_FIND_ERROR), sb.toString().getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        resetHighlight();
    }

    final void copyHighlightText() {
        String text = null;
        if (bookHighLight != null) {
            text = bookHighLight.summary;
        } else {
            text = layoutCore.getHighlightContent(-1, 0);
        }
        if (ConfigMgr.getInstance().getReadConfig().mLanguage) {
            text = core.convertStrFanJian(text, 1);
        }

        // do clipboard copy
        try {
            ClipboardManager cm = (ClipboardManager) getActivity().getApplicationContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(text);
            APP.showToast(getResources().getString(R.string.content_copy));
        } catch (Throwable e) {
            LOG.e(e);
        }
        resetHighlight();
    }

    final void addHighlightNote() {
        long highlightId;
        if (bookHighLight == null) {
            int color = SPHelper.getInstance().getInt("HighlightColor", -36352);
            mLastTime = book.createHighlight((String) null, color);
            highlightId = mLastTime;
        } else {
            highlightId = bookHighLight.id;
        }
        TaskMgr.getInstance().addFeatureTask(16);
        bookHighLight = DBAdapter.getInstance().queryHighLightByKeyID(highlightId);
        hideHighlightMenu(true);
        if (bookHighLight == null && mLastTime <= 0) {
            APP.showToast(R.string.add_bookNote_isExist);
            return;
        }
        String noteText = bookHighLight.remark;
        String summary = bookHighLight.summary;

        if (ConfigMgr.getInstance().getReadConfig().mLanguage
                && !TextUtils.isEmpty(summary)) {
            summary = core.convertStrFanJian(summary, 1);
        }

        final boolean isPrivate;
        if (TextUtils.isEmpty(noteText) || bookHighLight == null) {
            isPrivate = ConfigMgr.getInstance().getReadConfig().mEnableSendIdeaOnlyForself;
        } else {
            isPrivate = bookHighLight.isPrivate();
        }

        final boolean isEmpty = TextUtils.isEmpty(noteText);

        Bundle b = IdeaEditDialog.buildArgs(summary, noteText, isPrivate, book == null || book.getBookInfo() == null || book.getBookInfo().mBookID <= 0 ? false : true);
        putBookInfoToBundle(b);
        ideaDialog = new IdeaEditDialog(getActivity(), new IdeaSaveListener(this, noteText,
                isPrivate, isEmpty), b);
        ideaDialog.show();
    }

    final void setAdKey(String key, String url, boolean b) {
        adKey = key;
        isCatalogVisible = TextUtils.isEmpty(adKey);
    }

    void saveHighlightIdea(final String newNote, final boolean newPrivate, final String oldNote, final boolean oldPrivate, boolean oldEmpty) {
        if (TextUtils.isEmpty(newNote) && TextUtils.isEmpty(oldNote)) {
            return;
        }
        if (!TextUtils.isEmpty(newNote) && newNote.equals(oldNote) && oldPrivate == newPrivate) {
            return;
        }
        boolean newEmpty = TextUtils.isEmpty(newNote);
        if (!TextUtils.isEmpty(newNote)) {
            BEvent.event("ps_note01");
        }

        if (bookHighLight == null) {
            bookHighLight = DBAdapter.getInstance().queryHighLightByKeyID(mLastTime);
        }

        if (bookHighLight != null && bookHighLight.mIdea != null) {
            bookHighLight.mIdea.type = newPrivate ? 1 : 2;
            bookHighLight.unique = HighLightUtil.buildUnique(HighLightUtil.getBookKey(book.getBookInfo()),
                    bookHighLight.positionS, bookHighLight.positionE);
            // 更新未添加本地数据
            if (bookHighLight.mIdea.chapterIndex == 0) {
                bookHighLight.mIdea.chapterIndex = layoutCore.getHighlightParagraphChapterIndex() + 1;
                bookHighLight.mIdea.paragraphId = layoutCore.getHighlightParagraphID();
                bookHighLight.mIdea.paragraphSrcOff = layoutCore.getHighlightParagraphSrcOff();
                bookHighLight.mIdea.highlightId = bookHighLight.id;
                bookHighLight.mIdea.chapterName = TextUtils.isEmpty(layoutCore.getChapterNameCur()) ? String.format(APP.getString(R.string.idea_from_chapter), book.getCurrentChapterIndex() + 1) : layoutCore.getChapterNameCur();
                ideaManager.removeHighLight(bookHighLight);
            }
        }
        book.updateHighlightIdea(bookHighLight, newNote);
        if (!oldPrivate && !TextUtils.isEmpty(newNote) && !oldEmpty || !newPrivate) {
            if (TextUtils.isEmpty(newNote)) {
                if (!oldEmpty) {
                    ideaManager.addHighLight(bookHighLight);
                    if (!oldPrivate) {
                        ideaManager.markIdea(bookHighLight, false);
                    }
                }
            } else if (!newPrivate) {
                boolean add = (oldEmpty && !newEmpty) || oldPrivate;
                ideaManager.saveIdea(bookHighLight, !add, null);
            } else {
                ideaManager.saveIdea(bookHighLight, newEmpty == oldEmpty, null);
                if (!newEmpty) {
                    ideaManager.markIdea(bookHighLight, false);
                }
            }
        } else {
            ideaManager.removeHighLight(bookHighLight);
        }
        resetHighlight();
        scheduleRefresh();
        mControl.dissmiss(900000002);
    }

    final void addHighlightColor() {
        if (bookHighLight == null) {
            int color = SPHelper.getInstance().getInt("HighlightColor", -36352);
            long lastTime = book.createHighlight((String) null, color);
            TaskMgr.getInstance().addFeatureTask(16);
            if (lastTime < 0) {
                APP.showToast(R.string.add_bookNote_isExist);
            } else {
                ArrayMap<String, String> params = new ArrayMap<String, String>();
                params.put("color", color + "");
                params.put("tg", "pan");
                BEvent.event("ps_color", params);
            }
            resetHighlight();
        }
    }

    final void deleteHighlight() {
        if (bookHighLight != null) {
            book.removeHighlight(bookHighLight);
            if (bookHighLight != null) {
                String bookClassKey = HighLightUtil.getBookKey(book.getBookInfo());
                if (!StringUtil.isEmpty(bookClassKey)) {
                    String highLightUnique = HighLightUtil.buildUnique(bookClassKey, bookHighLight.positionS, bookHighLight.positionE);
                    ArrayList<String> uniques = new ArrayList<String>();
                    uniques.add(highLightUnique);
                    IdeaSyncManager.getInstance().uploadIdeas(2, bookClassKey, uniques);
                }
                bookHighLight = null;
            }
        } else {
            book.clearHighlights();
        }
        resetHighlight();
    }

    public String getBookIdStr() {
        if (book != null && book.getBookInfo() != null) {
            return String.valueOf(book.getBookInfo().mBookID);
        }
        return "0";
    }

    public String getBookName() {
        if (book != null && book.getBookInfo() != null) {
            return book.getBookInfo().mName;
        }
        return "";
    }

    public int getBookId() {
        if (book != null && book.getBookInfo() != null) {
            return book.getBookInfo().mBookID;
        }
        return 0;
    }

    final void updateHighlight(int color) {
        changeHighlightColor(color, true);
    }

    private void doRefreshHighlight(int color, boolean render) {
        changeHighlightColor(color, render);
    }
    boolean isChapterPending;
    boolean windowShown;
    CommonWindow bookCityWindow;
    WindowWebView bookCityWebView;
    boolean firstResume = true;
    boolean restartPending = false;
    boolean reopenPending = false;
    boolean exiting = false;
    private CityWindowListener bookCityWindowListener = new BookCityWindowHandler(this);
    private CityWindowCallback bookCityCallback = new BookCityCallbackHandler(this);
    private CityWindowJsListener bookCityJsListener = new BookCityJsHandler(this);

    private void changeHighlightColor(int color, boolean report) {
        SPHelper.getInstance().setInt("HighlightColor", color);
        if (highLighter != null) {
            highLighter.setSelectColor(color);
        }
        if (bookHighLight != null) {
            book.updateHighlightColor(bookHighLight, color);
            layoutCore.editHighlightItem(bookHighLight.id, bookHighLight.getType(), bookHighLight.getType());
            layoutCore.onRefreshPage(false);
            ideaManager.onHighlightChanged(bookHighLight);
            resetHighlight();
        } else {
            if (book.addHighlight((String) null, color) < 0L) {
                APP.showToast(R.string.add_bookNote_isExist);
            }
            resetHighlight();
        }
        if (report) {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("color", String.valueOf(color));
            BEvent.event("ps_color", params);
            TaskMgr.getInstance().addFeatureTask(16);
        }
    }

    private void onStateUpdate(String state, boolean option, boolean isUpdate) {
    }

    final void showReportErrorDialog() {
        Map<Integer, String> items = new ArrayMap<>();
        items.put(0, APP.getString(R.string.book_error_font));
        items.put(1, APP.getString(R.string.book_error_content));
        items.put(2, APP.getString(R.string.book_error_chapSort));
        items.put(3, APP.getString(R.string.book_error_ad));
        items.put(4, APP.getString(R.string.book_error_contentTitle));
        items.put(5, APP.getString(R.string.book_error_other));
        mListDialogHelper = new ListDialogHelper(getActivity(), items);
        ReportErrorItemListener itemListener = new ReportErrorItemListener(this);
        mListDialogHelper.buildDialog(getActivity(), itemListener, new ReportErrorDialogListener(this)).show();
    }

    private boolean finishIfSdcardUnavailable() {
        if ((book == null ? true : !PATH.isInternalBook(book.getBookItem().mFile)) && Util.toastSdcard()) {
            finish();
            return true;
        }
        return false;
    }

    final boolean isBottomWindowShowing() {
        return mBottomWindow != null && mBottomWindow.isShowing();
    }

    void updateSystemBar() {
        if (mControl.hasShowMenu()) {
            return;
        }

        if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mSystemBarTint = SystemBarUtil.getSystemBar(getActivity(), true);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            SystemBarUtil.setSystemBarNoFull(getActivity());
        }
    }

    private boolean isImmersive2() {
        return ConfigMgr.getInstance().getReadConfig().isImmersive();
    }

    private void restoreScreenTimeOut() {
        try {
            // 恢复屏幕超时
            activity.mScreenTimeOut = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            activity.restScreenOn();
        } catch (Throwable e) {
            LOG.e(e);
        }
    }

    private void loadPageTypeface() {

    }

    private void dismissTipWindow() {
        if (touchHandler != null && touchHandler.isShowing()) {
            touchHandler.dismiss();
        }
        touchHandler = null;
    }

    private void pauseTipWindow() {
        if (touchHandler != null && touchHandler.isShowing()) {
            touchHandler.pause();
        }
    }

    private void releaseFontWindow() {
        if (mFontWindow != null) {
            mFontWindow.dismiss();
        }
        mFontWindow = null;
    }

    void showLostFontsTip(String[] fonts) {
        if (fonts == null){
            return;
        }
        if (mBottomWindow != null || touchHandler != null || mFontWindow != null) {
            return;
        }
        int lostFontsDate = SPHelperTemp.getInstance().getInt("showLostFonts", 0);
        if (Util.isToday(lostFontsDate)) {
            return;
        }
        boolean lostFont = false;
        for (int i = 0; i < fonts.length; i++) {
            if (!TextUtils.isEmpty(fonts[i])) {
                lostFont = true;
                break;
            }
        }
        if (lostFont && !mControl.hasShowWindow()) {
            SPHelperTemp.getInstance().setInt("showLostFonts", Util.getCurrDate());
            WindowGravity wGravity = new WindowGravity(getActivity().getApplicationContext());
            View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.read_fonts_download, null);
            wGravity.setBodyView(view);
            wGravity.setBodyGravity(Gravity.BOTTOM);
            view.setOnClickListener(new LostFontsClickListener(this));
            wGravity.setButtomBackground(R.drawable.bg_bar_buttom);
            mControl.show(900000004, wGravity);
        }
    }

    final void showSearchWindow() {
        if (searcher == null)
            return;
        WindowReadSearch windowReadSearch = new WindowReadSearch(getActivity(), searcher);
        windowReadSearch.isImmersive = isImmersive2();
        windowReadSearch.mIsScreenPortrait = activity != null && APP.isScreenPortrait;
        windowReadSearch.setListenerWindowStatus(new SearchWindowStatusListener(this, windowReadSearch));
        mControl.show(800000000, windowReadSearch);
        windowReadSearch.setContentPadding(windowReadSearch.isImmersive ? DeviceInfor.getNavigationBarHeight(getActivity()) : 0);
        windowReadSearch.loadSearchRecord();
        windowReadSearch.enableTitleBar(true);
        windowReadSearch.setOnItemClickListener(new SearchItemClickListener(this, windowReadSearch));
    }

    final void showQuickWindow() {
        WindowReadQuick windowReadQuick = new WindowReadQuick(getActivity().getApplicationContext());
        windowReadQuick.setListenerWindowStatus(new QuickWindowStatusListener(this, windowReadQuick));
        windowReadQuick.setSearchRectListener(new QuickSearchRectListener(this, windowReadQuick));
        mControl.show(900000002, windowReadQuick);
        getHandler().post(new QuickWindowFocusRunnable(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!activity.isInMultiWindow()) {
            pauseTipWindow();
        } else {
            if (touchHandler != null && touchHandler.isShowing()) {
                touchHandler.dismiss();
            } else if (isBottomWindowShowing()) {
                mBottomWindow.dismiss();
            }
        }
        bindTouchAndKeyListeners();
        getHandler().sendEmptyMessageDelayed(910038, 100);
        getHandler().postDelayed(new ConfigurationDelayedRunnable(this), 500);

        if (touchHandler != null) {
            touchHandler.relayout(0);
        }
        if (viewHighLight != null) {
            resetHighlight();
        }
        if (readWidget != null) {
            readWidget.onConfigurationChanged(newConfig);
        }
        getHandler().post(new ContentResizeRunnable(this));
        if(APP.isInMultiWindowMode && chapterLoader != null){
            chapterLoader.onConfigurationChanged(newConfig);
        }
        postChapterRefresh(-1);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (touchHandler != null && touchHandler.isShowing()) {
            touchHandler.dismiss();
        }
        if (isBottomWindowShowing()) {
            mBottomWindow.dismiss();
        }
        updateMultiWindowControls();
        if (readWidget != null) {
            readWidget.onCustomMultiWindowChanged(isInMultiWindowMode);
        }
        if (ideaDialog != null && ideaDialog.isShowing()) {
            ideaDialog.onMultiWindowChanged(isInMultiWindowMode);
        }
    }

    private void updateMultiWindowControls() {
        if (mControl != null && mControl.hasShowWindow()) {
            mControl.resetByMultiWindow(isImmersive2());
            mControl.onMultiWindowModeChanged(APP.isInMultiWindowMode);
        }
    }

    final void openSendGiftPage() {
        Bundle bundle = new Bundle();
        if (book != null && book.getBookItem() != null && book.getBookItem() != null) {
            bundle.putString("id", String.valueOf(book.getBookItem().mBookID));
            bundle.putInt("chapterId", book.getCurrentChapterIndex());
            bundle.putInt("fromType", 2);
            bundle.putString("name", book.getBookItem().mName);

            GiftStatusBarStat.reportClick(String.valueOf(book.getBookItem().mBookID), book.getBookItem().mName);
        }

        if (getActivity() != null) {
            PluginRouter.startPage(true, getActivity(),
                    PluginRouter.pluginUrl("pluginwebdiff_bookstore2") + "/SendGiftFragment", bundle, 8457, true);
        }
    }


    final void openBookReport() {
        String bname = getBookName();
        String cname = getCurrentChapterName();
        String content = layoutCore.getPageContent();

        Map<String, String> params = new HashMap<>();
        params.put("bid", getBookIdStr());
        params.put("bname", bname);
        params.put("btype", "1");
        params.put("cid", String.valueOf(getChapterId()));
        params.put("cname", cname);
        params.put("content", content);

        Bundle bundle = new Bundle();
        bundle.putString("url", URL.appendURLParam(URL.URL_BOOK_REPORT));
        bundle.putString("postData", Util.getSortedParamStr(params));
        bundle.putBoolean("newActivity", true);

        EventMapData reportEvent = new EventMapData();
        reportEvent.page_type = "reading";
        reportEvent.page_name = getBookName();
        reportEvent.page_key = getBookIdStr();
        reportEvent.cli_res_type = "report";
        reportEvent.cli_res_name = "举报";
        reportEvent.block_id = "window";
        reportEvent.block_pos = "查看更多弹窗";

        Util.clickEvent(reportEvent);

        PluginRouter.startPage(true, getActivity(), URL.URL_BOOK_REPORT, bundle, -1, true);

    }

    /**
     * 打开章末页
     */
    private void openChapterTail(boolean preChapter) {

        try {
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("bid", "" + book.getBookItem().mBookID);
            params.put("cid", "" + core.getPositionChapIndex(layoutCore.getPosition()));
            BEvent.event("bkov01", params);
        } catch (Exception e) {
        }

        try {
            String url = URL.URL_MORE_BOOK + book.getBookItem().mBookID + "&bn=" + URLEncoder.encode(book.getBookItem().mName, "UTF-8");
            url = URL.appendURLParam(url);
            URL.URL_NAVI_BOOKBROWSER_2_ONLINE = "";
            if (isEpub) {
                URL.URL_NAVI_BOOKBROWSER_2_ONLINE = url;
            }
            isEpub = false;
            if (book == null || book.getBookItem() == null || book.getBookItem().mBookID == 0) {
                OnlineLauncher.openOnlineWithRightStr(url, "");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(book.getBookItem().mBookID));
                bundle.putInt("chapterId", book.getCurrentChapterIndex());
                bundle.putInt("fromType", 2);
                bundle.putString("name", book.getBookItem().mName);
                //连载
                if (!book.isBookOver() && book.getBookItem().mBookOverStatus == 0) {
                    bundle.putInt("overStatus", 0);
                } else {
                    bundle.putInt("overStatus", 1);
                }
                if (getActivity() != null) {
                    URL.URL_NAVI_BOOKBROWSER_2_ONLINE = "";

                    PluginRouter.startPage(true, getActivity(),
                            PluginRouter.pluginUrl("pluginwebdiff_bookstore2") + "/ChapterTailFragment", bundle, -1, true);
                }
            }
        } catch (UnsupportedEncodingException e) {
            LOG.e(e);
        }
    }

    public void updateAdDelayed(boolean isBuyUser, int gone, int visible) {
        IreaderApplication.getInstance().post(new UpdateAdRunnable(this, gone, visible, isBuyUser));
    }

    public void buyChapter(int screenForward) {
        openFeePage(screenForward, false);
    }

    public void openFeePage(int vBuy, boolean isDownChapter) {
        if (Device.getNetType() == -1) {
            APP.showToast(R.string.tip_net_error);
            return;
        }

        Intent intent = new Intent(getActivity(), ActivityFee.class);
        intent.putExtra("start_from", 1);
        int id = layoutCore.getBookProperty().getBookId();
        String feeUrl;
        if (!isChapFeeBook()) {
            int ndx = core.getPositionChapIndex(layoutCore.getPosition()) + 1;

            String dirname = PATH.getChapDir();
            File dir = new File(dirname);
            if (!dir.exists()) {
                APP.showToast(APP.getString(R.string.pack_accept_fail));
                return;
            }

            while (book.getChapterCount() > ndx) {
                String fn = PATH.getChapPathName(id, ndx);
                LOG.I("LOG", "bookID:" + id + " chapID:" + ndx);
                if (!layoutCore.isMissingChap(ndx) || (new File(fn)).exists()) {
                    ndx++;
                } else {
                    break;
                }
            }
            feeUrl = URL.URL_PACKORDER + "&bid=" + id + "&cid=" + (ndx + 1) + "&pk=client_bkOrder&pca=ReadMenu" + "&vBuy=" + vBuy;
        } else {
            int ndx = book.getCurrentChapterIndex();
            ndx++;
            isAutoPaging = true;

            String pk = "client_bkOrder";
            if (isDownChapter) {
                //批量下载
                pk = "client_downchapter";
            }
            feeUrl = URL.URL_PACKORDER + "&bid=" + id + "&cid=" + ndx + "&pk=" + pk + "&pca=ReadMenu" + "&vBuy=" + vBuy;
        }
        CityWindowManager.getInstance().setStateListener(bookCityListener);
        intent.putExtra("feeUrl", feeUrl);
        startActivityForResult(intent, 4096);
        Util.overridePendingTransition(getActivity(), R.anim.slide_in_bottom_500, 0);

        Map<String, String> clickEvent = new ArrayMap<>();
        clickEvent.put("page_type", "reading");
        clickEvent.put("page_key", bookId);
        clickEvent.put("cli_res_type", "buy");
        BEvent.clickEvent(clickEvent, true, null);
    }


    private void loadChapterCloudInfo() {
        IdeaSyncManager.getInstance().fetchReadProgress(layoutCore, book.getBookItem().mID, new CloudProgressCallback(this));
    }

    /**
     * 云端进度比本地靠后时，提示是否同步阅读进度
     */
    void showSyncProgressDialog() {
        if (layoutCore == null) {
            return;
        }

        if (cloudBookInfo == null) {
            return;
        }

        if (isLongPress) {
            return;
        }
        if (isChapFeeBook() && !catalogReady) {
            return;
        }
        isLongPress = true;

        if (layoutCore.isTempChapterPosition(cloudBookInfo.readPosition)){ //无效的服务器进度
            return;
        }

        if(StringUtil.isEmpty(cloudBookInfo.readPosition)){
            return;
        }

        if (StringUtil.isEmpty(layoutCore.getPosition())) {
            return;
        }

        if (layoutCore.isPositionInCurPage(cloudBookInfo.readPosition)) {
            return;
        }

        if (core.comparePosition(layoutCore.getPosition(), cloudBookInfo.readPosition) >= 0) {
            return;
        }

        View contentView = (View) adContainer.getParent();
        View downView = getActivity().getWindow().getDecorView();
        if (downView != null && downView instanceof ViewGroup) {
            ((ViewGroup) downView).getChildCount();
        }
        int adCount = 1;
        if (contentView != null && contentView instanceof ViewGroup) {
            adCount = ((ViewGroup) contentView).getChildCount();
        }
        if (adCount > 1) {
            return;
        }
        if (mControl != null && mControl.hasShowWindow()) {
            return;
        }
        if (cloudBookInfo != null) {
            int resId = ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? R.string.cloud_load_book_sys_night : R.string.cloud_load_book_sys;
            String format = getString(resId);
            String date;
            if (Util.compareToday(cloudBookInfo.updateTime, System.currentTimeMillis())) {
                date = getString(R.string.today);
            } else {
                date = Util.getyyyy_MM_dd(cloudBookInfo.updateTime);
            }
            if (StringUtil.isEmpty(cloudBookInfo.readPosition)) {
                return;
            }
            String chapName = layoutCore.getChapterNameByPosition(cloudBookInfo.readPosition);
            LOG.I("LOG", "rsp.mReadpostion:" + cloudBookInfo.readPosition + " chapName:" + chapName);
            if (StringUtil.isEmpty(chapName)) {
                chapName = APP.getString(R.string.chap_name_none);
            }
            String deviceName = cloudBookInfo.deviceName;
            if (StringUtil.isEmpty(deviceName)) {
                deviceName = getString(R.string.device_none);
            }
            Spanned contentText = Html.fromHtml(String.format(format, date, Util.getHH_mm(cloudBookInfo.updateTime), deviceName, chapName));
            activity.getAlertDialogController().setListenerResult(new SyncProgressDialogListener(this));
            ViewGroup content = DefaultView.getDefaultContent("", new SpannableStringBuilder(contentText));
            activity.getAlertDialogController().showDialog(getActivity(), content, APP.getString(R.string.syc_read_progress), false, false);
        }
    }

    final void dismissControl(int windowID) {
        mControl.dissmiss(windowID);
        if (bookMenu != null) {
            bookMenu.dismiss();
        }
    }

    /**
     * 有章节或书籍正在下载时，提示退出阅读
     */
    private boolean confirmExitWhileDownloading() {
        BookItem item;
        if (book == null) {
            item = null;
        } else {
            item = book.getBookItem();
        }
        String filePath;
        if (item == null) {
            filePath = String.valueOf(hashCode());
        } else {
            filePath = item.mFile;
        }
        String cacheKey = BookFileUtil.getCacheKey(item == null ? "0" : "" + item.mBookID);
        if (isChapFeeBook() ? ChapterDownloadManager.getInstance().isDownloading(cacheKey)
                : BookDownloadManager.getInstance().isDownloading(filePath)) {
            APP.showDialog(getString(R.string.exit_reading), APP.getString(R.string.chap_download_cache_tip),
                    R.array.chap_cache_download, new ExitDownloadDialogListener(this, cacheKey, filePath), null);
            return true;
        }
        return false;
    }

    public void showBookCityWindow(String url) {
        bookCityWindow = new CommonWindow(getActivity());
        bookCityWindow.setType(3);
        bookCityWindow.setWindowListener(bookCityWindowListener);
        bookCityWindow.setCloseListener(new BookCityCloseListener(this));
        bookCityWebView = bookCityWindow.getWebView();
        bookCityWebView.setJsListener(bookCityJsListener);
        bookCityWebView.loadUrl(url);
        CityWindowManager.getInstance().setCallback(bookCityCallback);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        bookCityWindow.setVisibility(View.GONE);
        getActivity().addContentView(bookCityWindow, params);
        CityWindowManager.getInstance().addWindow(4, bookCityWindow);
    }

    final void removeBookCityWindow() {
        if (bookCityWindow != null) {
            ViewGroup parent = (ViewGroup) bookCityWindow.getParent();
            if (parent != null) {
                parent.removeView(bookCityWindow);
            }
        }
        bookCityWindow = null;
        bookCityWebView = null;
        CityWindowManager.getInstance().setCallback((CityWindowCallback) null);
    }

    final void scheduleSyncCheck() {
        getHandler().postDelayed(new SyncCheckRunnable(this), 250);
    }

    public int getChapterId() {
        int id = -1;
        Object curChapter = layoutCore.getCatalogItemCur();
        if (curChapter != null && curChapter instanceof ChapterItem) {
            id = ((ChapterItem) curChapter).getId() + 1;
        }
        return id;
    }
    private static final float HEIGHT_BAR_MAX = 0.22F;
    public static final String SHOWED_DELETE_CHAPTER_DIALOG = "chapter_content_delete_dialog";
    private int restoreIndex;
    Activity_BookBrowser_TXT txtActivity;
    ReadDuration readDuration;
    AbsWindow mark;
    boolean isSerialBook;
    private boolean isOpening;
    private int screenOrientation;
    long openStartTime;
    int jumpChapterIndex = -1;
    int jumpPageIndex = -1;
    public String fromSource = "";
    int drmChapterIndex = -1;

    private Runnable delayedRunnable = new DelayedRunnable(this);
    boolean isExiting = false;

    public String getCurrentChapterName() {
        String name = "";
        Object item = layoutCore.getCatalogItemCur();
        if (item != null && item instanceof ChapterItem) {
            name = ((ChapterItem) item).getName();
        }
        return name;
    }

    @Override
    public String onLoadInformationIdeaCountEvent(int startChapterIndex, float startOffset, int endChapterIndex, float endOffset) {
        try {
            int count = 0;
            if (startChapterIndex == endChapterIndex) {
                count = ideaManager.countPercentIdeas(startChapterIndex + 1, startOffset, endOffset);
            } else {
                count = ideaManager.countPercentIdeas(startChapterIndex + 1, startOffset, 1.0f);
            }
            return String.valueOf(count);
        } catch (Exception e) {
            LOG.e(e);
        }
        return "0";
    }

    @Override
    public void onNightChanged() {
    }

    private boolean isBookRelationNew() {
        return isFontChanged && ConfigStore.getInstance().getInt("bookRelation" + bookId, 0) < 2;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // The exit animation is turned off only in landscape.
        intent.putExtra("disable_exit_anim", getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        super.startActivityForResult(intent, requestCode);
        mTaskManager.pause();
    }

    @Override
    public void startActivity(Intent intent) {
        intent.putExtra("disable_exit_anim", getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        super.startActivity(intent);
    }

    // The tip is shown at most three times from the current app version on
    public void showAutoScrollTip() {
        int tipLimit = Integer.parseInt(Device.APP_UPDATE_VERSION);
        int shownCount = SPHelperTemp.getInstance().getInt("AutoScrollNum", tipLimit);
        if (shownCount >= tipLimit) {
            tipLimit += 3;
            if (shownCount < tipLimit) {
                SPHelperTemp.getInstance().setInt("AutoScrollNum", shownCount + 1);
                APP.showToast(R.string.tip_auto_scroll);
            }
        }
    }

    public void showSystemStatusBarIfNeeded() {
        if (Build.VERSION.SDK_INT == 18 && !ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            txtActivity.showSystemStatusBar();
        }
    }

    final boolean isChapFeeBook() {
        return book != null && book.getBookInfo() != null && book.getBookInfo().mType == 24;
    }

    @Override
    public JNIHtmlItem onLoadFeeHtml(int startChapterID) {
        if (!isFeePageEnabled && book.getCurrentChapterIndex() != startChapterID) {
            return null;
        }
        // 不是章节书
        if (!isChapFeeBook()) {
            return null;
        }
        // 书为空
        if (book.isEmpty()) {
            return null;
        }
        // 非收费章节，直接返回
        if (!((FeeBookModel) book).isChapterFee(startChapterID)) {
            return null;
        }

        if (AutoBuySettings.isAutoBuy(book.getBookInfo().mBookID)) {
            return null;
        }
        int mode = ConfigMgr.getInstance().getReadConfig().mBookEffectMode;
        if (mode == 3) {
            return null;
        }

        return mPresenter.buildHtmlItem(
                String.valueOf(book.getBookInfo().mBookID), startChapterID,
                startChapterID == book.getCurrentChapterIndex());
    }

    @Override
    public JNIHtmlItem onLoadPagePatchHtml(int lastChapterIndex,
                                           int lastPageIndexInChapter, boolean isLastPageInChapter,
                                           boolean isFlipDown) {
        int bookMode = ConfigMgr.getInstance().getReadConfig().mBookEffectMode;
        boolean isPageEffect = bookMode == Integer.parseInt(APP
                .getString(R.string.pageturn_effect_page_value))
                || bookMode == Integer.parseInt(APP
                .getString(R.string.pageturn_effect_full_value)) || bookMode == Integer.parseInt(APP
                .getString(R.string.pageturn_effect_null_value));
        if (ConfigMgr.getInstance().getReadConfig().mScreenDirection != 0
                || layoutCore.mIsAutoScrolling || ConfigMgr.getInstance().getReadConfig().mIsVLayout) {
            return null;
        }
        if (!isPageEffect) {
            return null;
        }
        LOG.D("onLoadPageAdHtml", "chapterIndex: " + lastChapterIndex + ", pageIndex; " + lastPageIndexInChapter + ", isChapterLastPage; " + isLastPageInChapter + ", isNextFlip; " + isFlipDown);
        JNIHtmlItem item = null;
        if (mPresenter != null) {
            int catalogIndex = book.toCatalogIndex(lastChapterIndex);
            // 页面插入广告
            if (AdUtil.isLoadAdInsert(adInsertView, catalogIndex, lastPageIndexInChapter, isLastPageInChapter, isFlipDown, getBookIdStr(), getBookName())) {
                AdUtil.loadAd(adInsertView, catalogIndex, lastPageIndexInChapter, isLastPageInChapter, isFlipDown, getBookIdStr(), getBookName());
            }
            // 段中广告
            if (AdUtil.isLoadAdInsertParagraphs(adParagraphView, catalogIndex, lastPageIndexInChapter, getBookIdStr(), getBookName())) {
                AdUtil.loadAd(adParagraphView, catalogIndex, lastPageIndexInChapter, isLastPageInChapter, isFlipDown, getBookIdStr(), getBookName());
            }
            // 页尾广告
            if (AdUtil.isLoadAdFooter(adFooterView, catalogIndex, lastPageIndexInChapter, getBookIdStr(), getBookName())) {
                AdUtil.loadAd(adFooterView, catalogIndex, lastPageIndexInChapter, isLastPageInChapter, isFlipDown, getBookIdStr(), getBookName());
            }
            // 判断展示
            if (AdUtil.isShowAdInsert(adInsertView, catalogIndex, lastPageIndexInChapter, isLastPageInChapter, isFlipDown, getBookIdStr())) {
                item = AdUtil.getAdInsertHtml(adInsertView);
            }

            AdUtil.notifyCurrentIndex(adParagraphView, catalogIndex, lastPageIndexInChapter, isLastPageInChapter, isFlipDown, getBookIdStr());
            return item;
        }
        return null;

    }

    /**
     * 段中广告
     */
    @Override
    public JNIHtmlItem onLoadPageAdHtml(int chapterIndex, int pageIndex, RectF rect, RectF pageRect, int pos, boolean showAdContent) {
        int bookMode = ConfigMgr.getInstance().getReadConfig().mBookEffectMode;
        boolean isPageEffect = bookMode == Integer.parseInt(APP
                .getString(R.string.pageturn_effect_page_value))
                || bookMode == Integer.parseInt(APP
                .getString(R.string.pageturn_effect_full_value)) || bookMode == Integer.parseInt(APP
                .getString(R.string.pageturn_effect_null_value));
        if (ConfigMgr.getInstance().getReadConfig().mScreenDirection != 0
                || layoutCore.mIsAutoScrolling || ConfigMgr.getInstance().getReadConfig().mIsVLayout) {
            return null;
        }
        if (!isPageEffect) {
            return null;
        }
        LOG.D("onLoadPageAdHtml", "chapterIndex: " + chapterIndex + ", pageIndex; " + pageIndex + ", pos; " + pos + ", insertedAd; " + showAdContent);
        JNIHtmlItem item = null;
        if (mPresenter != null && (rect.height() - pageRect.height()) / rect.height() > HEIGHT_BAR_MAX
                && !showAdContent) {
            int catalogIndex = book.toCatalogIndex(chapterIndex);
            if (AdUtil.isShowAdInsertParagraph(adParagraphView, catalogIndex, pageIndex, getBookIdStr(), book.getCurrentChapterIndex())) {
                item = AdUtil.getAdInsertHtmlParagraphs(adParagraphView, catalogIndex, pageIndex);
            }
        }
        return item;
    }

    public IAdView getFooterAdView() {
        return adFooterView;
    }

    public void postChapterRefresh(int chapterIndex) {
        if (book.isEmpty()) {
            return;
        }
        getHandler().post(new ChapterRefreshTask(this, chapterIndex));
    }

    @Override
    public boolean onBackPress() {
        finish();
        return true;
    }

    public boolean isBookEmpty() {
        return book != null && book.isEmpty();
    }

    public void hideNavigationBarIfIdle() {
        if (!mControl.isShowing(900000001) && !mControl.isShowing(900000000) && !mControl.isShowing(800000000)
                && !mControl.isShowing(900000004)) {
            SystemBarUtil.closeNavigationBar(getActivity());
        }
    }

    // Describes the state of both files around a rename; the paths are only included before renaming
    final String getRenameFileInfo(String oldPath, String newPath, boolean beforeRename) {
        StringBuilder builder = new StringBuilder();
        builder.append(beforeRename ? "Rename Before, " : "Rename After, ");
        File oldFile = new File(oldPath);
        builder.append("fileZero=");
        if (beforeRename) {
            builder.append(oldPath);
        }
        builder.append(", isHidden=");
        builder.append(oldFile.isHidden());
        builder.append(", exists=");
        builder.append(oldFile.exists());
        builder.append(", canRead=");
        builder.append(oldFile.canRead());
        builder.append(", canWrite=");
        builder.append(oldFile.canWrite());
        File newFile = new File(newPath);
        builder.append(" \uff1b fileNew=");
        if (beforeRename) {
            builder.append(newPath);
        }
        return builder.append(", isHidden=").append(newFile.isHidden()).append(", exists=").append(newFile.exists())
                .append(", canRead=").append(newFile.canRead()).append(", canWrite=").append(newFile.canWrite()).toString();
    }

    void onChapterDownloaded(int bookIdValue, int chapterIndex, boolean success) {
        layoutCore.notifyDownLoadChapFinish(true);
    }

    void handleDrmError(DrmResultInfo info) {
        APP.hideProgressDialog();
        if (isChapFeeBook() && AutoBuySettings.isAutoBuy(info.bookId)) {
            DrmAutoOrderListener orderListener = new DrmAutoOrderListener(this, info);
            OpenBookFailUploader.getInstance()
                    .appendRecord("chapFee,handleDrmErrorNeedBuy,isAutoOrder,bookId=" + info.bookId + ",chapter=" + info.chapterId);
            DownloadManager2.getInstance().fetchChapFee(info.bookId, info.chapterId, orderListener, false);
            return;
        }
        String message = StringUtil.isEmpty(info.msg) ? getString(R.string.tip_openbook_fail_drm_usr_invalid)
                : info.msg;
        ActivityBase activity = (ActivityBase) getActivity();
        activity.getAlertDialogController().setListenerResult(new DrmDialogResultListener(this, info));
        String leftText = getString(R.string.btn_cancel);
        String rightText = getString(R.string.drm_error_dialog_positive);
        isTtsPlaying = false;
        String middleText;
        if (1 == info.mStatus) {
            middleText = getString(R.string.drm_error_dialog_neutral);
        } else if (3 == info.mStatus) {
            leftText = "";
            rightText = getString(R.string.drm_error_dialog_single_btn);
            isTtsPlaying = true;
            middleText = "";
        } else if (isSerialBook || book.getBookInfo().isMagazine()) {
            middleText = "";
        } else {
            middleText = getString(R.string.drm_error_dialog_free_read);
        }
        Map<String, String> showParams = new ArrayMap<>();
        showParams.put("page_type", "reading");
        showParams.put("page_key", getBookIdStr());
        showParams.put("page_name", getBookName());
        showParams.put("cli_res_type", "expose");
        showParams.put("cli_res_id", String.valueOf(info.msgType));
        showParams.put("cli_res_name", "drm\u5f39\u7a97");
        BEvent.showEvent(showParams, true, null);
        activity.getAlertDialogController()
                .showDialog(activity, message, getString(R.string.ask_tital), leftText, middleText, rightText, true, false);
    }

    void resumeDrm() {
        if (isChapFeeBook()) {
            if (!isSerialBook) {
                onBookOpened(drmChapterIndex);
                return;
            }
            OpenBookFailUploader.getInstance().clearRecord();
            OpenBookFailUploader.getInstance().appendRecord("chapFee,resumeDrm,bookId=" + getBookId() + ",chapter=" + drmChapterIndex);
            openBookInternal(getBookId(), drmChapterIndex, true);
            return;
        }
        getHandler().sendEmptyMessage(410);
    }

    public ArrayList<View> getTopViewList() {
        ArrayList<View> list = new ArrayList<>();
        if (readMenuBar != null && readMenuBar.getTopView() != null) {
            list.add(readMenuBar.getTopView());
        }
        return list;
    }

    public ArrayList<View> getBottomViewList() {
        ArrayList<View> list = null;
        if (readMenuBar != null) {
            if (readMenuBar.getBottomView() != null) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(readMenuBar.getBottomView());
            }
        }

        if (backgroundWindow != null) {
            if (backgroundWindow.getBottomView() != null) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(backgroundWindow.getBottomView());
            }
        }

        if (autoScrollWindow != null) {
            if (autoScrollWindow.getBottomView() != null) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(autoScrollWindow.getBottomView());
            }
        }

        if (themeWindow != null) {
            if (themeWindow.getBottomView() != null) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(themeWindow.getBottomView());
            }
        }

        if (mark != null) {
            if (mark.getBottomView() != null) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(mark.getBottomView());
            }
        }

        if (currentWindow != null) {
            if (currentWindow.getBottomView() != null) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(currentWindow.getBottomView());
            }
        }

        return list;
    }

    public void adjustBottomWindowOffset(View view) {
        if (view == null || view.findViewById(android.R.id.content) == null) {
            return;
        }
        if (currentWindow2 != null && currentWindow2.getBottomView() != null) {
            if (!ideaWindowShown) {
                return;
            }
            if (lastOrientation == 0) {
                lastOrientation = currentWindow2.getBottom() - currentWindow2.getBottomView().getBottom();
            }
            int curDistance = currentWindow2.getBottomView().getBottom();
            int needDistance = (currentWindow2.getBottom() - lastOrientation);
            currentWindow2.getBottomView().offsetTopAndBottom(needDistance - curDistance);
        }

    }

    private void putBookInfoToBundle(Bundle bundle) {
        if (book != null) {
            if (book != null && book.getBookInfo() != null) {
                IdeaEditDialog.putBookInfo(bundle, String.valueOf(book.getBookInfo().mBookID), book.getBookInfo().mName);
            }
        }

    }

    public void showChapterDeleteDialog() {
        if (isSearchMode) {
            return;
        }

        boolean showDialog = ConfigStore.getInstance().getBoolean(SHOWED_DELETE_CHAPTER_DIALOG + getBookId(), false);
        if (!showDialog) {
            return;
        }

        if (getActivity() == null || !(getActivity() instanceof ActivityBase)) {
            return;
        }


        if (book instanceof FeeBookModel) {
            if (book.isEmpty()) {
                return;
            }
            isSearchMode = true;
            AlertDialogController controller = ((ActivityBase) getActivity()).getAlertDialogController();
            ViewGroup deleteContentDialogView = (ViewGroup) View.inflate(getActivity(), R.layout.delete_content_check, null);
            Util.applyAlertDialogCenterMargin(deleteContentDialogView);
            ((TextView) deleteContentDialogView.findViewById(R.id.delete_content_show)).setText(R.string.read_chap_error_delete_content);
            CheckBox checkBox = (CheckBox) deleteContentDialogView.findViewById(R.id.delete_source_checkbox);
            checkBox.setOnClickListener(new DeleteContentClickListener(this, checkBox));
            deleteContentDialogView.findViewById(R.id.checkbox_container).setOnClickListener(new CheckboxContainerClickListener(this, checkBox));
            controller.setListenerResult(new DeleteContentResultListener(this, checkBox));
            controller.showDialogSingle(getActivity(), deleteContentDialogView, APP.getString(R.string.ask_tital), APP.getString(R.string.btn_cancel),
                    "", APP.getString(R.string.btn_ok), false, true);
        }
    }

    void sendClickEvent(String eventName) {
        if (book == null) {
            return;
        }
        if (book.getBookInfo() == null) {
            return;
        }
        ArrayMap<String, String> clickParams = new ArrayMap<>();
        clickParams.put("page_type", "reading");
        clickParams.put("page_name", book.getBookInfo().mName);
        clickParams.put("page_key", String.valueOf(book.getBookInfo().mBookID));
        clickParams.put("cli_res_type", eventName);
        BEvent.clickEvent(clickParams, true, null);
    }

    public void setMargins(int[] adMargins) {
        this.adMargins = adMargins;
    }

    public void scrollToOrigin() {
        if (book != null) {
            book.scrollTo(0.0F, 0.0F);
        }
    }

    private boolean isBookInvalid() {
        return book == null || book.getBookInfo() == null || book.isEmpty() || book.getBookInfo().mBookOverStatus == 1
                || book.getBookInfo().mBookID == 0;
    }

    @Override
    public byte[] loadToken(int chapterIndex, int privilegeType) {
        StringBuilder message = new StringBuilder();
        byte[] token = DrmTokenTask.getDrmToken(chapterIndex, privilegeType, message);
        IreaderApplication.getInstance().post(new TokenCallbackTask(this, message));
        return token;
    }

    public ChapPackDownloadTask.ProgressListener getDownloadCallback() {
        if (chapterLoader != null) {
            return chapterLoader.getPackDownloadListener();
        }
        return null;
    }

    public TaskListener getTaskListener() {
        if (chapterLoader != null) {
            return chapterLoader.getDownloadListener();
        }
        return null;
    }

    private void handleChapPackFee(Message message) {
        if (isChapFeeBook() && message.obj != null && message.obj instanceof ChapPackFeeInfo) {
            ChapPackFeeInfo feeInfo = (ChapPackFeeInfo) message.obj;
            if (feeInfo.startIndex > feeInfo.endIndex) {
                APP.showToast(APP.getResources().getString(R.string.chap_download_buy_fail));
                int catalogCount = layoutCore.getCatalogCount();
                if (catalogCount > 0 && feeInfo.startIndex <= catalogCount) {
                    if (mControl != null && mControl.isShowing(900000008)) {
                        mControl.dissmiss(900000008);
                    }
                    reloadChapter(0, true);
                }
                return;
            }
            boolean noAsset = StringUtil.isEmpty(feeInfo.assetInfo);
            boolean allBought;
            try {
                if (!noAsset) {
                    // assetInfo holds comma separated "start-end" chapter ranges, counted from 1
                    String[] ranges = feeInfo.assetInfo.split(",");
                    int rangeCount = ranges.length;
                    boolean hasFeeChapter = false;
                    for (int rangeIndex = 0; rangeIndex < rangeCount; rangeIndex++) {
                        String[] bounds = ranges[rangeIndex].split("-");
                        if (bounds.length == 2) {
                            int rangeEnd = Integer.parseInt(bounds[1].trim());
                            if (rangeEnd >= feeInfo.startIndex) {
                                int rangeStart = Integer.parseInt(bounds[0].trim());
                                if (rangeStart <= rangeEnd) {
                                    if (rangeStart <= feeInfo.startIndex) {
                                        rangeStart = feeInfo.startIndex;
                                    }
                                    for (; rangeStart <= rangeEnd; rangeStart++) {
                                        if (((FeeBookModel) book).isChapterFee(rangeStart - 1)) {
                                            hasFeeChapter = true;
                                            break;
                                        }
                                    }
                                }
                                if (hasFeeChapter) {
                                    break;
                                }
                            }
                        }
                    }
                    allBought = !hasFeeChapter;
                } else {
                    allBought = false;
                }
            } catch (Exception e) {
                allBought = false;
            }
            if (allBought) {
                if (mControl != null && mControl.isShowing(900000008)) {
                    mControl.dissmiss(900000008);
                }
                reloadChapter(0, true);
                return;
            }
            DownloadManager2.getInstance().downloadChapPackByUrl(1, "", feeInfo, getTaskListener(), getDownloadCallback());
        }
    }

    private void downloadNextFeeChapters() {
        if (isChapFeeBook() && isAutoPaging && book != null) {
            String downloadKey = BookFileUtil.getDownloadKey(getBookIdStr());
            if (ReadOrderManager.getInstance().getTask(downloadKey) != null) {
                return;
            }
            String packDownloadKey = BookFileUtil.getPackDownloadKey(getBookIdStr());
            if (ReadOrderManager.getInstance().getTask(packDownloadKey) != null) {
                return;
            }
            // first fee chapter from the current one on, counted from 1
            int chapterIndex;
            for (chapterIndex = book.getCurrentChapterIndex(); chapterIndex < book.getChapterCount() && !((FeeBookModel) book).isChapterFee(chapterIndex); chapterIndex++) {}
            chapterIndex++;
            ChapPackFeeInfo info = new ChapPackFeeInfo();
            info.bookId = getBookId();
            info.bookName = getBookName();
            info.startIndex = chapterIndex;
            String url = URL.appendURLParam(URL.URL_EBK3_KEY_DOWNLOAD + getBookIdStr());
            DownloadManager2.getInstance().downloadChapPackByUrl(1, url, info, getTaskListener(), getDownloadCallback());
        }
    }
    /** Loads a chapter again: index counts from 0, or from the chapter on screen when relative. */
    final void reloadChapter(int index, boolean relative) {
        if (book == null || layoutCore == null) {
            return;
        }
        loadChapter(getBookId(), relative ? book.getCurrentChapterIndex() + index : index);
    }

    /** Loads the chapter of the given index (from 0) again, e.g. after its preview could not be had. */
    public void reloadChapter(int index) {
        reloadChapter(index, false);
    }

    public LayoutCore mLayoutCore;
    int mCurrentChapter = -1;

    public ConfigChanger mConfigChanger;

    BookBrowserAudioLayout mAudioLayout;
    private ValueAnimator mAudioAnimator;
    boolean mAudioAdShowing, mAudioAdLoaded;

    private InsertPageAdContainerFrameLayout mInsertAdContainer;
    boolean mAdCheckPending;

    boolean mNeedRefresh;
    public boolean isReading;
    private boolean mIsPause;
    private boolean mIsStop;
    boolean mIsInit = false;
    public MotionEvent mLastMotionEvent = null;
    private int[] mPaddings = {0, 0, 0, 0};
    private int mDefaultGap = Util.dipToPixel2(6);
    boolean mLayoutReady = false;

    static class BrightnessHelper {

        private static Field buttonBrightnessField;

        static boolean isSupported() {
            if (buttonBrightnessField != null) {
                return true;
            }
            boolean result;
            try {
                buttonBrightnessField = Class.forName("android.view.WindowManager$LayoutParams").getField("buttonBrightness");
                result = true;
            } catch (ClassNotFoundException e) {
                LOG.e(e);
                result = false;
            } catch (NoSuchFieldException e) {
                LOG.e(e);
                result = false;
            }
            return result;
        }

        static void setButtonBrightness(WindowManager.LayoutParams attributes, float buttonBrightness) {
            if (buttonBrightnessField == null) {
                return;
            }
            try {
                buttonBrightnessField.setFloat(attributes, buttonBrightness);
            } catch (IllegalArgumentException e) {
                LOG.e(e);
            } catch (IllegalAccessException e) {
                LOG.e(e);
            }
        }
    }

    private void reportChapAdShow(String adId) {
        LOG.D("chapad2", "reportChapAdShowEvent mBook: " + book + " adId: " + adId);

        if (book == null || book.getBookItem() == null) {
            return;
        }

        String bookID = "" + book.getBookItem().mBookID;
        String bookName = book.getBookItem().mName;

        Map<String, String> result = new ArrayMap<>();
        result.put("page_type", "reading");
        result.put("page_name", bookName);
        result.put("page_key", bookID);
        result.put("cli_res_type", "show");
        result.put("block_type", "ad");
        result.put("block_id", adId);
        BEvent.showEvent(result, true, null);

        LOG.D("chapad2", "reportChapAdShowEvent done, bookId: " + bookID + " bookName: "
                + bookName + " adId: " + adId);
    }

    // 获取图书 key(为 "0" 时使用 bookId)
    final String getBookKey2() {
        String key = getBookIdStr();
        if ("0".equals(key)) {
            key = bookId;
        }
        return key;
    }

    // 展示推荐有声书
    public void showRelateBook(audiobook.RelateBook relateBook, boolean anim) {
        if (!mAudioAdLoaded) {
            mAudioAdLoaded = true;
        }

        if (relateBook == null || TextUtils.isEmpty(relateBook.bookId) || Integer.valueOf(relateBook.bookId) <= 0 || StringUtil.isBlank(relateBook.bookName)) {
            hideAudioLayout();
            mAudioAdShowing = false;
            return;
        }

        if (mAudioLayout != null) {
            mAudioAdShowing = true;
            // 展示
            mAudioLayout.setData(relateBook);
            // 跳转点击
            mAudioLayout.setOnClickListener(new RelateBookClickListener(this, relateBook));
            // 关闭点击
            mAudioLayout.setOnCloseListener(new RelateBookCloseListener(this, relateBook));
            if (canShowAudioAd()) {
                showAudioLayout(anim);
                // 广告曝光统计
                mPresenter.reportListenExpose(getBookKey2(), getBookName(), relateBook.bookId);
            }
        }
    }

    private void createAudioLayout() {
        mAudioLayout = new BookBrowserAudioLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = Util.dipToPixel2(20);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 22%
        params.bottomMargin = (int) (PluginRely.getDisplayHeight() * 0.22f);
        mAudioLayout.setLayoutParams(params);
        ((ViewGroup) rootView).addView(mAudioLayout);
        mAudioLayout.setVisibility(View.INVISIBLE);
    }

    private void showAudioLayout(boolean anim) {
        if (mAudioLayout == null || mAudioLayout.getParent() == null) {
            createAudioLayout();
        }
        if (mAudioLayout.getVisibility() == View.VISIBLE) {
            mAudioLayout.setAlpha(1.0f);
            return;
        }

        if (!anim) {
            mAudioLayout.setAlpha(1.0f);
            mAudioLayout.setVisibility(View.VISIBLE);
            return;
        }

        if (mAudioAnimator == null) {
            mAudioAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mAudioAnimator.setDuration(300);
            mAudioAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float alpha = (float) animator.getAnimatedValue();
                    mAudioLayout.setAlpha(alpha);
                }
            });
            mAudioAnimator.addListener(new AudioLayoutAnimatorListener(this));
        }

        // 没有动画，则开始
        if (!mAudioAnimator.isRunning()) {
            mAudioLayout.setAlpha(0f);
            mAudioLayout.setVisibility(View.VISIBLE);
            mAudioAnimator.start();
        }

    }

    final void hideAudioLayout() {
        if (mAudioAnimator != null && mAudioAnimator.isRunning()) {
            mAudioAnimator.cancel();
        }
        if (mAudioLayout != null && mAudioLayout.getVisibility() == View.VISIBLE) {
            mAudioLayout.reset();
            mAudioLayout.setVisibility(View.GONE);
        }
    }

    void refreshAudioLayout(boolean isNewBook) {
        if (getView() == null || book == null || book.getBookItem() == null) {
            return;
        }
        // 不是图书
        if (book.getBookItem().mResourceType != 0) {
            return;
        }
        if (canShowAudioAd()) {
            String key = getBookKey2();
            if ("0".equals(key)) {
                return;
            }
            if (mAudioAdLoaded) {
                if (mAudioAdShowing) {
                    showAudioLayout(isNewBook);
                } else {
                    hideAudioLayout();
                }
            } else { // 获取广告，再调展示
                mPresenter.loadRechargeInfo(key, isNewBook);
            }
        } else {
            hideAudioLayout();
        }
    }

    /**
     * This dereferences layoutCore without a null check, so it must be called only after the
     * layout core exists. It shares the auto-scroll, effect-mode and direction checks with
     * isReadyForAd.
     */
    private boolean canShowAudioAd() {
        return isFirstPage()
                && !layoutCore.mIsAutoScrolling
                && ConfigMgr.getInstance().getReadConfig().mBookEffectMode != 3
                && ConfigMgr.getInstance().getReadConfig().mScreenDirection == 0;
    }


    final boolean isFirstPage() {
        return layoutCore.getChapIndexCur() <= 0
                && layoutCore.getPageIndexCur() <= 0
                && !layoutCore.hasPrevPage();
    }

    private boolean isReadyForAd() {
        return layoutCore != null
                && layoutCore.isBookOpened()
                && !layoutCore.mIsAutoScrolling
                && ConfigMgr.getInstance().getReadConfig().mBookEffectMode != 3
                && ConfigMgr.getInstance().getReadConfig().mScreenDirection == 0;
    }

    final void postAdCheck() {
        if (mAdCheckPending || rootView == null || !isReadyForAd()) {
            return;
        }

        mAdCheckPending = true;
        rootView.postDelayed(new AdCheckRunnable(this), 200);
    }


    public void refreshLayout() {
        bookView.requestLayout();
        scheduleRefresh();
    }


    @Override
    public void setBounds(RectF rect) {
        if (rect != null) {
            bounds = rect;
        }
    }

    public RectF getBounds() {
        return bounds;
    }

    @Override
    protected boolean enableGesture() {
        return false;
    }

    class JsCallbackKeys {
        static final String KEY_CALLBACK = "callback";
        static final String KEY_DATA = "data";
        static final String KEY_BEFORE_CLOSE = "before_close";
        static final String KEY_LOCATION = "location";
    }

    private static class HeaderHolder extends IdeaItemHolder {
        public TextView titleView;
    }

    static class IdeaItemHolder {
        public ViewGroup container;
        public TextView nicknameView;
        public AnimateCircleImageView avatarView;
        public ImageView iconLeft;
        public TextView likeCountView;
        public ImageView iconRight;
        public ImageView arrowIcon;
        public TextView authorView;
        public ImageView authorIcon;
        public TextView contentView;
        public View dividerLine;
        public String avatarPath;
        /**
         * 点赞动画 +1
         */
        public TextView actionView;

        private IdeaItemHolder() {}
    }

    public class IdeaListAdapter extends BaseAdapter {
        private PersonalClickListener mPersonalClickListener = new PersonalClickListener();
        private ArrayList<IdeaBean> ideas;
        private boolean isDark;
        private boolean isTemplateDark;

        BookBrowserFragment fragment() {
            return BookBrowserFragment.this;
        }

        public IdeaListAdapter(ArrayList<IdeaBean> datas, boolean isDark, boolean isTemplateDark) {
            ideas = datas;
            this.isDark = isDark;
            this.isTemplateDark = isTemplateDark;
        }

        public void setNightMode(boolean isDark) {
            this.isDark = isDark;
        }

        public synchronized void setData(ArrayList<IdeaBean> data, int index) {
            if (data != null) {
                if (ideas == null || ideas.size() == 0 || index == 1) {
                    if (data.size() > 0) {
                        ideas = (ArrayList<IdeaBean>) data.clone();
                    }
                } else {
                    ArrayList<IdeaBean> temp = (ArrayList<IdeaBean>) data.clone();
                    ideas.addAll(Util.getDifferent(ideas, temp));
                }
            } else {
                ideas = null;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ideas == null ? 0 : ideas.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final IdeaBean item = ideas.get(position);
            View view = null;
            final IdeaItemHolder holder;
            if (convertView == null) {// 加载列表项布局
                holder = new IdeaItemHolder();
                view = View.inflate(getActivity(), R.layout.list_item_idea, null);
                bindViews(holder, view);
            } else {
                holder = (IdeaItemHolder) convertView.getTag();
                view = convertView;
            }
            if (isDark) {
                holder.nicknameView.setTextColor(APP.getResources().getColor(R.color.color_dark_text_tertiary));
                holder.contentView.setTextColor(APP.getResources().getColor(R.color.color_dark_text_secondary));
            } else {
                holder.nicknameView.setTextColor(APP.getResources().getColor(R.color.color_common_text_tertiary));
                holder.contentView.setTextColor(APP.getResources().getColor(R.color.color_common_text_primary));
            }
            holder.iconLeft.setVisibility(item.isPrivate() ? View.VISIBLE : View.INVISIBLE);
            if (!item.isPrivate() && isTemplateDark) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.authorView.setVisibility(item.level > 0 ? View.VISIBLE : View.INVISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.arrowIcon.getLayoutParams();
                if (item.is_vip) {
                    holder.arrowIcon.setImageResource(R.drawable.vip_list);
                    params.rightMargin = Util.dipToPixel2(getActivity(), 5);
                } else {
                    holder.arrowIcon.setImageDrawable(null);
                    params.rightMargin = 0;
                }
                holder.authorView.setText("LV" + item.level);
                if (!TextUtils.isEmpty(item.getCycleId()) && !TextUtils.isEmpty(item.getTopicId())) {
                    holder.iconRight.setVisibility(View.VISIBLE);
                    holder.likeCountView.setVisibility(View.VISIBLE);
                    if (item.isAuthor) {
                        holder.authorIcon.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params01 = (RelativeLayout.LayoutParams) holder.authorIcon.getLayoutParams();
                        params01.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                        params01.addRule(RelativeLayout.LEFT_OF, holder.iconRight.getId());
                    } else {
                        holder.authorIcon.setVisibility(View.INVISIBLE);
                    }
                    if (item.liked) {
                        holder.iconRight.setImageResource(R.drawable.up_press);
                        holder.likeCountView.setTextColor(getResources().getColor(R.color.color_common_text_accent));
                    } else {
                        holder.iconRight.setImageResource(R.drawable.up_default);
                        holder.likeCountView.setTextColor(getResources().getColor(R.color.color_common_text_secondary));
                    }
                    holder.iconRight.setClickable(true);
                    bindLikeClick(holder.iconRight, holder.likeCountView, holder.actionView, item, position);
                    holder.likeCountView.setText(Util.getFormatNum(item.likeNum));
                    holder.authorView.setTag(item);
                    holder.arrowIcon.setTag(item);
                    holder.authorView.setOnClickListener(mPersonalClickListener);
                    holder.arrowIcon.setOnClickListener(mPersonalClickListener);
                } else {
                    holder.iconRight.setVisibility(View.INVISIBLE);
                    holder.likeCountView.setVisibility(View.INVISIBLE);
                    if (item.isAuthor) {
                        holder.authorIcon.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams params01 = (RelativeLayout.LayoutParams) holder.authorIcon.getLayoutParams();
                        params01.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        holder.authorIcon.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                holder.iconRight.setVisibility(View.INVISIBLE);
                holder.likeCountView.setVisibility(View.INVISIBLE);
                holder.authorIcon.setVisibility(View.INVISIBLE);
                holder.arrowIcon.setVisibility(View.INVISIBLE);
                holder.authorView.setVisibility(View.INVISIBLE);
            }

            holder.nicknameView.setText(item.getNickName());
            holder.contentView.setText(item.getRemarkFormat() == null ? item.getRemark() : item.getRemarkFormat());
            holder.dividerLine.setVisibility(position != getCount() - 1 || getCount() >= 15 ? View.VISIBLE : View.INVISIBLE);

            // 设置头像
            loadAvatar(holder, item);

            holder.nicknameView.setTag(item);
            holder.avatarView.setTag(item);
            holder.nicknameView.setOnClickListener(mPersonalClickListener);
            holder.avatarView.setOnClickListener(mPersonalClickListener);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openIdeaDetail(item, position);
                }
            });

            return view;
        }

        private void bindViews(IdeaItemHolder holder, View view) {
            holder.container = (ViewGroup) view.findViewById(R.id.layoutRoot);
            holder.nicknameView = (TextView) view.findViewById(R.id.tv_user);
            holder.avatarView = (AnimateCircleImageView) view.findViewById(R.id.iv_avatar);
            holder.iconLeft = (ImageView) view.findViewById(R.id.iv_permission);
            holder.likeCountView = (TextView) view.findViewById(R.id.tv_up);
            holder.iconRight = (ImageView) view.findViewById(R.id.iv_up);
            holder.arrowIcon = (ImageView) view.findViewById(R.id.iv_vip);
            holder.authorView = (TextView) view.findViewById(R.id.tv_level);
            holder.authorIcon = (ImageView) view.findViewById(R.id.iv_author);
            holder.contentView = (TextView) view.findViewById(R.id.tv_content);
            holder.dividerLine = view.findViewById(R.id.divide_line);
            holder.actionView = (TextView) view.findViewById(R.id.tv_count_anim);
            Bitmap d = VolleyLoader.getInstance().get(getActivity(), R.drawable.idea_default_avatar);
            DrawableCover dc = new DrawableCover(getActivity(), null, d, null, -1);
            holder.avatarView.setImageDrawable(dc);
            view.setTag(holder);
        }


        // 设置头像
        private void loadAvatar(final IdeaItemHolder holder, IdeaBean item) {
            String userIcon = null;
            if (item.isOrthersIdea()) {
                userIcon = item.getUserIcon();
            } else {
                userIcon = Account.getInstance().getUserIcon();
            }
            String avatarFrame = item.isOrthersIdea() ? item.getUserAvatarUrl() : AvatarUploadManager.getInstance().getAvatarInfo().frameUrl;
            holder.avatarPath = PATH.getUsrHeadPicPath(userIcon);

            holder.avatarView.setImageResource(R.drawable.idea_default_avatar);
            holder.avatarView.loadImage(avatarFrame);
            if (!StringUtil.isEmpty(userIcon)
                    && (item.isOrthersIdea() || Account.getInstance().hasAvatar())) {
                VolleyLoader.getInstance().get(userIcon, holder.avatarPath, new AvatarLoadListener(this, holder));
            }
        }

        private void bindLikeClick(ImageView iconRight, TextView likeCountView, TextView actionView, IdeaBean ideaBean, int pos) {
            iconRight.setOnClickListener(new IdeaLikeClickListener(this, iconRight, ideaBean, likeCountView, actionView, pos));
        }

        private void openIdeaDetail(IdeaBean item, int pos) {
            if (Util.inQuickClick()) {
                return;
            }
            if (item.isPrivate()) {
                boolean isPublic = !item.isPrivate();
                boolean isChange = TextUtils.isEmpty(item.getRemark());
                Bundle bundle = IdeaEditDialog.buildArgs(item.getSummary(), item.getRemark(),
                        true, book != null && book.getBookItem() != null && book.getBookItem().mBookID > 0 ? true : false);
                putBookInfoToBundle(bundle);
                ideaDialog = new IdeaEditDialog(getActivity(), new IdeaEditSubmitListener(this, item, isPublic, isChange), bundle);
                ideaDialog.show();
                mControl.dissmiss(900000002);
            } else {
                Intent intent = new Intent(getActivity(), ActivityOnline.class);

                if (item.isOrthersIdea()) {// 他人想法
                    try {
                        String key = item.getId();
                        String url = String.format(URL.URL_IDEA_OTHER_DETAIL + "&key=BIDEA" + key, key, item.getCycleId(), String.valueOf(book.getBookItem().mBookID), URLEncoder.encode(item.getUnique(), "utf-8"));
                        intent.putExtra("url", URL.appendURLParam(url));
                    } catch (UnsupportedEncodingException e) {
                        LOG.e(e);
                    }
                } else {// 我的想法
                    try {
                        String key = String.valueOf(book.getBookItem().mBookID);
                        String url = String.format(URL.URL_IDEA_OWNER_DETAIL + "&key=BIDEA" + key, key, URLEncoder.encode(item.getUnique(), "utf-8"));
                        intent.putExtra("url", URL.appendURLParam(url));
                    } catch (UnsupportedEncodingException e) {
                        LOG.e(e);
                    }
                }


                startActivityForResult(intent, 4099);
                Util.overridePendingTransition(getActivity(), R.anim.push_left_in, R.anim.push_left_out);
            }

            ArrayMap<String, String> action_params1 = new ArrayMap<>();
            action_params1.put("idear id", item.getId());
            action_params1.put("pca", "readingMenu");// 来源
            BEvent.event("contEntra_user", action_params1);

            ArrayMap<String, String> action_params = new ArrayMap<>();
            action_params.put("page_type", "reading");
            action_params.put("page_name", "书籍阅读页");
            action_params.put("page_key", String.valueOf(book.getBookItem().mBookID));
            action_params.put("cli_res_type", "note");
            action_params.put("cli_res_name", "想法");
            action_params.put("block_type", "window");
            action_params.put("block_name", "想法弹窗");
            action_params.put("cli_res_pos", String.valueOf(pos));
            action_params.put("cli_res_id", item.getId());
            BEvent.clickEvent(action_params, true, null);
        }

        class PersonalClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                IdeaBean tag = (IdeaBean) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("userName", tag.getUserId());
                bundle.putString("userIcon", tag.isOrthersIdea() ? tag.getUserIcon() : Account.getInstance().getUserIcon());
                bundle.putString("avatarFrame", tag.isOrthersIdea() ? tag.getUserAvatarUrl() : AvatarUploadManager.getInstance().getAvatarInfo().frameUrl);
                PluginRouter.startPage(getActivity(), PluginRouter.pluginUrl("pluginwebdiff_bookdetail") + "/PersonalFragment", bundle, -1, true);
            }
        }
    }

    /**
     * Forwards each gesture to layoutCore with coordinates cut to int; the platform default runs
     * only when layoutCore declines, and a single tap it declines opens the menu.
     */
    class ReaderGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (e1 == null || e2 == null)
                return false;
            if (layoutCore.onScroll((int) e1.getX(), (int) e1.getY(), (int) e2.getX(), (int) e2.getY(), distanceX, distanceY)) {
                return true;
            } else {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
            if (e1 == null || e2 == null)
                return false;
            if (layoutCore.onFliping((int) e1.getX(), (int) e1.getY(), (int) e2.getX(), (int) e2.getY(), velocityX, velocityY)) {
                return true;
            } else {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (e == null)
                return;
            if (!layoutCore.onLongPress((int) e.getX(), (int) e.getY())) {
                super.onLongPress(e);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent ev) {
            if (ev == null)
                return false;
            if (layoutCore.onSingleTap((int) ev.getX(), (int) ev.getY())) {
                return true;
            }
            openBookmarkMenu(layoutCore.getChapIndexCur());
            return true;
        }

    }


    class ReaderGestureDetector extends GestureDetector {

        public ReaderGestureDetector(OnGestureListener listener) {
            super(getActivity(), listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (ev == null) {
                return false;
            }
            int eventAction = Util.getJNIMotionEventAction(ev);
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            if (Build.VERSION.SDK_INT >= 14) {
                int tx = (int) (x + getTranslation(bookView, true));
                int ty = (int) (y + getTranslation(bookView, false));
                if (layoutCore.onTouchEventBeforeGST(x, y, tx, ty, eventAction)) {
                    return true;
                }
                try {
                    if (super.onTouchEvent(ev)) {
                        return true;
                    }
                } catch (Exception e) {
                    LOG.e(e);
                }
                layoutCore.onTouchEventAfterGST(x, y, tx, ty, eventAction);
            } else {
                if (layoutCore.onTouchEventBeforeGST(x, y, x, y, eventAction)) {
                    return true;
                }
                try {
                    if (super.onTouchEvent(ev)) {
                        return true;
                    }
                } catch (Exception e) {
                    LOG.e(e);
                }
                layoutCore.onTouchEventAfterGST(x, y, x, y, eventAction);
            }
            return false;
        }
    }

    /**
     * 取消时退出阅读
     */
    class ExitCancelListener implements APP.CancelCallback {
        @Override
        public void onCancel(Object object) {
            failOpenWithCode(2);
            getActivity().finish();
        }
    }

    class IdeaLoadCallback implements IdeaLoader.OnResultListener {

        private WeakReference<ListView> listViewRef;
        private WeakReference<TextView> titleRef;
        private WeakReference<Resources> resourcesRef;
        private WeakReference<View> footerRef;

        private boolean isSearch;

        private IdeaListCallback listener;

        public IdeaLoadCallback(ListView listView, TextView title, Resources resources, View footer, boolean isSearch) {
            listViewRef = new WeakReference<ListView>(listView);
            titleRef = new WeakReference<TextView>(title);
            resourcesRef = new WeakReference<Resources>(resources);
            footerRef = new WeakReference<View>(footer);
            this.isSearch = isSearch;
        }

        public void setListener(IdeaListCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(boolean isSuccess, ArrayList<IdeaBean> books, int position, int pageNum, boolean isLastPage) {
            if (listViewRef == null || listViewRef.get() == null || titleRef == null || titleRef.get() == null || resourcesRef == null || resourcesRef.get() == null) {
                return;
            }

            if (isSuccess) {

                IdeaListAdapter adapter = getIdeaAdapter(listViewRef.get(), isSearch);
                if (adapter != null && books != null && books.size() > 0) {
                    boolean isInitIdea = adapter.getCount() == 0;
                    adapter.setData(books, position);
                    // 空列表首次加载第一页时通知监听者
                    if (isInitIdea && position == 1) {
                        listener.onIdeasLoaded(listViewRef.get(), books);
                    }
                }

                if (!isLastPage && position == 1) {
                    showFooterLoading(listViewRef.get(), footerRef.get());
                }

                if (isLastPage) {
                    isLoadingPage = true;
                    listViewRef.get().setOnScrollListener(null);

                    if (adapter.getCount() >= 15) {
                        showFooterError(listViewRef.get(), footerRef.get(), APP.getResources().getString(R.string.idea_loading_end));
                    } else {
                        if (listViewRef.get().getFooterViewsCount() > 0) {
                            try {
                                listViewRef.get().removeFooterView(footerRef.get());
                            } catch (Throwable e) {
                                if (footerRef.get() != null) {
                                    footerRef.get().setVisibility(View.GONE);
                                }
                            }

                        }
                    }


                } else {
                    isLoadingPage = false;
                }

                if ((books == null || books.size() == 0) && position <= 1 && adapter.getCount() == 0) {
                    listViewRef.get().setVisibility(View.INVISIBLE);
                    titleRef.get().setText(resourcesRef.get().getString(R.string.idea_delete_all));
                } else {
                    titleRef.get().setText("");
                }
                titleRef.get().setEnabled(false);
            } else { //如果失败
                isLoadingPage = true;
                if (listViewRef.get().getFooterViewsCount() > 0) {
                    showFooterRetry(listViewRef.get(), footerRef.get(), listener);
                }
                if (position <= 1) {
                    if (listViewRef.get().getAdapter().getCount() > 0) {
                        titleRef.get().setEnabled(false);
                        titleRef.get().setText("");
                    } else {
                        titleRef.get().setEnabled(true);
                        titleRef.get().setText(resourcesRef.get().getString(R.string.idea_loading_error));
                    }
                }
            }
        }//onResult
    }

}
