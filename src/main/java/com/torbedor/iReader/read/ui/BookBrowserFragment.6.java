package com.torbedor.iReader.read.ui;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelper;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.Entrance.OnlineHelper;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.JNIDividePageCallback;
import com.torbedor.iReader.JNI.engine.ZLError;
import com.torbedor.iReader.JNI.reflect.TypefaceManager;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.JNI.runtime.HighLighter;
import com.torbedor.iReader.JNI.runtime.LayoutCore;
import com.torbedor.iReader.JNI.ui.JNIEventCallback;
import com.torbedor.iReader.JNI.ui.JNIMessageStrs;
import com.torbedor.iReader.JNI.ui.JNITokenLoader;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.GlobalObserver;
import com.torbedor.iReader.app.LoadingText;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cloud3.vo.CloudBookInfo;
import com.torbedor.iReader.core.drm.DRMHelper;
import com.torbedor.iReader.core.valviVio.bean.ReadOrder;
import com.torbedor.iReader.idea.IdeaManager;
import com.torbedor.iReader.module.idriver.ad.AdUtil;
import com.torbedor.iReader.module.idriver.ad.IAdView;
import com.torbedor.iReader.module.idriver.business.IReadWidget;
import com.torbedor.iReader.read.Book.BaseBook;
import com.torbedor.iReader.read.Config.ConfigChanger;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.read.Core.Class.PageInfo;
import com.torbedor.iReader.read.Core.Class.TwoPointF;
import com.torbedor.iReader.read.HighLine.ViewHighLight;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.presenter.BookFeePresenter;
import com.torbedor.iReader.voice.entity.Relation;
import java.util.Map;

import valvivio.DownloadManager2;
import valvivio.DrmTokenTask;
import valvivio.ReadOrderManager;
import download.ChapterDownloadManager;
import executor.BackgroundExecutor;
import openbook.BookFileChecker;
import openbook.OpenBookFailUploader;
import report.ServerConfig;
import app.errorreport.ReportType;

public class BookBrowserFragment extends BaseFragment<BookFeePresenter> implements JNIEventCallback, JNITokenLoader, GlobalObserver.EpubFontSwitchObserver, BookBrowserListener {

	public static final String DICT_DIR = "dict";
	public static final String DICT_FILE = "dict.utf8.xdb";
	public static boolean sActive = false;
	private String bookKeyValue;
	ReadMenuHelper bookMenu2;
	private JNIDividePageCallback dividePageCallback;
	MenuBarView touchHandler;
	NotePopupView mBottomWindow;
	WordDictView mFontWindow;
	private FrameLayout adContainer;
	public boolean ideaEnabled;
	IdeaManager ideaManager;
	Relation relation;
	boolean isOpenFail;
	int mLastIndex;
	boolean isCatalogPending;
	private float scrollOffset;
	Activity_BookBrowser_TXT readActivity;
	IReadWidget readWidget;
	ReadPanel readPanel;
	String extraInfo;
	CloudBookInfo cloudBookInfo;
	GalleryManager galleryManager;
	boolean needRefresh;
	private IAdView adInsertView;
	private IAdView adParagraphView;
	private IAdView adFooterView;
	boolean isBookOpened;
	boolean openCanceled;
	String lastEventTag;
	public LayoutCore layoutCore;
	public ConfigChanger configChanger;
	public BookView bookView;
	public BaseBook book;
	public String bookPath;
	private int chapterIndex;
	private Rect pageRect;
	long startTime;
	public MotionEvent lastMotionEvent = null;
	boolean isDrawingPending = false;
	private PageInfo pageInfo = new PageInfo();
	public String chapterTitle = "";
	int chapId = -1;

	class DownloadCancelListener implements APP.DialogCancelListener {

		@Override
		public void onCancel(Object param) {
            // param is the key given to showProgressDialog. Cancelling also stops auto-scroll and
            // reports the chapter as failed, so the engine does not keep waiting.
            ChapterDownloadManager.getInstance().removeTask((String) param);
			layoutCore.onStopAutoScroll();
			layoutCore.notifyDownLoadChapFinish(false);
		}
	}

	/* Repeated clicking events */
	private static long lastClickTime = -1;
	
	private boolean isAutoPaging;

