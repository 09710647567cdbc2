package com.torbedor.iReader.read.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import autobuy.AutoBuySettings;
import bookcache.EpubCacheStore;
import bookcache.OpenStateManager;
import bookfile.BookFileUtil;
import cloud.IdeaSyncManager;
import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.LoadingText;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.idea.ActionObservable;
import com.torbedor.iReader.idea.IdeaEditDialog;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.module.idriver.ad.IAdView;
import com.torbedor.iReader.module.idriver.business.IReadWidget;
import com.torbedor.iReader.online.OnlineCommandHelper;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.Class.TouchState;
import com.torbedor.iReader.read.HighLine.ViewHighLight;
import com.torbedor.iReader.task.ReadTaskManager;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookFeePresenter;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowManager;
import com.torbedor.iReader.ui.view.bookCityWindow.CityWindowStateListener;
import com.torbedor.iReader.ui.view.bookCityWindow.CommonWindow;
import com.torbedor.iReader.ui.view.bookCityWindow.WindowWebView;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;
import com.torbedor.iReader.ui.window.WindowCustomBackgroundTheme;
import com.torbedor.iReader.ui.window.WindowReadFont;
import com.torbedor.iReader.voice.entity.Relation;
import com.torbedor.iReader.voice.media.VoicePlayerManager;
import errorreport.ServerConfig;
import java.lang.ref.WeakReference;
import loader.ChapterLoader;
import openbook.BookFileChecker;
import openbook.OpenBookFailUploader;
import app.errorreport.ReportType;
import valvivio.DownloadManager2;
import valvivio.DrmTokenTask;
import valvivio.ReadOrderManager;
import shelf.BookShelfEntry;

//阅读UI入口
public class BookBrowserFragment extends BaseFragment<BookFeePresenter> implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, BookBrowserListener {
    public static final String DICT_DIR = "dict";
    public static boolean isBookOpenFlag = false;
    boolean hasPendingExit;
    private String bookKeyValue;
    String bookId;
    boolean isFontChanged;
    boolean isLayoutChanged;
    HighLighter highLighter;
    private DownloadListener2 bookMenu;
    private boolean hasNewChapters;
    private View.OnKeyListener keyListener;
    MenuBarView touchHandler;
    ReadBottomWindow mBottomWindow;
    FontWindowHelper mFontWindow;
    private ViewHighLight viewHighLight;
    ChapterLoader chapterLoader;
    public boolean ideaEnabled;
    IdeaManager ideaManager;
    IdeaEditDialog ideaDialog;
    Relation relation;
    IdeaCallback ideaListener;
    boolean isReadyToShow;
    private float fontScale;
    private int mStatusValue;
    Activity_BookBrowser_TXT activity;
    boolean audioVisible;
    IReadWidget readWidget;
    ReadTaskManager mTaskManager;
    private WindowCustomBackgroundTheme themeWindow;
    GalleryManager galleryManager;
    boolean isChapterChanged;
    ReadMenu_Bar readMenuBar;
    AbsWindow currentWindow;
    private int mModeValue;
    CommonWindow commonWindow;
    WindowWebView webWindow;
    private ValueAnimator audioAnimator;
    private IAdView adInsertView;
    private IAdView adParagraphView;
    private IAdView adViewThird;
    private IAdView adFooterView;
    boolean isBookOpened;
    boolean isLoadFailed;
    public LayoutCore layoutCore;
    public ConfigChanger configChanger;
    public BookView bookView;
    public BookModel book;
    public String bookPath;
    private boolean isOpenedFromShelf;
    private boolean isEpub;
    long mTimestamp;
    private boolean hasOpenError;
    int mPageIndex = -1;
    public MotionEvent lastMotionEvent = null;
    private TouchState chapterState = new TouchState();
    boolean isPageAnimEnabled = true;
    int currentChapter = -1;
    boolean isFromDownload = false;
    int mCurrentChapterIndex = -1;
    private int adPaddingPx = Util.dipToPixel2(6);
    ActionObservable.ActionReceiver actionReceiver = new RechargeCallback__1(this);

    private void downloadBookIfNeeded(boolean fromDownload, int chapterIndex) {
        // This acts only for chapter-fee books whose download is pending. The download manager is
        // reset before the progress dialog and the front task start.
        if (isChapFeeBook()) {
            if (DownloadManager2.getInstance().isPending()) {
                // Setting ideaEnabled makes finish() and isBookUnsaved skip the serialized-epub
                // shelf checks.
                ideaEnabled = true;
                DownloadManager2.getInstance().reset();
                APP.showProgressDialog(getActivity(), LoadingText.LOADING_TEXT, new DownloadManager2.ProgressCancelListener());
                ReadOrderManager.getInstance().startFront(new FrontTaskRunnable(this, fromDownload, chapterIndex));
            }
        }
    }

