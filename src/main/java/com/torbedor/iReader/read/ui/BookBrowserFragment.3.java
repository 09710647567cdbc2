package com.torbedor.iReader.read.ui;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNIMessageInts;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.LoadingText;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.core.valviVio.bean.ReadOrder;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.module.idriver.business.IReadWidget;
import com.torbedor.iReader.online.ui.ActivityReFee;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Book.ValviVioBook;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.Class.TouchState;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.read.HighLine.ViewHighLight;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookFeePresenter;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowStateListener;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;

import autobuy.AutoBuySettings;
import chapterdownload.ChapterDownloadManager;
import download.BookStatInfo;
import openbook.BookFileChecker;
import openbook.OpenBookFailUploader;
import report.ErrorReporter;
import app.errorreport.ReportType;
import valvivio.DownloadManager2;
import valvivio.ReadOrderManager;
import valvivio.ValviVioDownloadTask;

/**
 * Reading screen: engine callbacks and UI events arrive as Messages in handleMessage, and the
 * fields below carry state between those messages.
 */
public class  BookBrowserFragment extends BaseFragment<BookFeePresenter> implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, IdeaPageListener {
    public static final String DICT_DIR = "dict";

    public static final String DICT_FILE_NAME = "dict.utf8.xdb";

    public static boolean sReaderFlag = false;
    String chapterFolder;
    boolean isInitialized;
    HighLighter highLighter;
    private DownloadStateHandler downloadStateHandler;
    BookOrderHelper orderHelper;
    private BroadcastReceiver networkReceiver;
    private ViewHighLight highLightView;
    private FrameLayout contentLayout;
    ReaderPageHelper.Loader chapterLoader;
    public boolean isPageReady;
    IdeaManager ideaManager;
    boolean ideaShowing;
    private float tipOffset;
    private int chapRetryCount;
    private View rootView;//book root view
    IReadWidget readWidget;
    AbsWindow currentWindow;
    private LayoutInflater layoutInflater;
    PageTipController pageTipController;
    String reFeeUrl;
    CloudBookInfo cloudBookInfo;
    GalleryManager galleryManager;
    ReadMenu_Bar readMenuBar;
    boolean isBookOpened;
    private boolean needReopen;
    private boolean silentFeeTask;
    public LayoutCore layoutCore;
    public ConfigChanger configChanger;
    public BookView bookView;
    public BookModel book;
    public String bookPath;
    /**
     * Chapter whose download is currently awaited; -1 means none. Set by 362 and cleared once 111,
     * 112 or 250 resolves it.
     */
    private int chapterIndex;
    boolean pendingRefresh;
    private Rect pageRect;
    long openTime;
    /**
     * Stays -1 until the view is measured; case 90066 falls back to display size while it is 0 or
     * less.
     */
    int viewWidth = -1;
    int viewHeight = -1;
    public MotionEvent lastMotionEvent = null;
    boolean isFirstLayout = true;
    boolean isPaused = false;
    private TouchState touchState = new TouchState();
    boolean showGuide = true;
    public String sourceTag = "";
    private ArrayMap<String, String> jniExtraMap = new ArrayMap<>();
    boolean isRestoringPosition = false;
    boolean isFromDownload = false;
    /**
     * -1 means unknown; case 413 refuses to order a chapter-fee book while this is below 1.
     */
    int mCurrentChapterIndex = -1;
    /**
     * Case 121 only shows download progress while this is above 0.
     */
    int pendingChapterId = -1;
    private CityWindowStateListener bookCityListener = new BookCityStateListener(this);

