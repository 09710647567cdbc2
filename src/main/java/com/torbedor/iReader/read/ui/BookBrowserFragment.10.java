package com.torbedor.iReader.read.ui;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.SystemBarTintManager;
import com.torbedor.iReader.module.idriver.business.IReadWidget;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.HighLine.ViewHighLight;
import com.torbedor.iReader.read.Search.Searcher;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookFeePresenter;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowCallback;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowJsListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowStateListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowWebView;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.helper.ListDialogHelper;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;
import com.torbedor.iReader.ui.window.WindowGravity;
import com.torbedor.iReader.ui.window.WindowReadQuick;
import com.torbedor.iReader.ui.window.WindowReadSearch;
import com.torbedor.iReader.voice.entity.Relation;
import com.torbedor.iReader.idea.IdeaEditDialog;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import cache.BookFileUtil;
import chapter.ChapterDownloadManager;
import download.BookDownloadManager;
import app.notes.ChapterNotePanel;
import stats.GiftStatusBarStat;
import cloud.IdeaSyncManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 阅读页
 */
public class BookBrowserFragment extends BaseFragment<BookFeePresenter> implements JNIEventCallback,
        JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, BookBrowserListener {

    public static final String DICT_FILE_NAME = "dict.utf8.xdb";
    public static boolean isBookOpenFlag = false;
    String bookId;
    HighLighter highLighter;
    Searcher searcher;
    private DownloadListener2 bookMenu;
    private boolean isLocked;
    MenuBarView touchHandler;
    BottomWindow mBottomWindow;
    WordDictView mFontWindow;
    private ViewHighLight viewHighLight;
    private FrameLayout adContainer;
    ChapterNotePanel chapterLoader;
    public boolean ideaEnabled;
    IdeaManager ideaManager;
    IdeaEditDialog ideaDialog;
    Relation voiceRelation;
    IdeaListener ideaListener;
    boolean isChapterPending;
    int mLastIndex;
    boolean isCatalogPending;
    boolean ideaWindowShown;
    private boolean catalogReady;
    /**
     * 云端阅读进度提示是否已处理过
     */
    boolean isLongPress;
    private float fontScale;
    Activity_BookBrowser_TXT activity;
    IReadWidget readWidget;
    /**
     * 云端的阅读进度信息
     */
    CloudBookInfo cloudBookInfo;
    SystemBarTintManager mSystemBarTint;
    private int lastOrientation;
    ReadMenu_Bar readMenuBar;
    AbsWindow currentWindow2;
    boolean windowShown;
    private int mPendingAction;
    CommonWindow bookCityWindow;
    WindowWebView bookCityWebView;
    private boolean isAutoPaging;
    public LayoutCore layoutCore;
    /**
     * 书籍模型
     */
    public BookModel book;
    public String bookPath;
    private boolean isEpub;
    BookHighLight bookHighLight;
    long mLastTime;
    boolean firstResume = true;
    public String bookName = "";
    int currentChapter = -1;
    private int currentPageIndex = -1;
    boolean restartPending = false;
    boolean reopenPending = false;
    int mCurrentChapterIndex = -1;
    boolean exiting = false;
    private CityWindowStateListener bookCityListener = new BookCityStateHandler(this);
    private CityWindowListener bookCityWindowListener = new BookCityWindowHandler(this);
    private CityWindowCallback bookCityCallback = new BookCityCallbackHandler(this);
    private CityWindowJsListener bookCityJsListener = new BookCityJsHandler(this);

    private void changeHighlightColor(int color, boolean report) {
        // The color is saved before it is applied, so the next selection uses it whatever happens
        // below.
        SPHelper.getInstance().setInt("HighlightColor", color);
        if (highLighter != null) {
            highLighter.setSelectColor(color);
        }
        // An existing highlight is recolored in the model, then in the layout core, and then the
        // page is redrawn so the change is visible at once.
        if (bookHighLight != null) {
            book.updateHighlightColor(bookHighLight, color);
            layoutCore.editHighlightItem(bookHighLight.id, bookHighLight.getType(), bookHighLight.getType());
            layoutCore.onRefreshPage(false);
            ideaManager.onHighlightChanged(bookHighLight);
            resetHighlight();
        } else {
            // With no highlight selected, a new one is added in the chosen color. A negative id
            // means the note already exists, and the user is told so.
            if (book.addHighlight((String) null, color) < 0L) {
                APP.showToast(R.string.add_bookNote_isExist);
            }
            resetHighlight();
        }
        // Only user-initiated changes are reported as a statistics event and counted as a feature
        // task.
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
        // When there is no book, or its file is not an internal book, the sdcard check runs. If
        // the card is missing, the screen closes and true tells the caller to stop.
        if ((book == null ? true : !PATH.isInternalBook(book.getBookItem().mFile)) && Util.toastSdcard()) {
            finish();
            return true;
        }
        return false;
    }

    final boolean isBottomWindowShowing() {
        boolean isBottomWindowShowing = mBottomWindow != null && mBottomWindow.isShowing();
        return isBottomWindowShowing;
    }

    private void updateSystemBar() {
        // While the reading menu is shown, the system bar is left as the menu set it.
        if (mControl.hasShowMenu()) {
            return;
        }

        if (!ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            // FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN conflict, so the opposite flag is
            // cleared before the wanted one is set.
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
        // The tip window is dropped in every case, unlike pauseTipWindow, which keeps it for
        // later.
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

    private void showLostFontsTip(String[] fonts) {
        if (fonts == null){
            return;
        }
        // No lost-font tip is shown while any other panel is present.
        if (mBottomWindow != null || touchHandler != null || mFontWindow != null) {
            return;
        }
        int lostFontsDate = SPHelperTemp.getInstance().getInt("showLostFonts", 0);
        if (Util.isToday(lostFontsDate)) {
            return;
        }
        boolean lostFont = false;
        // A tip is needed only when at least one name in the array is non-empty.
        for (int i = 0; i < fonts.length; i++) {
            if (!TextUtils.isEmpty(fonts[i])) {
                lostFont = true;
                break;
            }
        }
        if (lostFont && !mControl.hasShowWindow()) {
            // The date is saved before the tip is shown, so the tip appears at most once per day
            // even if it is closed at once.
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
        // The padding is set after the window is shown and equals the navigation bar height only
        // in immersive mode.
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
        // Focus is requested in a posted runnable so that it runs after the window has been
        // attached.
        getHandler().post(new QuickWindowFocusRunnable(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In a single window the tip window is only paused. In multi-window mode the tip window is
        // dismissed, or else the bottom window, but never both.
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
        // The superclass is called last, after every local panel has been adjusted to the new
        // configuration.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // Both the tip window and the bottom window are closed here, because their layout no
        // longer matches the new window size.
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
        // Without a book item the bundle stays empty, yet the gift page is still opened.
        if (book != null && book.getBookItem() != null && book.getBookItem() != null) {
            bundle.putString("id", String.valueOf(book.getBookItem().mBookID));
            bundle.putInt("chapterId", book.getCurrChapterIndex());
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
        String bname = getBookName2();
        String cname = getCurrentChapterName();
        String content = layoutCore.getPageContent();

        Map<String, String> params = new HashMap<>();
        params.put("bid", getBookId3());
        params.put("bname", bname);
        params.put("btype", "1");
        // getChapterId is one-based and gives -1 when there is no current catalog item.
        params.put("cid", String.valueOf(getChapterId()));
        params.put("cname", cname);
        params.put("content", content);

        Bundle bundle = new Bundle();
        bundle.putString("url", URL.appendURLParam(URL.URL_BOOK_REPORT));
        // The parameters are sent as the sorted POST body of the report page.
        bundle.putString("postData", Util.getSortedParamStr(params));
        bundle.putBoolean("newActivity", true);

        EventMapData reportEvent = new EventMapData();
        reportEvent.page_type = "reading";
        reportEvent.page_name = getBookName2();
        reportEvent.page_key = getBookId3();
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

        // The statistics event is wrapped so that a failure here cannot stop the chapter-tail page
        // from opening.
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
            // The navigation URL is cleared first and set again only for epub books. isEpub is
            // then reset, so the URL is kept for a single visit.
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
                bundle.putInt("chapterId", book.getCurrChapterIndex());
                bundle.putInt("fromType", 2);
                bundle.putString("name", book.getBookItem().mName);
                //连载
                if (!book.isBookOver() && book.getBookItem().mBookOverStatus == 0) {
                    bundle.putInt("overStatus", 0);
                } else {
                    bundle.putInt("overStatus", 1);
                }
                if (getActivity() != null) {
                    // The URL is cleared again because the plugin page is used instead of the
                    // online page.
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
        // A net type of -1 means there is no connection, so nothing is opened and no click event
        // is sent.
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
            // If the chapter directory does not exist, the present-chapter scan cannot work, so
            // the order page is not opened.
            if (!dir.exists()) {
                APP.showToast(APP.getString(R.string.pack_accept_fail));
                return;
            }

            // Walk forward from the chapter after the current one past every chapter that is
            // already available, meaning the core does not report it missing or its file exists on
            // disk. The loop stops at the first missing chapter, or at the chapter count if none
            // is missing.
            while (book.getChapterCount() > ndx) {
                String fn = PATH.getChapPathName(id, ndx);
                LOG.I("LOG", "bookID:" + id + " chapID:" + ndx);
                if (!layoutCore.isMissingChap(ndx) || (new File(fn)).exists()) {
                    ndx++;
                } else {
                    break;
                }
            }
            // The loop index is zero-based, so one is added for the order page. For example, if
            // the current chapter index is 3, chapters 4 and 5 are present and 6 is missing, the
            // loop stops at 6 and cid is 7.
            feeUrl = URL.URL_PACKORDER + "&bid=" + id + "&cid=" + (ndx + 1) + "&pk=client_bkOrder&pca=ReadMenu" + "&vBuy=" + vBuy;
        } else {
            // Chapter-fee books always order from the chapter after the current one. Current index
            // 3 gives cid 4, with no check of which chapters are already on disk.
            int ndx = book.getCurrChapterIndex();
            ndx++;
            isAutoPaging = true;

            String pk = "client_bkOrder";
            if (isDownChapter) {
                //批量下载
                pk = "client_downchapter";
            }
            feeUrl = URL.URL_PACKORDER + "&bid=" + id + "&cid=" + ndx + "&pk=" + pk + "&pca=ReadMenu" + "&vBuy=" + vBuy;
        }
        // The book-city state listener is registered before the fee activity starts, so it is in
        // place when the fee page reports back under request code 4096.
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
    private void showSyncProgressDialog() {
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
        // The prompt is marked as handled before the position checks below. Any later early return
        // still uses up this one chance, while the checks above leave it open for another try. For
        // chapter-fee books it waits until the catalog is ready.
        isLongPress = true;

        // A temporary chapter position from the server is not a usable target, so no prompt is
        // shown for it.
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

        // The prompt is shown only when the cloud position is strictly after the local one. An
        // equal or earlier cloud position returns here.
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
        // More than one child beside the ad container means another view is layered over the page,
        // so the dialog is held back.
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
            String chapname2 = layoutCore.getChapterNameByPosition(cloudBookInfo.readPosition);
            LOG.I("LOG", "rsp.mReadpostion:" + cloudBookInfo.readPosition + " chapName:" + chapname2);
            if (StringUtil.isEmpty(chapname2)) {
                chapname2 = APP.getString(R.string.chap_name_none);
            }
            String deviceName = cloudBookInfo.deviceName;
            if (StringUtil.isEmpty(deviceName)) {
                deviceName = getString(R.string.device_none);
            }
            // The format arguments go in this order: date ("today" or yyyy_MM_dd), time of day,
            // device name, chapter name. Empty device and chapter names have already been replaced
            // with placeholder strings.
            Spanned contentText = Html.fromHtml(String.format(format, date, Util.getHH_mm(cloudBookInfo.updateTime), deviceName, chapname2));
            activity.getAlertDialogController().setListenerResult(new SyncProgressDialogListener(this));
            ViewGroup content = DefaultView.getDefaultContent("", new SpannableStringBuilder(contentText));
            activity.getAlertDialogController().showDialog(getActivity(), content, APP.getString(R.string.syc_read_progress), false, false);
        }
    }

    final void dismissControl(int windowID) {
        mControl.dissmiss(windowID);
        // The download menu is closed together with the window, so it is not left open on its own.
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
            // With no book item, the instance hash code acts as the file key and "0" acts as the
            // book id for the cache key.
            filePath = String.valueOf(hashCode());
        } else {
            filePath = item.mFile;
        }
        String cacheKey = BookFileUtil.getCacheKey(item == null ? "0" : "" + item.mBookID);
        // Chapter-fee books check chapter downloads by cache key, and other books check the
        // whole-book download by file path.
        if (isChapFeeBook() ? ChapterDownloadManager.getInstance().isDownloading(cacheKey)
                : BookDownloadManager.getInstance().isDownloading(filePath)) {
            APP.showDialog(getString(R.string.exit_reading), APP.getString(R.string.chap_download_cache_tip),
                    R.array.chap_cache_download, new ExitDownloadDialogListener(this, cacheKey, filePath), null);
            // True means an exit confirmation dialog is open, so the caller should not close the
            // reader yet.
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
        // The window is added hidden and registered with the manager under id 4. The manager
        // decides when it appears.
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
        // The shared callback is cleared so that the manager no longer calls back into this
        // fragment.
        CityWindowManager.getInstance().setCallback((CityWindowCallback) null);
    }

    final void scheduleSyncCheck() {
        // The check runs after 250 ms rather than in the current pass.
        getHandler().postDelayed(new SyncCheckRunnable(this), 250);
    }

    public int getChapterId() {
        int id = -1;
        Object curChapter = layoutCore.getCatalogItemCur();
        if (curChapter != null && curChapter instanceof ChapterItem) {
            // Catalog ids are zero-based, so id 0 becomes chapter 1.
            id = ((ChapterItem) curChapter).getId() + 1;
        }
        return id;
    }
}