	private final void toggleAutoScroll(boolean ifShow) {
		// Both guards return before any popup is dismissed, so a quick repeat tap or a tap while
		// the book is opening leaves the current UI as it is.
		if ((Util.inQuickClick()) || (book.isOpening())) { // 防止短时间多次点击
			return;
		}
		dismissTipWindow();
		releaseFontWindow();
		if (layoutCore.isHtmlFeePageCur()) {
			return;
		}

		// This is a second, one-second debounce kept in the static lastClickTime, so it spans
		// fragment instances. The "> 0" test means a clock that moved backwards does not block the
		// toggle. The initial -1 always lets the first toggle through.
		if ((System.currentTimeMillis() - lastClickTime > 0)
				&& (System.currentTimeMillis() - lastClickTime < 1000)) {
			return;
		}
		
		// The flag passed on is the inverse of ifShow: showing the tail calls
		// openChapterTail(false).
		boolean isoffpage = true;
		if(ifShow){
			isoffpage = false;
		}
		openChapterTail(isoffpage);
		// The timestamp is recorded only after the tail was actually toggled, so ignored taps do
		// not extend the debounce window.
		lastClickTime = System.currentTimeMillis();

	}
	
	private final void handleTailPageAd(JNIMessageStrs title, int currentIndex, int totalCount) {
		// The tail-ad key is whatever follows the prefix, e.g. "insertTailPageAD:abc" gives "abc".
		// It is reported even when bookMenu2 is null.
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
		getBookName();
		BEvent.event("bkmu");
	}

	private final void showNotePopup(JNIMessageStrs title, int clickStateFlag, Rect paragraphRect, boolean isChapterPosParagraph) {
		if (layoutCore.isHtmlFeePageCur()) {
			return;
		}
		// The rect is copied so the status-bar shift below does not change the caller's
		// paragraphRect.
		Rect rect = new Rect(paragraphRect);
		// Below 4.4 with the system bar shown, the popup is offset by the status bar height so it
		// lines up with the page.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && ConfigMgr.getInstance().getReadConfig().mEnableShowSysBar)//小于4.4
		{
			int top = Util.getStatusBarHeight();
			rect.top += top;
			rect.bottom = rect.bottom + top;
		}
		mBottomWindow = new NotePopupView(getActivity(), adContainer, rect, new NotePopupListener(this));
		mBottomWindow.show(layoutCore, title.str1, title.str2, isChapterPosParagraph, false);
	}
	
