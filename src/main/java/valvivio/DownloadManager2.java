/*
 * A singleton that turns "Action/Data" JSON messages and direct calls into tasks handed to
 * ReadOrderManager. handleMessage parses a message into a ReadOrder and posts an OrderRunnable.
 * That runnable calls either dispatchSingleDownload (one chapter, possibly after an order request)
 * or dispatchChapPackDownload (chapter packs, possibly after a fee request). Both dispatch methods
 * must run on the main thread. The shared mutable state is the processing and updated flags plus
 * the pending fields. startDownload's "order" path fills the pending fields, resumePending later
 * starts the stored front task, and ChapterAcceptCallback or CancelDialogListener clears them
 * through reset.
 */
package valvivio;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.LoadingText;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.core.valviVio.bean.BookCatalog;
import com.torbedor.iReader.core.valviVio.bean.ChapPackFeeInfo;
import com.torbedor.iReader.core.valviVio.bean.DownloadInfo;
import com.torbedor.iReader.core.valviVio.bean.ReadOrder;
import com.torbedor.iReader.crashcollect.CrashHandler;
import com.torbedor.iReader.online.ui.ActivityFee;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.BookPathUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import org.json.JSONObject;

import autobuy.AutoBuySettings;
import bookfile.BookFileUtil;
import valvivio.ChapPackDownloadTask.ProgressListener;
import task.TaskListener;

public final class DownloadManager2 {

	/**
	 * The constructor is private, so the only instance is the one InstanceHolder creates.
	 */
	private DownloadManager2() {
	}

	/**
	 * Holder idiom: Java's class-initialisation rules create INSTANCE once, the first time
	 * getInstance touches InstanceHolder.
	 */
	private static class InstanceHolder {
		private static final DownloadManager2 INSTANCE = new DownloadManager2();
	}

	public static DownloadManager2 getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Holds the same text that handleMessage and OrderRunnable compare as literals, ignoring case.
	 */
	protected static final String ACTION_CHAP_PACK_DOWNLOAD = "chapPackDownload";
	/**
	 * dispatchSingleDownload and startDownload match readOrder.action against this value, ignoring
	 * case.
	 */
	private static final String ACTION_DOWNLOAD = "download";

	/**
	 * dispatchSingleDownload and runChapPackTask set this to true. Because the field is private,
	 * only setProcessing can change it back.
	 */
	private boolean processing;
	/**
	 * True from startDownload's "order" branch until reset is called. resumePending does nothing
	 * while this is false.
	 */
	private boolean pending;

	/**
	 * The chapter and task path recorded with pending. ChapterAcceptCallback reads them, and reset
	 * sets them back to 0 and null.
	 */
	int pendingChapterId;
	String pendingTaskKey;

	/**
	 * Set when the store hands a chapter pack download (the book changes while the reader is away);
	 * the reading screen clears it when it comes back.
	 */
	private boolean updated;

	public boolean isUpdated() {
		return updated;
	}

	public void setUpdated(boolean updated) {
		this.updated = updated;
	}

	public boolean isProcessing() {
		return processing;
	}

	public void setProcessing(boolean processing) {
		this.processing = processing;
	}

	public final boolean isPending() {
		return pending;
	}

	/**
	 * The cancel handler for this manager's progress dialogs. startDownload also checks for this
	 * type so it does not stack a second dialog.
	 */
	public static class ProgressCancelListener implements APP.DialogCancelListener {

		@Override
		public void onCancel(Object msg) {
			APP.hideProgressDialog();
			// Dismissing the dialog also cancels whatever front task ReadOrderManager is running.
			ReadOrderManager.getInstance().cancelFrontTask();
		}

	}

	/**
	 * Called once the pending front task finishes or its dialog is cancelled.
	 */
	public final void reset() {
		pending = false;
		pendingTaskKey = null;
		pendingChapterId = 0;
	}

	public final void resumePending() {
		if (!pending) {
			return;
		}

		// CancelDialogListener both cancels the front task and calls reset, so an order resumed
		// and then cancelled cannot be resumed again.
		APP.showProgressDialog(LoadingText.LOADING, new CancelDialogListener(this), null);
		// Starts the front task that startDownload stored with setFrontTask.
		ReadOrderManager.getInstance().startFront(new ChapterAcceptCallback(this));
	}

