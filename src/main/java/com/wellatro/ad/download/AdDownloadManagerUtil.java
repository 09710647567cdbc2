package com.wellatro.ad.download;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdvertisementDbUtil;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.ad.util.InstallPackageFileUtil;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.widgets.dialog.SimpleDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class AdDownloadManagerUtil {
	private static long downloadId;
	private static DownloadManager downloadManager;
	public static boolean logEnabled = Log.isLoggable("YdLogAdvertisement", 4);

	// mapping advertisement card and downloadId
	private static final Map<AdvertisementCard, Long> mDownloadProgressMap = new HashMap<>();
	private static DownloadProgressMonitor mProgressMonitor;


	public static void downloadFile(final Context mCtx,
			final AdvertisementCard card, String name, String fileName,
			final boolean reportEvent,
									final int downloadSource) {
		if (card == null || TextUtils.isEmpty(card.actionUrl)) {
			return;
		}
		String downloadUrl = card.actionUrl;

		downloadManager = (DownloadManager) mCtx
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request downloadRequest = new DownloadManager.Request(
				Uri.parse(card.actionUrl));
		if (TextUtils.isEmpty(name)) {
			name = TextUtils.isEmpty(card.getPackageName()) ? "应用程序" : card.getPackageName();
		}
		String md5FileName;
		if (!TextUtils.isEmpty(fileName) && !TextUtils.equals(fileName, ".apk")) {
			md5FileName = EncryptUtil.getMD5_32(fileName);
		} else {
			md5FileName = fileName;
		}
		if (TextUtils.isEmpty(md5FileName) || TextUtils.equals(md5FileName, ".apk")) {
			md5FileName = String.valueOf(System.currentTimeMillis()) + ".apk";
		}
		downloadRequest.setTitle(name);
		downloadRequest.setDescription(card.summary);
		downloadRequest.setVisibleInDownloadsUi(true);
		downloadRequest
				.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		try {
			downloadRequest.setDestinationInExternalFilesDir(mCtx, null,
					md5FileName);

			downloadId = AdvertisementDbUtil.getAdvertisementCardDownloadId(card);
			getDownloadInitalState(downloadId, card);
			boolean startNewDownload = false;
			if (card.getDownloadStatus() == 0) {
				startNewDownload = true;
			} else if (card.getDownloadStatus() == DownloadManager.STATUS_FAILED) {
				startNewDownload = true;
				AdvertisementDbUtil.deleteAdRecordByDownloadId(downloadId);
			} else if (card.getDownloadStatus() == DownloadManager.STATUS_SUCCESSFUL) {
				final String apkPath = InstallPackageFileUtil.waitForInstall(card);
				if (TextUtils.isEmpty(apkPath)) {
					startNewDownload = true;
					AdvertisementDbUtil.deleteAdRecordByDownloadId(downloadId);
				}
			}

			if (startNewDownload) {
				if (NetworkUtil.isNetworkMetered()) {
					SimpleDialog.SimpleListener dialogListener = new SimpleDialog.SimpleListener() {

						@Override
						public void onBtnLeftClick(Dialog dialog) {
							dialog.dismiss();
						}

						@Override
						public void onBtnRightClick(Dialog dialog) {
							dialog.dismiss();
							enqueueDownloadRequest(downloadRequest, card, reportEvent, downloadSource);
							registerDownloadProgressView(mCtx, downloadId,
									card,
									downloadManager);
						}
					};
					showDownloadAutoTip(mCtx, dialogListener);
				} else {
					enqueueDownloadRequest(downloadRequest, card, reportEvent, downloadSource);
				}
			}

			registerDownloadProgressView(mCtx, downloadId,
					card,
					downloadManager);

			if (logEnabled) {
				Log.v("YdLogAdvertisement", "download id ="
						+ downloadId);
			}
		} catch (Exception e) {
			Log.d("AdvertisementLog", e.toString());
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(card.actionUrl));
			mCtx.startActivity(intent);
			if (reportEvent) {
				AdvertisementUtil.reportAppStartDownload(card, downloadSource);
			}
		}
	}

	private static void enqueueDownloadRequest(DownloadManager.Request downloadRequest, AdvertisementCard card, boolean reportEvent,
											   int downloadSource) {
		downloadId = downloadManager.enqueue(downloadRequest);
		CustomizedToastUtil.showPrompt(R.string.ad_begin_download, false);

		if (reportEvent) {
			AdvertisementUtil.reportAppStartDownload(card, downloadSource);
		}
		AdvertisementDbUtil.createAdRecord(card, "app_start_download",
				downloadId, reportEvent);

	}

	private static void showDownloadAutoTip(Context context,
                                            SimpleDialog.SimpleListener listener) {
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
			return;
		}

		new SimpleDialog.SimpleDialogBuilder()
				.setMessage(context.getString(R.string.ad_tip_download_auto))
				.setLeftBtnStr(context.getString(R.string.ad_cancel))
				.setRightBtnStr(context.getString(R.string.ad_ok))
				.setSimpleListener(listener)
				.createDialog(context)
				.show();
	}

	private static void getDownloadInitalState(long downloadId, AdvertisementCard card) {
		card.setDownloadStatus(0);
		card.setDownloadProgress(- 1);
		// 未下载过则返回
		if (downloadId == 0) {
			return;
		}
		Context context = AdvertisementModule.getApplicationContext();
		DownloadManager downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor c = null;
		DownloadManager.Query q = new DownloadManager.Query();
		q.setFilterById(downloadId);
		if (downloadManager == null) {
			return;
		}
		try {
			c = downloadManager.query(q);
			if (c != null && c.moveToFirst()) {
				// update adcard progress
				int totalSoFar = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
				int totalSize = c.getInt(totalSoFar);
				int progress = 0;
				if (totalSize > 0) {
					int sizeSoFar = c
							.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
					int downloadSoFar = c.getInt(sizeSoFar);
					progress = (int) ((downloadSoFar * 100.0f) / totalSize);
				}
				int status = c
						.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
				card.setDownloadStatus(status);
				card.setDownloadProgress(progress);
			}
		} catch (Exception e) {
			// query failures leave the initial state
		} finally {
			if (c != null)
				c.close();
		}
	}

	private static class DownloadProgressMonitor implements Runnable {

		private static final int QUERY_DURATION = 2 * 1000;
		private final Context mContext;

		private Cursor mDownloadCursor;

		private volatile boolean mHasScheduledUpdate;

		private long mLastCheckDuration = -1;

		private ContentObserver mDownloadObserver;

		private final DownloadManager mDownloadManager;

		private volatile boolean isChecking;

		DownloadProgressMonitor(Context context, DownloadManager downloadmanager) {
			mContext = context;
			mDownloadManager = downloadmanager;
		}

		private void _checkProgress() {
			isChecking = true;
			DownloadManager downloadManager = (DownloadManager) mContext
					.getSystemService(Context.DOWNLOAD_SERVICE);
			if (downloadManager == null) {
				return;
			}
			synchronized (mDownloadProgressMap) {
			Set<Map.Entry<AdvertisementCard, Long>> entries = mDownloadProgressMap
					.entrySet();
			for (Iterator<Map.Entry<AdvertisementCard, Long>> iterator = entries
					.iterator(); iterator.hasNext(); ) {
				Map.Entry<AdvertisementCard, Long> next = iterator.next();
				long id = next.getValue();
				Cursor c = null;
				DownloadManager.Query q = new DownloadManager.Query();
				q.setFilterById(id);
				AdvertisementCard card = next.getKey();
				try {
					c = downloadManager.query(q);
					if (c != null && c.moveToFirst()) {
						int totalSoFar = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
						int totalSize = c.getInt(totalSoFar);
						int progress = 0;
						if (totalSize > 0) {
							int sizeSoFar = c
									.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
							int downloadSoFar = c.getInt(sizeSoFar);
							progress = (int) ((downloadSoFar * 100.0f) / totalSize);
						}
						int status = c
								.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
						card.setDownloadStatus(status);
						card.setDownloadProgress(progress);

						if (status == DownloadManager.STATUS_SUCCESSFUL) {
							iterator.remove();
						}
						EventBus.getDefault().post(new DownloadEvent(card.getPackageName(),
								status ,progress));
					}
				} catch (Exception e) {
					// skip this download on query failure
				} finally {
					if (c != null)
						c.close();
				}
			}
			}
			isChecking = false;
			mHasScheduledUpdate = false;
			mLastCheckDuration = System.currentTimeMillis();
		}

		void checkProgress() {

			long timeNow = System.currentTimeMillis();
			if (mLastCheckDuration == -1
					|| (timeNow - mLastCheckDuration >= QUERY_DURATION)) {

				ThreadUtils.post2UI(new Runnable() {

					@Override
					public void run() {
						_checkProgress();
					}
				});
			} else {
				if (isChecking) {
					return;
				}
				if (!mHasScheduledUpdate) {
					mHasScheduledUpdate = true;

					ThreadUtils.postDelayed2UI(new Runnable() {

						@Override
						public void run() {
							if (!isChecking) {
								_checkProgress();
							}
						}
					}, QUERY_DURATION);

				}
			}
		}

		void updateQuery() {
			if (mDownloadObserver != null && mDownloadCursor != null) {
				mDownloadCursor.unregisterContentObserver(mDownloadObserver);
			}

			mDownloadObserver = new ContentObserver(new Handler()) {
				@Override
				public void onChange(boolean selfChange) {
					checkProgress();
				}
			};


			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING
					| DownloadManager.STATUS_PAUSED);
			long[] ids;
			synchronized (mDownloadProgressMap) {
			Collection<Long> values = mDownloadProgressMap.values();

			ids = new long[values.size()];
			int i = 0;
			for (Iterator<Long> iterator = values.iterator(); iterator
					.hasNext();) {
				Long next = iterator.next();
				ids[i++] = next;
			}
			}
			query.setFilterById(ids);

			try {
				if (mDownloadCursor != null) {
					mDownloadCursor.close();
				}
				mDownloadCursor = mDownloadManager.query(query);
			} catch (Exception e) {
				if (mDownloadCursor != null) {
					mDownloadCursor.close();
				}
				mDownloadCursor = null;
			}

			// register observer
			if (mDownloadCursor != null) {
				mDownloadCursor.registerContentObserver(mDownloadObserver);
			}

		}

		@Override
		public void run() {
			Looper.prepare();
			updateQuery();
			Looper.loop();
		}

		public static void stop() {
			Looper looper = Looper.myLooper();
			if (looper != null) {
				looper.quit();
			}
		}
	}

	private static void registerDownloadProgressView(Context ctx,
			long downloadId,
			AdvertisementCard advertisementCard,
			DownloadManager downloadManager) {
		synchronized (mDownloadProgressMap) {
			mDownloadProgressMap.put(advertisementCard, downloadId);
		}
		if (mProgressMonitor != null) {
			mProgressMonitor.updateQuery();
		} else {
			mProgressMonitor = new DownloadProgressMonitor(ctx,
					downloadManager);
			Thread th = new Thread(mProgressMonitor, "downloadMonitorThread");
			th.start();
		}
	}



	private static class AppDownloadTask {
		private final Context mContext;
		private final AdvertisementCard mAdCard;
		private final boolean mReportEvent;
		private final boolean mDownloadAfterRedirect;
		private final int mDownloadSource;

		AppDownloadTask(Context ctx, AdvertisementCard adCard,
				boolean reportEvent, boolean report, int downloadSource) {
			mReportEvent = reportEvent;
			mAdCard = adCard;
			mContext = ctx;
			mDownloadAfterRedirect = report;
			mDownloadSource = downloadSource;
		}

		public void execute() {
			ThreadUtils.exec(new ThreadUtils.Provider<String>() {
				@Nullable
				@Override
				public String provide() {
					String fileName = null;
					// 下载前先获取文件名
					AdvertisementCard card = mAdCard;
					if (!TextUtils.isEmpty(card.actionUrl)) {
						HttpURLConnection ucon = null;
						try {
							URL url = new URL(card.actionUrl);
							ucon = (HttpURLConnection) url
									.openConnection();
							ucon.setInstanceFollowRedirects(false);
							String redirectUrl = ucon.getHeaderField("Location");
							if (redirectUrl == null) {
								redirectUrl = ucon.getHeaderField("location");
							}
							if (!TextUtils.isEmpty(redirectUrl)) {
								fileName = getUrlFileName(redirectUrl);
							} else {
								Log.e("AdvertisementLog",
										"Cannot get file url:" + card.actionUrl);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (ucon != null) {
								ucon.disconnect();
							}
						}
					}
					if (fileName == null) {
						fileName = card.title;
					}
					return fileName;
				}
			}, new ThreadUtils.Consumer<String>() {
				@Override
				public void consume(@Nullable String fileName) {
					if (mDownloadAfterRedirect) {
						AdDownloadManagerUtil.downloadFile(mContext, mAdCard, fileName, fileName
										+ ".apk", mReportEvent,
								mDownloadSource);
					}
				}
			});
		}
	}

	public static void retreiveNameAnddownloadFile(final Context mCtx,
			final AdvertisementCard card, final boolean reportEvent,
			boolean downloadAfterRedirect,
			int downloadSource) {
		AppDownloadTask appDownloadTask = new AppDownloadTask(mCtx, card,
				reportEvent, downloadAfterRedirect, downloadSource);
		appDownloadTask.execute();
	}

	public static String getUrlFileName(String aUrl) {
		String ret = aUrl;
		int index = aUrl.lastIndexOf('/');
		int idxDotApk = aUrl.lastIndexOf(".apk");
		if (idxDotApk == -1) {
			idxDotApk = aUrl.length();
		}
		if ((index + 1) > idxDotApk) {
			return ret;
		}
		ret = aUrl.substring(index + 1, idxDotApk);
		try {
			int i = 0;
			while (i < 4) {
				String decodeStr = URLDecoder.decode(ret, "UTF-8");
				if (ret.equals(decodeStr)) {
					break;
				}
				i++;
				ret = decodeStr;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return ret;
	}
}