	private final void handleBookMessage(JNIMessageStrs title) {
		if(bookMenu2 == null || book == null)
			return;
		
		if (book.getBookInfo() == null)
			return;
		
		if(!TextUtils.isEmpty(title.str1)) {
			int startChapterId = book.getChapIndex();
			// In effect mode 3 the chapter comes from the chapterIndex field rather than from the
			// book's own index.
			if (ConfigMgr.getInstance().getReadConfig().mBookEffectMode == 3) {
				startChapterId = chapterIndex;
			}
			// Order matters here. fee_reload is handled before the presenter sees the action, and
			// the presenter gets the first chance at every other action before the built-in ones
			// below.
			if("fee_reload".equals(title.str1)){
				mPresenter.retryPreRead(String.valueOf(book.getBookInfo().mBookID), startChapterId);
				return;
			}
			// The presenter is given startChapterId + 1, while loadChapter below takes
			// startChapterId itself.
			if(mPresenter.handleAction(title.str1, startChapterId + 1))return;
			if("chapter_order".equals(title.str1)){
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
			
			if ("ad_button_href".equals(title.str1)) {
				if (BookFeePresenter.orderCache != null && BookFeePresenter.orderCache.size() > 0) {
					// The cache key is the book id and the chapter number joined as text, e.g.
					// book 123 and startChapterId 4 give "1235".
					ReadOrder order = BookFeePresenter.orderCache.get(String.valueOf(book.getBookInfo().mBookID) + (startChapterId + 1));
					if (order != null && order.mFeePreInfo != null && order.mFeePreInfo.mAdInfo != null &&
							!TextUtils.isEmpty(order.mFeePreInfo.mAdInfo.mUrl)) {
						String url = order.mFeePreInfo.mAdInfo.mUrl;
						OnlineHelper.openOnline(url,"");
					}
				}
				
				return;
			}
						
		}
		
		//广告
        if (title.str1.startsWith("iReaderAdInsert://")) {
			AdUtil.clickAd(adInsertView, title.str1);
		} else if (title.str1.startsWith("iReaderAdInsertParagraph://")) {
            AdUtil.clickAd(adParagraphView, title.str1);
		} else if (title.str1.startsWith("iReaderAdFooter://")) {
            AdUtil.clickAd(adFooterView, title.str1);
        }else{
			bookMenu2.openLink(getActivity(), book,title.str1);
        }

    }

    private final void showWordDict(JNIMessageStrs title, Rect paragraphRect) {
        mFontWindow = new WordDictView(getActivity(), adContainer, book);
        mFontWindow.setListener(new WordDictListener(this));
        mFontWindow.show(title.str1);
    }

    private final void showMenuBar(JNIMessageStrs title, Rect paragraphRect) {
        dismissTipWindow();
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

    private final void setHighLightRect(int left, int top, int right, int bottom) {
        // The rect is created once and then reused, so repeated highlight clicks allocate nothing.
        if (pageRect == null) {
            pageRect = new Rect();
        }
        pageRect.left = left;
        pageRect.top = top;
        pageRect.right = right;
        pageRect.bottom = bottom;
    }

    private final void enableScreenOnForAutoScroll() {
        readActivity.mForceScreenOn = true;
        if (getHandler() != null) {
            // A pending screen-off callback is cancelled so the screen cannot go dark in the
            // middle of auto-scroll.
            getHandler().removeCallbacks(readActivity.mOffScreenRunnable);
        }
        readActivity.setScreenOn();
        hideAudioLayout();
    }

    private final void stopAutoScroll() {
        layoutCore.mIsAutoScrolling = false;
        readActivity.mForceScreenOn = false;
        readActivity.restScreenOn();
        APP.showToast(R.string.auto_read_quit);
        mControl.dissmiss(900000001);
        readActivity.offScreenOn();
        try {
            ArrayMap<String, String> map = new ArrayMap<String, String>();
            map.put("tg", String.valueOf(0));
            // The speed is logged inverted, e.g. a speed setting of 1 is logged as 100.
            map.put("val", String.valueOf(101 - ConfigMgr.getInstance()
                    .getReadConfig().mAutoScrollSpeed));
            BEvent.event("bkmu08", map);
        } catch (Exception e) {
        }
        getHandler().postDelayed(new AutoScrollStopTask(this), 300);
        refreshAudioLayout(true);
    }

    private final void stopAutoScrollEngine() {
        layoutCore.onStopAutoScroll();
    }

    HighLighter highLighter;
    private ViewHighLight viewHighLight;
    BookHighLight bookHighLight;

    private final void setBookIdAndOpen(int bookId) {
        // A bookId of 0 keeps the id already on the book.
        boolean revise = bookId != 0;
        if (revise) {
            book.getBookInfo().mBookID = bookId;
        }

		ChapterReadyListener listener = new ChapterReadyListener(this);
		BackgroundExecutor.execute(listener);
	}

	private final void loadChapter(int bookId, int chapterIdx) {

		if (isChapFeeBook()) {
			loadSerializedChapter(bookId, chapterIdx);
			return;
		}
		
		String chapName = PATH.getChapPathName(bookId, chapterIdx);
		// A chapter file already on disk is appended directly, and the engine is told the result
		// either way.
		if (FILE.isExist(chapName)) {
			ZLError error = new ZLError();
			boolean success = layoutCore.appendChap(chapName, book.getBookInfo().mType, error);
			layoutCore.notifyDownLoadChapFinish(success);

			// 文件解析失败
			if (BookFileChecker.isBookFile(bookPath) && !success && error.code != 205) {
				ArrayMap<String, String> errorMsg = new ArrayMap<String,String>();
				errorMsg.put("book_id", getBookId3());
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

		chapterIndex = chapterIdx;
		// Any earlier task for this chapter is removed before a new download starts. chapName is
		// also the key the cancel listener uses to remove that task again.
		ChapterDownloadManager.getInstance().removeTask(chapName);
		ChapterDownloadManager.getInstance().downloadChapter(bookId, chapterIdx, 0);

		String title = APP.getString(R.string.tip_book_chap_loading);
		showProgressDialog(title, new DownloadCancelListener(), chapName);
	}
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
				errorMsg.put("book_id", getBookId3());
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

		// Unlike loadChapter, this path checks the network first. With no network it stops
		// auto-scroll and reports the load as failed, so the engine is not left waiting.
		if (Device.getNetType() == -1) {
			APP.showToast(R.string.chapter_accept_fail);
			layoutCore.onStopAutoScroll();
			layoutCore.notifyDownLoadChapFinish(false);
			return;
		}
		
		chapterIndex = chapterIdx;
		ChapterDownloadManager.getInstance().setBookState(bookId, 1);
		ChapterDownloadManager.getInstance().removeTask(chapName);
		String TXTPath = ChapterDownloadManager.getInstance().downloadChapter(bookId, chapterIdx, 0);
		String title = APP.getString(R.string.tip_book_chap_loading);
		// The dialog's cancel key is the path returned by downloadChapter, not chapName.
		showProgressDialog(title, new DownloadCancelListener(), TXTPath);
	}

	
	/** 加载一章 */
	private void loadSerializedChapter(int bookId, int chapterIdx){
		// Serialized chapters are numbered from 1, e.g. chapterIdx 0 is chapter 1.
		int currChapId = chapterIdx + 1;
		if(FILE.isExist(PATH.getValviVioChapPathName(bookId, currChapId))){
			// If the book was never opened, the whole book is reopened instead of appending the
			// chapter.
			if(!isBookOpened)
			{
				reopenBook();
				return;
			}
			
			lastEventTag = "onValviVioJNITurnChap.isExist";
			notifyChapterDownloaded(bookId, currChapId, false);
			postChapterRefresh(currChapId);
			return;
		}
		
		// The record is cleared first, so a later failure upload carries only this fetch.
		OpenBookFailUploader.getInstance().clearRecord();
		OpenBookFailUploader.getInstance().appendRecord("chapFee,onValviVioJNITurnChap,bookId=" + bookId + ",chapter=" + currChapId);
		
		chapId = currChapId;
		//显示下载进度条
		DownloadManager2.getInstance().fetchChapFee(bookId, currChapId, new ChapterLoadCallback(this, bookId, chapterIdx), false);
		showProgressDialog(LoadingText.loadingTip, new OpenProgressCancel(this), null);
	}
	
    public final void setReadPosition(int position) {
        book.setPosition(position);
    }

	private final void openBook(int bookId, int pos) {
		openBookInternal(bookId, pos, false);
	}

    private final void openBookAutoPay(int bookId, int pos) {
		openBookInternal(bookId, pos, true);
	}

	private final void openBookInternal(int bookId, int pos, boolean autoBuy) {
		// The progress dialog is shown only when a book is already open.
		if (isBookOpened) {
			openCanceled = false;
			String msg = getResources().getString(R.string.opening_tip);
			showProgressDialog(msg, new OpenBookCancel(this), null);
		}

		// The id is set before the network check, so it stays updated even when opening fails.
		book.getBookInfo().mBookID = bookId;
		if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) == -1) {
			hideProgressDialog();
			failOpenWithCode(6);//网络环境不可用，无法开书
			getHandler().sendEmptyMessage(405);
			return;
		}

		
		// For chapter-fee books a repeated request for the last index counts as failure. For other
		// books the isOpenFail flag decides.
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
					String str = error.toString();
					errorMsg.put("error_msg", isChapFeeBook() ? "getLastError=" + str + " ; getOpenError=" + (layoutCore.getOpenError() == null ? "" : layoutCore.getOpenError().toString()) + " ; " + lastEventTag : str);
				}
				errorMsg.put("scene_reason", String.valueOf(3));
				// isOpenBook is "0" for a book that is already open. Those failures go through the
				// accumulating uploader, while first-open failures are reported directly.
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
		ReadOrderManager.getInstance().startFrontTaskWithCallback(drmTokenTask, drmTokenCallback);
	}