    /**
     * Dispatches on msg.what; most cases cast msg.obj or msg.getData() without checking, so
     * senders must post exactly the type each case reads. An early "return true" ends handling
     * without reaching super.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case -119:
                APP.hideProgressDialog();
                APP.showToast(getResources().getString(R.string.chapter_page_load_error));
                if (isFromDownload) {
                    isFromDownload = false;
                    mCurrentChapterIndex = -1;
                    // A load error after a download closes the screen unless a chapter-fee book is
                    // already open; the flags are reset so the next error is handled normally.
                    if (!isChapFeeBook() || !isBookOpened) {
                        finish();
                    }
                    return true;
                }
                break;
            case -114:
                // msg.obj must be an Integer; the catalog is marked finished only when it equals
                // 1.
                book.getBookItem().mBookOverStatus = (Integer) msg.obj;
                layoutCore.setCatalogStatus(((Integer) msg.obj).intValue() == 1);
                break;
            case 111:
                try {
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
                        int chapterIndex = PATH.getChapIDByChapPathName(file);
                        // Only the chapter requested last is appended; a finish for a chapter the
                        // reader has since left is dropped. This break leaves the switch, so
                        // refreshFeeChapter and hideProgressDialog below are skipped too.
                        if (chapterIndex != this.chapterIndex) // 位置已改变,放弃当前操作
                            break;
                        // Cleared before appending so a repeated finish message for the same
                        // chapter is ignored.
                        this.chapterIndex = -1;

                        // Path is rebuilt from book id and chapter index instead of using msg.obj
                        // as given.
                        file = PATH.getChapPathName(book.getBookItem().mBookID, chapterIndex);
                        LOG.E("LOG", "append chap:" + file);
                        ZLError error = new ZLError();
                        boolean success = layoutCore.appendChap(file, book.getBookItem().mType, error);
                        layoutCore.notifyDownLoadChapFinish(success);
                        // Failed appends are reported only for book files, and never for error
                        // code 205.
                        if (BookFileChecker.isBookFile(bookPath) && !success) {
                            if (error.code != 205) {
                                ArrayMap<String, String> extra = new ArrayMap<>();
                                extra.put("book_id", getBookId3());
                                extra.put("bookPath", bookPath);
                                String chapPath = file;
                                // When a ".error" copy sits next to the chapter file, the report
                                // points at that copy.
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
                    refreshFeeChapter(-1);
                } catch (Exception ex) {
                    LOG.e(ex);
                }
                hideProgressDialog();
                break;
            case 112:
                // A failure for the awaited chapter tells the user and clears the wait; any other
                // chapter's failure posts 118, one of the codes this method consumes without
                // action. Either way the engine is told the chapter did not load.
                if (PATH.getChapIDByChapPathName((String) msg.obj) == chapterIndex) {
                    hideProgressDialog();
                    APP.showToast(getResources().getString(R.string.chapter_accept_fail));
                    chapterIndex = -1;
                } else {
                    APP.sendEmptyMessage(118);
                }
                layoutCore.notifyDownLoadChapFinish(false);
                break;
            case 113:
                onPackageAccepted(true);
                hideProgressDialog();
                break;
            case 114:
                hideProgressDialog();
                APP.showToast(APP.getString(R.string.refresh_tip_error));
                break;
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
                BookStatInfo downloadInfo = (BookStatInfo) msg.getData().getSerializable("downloadInfo");
                // Progress is shown only for the awaited chapter, matched by the path suffix
                // chapterFolder + "/c-" + id + ".zycp".
                if (pendingChapterId > 0) {
                    String expectedSuffix = chapterFolder + "/c-" + pendingChapterId + ".zycp";
                    if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.filePath) && downloadInfo.filePath.endsWith(expectedSuffix)) {
                        // The size floor keeps totalSize / 100 at 1500 or more, so the divisor is
                        // never zero; e.g. 50000 of 200000 bytes gives 50000 / 2000 = 25%. Smaller
                        // files show no progress.
                        if (downloadInfo.totalSize > 150000 && (downloadInfo.status == 1 || downloadInfo.status == 4)) {
                            APP.showProgressDialog("正在读取图书 " + downloadInfo.downloadedSize / (downloadInfo.totalSize / 100) + "% ");
                        }
                    }
                }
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
                // Needs both a successful catalog add and msg.obj equal to Boolean TRUE.
                if (addEbk3Catalog() && msg.obj != null && msg.obj instanceof Boolean && (Boolean) msg.obj) {
                    layoutCore.setCatalogUpdated();
                }
                break;
            case 250:
                hideProgressDialog();
                APP.showToast(getResources().getString(R.string.chapter_accept_fail));
                chapterIndex = -1;
                break;
            case 300:
                layoutCore.onRefreshPage(false);
                break;
            case 309:
                if (highLighter != null && book != null) {
                    highLighter.setBookMarks(book.getBookMarkList());
                }
                break;
            case 361:
                ChapterDownloadManager.getInstance().startDownload(msg.arg1, msg.arg2, 1);
                break;
            case 362: {
                // Without a network no download starts and chapterIndex keeps its old value.
                if (Device.getNetType() == -1) {
                    APP.showToast(R.string.chapter_accept_fail);
                    return true;
                }
                int bookID = book.getBookItem().mBookID;
                int chapIndex = (Integer) msg.obj;
                PATH.getChapPathName(bookID, chapIndex);
                // Must be set before starting, so the finish message (111) matches this chapter.
                chapterIndex = chapIndex;
                ChapterDownloadManager.getInstance().prepareDownload(bookID, 1);
                // Any running task for the same chapter path is cancelled before a fresh one
                // starts.
                ChapterDownloadManager.getInstance().cancelTask(PATH.getChapPathName(bookID, chapIndex));
                String key = ChapterDownloadManager.getInstance().startDownload(bookID, chapIndex, 0);
                // The returned key is passed as the dialog extra; DownloadCancelListener uses it
                // to cancel this task.
                showProgressDialog(APP.getString(R.string.tip_book_chap_loading), new DownloadCancelListener(), key);
                break;
            }
            case 405:
                hideProgressDialog();
                // An opened chapter-fee book keeps the screen; otherwise the screen closes.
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
            case 410:
                book.reload();
                break;
            case 411:
                layoutCore.reloadChapterPatchItem(false);
                refreshChapterPatch();
                break;
            case 413: {
                if (isFinishing()) {
                    return true;
                }
                if (book == null || book.getBookItem() == null) {
                    return true;
                }
                // Both flags are set before the chapter check below, so they stay set even when
                // that check returns early.
                isFromDownload = true;
                isRestoringPosition = true;
                int bookPackID = book.getBookItem().mBookID;
                if (isChapFeeBook()) {
                    // Chapter numbers sent for ordering start at 1; below 1 nothing is ordered.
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
            case 600: {
                CityWindowManager.getInstance().setListener(bookCityListener);
                AutoBuySettings.getInstance().reset();
                APP.hideProgressDialog();
            }
            break;
            case 607:
                isPageReady = true;
                break;
            case 627:
                if (TextUtils.isEmpty(reFeeUrl)) {
                    return true;
                }
                if (Device.getNetType() == -1) {
                    return true;
                }
                // Launches the re-fee screen only while running and while bookView is enabled;
                // bookView is then disabled, so a repeat message takes the else branch and only
                // resets auto-buy. Nothing in this method re-enables it.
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
            case 1141:
                if (isBookOpened) {
                    hideProgressDialog();
                }
                if (isFinishing()) {
                    return true;
                }
                // A pending reopen takes priority over the catalog update; in both cases the
                // chapter loader still runs afterwards, with a size of 0 when rootView is absent.
                if (needReopen) {
                    hideProgressDialog();
                    reopenBook();
                } else if (isBookOpened) {
                    if (addSerialEpubCatalog()) {
                        boolean isFinish = ((ValviVioBook) book).isFinished();
                        // The engine's catalog status is set even when the book item is null.
                        if (book.getBookItem() != null)
                            book.getBookItem().mBookOverStatus = isFinish ? 1 : 0;
                        layoutCore.setCatalogStatus(isFinish);
                        layoutCore.setCatalogUpdated();
                    }
                    showSyncProgressDialog();
                }
                if (chapterLoader != null) {
                    chapterLoader.load(mControl, book, layoutCore, configChanger.getRenderConfig(), rootView != null ? rootView.getWidth() : 0, rootView != null ? rootView.getHeight() : 0);
                }

                break;
            case 2000:
                if (msg.obj == null) {
                    return true;
                }
                showSelectMenu((TwoPointF) msg.obj, false, false);
                break;
            case 2001:
                // Only line-select mode adds a highlight; the selection is dismissed in every
                // mode.
                if (msg.arg1 == HighLighter.SelectMode.line.ordinal()) {
                    // Fallback color when none has been stored.
                    int color = SPHelper.getInstance().getInt("HighlightColor", -36352);
                    try {
                        book.addHighlight((String) null, color);
                    } catch (Exception ex) {
                        LOG.e(ex);
                    }
                    BEvent.event("ps_highlight_line");
                    TaskMgr.getInstance().addFeatureTask(16);
                }
                dismissSelection();
                break;
            case 2003:
                mControl.dissmiss(900000003);
                break;
            case 2006:
                if (isFinishing()) {
                    return true;
                }
                if (layoutCore == null) {
                    return true;
                }
                layoutCore.clearHighlightItems();
                book.clearHighlightCache();
                // The highlight menu is hidden only after the engine reports the book open.
                if (mControl != null && layoutCore.isBookOpened())
                    hideHighlightMenu(true);
                if (ideaManager != null) {
                    ideaManager.clearCache();
                }
                showSyncProgressDialog();
                break;
            case 7007:
                if (highLightView != null && msg.obj != null && msg.obj instanceof TwoPointF) {
                    highLightView.show((TwoPointF) msg.obj, msg.arg1);
                }
                break;
            case 7008:
                if (highLightView != null) {
                    highLightView.invalidate();
                }
                break;
            case 7009:
                onSelectStateChanged(msg.arg1 == 1);
                break;
            case 8000:
                onTurnPageStart();
                break;
            case 8001:
                onTurnPageEnd();
                break;
            case 10101:
                openLink((String) msg.obj, false, true);
                break;
            case 10102:
                openLink((String) msg.obj, true, false);
                break;
            case 90001:
                onJniBookOpened();
                break;
            case 90002:
                onJniBookOpenFailed();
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
            case 90009: {
                // Before the book opens, more than 2 retries give up and close; chapRetryCount is
                // not changed here.
                if (!isBookOpened && chapRetryCount > 2) {
                    failOpenWithResult(9, null, "on case MSG.MSG_JNI_NEED_DOWN_CHAP::");
                    finish();
                } else {
                    downloadChapter(msg.arg1, msg.arg2);
                }
            }
            break;
            case 90010:
                downloadChapterPackage(msg.arg1, msg.arg2);
                break;
            case 90012:
            case 90013:
                jumpToChapter(msg.arg1);
                break;
            case 90014:
                refreshCatalog();
                break;
            case 90016:
                if (!isChapFeeBook()) {
                    preloadChapter(msg.arg1);
                }
                break;
            case 90017:
                showBookEndPage();
                break;
            case 90018:
                stopAutoScroll();
                break;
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
                showChapterTip(msg.arg1);
                break;
            case 90024: {
                // Adds 1 to the engine chapter index before showing the fee page; index 4 becomes
                // chapter 5.
                int chapter = (msg.obj != null ? ((JNIMessageInts) msg.obj).x : layoutCore.getChapIndexCur()) + 1;
                showFeePage(msg.arg1, msg.arg2, chapter, pageRect);
                break;
            }
            case 90025:
                showFootnote((JNIMessageStrs) msg.obj, pageRect);
                break;
            case 90026:
                openInnerLink((JNIMessageStrs) msg.obj);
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
                onPageRendered(msg.arg1);
                break;
            case 90035:
                refreshInfobar();
                break;
            case 90036: {
                JNIMessageInts ints = (JNIMessageInts) msg.obj;
                showTipAt(msg.arg1, msg.arg2, ints.x, ints.y);
                break;
            }
            case 90037:
                try {
                    dismissPopups();
                    // System bars are hidden only while no menu is open.
                    if (!isMenuShowing()) {
                        hideSystemBars();
                    }
                    updatePageState(msg.arg1 == 1);
                    if (readMenuBar != null && readMenuBar.isShown()) {
                        // The reset button is active only when the current position differs from
                        // the start position.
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
                showMediaButton((JNIMessageStrs) msg.obj, msg.arg1, msg.arg2);
                break;
            case 90056:
                // -9527 stands for the chapter of a book that is not sold by chapter
                OpenBookFailUploader.getInstance().clearRecord();
                // Chapter-fee books send arg2 + 1; other books send -9527.
                OpenBookFailUploader.getInstance().appendRecord("chapFee,MSG_JNI_NEED_DOWN_DRM_TOKEN,bookId=" + msg.arg1 + ",chapter=" + (isChapFeeBook() ? msg.arg2 + 1 : -9527));
                requestDrmToken(msg.arg1, isChapFeeBook() ? msg.arg2 + 1 : -9527);
                break;
            case 90057:
                hideProgressDialog();
                syncDrmTimeStamp();
                break;
            case 90058:
                OpenBookFailUploader.getInstance().clearRecord();
                OpenBookFailUploader.getInstance().appendRecord("chapFee,MSG_JNI_DRM_TOKEN_EXPIRE,bookId=" + msg.arg1 + ",chapter=" + (isChapFeeBook() ? msg.arg2 + 1 : -9527));
                refreshExpiredDrmToken(msg.arg1, isChapFeeBook() ? msg.arg2 + 1 : -9527);
                break;
            case 90059:
                dismissPopups();
                // Tips need API 14 or higher and are never shown on an HTML fee page; the gallery
                // is hidden first.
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
            case 90066: {
                ConfigMgr configMgr = ConfigMgr.getInstance();
                configMgr.load();
                RenderConfig config = configMgr.getReadConfig().buildRenderConfig();
                int bottomWidth = APP.getResources().getDimensionPixelSize(R.dimen.txt_idea_bottom_width);
                // The idea box is centered on the info bar; e.g. view width 1080 and box width 200
                // give left 440 and right 640.
                float left = (viewWidth <= 0 ? DeviceInfor.DisplayWidth(getActivity()) : viewWidth - bottomWidth) / 2;
                float right = APP.getResources().getDimensionPixelSize(R.dimen.txt_idea_bottom_width) + left;
                // Without a measured height the display height is used, less the status bar when
                // the system bar is shown.
                float bottom = viewHeight <= 0
                        ? DeviceInfor.DisplayHeight(getActivity()) - (ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar
                        ? Util.getStatusBarHeight() : 0) : viewHeight;
                // Top sits one info-bar height above the bottom edge.
                float top = bottom - config.getInfoBarHeight();
                showChapterIdea(new Rect((int) left, (int) top, (int) right, (int) bottom), false, layoutCore.getChapIndexCur() + 1, 0, 0);
                break;
            }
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
            case 90070:
                stopAutoScrollEngine();
                // Turns to the next page only when the current page index differs from arg1.
                if (book.getCurrentPageIndex() != msg.arg1) {
                    layoutCore.onNextPage(0, 0);
                }
                break;
            case 90071: {
                if (msg.obj != null && book != null && !book.isFreeBook()) {
                    ReadOrder order = (ReadOrder) msg.obj;
                    // Orders for any other book are ignored. The cache key is bookId and chapterId
                    // joined as strings, e.g. book 12 chapter 3 gives "123".
                    if (order != null && order.downloadInfo != null && order.downloadInfo.bookId == book.getBookItem().mBookID) {
                        String key = String.valueOf(order.downloadInfo.bookId) + order.downloadInfo.chapterId;
                        ReadOrder cacheOrder = BookFeePresenter.orderCache.get(key);
                        if (cacheOrder != null) {
                            BookFeePresenter.orderCache.remove(cacheOrder);
                            // Cached preview text is carried over unless it is the load-error
                            // marker; the auto-buy switch is carried over too.
                            if (!TextUtils.isEmpty(cacheOrder.mPreReadValue) && !"fee_preview_load_error".equals(cacheOrder.mPreReadValue)) {
                                order.mPreReadValue = cacheOrder.mPreReadValue;
                            }
                            if (order.mFeePreInfo != null && cacheOrder.mFeePreInfo != null) {
                                order.mFeePreInfo.mAutoBuySwitch = cacheOrder.mFeePreInfo.mAutoBuySwitch;
                            }
                        }

                        // The incoming order replaces the cached one before any refresh.
                        BookFeePresenter.orderCache.put(String.valueOf(order.downloadInfo.bookId) + order.downloadInfo.chapterId, order);
                        // Only priced chapters refresh the fee page.
                        if (order.downloadInfo != null && order.chargingInfo != null && order.chargingInfo.price > 0.0F) {
                            // The first priced order while mode is 0 refreshes all fee chapters
                            // (-2); mode then takes the order's fee unit.
                            if (mPresenter.mode == 0) {
                                refreshFeeChapter(-2);
                            }
                            mPresenter.mode = order.downloadInfo.feeUnit;
                            if (TextUtils.isEmpty(order.mPreReadValue)) {
                                // With a preview URL the preview is loaded and this case ends
                                // without refreshing.
                                if (!TextUtils.isEmpty(order.downloadInfo.chapterPreReadUrl)) {
                                    mPresenter.preReadEnabled = true;
                                    mPresenter.loadPreRead(String.valueOf(order.downloadInfo.bookId), order);
                                    break;
                                }
                                mPresenter.preReadEnabled = false;
                                refreshFeeChapter(order.downloadInfo.chapterId);
                            } else {
                                // With preview text, the chapter refreshes only when amount,
                                // price, the first two button names, ad presence or ad name differ
                                // from the cached order. A missing cached order or any throwable
                                // counts as changed.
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
            case 90072: {
                if (book != null && !book.isFreeBook()) { //更新预览
                    int bookId = msg.arg1;
                    // Failures for another book only refresh the menu.
                    if (bookId != book.getBookItem().mBookID) {
                        break;
                    }
                    int chapterId = msg.arg2;
                    String key = String.valueOf(bookId) + chapterId;
                    ReadOrder cacheOrder = BookFeePresenter.orderCache.get(key);
                    // The error marker is stored so case 90071 will not copy it and the chapter
                    // refreshes into its error state; a chapter that already has preview text is
                    // left alone.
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
                reloadPage(true);
                break;
            case 920001:
                // silentFeeTask suppresses this engine notification and is reset after one use.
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
            case 920003:
                // Shows a cancelable dialog unless silent, then falls through into 920004's
                // checks.
                if (!silentFeeTask) {
                    APP.showProgressDialog(LoadingText.DEFAULT_TEXT, new DownloadManager2.CancelListener());
                }
                // falls through
            case 920004:
                // Before the book opens this closes the screen.
                if (!isBookOpened) {
                    finish();
                    break;
                }
                if (readMenuBar != null && readMenuBar.isShown())
                    readMenuBar.refreshChapUI();
                break;
            case 920005: {
                if (!isBookOpened) {
                    // The reason is cut to 3000 characters before being recorded.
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
                hideNavigationBarIfNoMenu();
                break;
            case 920017:
                showChapterDeleteDialog();
                break;
            case 920018:
                handleChapterMessage(msg);
                break;
            default:
                handled = false;
                break;
        }
        // Unmatched codes go to the base class; every matched code, including the no-op group, is
        // consumed and returns true.
        return !handled ? super.handleMessage(msg) : handled;
    }

    /**
     * Cancels the chapter download started by case 362; extra is the key startDownload returned.
     */
    class DownloadCancelListener implements APP.DialogCancelListener {

        @Override
        public void onCancel(Object extra) {
            ChapterDownloadManager.getInstance().cancelTask((String) extra);
            layoutCore.onStopAutoScroll();
            // Stops auto-scroll and reports the chapter as not loaded to the engine.
            layoutCore.notifyDownLoadChapFinish(false);
        }
    }

}