	/**
	 * Expects {"Action": name, "Data": JSON text}. Data is parsed twice: once as org.json for
	 * field lookups, and once by fastjson into beans. Any exception, including a missing key in
	 * getJSONObject, is caught at the end and reported rather than thrown.
	 */
	public final void handleMessage(JSONObject jsonObject) {
		if (jsonObject == null)
			return;
		try {
			final String action = jsonObject.optString("Action");
			final String data = jsonObject.optString("Data");
			// optString yields "" for absent keys, so a missing Action or Data ends the method
			// without a trace.
			if (StringUtil.isEmpty(action) || StringUtil.isEmpty(data)) {
				return;
			}
			JSONObject dataObject = new JSONObject(data);
			ReadOrder readOrder = null;
			// For this action, all of Data maps onto ChapPackFeeInfo, and its nested bookCatalog
			// string maps onto BookCatalog.
			if (action.equalsIgnoreCase("chapPackDownload")) {
				String bookCatalog = dataObject.optString("bookCatalog");
				ChapPackFeeInfo chapPackInfo = JSON.parseObject(data, ChapPackFeeInfo.class);
				BookCatalog catalog = JSON.parseObject(bookCatalog, BookCatalog.class);
				readOrder = new ReadOrder();
				readOrder.mChapPackInfo = chapPackInfo;
				readOrder.bookCatalog = catalog;
				// Once set, the flag stays true until setUpdated(false) is called.
				updated = true;
			} else if (action.equalsIgnoreCase("QRDownload")) {
				// QRDownload builds DownloadInfo by hand from Data's fields, with numbers
				// defaulting to 0, strings to "", and chapterId fixed at 0.
				int Aid = dataObject.optInt("BookId", 0);
				String bookName = dataObject.optString("FileName", "");
				int Atype = dataObject.optInt("Type", 0);
				String downloadUrl = dataObject.optString("DownloadURL", "");
				DownloadInfo downloadInfo = new DownloadInfo();
				downloadInfo.bookId = Aid;
				downloadInfo.bookName = bookName;
				downloadInfo.type = Atype;
				downloadInfo.downloadUrl = downloadUrl;
				downloadInfo.chapterId = 0;
				BookCatalog catalog = JSON.parseObject(dataObject.optString("bookCatalog"), BookCatalog.class);
				readOrder = new ReadOrder();
				readOrder.downloadInfo = downloadInfo;
				readOrder.bookCatalog = catalog;
			} else {
				// Every other action must carry Charging. If it is missing, getJSONObject throws
				// and the method ends through the catch.
				JSONObject jsonChargeObject = dataObject.getJSONObject("Charging");
				int isBuy = jsonChargeObject.optInt("isBuy", 0);
				// This applies when the fee screen is in front, the order is marked bought,
				// FeeUnit is 10 and the screen's pay state is 1. In that case message 601 is sent
				// and no order is dispatched.
				if (isBuy == 1 && APP.getCurrActivity() != null && APP.getCurrActivity() instanceof ActivityFee) {
					JSONObject jsonDownloadInfo = dataObject.getJSONObject("DownloadInfo");
					int feeUnit = jsonDownloadInfo != null ? jsonDownloadInfo.optInt("FeeUnit", 0) : 0;
					ActivityFee activityFee = (ActivityFee) APP.getCurrActivity();
					if (feeUnit == 10) {
						if (activityFee.getPayState() == 1) {
							APP.sendEmptyMessage(601);
							return;

						}
					}
				}
				// All remaining actions deserialize Data directly into ReadOrder.
				readOrder = JSON.parseObject(data, ReadOrder.class);
				// When IsWarn is present, it is applied to the auto-buy settings for the order's
				// book and also saved.
				if (jsonChargeObject.has("IsWarn")) {
					boolean isWarn = jsonChargeObject.getBoolean("IsWarn");
					AutoBuySettings.getInstance().setWarn(readOrder.downloadInfo.bookId, isWarn);
					AutoBuySettings.getInstance().saveWarn(readOrder.downloadInfo.bookId, isWarn);
				}
			}
			if (readOrder == null) {
				return;
			}

			// Stamps the message's Action onto the order, because OrderRunnable and both dispatch
			// methods route on readOrder.action.
			readOrder.action = action;
			dispatchOrder(readOrder);
		} catch (Exception e) {
			if (e != null) {
				CrashHandler.throwCustomCrash(e);
				LOG.e(e);
			}
		}
	}