	private boolean syncTimeStamp(String timeStamp, String logMessage) {
		String newMsg = "";
		// Despite its name, isvalid is true when the timestamp is empty.
		boolean isvalid = StringUtil.isEmpty(timeStamp);
		// Starting at -1 forces the phone-time fallback when no server timestamp is given.
		int result = -1;
		if (!isvalid) {
			result = core.setMemTime(timeStamp);
			if (result != 0) {
				newMsg = "setMemTime=" + result + ",timeStamp=" + timeStamp;
			}
		}
		// The phone time is tried whenever the server time is missing or rejected. It is in
		// seconds, e.g. 1,700,000,000,123 ms gives 1,700,000,000.
		if (result != 0) {
			long curTime = System.currentTimeMillis() / 1000;
			result = core.setPhoneCurtTime(curTime);
			if (result != 0) {
				newMsg = newMsg + " ; setPhoneCurtTime=" + result
						+ ",curTime=" + curTime;
			}
		}
		// On success a chapter-fee book reopens only if it is not open yet. Other books continue
		// through message 410.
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
			map.put("book_id", getBookId3());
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
	private final void syncDrmTimeStamp() {

		LOG.E("LOG", "down DRM TimeStamp");
		// Offline, only the phone-time fallback is tried, and the log message records why.
		if (DeviceInfor.getNetTypeImmediately(APP.getAppContext()) == -1) {
			syncTimeStamp(null, "NET_TYPE_INVALID=true");
			return;
		}
		// While the catalog is pending, opening fails with code 7 without asking for a timestamp.
		if (isCatalogPending) {
			failOpenWithCode(7);
			getHandler().sendEmptyMessage(406);
			return;
		}
		DRMHelper drmHelper = new DRMHelper();
		drmHelper.setCallback(new DrmCheckCallback(this));
		drmHelper.requestTimeStamp();
	}

	private final void loadHighLight(int keyId) {

		LOG.I("LOG", "----------onJNIEventHighLightClick-----------");
		bookHighLight = DBAdapter.getInstance().queryHighLightByKeyID(keyId);

		if (bookHighLight == null) {
			return;
		}

		// The window is shown only if setHighLightRect ran earlier. Otherwise the loaded highlight
		// stays unshown.
		if (pageRect != null) {
			TwoPointF chapterPos = new TwoPointF();
			chapterPos.mPoint1 = new PointF(pageRect.left, pageRect.top);
			chapterPos.mPoint2 = new PointF(pageRect.right, pageRect.bottom);
			showHighlightWindow(chapterPos, true, true);
		}
	}

	private final void showHighLightAt(int pos, int pos2, int pos3, Rect paragraphRect) {
		showIdeaPopup(paragraphRect, true, pos, pos3, pos2);
	}

	private final void addHighLightView() {
		// The previous highlight is cleared so the new view starts a fresh selection.
		bookHighLight = null;
		viewHighLight = new ViewHighLight(getActivity()
				.getApplicationContext(), getHandler(), highLighter, layoutCore, true,
				bookView.getMeasuredWidth(), bookView.getMeasuredHeight());

		ViewGroup parentView = (ViewGroup) bookView.getParent();
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		// The view is attached only when bookView has a parent. Otherwise it is created but not
		// shown.
		if (parentView != null) {
			parentView.addView(viewHighLight, layoutParams);
			viewHighLight.invalidate();
		}
	}

	private final void removeHighLightView() {
		if (viewHighLight != null) {
			ViewGroup parentView = (ViewGroup) viewHighLight.getParent();
			if (parentView != null) {
				parentView.removeView(viewHighLight);
			}
			mControl.dissmiss(900000003);
		}
		// The field is cleared even when the view was never attached.
		viewHighLight = null;
	}

	private final void logVisibility(boolean arg0) {
		LOG.E("LOG", "setVisibility:" + arg0);
	}

	private final void showLongPressTip() {
		int seq = SPHelperTemp.getInstance().getInt("SCROLL_LONG", 0);
		seq++;
		// The tip is shown at most three times in total. After the third showing the stored
		// counter stops increasing.
		if (seq <= 3) {
			APP.showToast(R.string.tip_no_longpress_on_scroll);
			SPHelperTemp.getInstance().setInt("SCROLL_LONG", seq);
		}
	}

	private final void refreshInfobar() {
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
		// Page division is reported as finished only after the info bar and the font check are
		// done.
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

}