    @Override
    public void onPause() {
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
            // Progress is saved on every pause, so it is not lost if the process is killed.
            book.saveProgress(0.0F, 0.0F);
        }
        unregisterTimeReceiver();
        onPauseHook();
        // mTaskManager must be non-null by the time the fragment pauses.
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
        mTaskManager.finish(false);
    }

    private void syncAutoOrder() {
        if (book == null) {
            return;
        }
        BookItem curBook = book.getBookItem();
        if (curBook == null) {
            return;
        }
        // Books with no auto-order record are left untouched.
        if (!AutoOrderRecord.getInstance().hasRecord(curBook.mBookID)) {
            return;
        }
        boolean record = AutoOrderRecord.getInstance().isEnabled(curBook.mBookID);
        // The record maps to 1 or 0, and the book is saved only when that differs from the stored
        // value.
        int state = record ? 1 : 0;
        if (state != curBook.mAutoOrder) {
            curBook.mAutoOrder = state;
            book.saveProgress(0.0F, 0.0F);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        if (ideaManager != null) {
            ideaManager.release(currentChapter);
        }
        ideaManager = null;
        ideaListener = null;
        if (book != null) {
            // Clearing the owner drops the book's reference back to this fragment.
            book.setOwner((WeakReference) null);
        }
        // A failure to unregister is ignored, so the ad views are still destroyed and the auto-buy
        // settings still saved.
        try {
            ActionManager.unregisterBroadcastReceiver(actionReceiver);
        } catch (Exception e) {
        }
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
            activity.restScreenOn();
        }
        // Key code 4 is KEYCODE_BACK. On key down, with window 900000000 showing in immersive
        // mode, that window is dismissed and the event consumed. BackKeyRunnable runs 100 ms later
        // rather than at once.
        if (event.getAction() == KeyEvent.ACTION_DOWN && this.mControl.isShowing(900000000) && this.isImmersive2() && event.getKeyCode() == 4) {
            this.mControl.dissmiss(900000000);
            this.getHandler().postDelayed(new BackKeyRunnable(this), 100L);
            return true;
        }
        if (this.mControl.dispathKey(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // While the voice player state is 3, false is returned, so none of the handlers below see
        // the key.
        if (VoicePlayerManager.getInstance().getPlayState() == 3) {
            return false;
        }
        // Handlers are tried in this order, and the first one that consumes the key stops the
        // rest. Reordering changes which window reacts to back.
        if (this.galleryManager != null && this.galleryManager.handleKey(i, keyEvent)) {
            return true;
        }
        if (this.mBottomWindow != null && this.mBottomWindow.handleKey(i, keyEvent)) {
            return true;
        }
        if (this.touchHandler != null && this.touchHandler.handleKey(i, keyEvent)) {
            return true;
        }
        if ((this.mFontWindow != null) && this.mFontWindow.isVisible() && this.mFontWindow.handleKey(i, keyEvent)) {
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
        if (this.keyListener != null) {
            boolean b = this.keyListener.onKey(null, i, keyEvent);
            if (b) {
                // An ad check is posted only when the key listener consumed the key.
                this.postAdCheck();
                return b;
            }
        }
        // The search key opens search only when no window is showing. The key is still passed to
        // the superclass.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH && mControl.hasShowWindow() == false) {
            showSearchWindow();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        if (this.touchHandler != null &&
                this.touchHandler.handleKeyUp(i, keyEvent)) {
            return true;
        }
        if (this.keyListener != null) {
            boolean b = this.keyListener.onKey(null, i, keyEvent);
            if (b) {
                return b;
            }
        }

        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // fontScale holds the touch-down Y coordinate.
            this.fontScale = ev.getY();
            activity.restScreenOn();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && (mControl == null || !mControl.hasShowMenu())) {
            postAdCheck();
        }
        // On finger lift, a pending message 8000 is cancelled and the highlight reset.
        if (ev.getAction() == MotionEvent.ACTION_UP && getHandler() != null && getHandler().hasMessages(8000)) {
            getHandler().removeMessages(8000);
            resetHighlight();
        }
        if (viewHighLight != null && viewHighLight.isActive()) {
            viewHighLight.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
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
            case 18: {
                applyConfig();
                bindTouchAndKeyListeners();
                isBookOpenFlag = true;
                // The reload is posted to the handler instead of running here, so it runs after
                // this result has been handled.
                getHandler().post(new ReloadRunnable(this));
                break;
            }
            case 4096: {
                if (resultCode == Activity.RESULT_CANCELED) {
                    layoutCore.onStopAutoScroll();
                    // Message 627 is sent once for a chapter change, and the flag is cleared so it
                    // is not sent again.
                    if (isChapterChanged && isPageAnimEnabled) {
                        getHandler().sendEmptyMessage(627);
                        isChapterChanged = false;
                    }
                    if (mControl.isShowing(900000004)) {
                        mControl.dissmiss(900000004);
                    }
                    // The download state is cleared before returning. The reader closes unless it
                    // is a chapter-fee book that is already open.
                    if (isFromDownload) {
                        isFromDownload = false;
                        mCurrentChapterIndex = -1;
                        if (!isChapFeeBook() || !this.isBookOpened) {
                            finish();
                        }
                        // Returning skips the common resets below, updateSystemBar and
                        // postChapterRefresh.
                        return;
                    }
                    // A book that never opened has nothing to show, so the reader closes.
                    if (!this.isBookOpened) {
                        finish();
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getBooleanExtra("downloadWholeBook", false)) {
                        requestPackFeeDownload();
                    }
                    if (isFromDownload) {
                        if (!isChapFeeBook()) {
                            PluginRely.mRefreshBookDetail = true;
                        }
                    }
                    // This reads isFromDownload and mCurrentChapterIndex before they are reset
                    // below. Moving the reset above this line would lose them.
                    downloadBookIfNeeded(isFromDownload, mCurrentChapterIndex);
                    if (data != null && data.getBooleanExtra("from_login", false)) {
                        buyChapter(0);
                    }
                    if (this.chapterLoader != null) {
                        DownloadManager2.getInstance().attachListener(this.getBookId3(), this.getDrmCallback());
                    }
                }
                isFromDownload = false;
                mCurrentChapterIndex = -1;
                isPageAnimEnabled = true;
                break;
            }
            case 8451: {
                layoutCore.onStopAutoScroll();
                if (isFromDownload) {
                    if (Activity.RESULT_OK == resultCode) {
                        // A successful result after a download sends message 413. Both branches
                        // return, skipping updateSystemBar and postChapterRefresh.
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
            case 28672: {
                // The idea is submitted only if the dialog is still showing and already marked as
                // submitted.
                if (resultCode == Activity.RESULT_OK && ideaDialog != null && ideaDialog.isShowing() && ideaDialog.submitted) {
                    ideaDialog.submit();
                }
                break;
            }
            case 36866: {
                if (Activity.RESULT_OK == resultCode) {
                    getChapterNumber();
                }
                break;
            }
            default:
                break;
        }
        // This runs for every request code except the early returns above.
        updateSystemBar();
        this.postChapterRefresh(-2);
    }

    final boolean isBookUnsaved() {
        BookItem serverBookItem = null;
        if (this.book != null && this.book.getBookItem() != null) {
            serverBookItem = DBAdapter.getInstance().queryBookIDWithoutPath(this.book.getBookItem().mBookID, this.book.getBookItem().mFile);
        }
        // This is true only for a serialized epub with no database row, no cache entry, no pending
        // open and mBakDBBookOpening off. It matches the case where finish() would offer the shelf
        // dialog, but audioVisible is not checked here.
        if (isEpub && book != null && book.isSerialized() && !this.ideaEnabled && serverBookItem == null) {
            BookItem item = null;
            if (book != null) {
                item = book.getBookItem();
            }
            // Without a book item, the fragment's hash code is used as the cache key, as in
            // finish().
            String path = (item == null) ? String.valueOf(hashCode()) : item.mFile;
            boolean isCacheExists = EpubCacheStore.getInstance().isCached(path);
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
            // Exit is refused while the layout core exists, has not finished opening the book, and
            // no exit is pending. A null layoutCore does not block the exit.
            if (layoutCore != null && !layoutCore.isBookOpened() && !this.hasPendingExit) {
                return;
            }
            if (checkCacheDownloadTip()) {
                return;
            }
            OnlineCommandHelper.getInstance().reset();
            boolean isEbookTmp = isEpub && book != null && book.isSerialized();
            BookItem serverBookItem = null;
            BookItem item = null;
            if (book != null) {
                item = book.getBookItem();
            }
            // Without a book item, the fragment's hash code is used as the cache key, so the cache
            // lookup still gets a non-null path.
            String path = (item == null) ? String.valueOf(hashCode()) : item.mFile;
            final boolean isCacheExists = EpubCacheStore.getInstance().isCached(path);
            // This branch only applies to serialized epubs when ideaEnabled is false.
            // downloadBookIfNeeded sets ideaEnabled to true, so a fee download in progress
            // bypasses it.
            if (isEbookTmp && !this.ideaEnabled) {
                // If opening is still pending, the flag is cleared and the reader exits. The cache
                // and database checks below are not made.
                if (OpenStateManager.getState().isPending()) {
                    OpenStateManager.getState().setPending(false);
                } else if (!isCacheExists) {
                    if (item != null) {
                        serverBookItem = DBAdapter.getInstance().queryBookIDWithoutPath(item.mBookID, item.mFile);
                    }
                    // An uncached book with a database row has that row deleted before exiting.
                    // Without a row, the add-to-shelf dialog is shown instead and this call
                    // returns without exiting.
                    if (serverBookItem != null) {
                        DBAdapter.getInstance().deleteBook(serverBookItem.mID);
                    } else if (!ConfigMgr.getInstance().mBakDBBookOpening && !this.audioVisible) {
                        showAddToShelfDialog();
                        return;
                    }
                }
            }
            if (BookFeePresenter.orderCache != null) {
                BookFeePresenter.orderCache.clear();
            }
            exitReader();
        } catch (Exception ex) {
            // 退出阅读UI
            APP.clearBookStatus();
            getActivity().finish();
        }
    }

    final void exitReader() {
        // 退出阅读UI
        APP.clearBookStatus();
        // An exception anywhere in this block is only logged. The cache clearing, lock release and
        // activity finish after the try block always run.
        try {
            ArrayMap<String, String> map = new ArrayMap<String, String>();
            String BookId = String.valueOf(book.getBookItem().mBookID);
            // Resource type 1 reports mResourceId as bid and the book ID as cid. Other types
            // report the book ID as bid and the chapter index at the current layout position as
            // cid.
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
            URL.URL_NAVI_BOOKBROWSER_2_ONLINE = "";
            if (book != null) {
                // 存储用户阅读进度
                book.saveProgress(0.0F, 0.0F);
                this.layoutCore.cancelOpen();
            }
            if (highLighter != null) {
                highLighter.recycle();
            }
            if (layoutCore != null) {
                layoutCore.close();
            }
            // Result 4 with isOverStatus is set only when the book was not opened from the shelf
            // and no open error was recorded. After an open error, the result from
            // failOpenWithResult is kept.
            if (!isOpenedFromShelf && !hasOpenError) {
                Intent intent = new Intent();
                intent.putExtra("isOverStatus", isBookInvalid());
                this.setResult(4, intent);
                getActivity().setResult(4, intent);
                isOpenedFromShelf = false;
            }
            BookItem item = book.getBookItem();
            // Brand and model are joined with no separator.
            IdeaSyncManager.getInstance().updateDevice(item.mID, DeviceInfor.mBrand + DeviceInfor.mModelNumber);
            EpubCacheStore.getInstance().remove(item.mFile);
            if (bookMenu != null) {
                bookMenu.onExit();
            }
            // 告知书架更新阅读状态
            if (APP.mBookShelfHandler != null) {
                BookShelfEntry entry = new BookShelfEntry();
                entry.resourceType = item.mResourceType;
                entry.file = item.mFile;
                entry.coverPath = item.mCoverPath;
                entry.type = item.mType;
                entry.name = item.mName;
                entry.bookId = item.mBookID;
                entry.isFolder = DBAdapter.isFolderTypeBookShelf(item.mClass);
                Message msg = Message.obtain();
                // The shelf handler receives message 1111115 carrying the entry built from the
                // book item.
                msg.what = 1111115;
                msg.obj = entry;
                APP.mBookShelfHandler.sendMessage(msg);
            }

            if (readWidget != null) {
                readWidget.finish();
            }
        } catch (Exception ex) {
            LOG.I("LOG", "===iReader Browser exitReader sava book===");
        }
        // Cache clearing, DRM lock release and closing the activity run even if the block above
        // threw.
        BookFileUtil.clearBookCache(getBookId2());
        DrmTokenTask.clearLocks();
        getActivity().finish();
        Util.overridePendingTransition(getActivity(), 0, R.anim.anim_book_read_out);
    }

    private void failOpenWithCode(int code) {
        failOpenWithMessage(code, null);
    }

    private void failOpenWithMessage(int code, String msg) {
        failOpenWithResult(code, msg, "");
    }

    private void failOpenWithResult(int code, String msg, String bookName) {
        // The result code is 0 when opened from the shelf, otherwise 4. hasOpenError then stops
        // exitReader from replacing this result.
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

    private void showOpenErrorTip(String bookName) {
        // Nothing happens until a failOpenWith* call has stored a non-zero code. The toast and the
        // open_error event both depend on it.
        if (chapterState == null || chapterState.code == 0) {
            return;
        }

        int errorCode = chapterState.code;
        String tip = chapterState.message;

        switch (errorCode) {
            case 1:
            case 9:
                tip = getString(R.string.tip_openbook_fail);
                // 书籍文件存在时统计打开失败的原因
                if (!this.isLoadFailed && BookFileChecker.isBookFile(this.bookPath)) {
                    ArrayMap<String, String> errorMap = new ArrayMap<>();
                    errorMap.put("book_id", getBookId3());
                    errorMap.put("bookPath", this.bookPath);

                    ZLError error = null;
                    if (isChapFeeBook()) {
                        error = this.layoutCore.getLastError();
                        // chapter_id is one-based: layout chapter index 4 is reported as "5".
                        errorMap.put("serialized_epub_mark",
                                String.valueOf(1));
                        errorMap.put("chapter_id", String.valueOf(core
                                .getPositionChapIndex(this.layoutCore
                                        .getPosition()) + 1));
                    } else {
                        error = this.layoutCore.getOpenError();
                    }

                    // Error 408 queues the book item for re-download and is not reported. Other
                    // positive codes are reported, and codes of zero or below are ignored.
                    if (error != null && error.code > 0) {
                        if (error.code == 408) {
                            APP.setReDownloadBookItem(book.getBookItem());
                        } else {
                            errorMap.put("scene_reason_code",
                                    String.valueOf(error.code));

                            String err = error.toString();
                            if (isChapFeeBook()) {
                                ZLError zlOpenError = this.layoutCore.getOpenError();
                                String openErrorInfo = zlOpenError == null ? "" : zlOpenError.toString();
                                // For chapter-fee books, both the last error and the open error
                                // are sent, joined into one string.
                                err = "getLastError=" + err + " ; getOpenError=" + openErrorInfo;
                            }

                            // The book name is prefixed to the message. A null name adds nothing.
                            err = (bookName == null ? "" : bookName) + err;
                            errorMap.put("error_msg", err);
                            // scene_reason is "6" for code 1 and "7" for code 9.
                            errorMap.put("scene_reason", errorCode == 1 ? "6"
                                    : "7");
                            // isOpenBook is "0" when the book was already open, and the map goes
                            // through OpenBookFailUploader. It is "1" otherwise, and the map is
                            // reported through ServerConfig.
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
            // 20704 keeps the message passed to failOpenWithMessage. It uses the fixed string only
            // when that message is empty.
            case 20704:
                if (TextUtils.isEmpty(tip)) {
                    tip = getString(R.string.tip_openbook_fail_drm_expired);
                }
                break;
            // 20706 keeps the caller's message unchanged. A null or empty message means no toast.
            case 20706:
                break;
            case 20707:
                tip = getString(R.string.tip_openbook_fail_drm_usr_invalid);
                break;

            // A chapter-fee book that is already open gets the chapter failure text rather than
            // the open failure text.
            default:
                tip = getString(isChapFeeBook() && this.isBookOpened ? R.string.chapter_accept_fail
                        : R.string.tip_openbook_fail);
                break;
        }
        // The open_error event is logged for every non-zero code, even when no toast is shown.
        ArrayMap<String, String> errorMap = new ArrayMap<>();
        errorMap.put("reason", String.valueOf(errorCode));
        errorMap.put("bookid", bookId);
        errorMap.put("bookname", bookPath);
        BEvent.event("open_error", errorMap);
        if (!TextUtils.isEmpty(tip)) {
            APP.showToast(tip);
        }
    }

    private void showAddToShelfDialog() {
        String message = APP.getString(R.string.wether_add_shelf);
        // Readers with a reading pendant get a different prompt text.
        if (readWidget != null && readWidget.isHaveReadingPendant()) {
            message = APP.getString(R.string.wether_add_shelf_hava_readingpendant);
        }

        APP.showDialog(APP.getString(R.string.add_to_bookshelf), message, new AddShelfListener(this), null);
        // AddShelfDelayRunnable runs 200 ms after the dialog is shown.
        getHandler().postDelayed(new AddShelfDelayRunnable(this), 200L);
    }
}