	/**
	 * Routing is deferred to OrderRunnable through the application's post instead of running
	 * inside handleMessage.
	 */
	private void dispatchOrder(ReadOrder readOrder) {
		IreaderApplication instance = IreaderApplication.getInstance();
		instance.post(new OrderRunnable(this, readOrder));
	}

	/**
	 * Each of these three public entry points only posts a runnable. The fee request and the
	 * download happen later, when that runnable runs.
	 */
	public void downloadChapPack(BookCatalog bookCatalog, int chapterId, ChapPackFeeInfo chapPackFeeInfo) {
		IreaderApplication instance = IreaderApplication.getInstance();
		instance.post(new FeeRetryRunnable(this, bookCatalog, chapterId, chapPackFeeInfo));
	}

	public void downloadChapPackWithCallback(BookCatalog bookCatalog, int chapterId, ChapPackFeeInfo chapPackFeeInfo, TaskListener listener, ProgressListener progressListener) {
		IreaderApplication instance = IreaderApplication.getInstance();
		instance.post(new FeeRetryWithCallbackRunnable(this, bookCatalog, chapterId, chapPackFeeInfo, listener, progressListener));
	}

	public void downloadChapPackByUrl(int filePart, String url, ChapPackFeeInfo chapPackFeeInfo, TaskListener listener, ProgressListener progressListener) {
		IreaderApplication instance = IreaderApplication.getInstance();
		instance.post(new FeeByUrlRunnable(this, filePart, url, chapPackFeeInfo, listener, progressListener));
	}

	/**
	 * With a payUrl, a fee task runs first and ChapterFeeCallback continues from its result.
	 * Without one, runChapPackTask starts the pack task at once, using filePart as its payType. A
	 * filePart of 0 or less, or a null info, does nothing.
	 */
	final void dispatchChapPackDownload(BookCatalog bookCatalog, int filePart, String payUrl, ChapPackFeeInfo info, TaskListener listener, ProgressListener progressListener) {

		// On any thread other than the main looper's, the RuntimeException is reported to
		// CrashHandler and then thrown.
		if (!isMainThread()) {
			RuntimeException e = new RuntimeException("dispatchChapPackDownload method should call in MainThread");
			CrashHandler.throwCustomCrash(e);
			throw e;
		}

		if (filePart > 0) {
			if (info == null) {
				return;
			}
			// 先看本地章节包是否可用
			if (BookFileUtil.isChapterAvailable(filePart, 1, info.bookName, info.bookId) && !(bookCatalog != null && bookCatalog.isCloudSync)) {
				// A pack already available locally stops here, unless the catalog is marked for
				// cloud sync. The check calls isChapterAvailable for chapter 1, with filePart as
				// the first argument.
				return;
			}

			if (!StringUtil.isEmpty(payUrl)) {
				ChapPackFeeTask chapPackFeeTask = new ChapPackFeeTask(payUrl, filePart, info);
				APP.showProgressDialog(LoadingText.FEE, new ProgressCancelListener());
				// The dialog's ProgressCancelListener cancels the front task, so dismissing it
				// stops this fee request.
				ReadOrderManager.getInstance().startFrontTaskWithCallback(chapPackFeeTask, new ChapterFeeCallback(this, filePart, bookCatalog, listener, progressListener));
				return;
			}

			runChapPackTask(bookCatalog, info, filePart, listener, progressListener);
		}

	}

