package com.torbedor.iReader.read.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.ConfigStore;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNIHtmlItem;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.core.valviVio.bean.ChapPackFeeInfo;
import com.torbedor.iReader.core.valviVio.bean.DrmResultInfo;
import com.torbedor.iReader.idea.IdeaEditDialog;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.module.idriver.ad.AdUtil;
import com.torbedor.iReader.module.idriver.ad.IAdView;
import com.torbedor.iReader.read.Book.BookModel;
import com.torbedor.iReader.read.Book.FeeBookModel;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.task.ReadDuration;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookFeePresenter;
import com.torbedor.iReader.ui.view.BookBrowserAudioLayout;
import com.torbedor.iReader.ui.view.widget.dialog.AlertDialogController;
import com.torbedor.iReader.ui.window.AbsWindow;
import com.torbedor.iReader.ui.window.ReadMenu_Bar;
import com.torbedor.iReader.ui.window.WindowBase;
import com.torbedor.iReader.ui.window.WindowCustomBackgroundTheme;

import autobuy.AutoBuySettings;
import bookfile.BookFileUtil;
import download.TaskListener;
import app.notes.ChapterNotePanel;
import openbook.OpenBookFailUploader;
import valvivio.ChapPackDownloadTask;
import valvivio.DownloadManager2;
import valvivio.DrmTokenTask;
import valvivio.ReadOrderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class BookBrowserFragment extends BaseFragment<BookFeePresenter> implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, OnNightChangeCallback {
    public static final String DICT_DIR = "dict";
    /**
     * Share of the page height that must be left over before a paragraph ad is placed.
     */
    private static final float HEIGHT_BAR_MAX = 0.22F;
    public static final String SHOWED_DELETE_CHAPTER_DIALOG = "chapter_content_delete_dialog";
    public static boolean isBookOpenFlag = false;
    String bookId;
    boolean isFontChanged;
    ChapterNotePanel chapterLoader;
    public boolean ideaEnabled;
    IdeaManager ideaManager;
    boolean isFirstLoad;
    private float fontScale;
    boolean adCheckPending;
    private int restoreIndex;
    Activity_BookBrowser_TXT txtActivity;
    AbsWindow autoScrollWindow;
    AbsWindow currentWindow;
    ReadDuration readDuration;
    WindowBase backgroundWindow;
    private WindowCustomBackgroundTheme themeWindow;
    AbsWindow mark;
    ReadMenu_Bar readMenuBar;
    AbsWindow currentWindow2;
    boolean ideaWindowShown;
    private int lastOrientation;
    boolean isTtsPlaying;
    BookBrowserAudioLayout audioLayout;
    private IAdView adInsertView;
    private IAdView adParagraphView;
    private IAdView adFooterView;
    boolean isSerialBook;
    private boolean isAutoPaging;
    public LayoutCore layoutCore;
    public  ConfigChanger configChanger;
    public BookView bookView;
    public BookModel book;
    public String bookPath;
    private boolean isPaused;
    private boolean isOpening;
    private int screenOrientation;
    boolean isBookOpened;
    private Rect pageRect;
    BookHighLight bookHighLight;
    long openStartTime;
    int jumpChapterIndex = -1;
    int jumpPageIndex = -1;
    public String fromSource = "";
    int drmChapterIndex = -1;
    private boolean isFeePageEnabled = true;

    private Runnable delayedRunnable = new DelayedRunnable(this);
    boolean isExiting = false;
    private boolean isSearchMode = false;

    public String getCurrentChapterName() {
        String name = "";
        // The name stays empty when there is no current catalog item or it is not a ChapterItem.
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
                // The idea manager counts chapters from 1, the core from 0.
                count = ideaManager.countPercentIdeas(startChapterIndex + 1, startOffset, endOffset);
            } else {
                // When the range crosses chapters, only the start chapter is counted, from
                // startOffset to its end.
                count = ideaManager.countPercentIdeas(startChapterIndex + 1, startOffset, 1.0f);
            }
            return String.valueOf(count);
        } catch (Exception e) {
            // A failure is logged and reported as a count of "0".
            LOG.e(e);
        }
        return "0";
    }

    @Override
    public void onNightChanged() {
    }

    private boolean isBookRelationNew() {
        // True only after a font change while this book's bookRelation counter is below 2.
        return isFontChanged && ConfigStore.getInstance().getInt("bookRelation" + bookId, 0) < 2;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so the exit animation is turned
        // off only in landscape.
        intent.putExtra("disable_exit_anim", getResources().getConfiguration().orientation == 2);
        super.startActivityForResult(intent, requestCode);
        // Read time stops counting while the launched screen is open for a result. Plain
        // startActivity leaves it running.
        readDuration.setActive(false);
    }

    @Override
    public void startActivity(Intent intent) {
        intent.putExtra("disable_exit_anim", getResources().getConfiguration().orientation == 2);
        super.startActivity(intent);
    }

    // The tip is shown at most three times from the current app version on
    public void showAutoScrollTip() {
        // Integer.parseInt throws if APP_UPDATE_VERSION is not numeric. The stored counter
        // defaults to that value, so the tip shows only while the count lies in [version, version
        // + 3). With version 700 it shows at counts 700, 701 and 702 and stops at 703.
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
        // Only on API 18, and only when the read config does not already show the system bar.
        if (Build.VERSION.SDK_INT == 18 && !ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar) {
            txtActivity.showSystemStatusBar();
        }
    }

    final boolean isChapFeeBook() {
        return book != null && book.getBookInfo() != null && book.getBookInfo().mType == 24;
    }

    @Override
    public JNIHtmlItem onLoadFeeHtml(int startChapterID) {
        // With fee pages disabled, only the current chapter gets a fee page.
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
        // Effect mode 3 never shows a fee page.
        if (mode == 3) {
            return null;
        }

        // The last argument tells the presenter whether the page belongs to the chapter being
        // read.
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
        // No page ads in a non-zero screen direction, during auto scrolling or in vertical layout.
        // Only the page, full and null turn effects get a patch.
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
            // The ad utilities work on catalog indexes, not on the core's chapter index.
            int catalogIndex = book.toCatalogIndex(lastChapterIndex);
            // 页面插入广告
            if (AdUtil.isLoadAdInsert(adInsertView, catalogIndex, lastPageIndexInChapter, isLastPageInChapter, isFlipDown, getBookId3(), getBookName2())) {
                AdUtil.loadAd(adInsertView, catalogIndex, lastPageIndexInChapter, isLastPageInChapter, isFlipDown, getBookId3(), getBookName2());
            }
            // 段中广告
            if (AdUtil.isLoadAdInsertParagraphs(adParagraphView, catalogIndex, lastPageIndexInChapter, getBookId3(), getBookName2())) {
                AdUtil.loadAd(adParagraphView, catalogIndex, lastPageIndexInChapter, isLastPageInChapter, isFlipDown, getBookId3(), getBookName2());
            }
            // 页尾广告
            if (AdUtil.isLoadAdFooter(adFooterView, catalogIndex, lastPageIndexInChapter, getBookId3(), getBookName2())) {
                AdUtil.loadAd(adFooterView, catalogIndex, lastPageIndexInChapter, isLastPageInChapter, isFlipDown, getBookId3(), getBookName2());
            }
            // 判断展示
            if (AdUtil.isShowAdInsert(adInsertView, catalogIndex, lastPageIndexInChapter, isLastPageInChapter, isFlipDown, getBookId3())) {
                item = AdUtil.getAdInsertHtml(adInsertView);
            }

            // Runs on every call that reaches this point, whether or not an ad was returned.
            AdUtil.notifyCurrentIndex(adParagraphView, catalogIndex, lastPageIndexInChapter, isLastPageInChapter, isFlipDown, getBookId3());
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
        // The ad goes in only when the part of rect not covered by pageRect exceeds HEIGHT_BAR_MAX
        // of rect's height. Heights 1000 and 700 give 0.3, which qualifies; 1000 and 800 give 0.2,
        // which does not. When showAdContent is true an ad is already on the page, so none is
        // added.
        if (mPresenter != null && (rect.height() - pageRect.height()) / rect.height() > HEIGHT_BAR_MAX
                && !showAdContent) {
            int catalogIndex = book.toCatalogIndex(chapterIndex);
            if (AdUtil.isShowAdInsertParagraph(adParagraphView, catalogIndex, pageIndex, getBookId3(), book.getCurrentChapterIndex())) {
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
        // Empty books are skipped. The refresh runs later on the handler, not within this call.
        getHandler().post(new ChapterRefreshTask(this, chapterIndex));
    }

    @Override
    public boolean onBackPress() {
        // Back always closes the fragment and reports the press as handled.
        finish();
        return true;
    }

    public boolean isBookEmpty() {
        return book != null && book.isEmpty();
    }

    public void hideNavigationBarIfIdle() {
        // The navigation bar is closed only when none of these four windows is showing.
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
        // Each query touches the file system. A missing file reports false for exists, canRead and
        // canWrite.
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

    private void onChapterDownloaded(int bookIdValue, int chapterIndex, boolean success) {
        layoutCore.notifyDownLoadChapFinish(true);
    }

    private void handleDrmError(DrmResultInfo info) {
        APP.hideProgressDialog();
        // With auto buy on, the chapter is ordered directly and no dialog appears.
        if (isChapFeeBook() && AutoBuySettings.isAutoBuy(info.bookId)) {
            DrmAutoOrderListener orderListener = new DrmAutoOrderListener(this, info);
            OpenBookFailUploader.getInstance()
                    .record("chapFee,handleDrmErrorNeedBuy,isAutoOrder,bookId=" + info.bookId + ",chapter=" + info.chapterId);
            ReadOrderManager.getInstance().orderChapter(info.bookId, info.chapterId, orderListener, false);
            return;
        }
        String message = StringUtil.isEmpty(info.msg) ? getString(R.string.tip_openbook_fail_drm_usr_invalid)
                : info.msg;
        // Assumes the host activity is an ActivityBase.
        ActivityBase activity = (ActivityBase) getActivity();
        activity.getAlertDialogController().setListenerResult(new DrmDialogResultListener(this, info));
        String leftText = getString(R.string.btn_cancel);
        String rightText = getString(R.string.drm_error_dialog_positive);
        // Reset for every dialog. Only status 3 sets it, together with a single right button and
        // no left or middle text.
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
        showParams.put("page_key", getBookId3());
        showParams.put("page_name", getBookName2());
        showParams.put("cli_res_type", "expose");
        showParams.put("cli_res_id", String.valueOf(info.msgType));
        showParams.put("cli_res_name", "drm\u5f39\u7a97");
        // The exposure event is sent before the dialog is shown.
        BEvent.showEvent(showParams, true, null);
        activity.getAlertDialogController()
                .showDialog(activity, message, getString(R.string.ask_tital), leftText, middleText, rightText, true, false);
    }

    private void resumeDrm() {
        if (isChapFeeBook()) {
            // Non-serial chapter-fee books reopen at drmChapterIndex. Serial ones restart the
            // failure record and resume DRM for that chapter.
            if (!isSerialBook) {
                onBookOpened(drmChapterIndex);
                return;
            }
            OpenBookFailUploader.getInstance().reset();
            OpenBookFailUploader.getInstance().record("chapFee,resumeDrm,bookId=" + getBookId2() + ",chapter=" + drmChapterIndex);
            resumeDrmChapter(getBookId2(), drmChapterIndex, true);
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

    /**
     * Returns null, not an empty list, when no bottom view exists, unlike getTopViewList. Views
     * are added in this order: menu bar, background, auto scroll, theme, mark, current window.
     */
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
            // Offsets change only while the idea window is shown.
            if (!ideaWindowShown) {
                return;
            }
            // lastOrientation holds the gap between the window's bottom and its bottom view's
            // bottom. It is taken on the first call, while still 0.
            if (lastOrientation == 0) {
                lastOrientation = currentWindow2.getBottom() - currentWindow2.getBottomView().getBottom();
            }
            int curDistance = currentWindow2.getBottomView().getBottom();
            int needDistance = (currentWindow2.getBottom() - lastOrientation);
            // Moves the bottom view so that gap is kept. A gap of 120, window bottom 1080 and view
            // bottom 1800 give an offset of 960 - 1800 = -840.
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

        // Shown only when this book's flag in ConfigStore is set.
        boolean showDialog = ConfigStore.getInstance().getBoolean(SHOWED_DELETE_CHAPTER_DIALOG + getBookId2(), false);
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
            // Set before showing, so later calls return at the isSearchMode check and the dialog
            // is not stacked.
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

    private void sendClickEvent(String eventName) {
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
        // Stores the caller's array itself, so later changes to it show up here.
        this.adMargins = adMargins;
    }

    private int[] adMargins = {0, 0, 0, 0};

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
        // The token goes straight back to the caller. The message filled by getDrmToken is handed
        // to TokenCallbackTask through post instead of being handled inside this call.
        IreaderApplication.getInstance().post(new TokenCallbackTask(this, message));
        return token;
    }

    public ChapPackDownloadTask.Callback getDownloadCallback() {
        // Null until chapterLoader exists. The result is passed straight to downloadChapPack.
        if (chapterLoader != null) {
            return chapterLoader.getDownloadCallback();
        }
        return null;
    }

    public TaskListener getTaskListener() {
        if (chapterLoader != null) {
            return chapterLoader.getTaskListener();
        }
        return null;
    }

    /**
     * An inverted range is reported as a failed purchase. The chapter is reloaded only when the
     * catalog has chapters and startIndex lies within the catalog count.
     */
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
                        // Entries without exactly one dash are ignored.
                        if (bounds.length == 2) {
                            int rangeEnd = Integer.parseInt(bounds[1].trim());
                            // Ranges that end before startIndex cannot hold a chapter still to
                            // buy, so they are skipped without parsing their start.
                            if (rangeEnd >= feeInfo.startIndex) {
                                int rangeStart = Integer.parseInt(bounds[0].trim());
                                if (rangeStart <= rangeEnd) {
                                    // Clamps the scan to startIndex. For example, range "3-9" with
                                    // startIndex 5 checks chapters 5 to 9.
                                    if (rangeStart <= feeInfo.startIndex) {
                                        rangeStart = feeInfo.startIndex;
                                    }
                                    for (; rangeStart <= rangeEnd; rangeStart++) {
                                        // isChapterFee takes a 0-based index, hence the minus one.
                                        // Chapters 5 to 9 become indexes 4 to 8.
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
                    // An empty assetInfo means no chapter is known to be owned, so the pack is
                    // downloaded.
                    allBought = false;
                }
            } catch (Exception e) {
                // A non-numeric bound lands here and counts as not all bought, so the pack
                // download still starts.
                allBought = false;
            }
            // Every listed chapter from startIndex on is already paid. The purchase window is
            // closed and the chapter reloaded instead of downloading.
            if (allBought) {
                if (mControl != null && mControl.isShowing(900000008)) {
                    mControl.dissmiss(900000008);
                }
                reloadChapter(0, true);
                return;
            }
            ReadOrderManager.getInstance().downloadChapPack(1, "", feeInfo, getTaskListener(), getDownloadCallback());
        }
    }

    private void downloadNextFeeChapters() {
        if (isChapFeeBook() && isAutoPaging && book != null) {
            String downloadKey = BookFileUtil.getDownloadKey(getBookId3());
            // A running single download or a running pack download for this book stops a second
            // pack request.
            if (DownloadManager2.getInstance().getTask(downloadKey) != null) {
                return;
            }
            String packDownloadKey = BookFileUtil.getPackDownloadKey(getBookId3());
            if (DownloadManager2.getInstance().getTask(packDownloadKey) != null) {
                return;
            }
            // first fee chapter from the current one on, counted from 1
            int chapterIndex;
            // Leaves chapterIndex at the first 0-based fee chapter, or at getChapterCount() when
            // none remains. The cast relies on isChapFeeBook having matched.
            for (chapterIndex = book.getCurrentChapterIndex(); chapterIndex < book.getChapterCount() && !((FeeBookModel) book).isChapterFee(chapterIndex); chapterIndex++) {}
            // Converts to the 1-based start. Current chapter 3 with the first fee chapter at index
            // 5 gives startIndex 6. With no fee chapter left among 10 chapters it gives 11.
            chapterIndex++;
            ChapPackFeeInfo info = new ChapPackFeeInfo();
            info.bookId = getBookId2();
            info.bookName = getBookName2();
            info.startIndex = chapterIndex;
            String url = URL.appendURLParam(URL.URL_EBK3_KEY_DOWNLOAD + getBookId3());
            ReadOrderManager.getInstance().downloadChapPack(1, url, info, getTaskListener(), getDownloadCallback());
        }
    }

}