	/**
	 * Puts the progress listener on any running task stored under the normal or the backup task
	 * key for bookName, and returns true if at least one was found. A task of another type under
	 * either key would throw ClassCastException at the cast.
	 */
	public boolean attachListener(String bookName, ProgressListener progressListener) {
		String taskKey = BookFileUtil.toTaskKey(bookName);
		ValviVioTask task = ReadOrderManager.getInstance().getTask(taskKey);
		boolean attached = false;
		if (task != null) { // 如果正在下载该文件，把listener加到task上
			ChapPackDownloadTask chapPackDownloadTask = (ChapPackDownloadTask) task;
			chapPackDownloadTask.setListener(progressListener);
			attached = true;
		}

		// Both keys are always checked, so the listener can end up on two tasks at once.
		taskKey = BookFileUtil.toBackupTaskKey(bookName);
		task = ReadOrderManager.getInstance().getTask(taskKey);
		if (task != null) {
			ChapPackDownloadTask chapPackDownloadTask = (ChapPackDownloadTask) task;
			chapPackDownloadTask.setListener(progressListener);
			attached = true;
		}

		return attached;
	}

	/**
	 * Runs a FeeTask on the chapter-fee preview URL, on the background queue or the front queue
	 * depending on background. FeeResponseCallback receives the URL and arguments so it can act on
	 * the response.
	 */
	public void fetchChapFee(int bookId, int chapterPack, TaskListener listener, boolean background) {
		if (!isMainThread()) {
			RuntimeException e = new RuntimeException("chapFee method should call in MainThread");
			CrashHandler.throwCustomCrash(e);
			throw e;
		}

		String urlCSJ = URL.appendURLParam(URL.URL_CHAP_FEE_PREVIEW + bookId + "&cp=" + chapterPack + "&rt=3");
		// The flag is appended after appendURLParam. For example, bookId 7 and chapterPack 2 give
		// URL_CHAP_FEE_PREVIEW + "7&cp=2&rt=3", run through appendURLParam, then "&save_assets=0"
		// when saving assets is off.
		urlCSJ += (AutoBuySettings.isSaveAssets(bookId) ? "&save_assets=1" : "&save_assets=0");

		FeeTask task = new FeeTask(urlCSJ);
		task.setListener(new FeeResponseCallback(this, background, urlCSJ, bookId, chapterPack, listener));
		if (background) {
			ReadOrderManager.getInstance().startBackgroundTask(task);
		} else {
			ReadOrderManager.getInstance().startFrontTask(task);
		}
	}

	/**
	 * Decides whether a single chapter downloads now or needs an order request first, then sets
	 * ReadOrderManager's maximum thread count from chargingInfo.nextCacheMaxNum. A null order or
	 * charging info ends the method early. Unlike the other dispatchers, this one throws off the
	 * main thread without reporting to CrashHandler.
	 */
	void dispatchSingleDownload(ReadOrder readOrder, TaskListener listener, boolean background) {
		if (!isMainThread()) {
			throw new RuntimeException("dispatchSingleDownload method should call in MainThread");
		}
		if (readOrder == null)
			return;
		if (readOrder.chargingInfo == null) {
			return;// 防止出现null
		}

		// The download proceeds when the price is 0, the action is "order", feeType is -1, or the
		// action is anything but "download" with feeType 2 and saved assets on. For example,
		// "onlineReader" with price 5, feeType 2 and assets on downloads, while the same values
		// with "download" go to requestOrder.
		if (readOrder.chargingInfo.price == 0 || readOrder.action.equalsIgnoreCase("order") || readOrder.chargingInfo.feeType == -1 || (!readOrder.action.equalsIgnoreCase(ACTION_DOWNLOAD) && readOrder.chargingInfo.feeType == 2 && AutoBuySettings.isSaveAssets(readOrder.downloadInfo.bookId))) {
			// Only a feeType other than 0 and -1 sets processing and sends 607.
			if (readOrder.chargingInfo.feeType != 0 && readOrder.chargingInfo.feeType != -1) {
				DownloadManager2.getInstance().setProcessing(true);
				APP.sendEmptyMessage(607);
			}

			startDownload(readOrder, listener, background);
		} else {
			// A background order that still needs paying is dropped, because only a foreground
			// request asks the server.
			if (!background) { // 前台order
				requestOrder(readOrder);
			}
		}

		// 最后设置小说的 最大缓存章节数
		ReadOrderManager.getInstance().setMaxThreads(readOrder.chargingInfo.nextCacheMaxNum);
	}

	/**
	 * Builds a DownloadTask from the order's catalog and download info, then picks how it runs
	 * from the background flag, the current screen and the action. It returns early when the
	 * catalog or download info is null, or when storage is unavailable or full.
	 */
	private void startDownload(ReadOrder readOrder, TaskListener listener, boolean background) {

		if (readOrder == null || readOrder.bookCatalog == null) {
			return;
		}

		if (readOrder.downloadInfo == null) {
			return;
		}

		// 先判断sd卡状态
		if (!BookPathUtil.isSdcardAvailable()){
			APP.showToast(APP.getAppContext().getResources().getString(R.string.tip_sdcard_error));
			return;
		}

		// Storage problems end the request with a toast before any task is built.
		if(!BookPathUtil.hasEnoughSpace()){
			APP.showToast(APP.getAppContext().getResources().getString(R.string.storage_not_min_freeSpcae));
			return;
		}

		DownloadTask task = new DownloadTask(readOrder.bookCatalog, readOrder.downloadInfo);

		if (background) {
			// Background runs skip the dialog and every local-file check below.
			task.setListener(listener);
			ReadOrderManager.getInstance().startBackgroundTask(task);
			return;
		}

		// Straight after a purchase on the fee screen (pay state 1), a "download" is sent to the
		// background queue. The screen gets message 601 and a success toast.
		if (readOrder.action.equalsIgnoreCase(ACTION_DOWNLOAD) && //
				APP.getCurrActivity() != null && //
				APP.getCurrActivity() instanceof ActivityFee && //
				((ActivityFee) APP.getCurrActivity()).getPayState() == 1) {
			APP.sendEmptyMessage(601);
			if (readOrder.downloadInfo != null && readOrder.downloadInfo.feeUnit == 10) {
				PluginRely.mRefreshBookDetail = true;
			}
			ReadOrderManager.getInstance().startBackgroundTask(task);
			APP.showToast(APP.getString(R.string.buy_sucess));
			return;
		}

		// Skips showing a second progress dialog when the current screen already shows one whose
		// cancel listener is a ProgressCancelListener.
		boolean loading = true;
		if (APP.getCurrActivity() != null && //
				APP.getCurrActivity() instanceof ActivityBase && //
				((ActivityBase) APP.getCurrActivity()).isDialogProgressShown()) {
			APP.DialogCancelListener cancelListener = ((ActivityBase) APP.getCurrActivity()).getDialogProgressListener();
			if (cancelListener != null && cancelListener instanceof ProgressCancelListener) {
				loading = false;
			}
		}
		if (loading) {
			APP.showProgressDialog(LoadingText.LOADING, new ProgressCancelListener());
		}

		// In the TXT book browser, the task starts in the foreground and reports straight to the
		// listener, and the local-file checks below are skipped.
		if (APP.getCurrActivity() != null && //
				APP.getCurrActivity() instanceof Activity_BookBrowser_TXT) {
			ReadOrderManager.getInstance().startFrontTaskWithCallback(task, listener);
			return;
		}

		// An "order" does not start the task. It is stored as the front task and recorded as
		// pending, so resumePending can start it later with ChapterAcceptCallback.
		if (readOrder.action.equalsIgnoreCase("order")) {

			ReadOrderManager.getInstance().setFrontTask(task);
			pending = true;
			pendingChapterId = readOrder.downloadInfo.chapterId;
			// This path is the key that ChapterAcceptCallback later passes to
			// setChapterDownloaded.
			pendingTaskKey = task.getPath();

			APP.sendEmptyMessage(601);

			if (readOrder.downloadInfo != null && readOrder.downloadInfo.feeUnit == 10) {
				PluginRely.mRefreshBookDetail = true;
			}

		} else {
			// If the chapter is already available, the dialog is hidden only when this call opened
			// it, and nothing is fetched.
			if (BookFileUtil.isChapterAvailable(-1, readOrder.downloadInfo.chapterId, readOrder.downloadInfo.bookName, readOrder.downloadInfo.bookId)) {
				if (loading) {
					APP.hideProgressDialog();
				}
				return;
			}

			// For "download", when both the task file and the chapter file exist, the chapter is
			// marked downloaded instead of being fetched again.
			if (readOrder.action.equalsIgnoreCase(ACTION_DOWNLOAD)) {
				String realPath = PATH.getValviVioChapPathName(readOrder.downloadInfo.bookId, readOrder.downloadInfo.chapterId);
				if (FILE.isExist(task.getPath()) && FILE.isExist(realPath)) {
					BookFileUtil.setChapterDownloaded(task.getPath(), readOrder.downloadInfo.chapterId, false);
					if (loading) {
						APP.hideProgressDialog();
					}
					return;

				}
			}
			// For "onlineReader", if the task file exists and the whole book is downloaded, the
			// chapter is marked downloaded with the last argument true instead of being fetched.
			if (FILE.isExist(task.getPath()) && readOrder.action.equalsIgnoreCase("onlineReader")) {
				if (BookFileUtil.isBookDownloaded(readOrder.downloadInfo.bookId)) {
					BookFileUtil.setChapterDownloaded(task.getPath(), readOrder.downloadInfo.chapterId, true);
					if (loading) {
						APP.hideProgressDialog();
					}
					return;
				}
			}
			if (readOrder.action.equalsIgnoreCase("onlineReader")) {
				task.setOnlineReader(true);
			}

			// Otherwise the task becomes the front task, and addChapterToBook registers the
			// chapter under the task path with the last argument false.
			ReadOrderManager.getInstance().setFrontTask(task);
			BookFileUtil.addChapterToBook(task.getPath(), readOrder.downloadInfo.bookId, readOrder.downloadInfo.chapterId, false);
		}
	}

	/**
	 * Shows the order dialog and runs a FeeTask on chargingInfo.orderUrl. FeeActivityCallback then
	 * continues with the same ReadOrder.
	 */
	private void requestOrder(ReadOrder readOrder) {
		APP.showProgressDialog(APP.getString(R.string.loading_order), new ProgressCancelListener());
		FeeTask task = new FeeTask(URL.appendURLParam(readOrder.chargingInfo.orderUrl));
		ReadOrderManager.getInstance().startFrontTaskWithCallback(task, new FeeActivityCallback(this, readOrder));
	}

	/**
	 * Attaches whichever listeners are non-null, then payType picks how the task runs: 2 as a
	 * front task, 1 as a background task, 3 as a front task with a dialog and PackAcceptCallback,
	 * and 4 to 6 executed directly. Any other value builds the task without running it. In every
	 * case processing is set and 607 is sent.
	 */
	void runChapPackTask(BookCatalog bookCatalog, ChapPackFeeInfo info, int payType, TaskListener listener, ProgressListener progressListener) {

		ChapPackDownloadTask chapPackDownloadTask = new ChapPackDownloadTask(bookCatalog, info, payType);

		if (listener != null) {
			chapPackDownloadTask.setListener(listener);
		}

		if (progressListener != null) {
			chapPackDownloadTask.setListener(progressListener);
		}

		if (payType == 2) {
			ReadOrderManager.getInstance().startFrontTask(chapPackDownloadTask);
		} else if (payType == 1) {
			ReadOrderManager.getInstance().startBackgroundTask(chapPackDownloadTask);
		} else if (payType == 3) {
			APP.showProgressDialog(LoadingText.LOADING, new ProgressCancelListener());
			ReadOrderManager.getInstance().startFrontTaskWithCallback(chapPackDownloadTask, new PackAcceptCallback(this));

		} else if (payType == 5 || payType == 4 || payType == 6) {
			// onExecute is called directly on the calling thread rather than queued through
			// ReadOrderManager.
			chapPackDownloadTask.onExecute();
		}

		DownloadManager2.getInstance().setProcessing(true);
		APP.sendEmptyMessage(607);
	}

	/**
	 * True only on the thread that owns Android's main looper.
	 */
	protected boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
