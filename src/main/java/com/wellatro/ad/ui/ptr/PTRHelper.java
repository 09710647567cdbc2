/*
 * Keeps PTR ad configs in a local database and pre-fetches their images into the image cache.
 * initPTRMeta syncs the database with a fresh config list, collects the distinct image URLs and
 * hands them to a Timer, whose tasks call donwLoadImageFormServer. That method claims each URL in
 * the shared mDownloadingUrls set under the class lock, and PTRImageDownloader's listener releases
 * the claim when the download finishes or fails, so one URL is fetched at most once at a time.
 */
package com.wellatro.ad.ui.ptr;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.PTRConfig;
import com.wellatro.ad.db.PTRDbORMUtil;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.tasks.OnDownloadListenerWrapper;
import com.wellatro.news.tasks.YdImageFileDownLoadHelper;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class PTRHelper {
	private static final String TAG = PTRHelper.class.getSimpleName();
	private static boolean mIsDownloading = false;
	private static Deque<String> mImageUrls;
	
	/**
	 * URLs with a download in flight; created lazily and read or changed only while holding the
	 * PTRHelper.class lock.
	 */
	private static Set<String> mDownloadingUrls;
	
	public static void initPTRMeta(ArrayList<PTRConfig> ptrConfigs) {
		Log.i("AdvertisementLog" + TAG, "updatePTRMeta");
		// A null or empty list means no PTR ads remain, so every stored row is dropped and nothing
		// is downloaded.
		if (ptrConfigs == null || ptrConfigs.size() <= 0) {
			PTRDbORMUtil.dropAllData();
			return;
		}
		// Stale rows are cleared before the new ones are inserted.
		PTRDbORMUtil.clearInvalidateData(ptrConfigs);
		ArrayList<String> imageUrls = new ArrayList<>();
		for (int idx = 0, size = ptrConfigs.size(); idx < size; idx++) {
			PTRConfig ad = ptrConfigs.get(idx);
			if (ad.image_urls != null && ad.image_urls.length > 0) {
				int numUrl = ad.image_urls.length;
				for (int i = 0; i < numUrl; ++i) {
					String url = ad.image_urls[i];
					if (!TextUtils.isEmpty(url)) {
						// A URL is inserted once per config that lists it, but only added to the
						// download list once: two configs sharing URL A give two inserts and one
						// download.
						PTRDbORMUtil.insertPTRData(url, ad);
						if (!imageUrls.contains(url)) {
							imageUrls.add(url);
						}
					}
				}
			}
		}
		schedulePTRImageDownload(imageUrls);
		// This runs before any download starts, because each download task waits one second on the
		// timer.
		PTRDbORMUtil.dropAllOutdatedData();
	}

	public static boolean refreshConfig(PTRConfig config) {
		return PTRDbORMUtil.updatePTRConfig(config);
	}
	
	public static List<PTRConfig> getPTRConfgList(String channelId) {
		return PTRDbORMUtil.getAllPTRConigForChannel(channelId);
	}
	
	private static void schedulePTRImageDownload(ArrayList<String> imageUrls) {
		if (imageUrls == null || imageUrls.size() <= 0) {
			return;
		}
		Log.v("AdvertisementLog" + TAG, "downloadPTRAdImages");
		String connectionType = NetworkUtil.getNetworkConnectionType();
		// Only 2g is refused here; donwLoadImageFormServer then also refuses anything but wifi.
		if ("2g".equals(connectionType)) {
			return;
		}
		// A Timer runs its tasks one after another on a single background thread, so the images
		// download in turn.
		final Timer timer = new Timer();
		final AtomicInteger remaining = new AtomicInteger(imageUrls.size());
		for (final String url : imageUrls) {
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					try {
						donwLoadImageFormServer(url);
					} finally {
						// The counter is decremented even if a download throws, so the last task
						// always cancels the timer and ends its thread.
						if (remaining.decrementAndGet() == 0) {
							timer.cancel();
						}
					}
				}
			};
			timer.schedule(task, 1000);
		}

	}
	
	/**
	 * Returns quietly on an empty URL, a non-wifi connection, an unknown database path, an already
	 * existing file or a URL already being downloaded.
	 */
	public static void donwLoadImageFormServer(final String imageUrl) {
		if (TextUtils.isEmpty(imageUrl)) {
			return;
		}
		Log.v("AdvertisementLog" + TAG, "scheduleptrImageDownload");
		String connectionType = NetworkUtil.getNetworkConnectionType();
		if (!"wifi".equals(connectionType)) {
			return;
		}
		String imagePath = PTRDbORMUtil.getImagePath(imageUrl);
		if (TextUtils.isEmpty(imagePath)) {
			return;
		}
		File imageFile = new File(imagePath);
		if (imageFile.exists()) {
			return;
		}
		// The check and the add happen under one lock, so two callers can't both start the same
		// URL.
		synchronized (PTRHelper.class) {
			if (mDownloadingUrls == null) {
				mDownloadingUrls = new HashSet<>();
			}
			if (mDownloadingUrls.contains(imageUrl)) {
				return;
			}
			mDownloadingUrls.add(imageUrl);
		}
		// Both callbacks remove the URL, so a failed image can be claimed again on a later call.
		PTRImageDownloader downloader = new PTRImageDownloader(imageUrl, new PTRImageDownloadListener() {
			@Override
			public void onDownloadFinished(String url) {
				synchronized (PTRHelper.class) {
					if (mDownloadingUrls != null) {
						mDownloadingUrls.remove(url);
					}
				}
			}

			@Override
			public void onDownloadFailed(String url) {
				synchronized (PTRHelper.class) {
					if (mDownloadingUrls != null) {
						mDownloadingUrls.remove(url);
					}
				}
			}
		});
		downloader.downloadPTRImage();
	}
	
	/**
	 * New URLs go to the front of the deque; a URL already present is not added again.
	 */
	public static void addDownloadUrl(String url) {
		if (mImageUrls == null) {
			mImageUrls = new LinkedList<>();
		}
		if (!mImageUrls.contains(url)) {
			mImageUrls.addFirst(url);
		}
	}
	
	/**
	 * Downloads one URL into the ptr folder of the image cache and reports the result to its
	 * listener.
	 */
	static class PTRImageDownloader {
		String mUrl;
		
		private final PTRImageDownloadListener mListener;

		PTRImageDownloader(String imageUrl, PTRImageDownloadListener listener) {
			this.mUrl = imageUrl;
			mListener = listener;
		}

		void downloadPTRImage() {
			if (TextUtils.isEmpty(mUrl)) {
				return;
			}
			//Get the digest name used as the cached file name.
			String key = StorageUtil.getImageDigestName(mUrl, 0, null);
			String cachePath = StorageUtil.getImageCachePath();
			
			String destImageFolder = cachePath + "/ptr";
			File cacheFolder = new File(destImageFolder);
			if (!cacheFolder.exists()) {
				// A failed mkdir is only logged, and the download is still attempted.
				if (!cacheFolder.mkdir()) {
					Log.e("AdvertisementLog", "Create splash image temp folder failed.");
				}
			}
			// The file name is the URL's digest, so the same URL always maps to the same cache
			// file.
			String destImagePath = destImageFolder + "/" + key;
			YdImageFileDownLoadHelper.downloadImageFile(mUrl, destImagePath, new OnDownloadListenerWrapper() {
				@Override
				public void onFinish(String url, final File file) {
					super.onFinish(url, file);
					if (mListener != null) {
						mListener.onDownloadFinished(mUrl);
					}
					// Only against the debug server is each result also shown as a toast; a toast
					// failure is caught and logged.
					if (CommonBusinessModule.getInstance().isDebugServer()) {
						try {
							Context context = AdvertisementModule.getApplicationContext();
							String msg = "下载ptr广告图片" + mUrl;
							ToastUtils.showLong(context, msg);
							Log.v("AdvertisementLog", msg);
						} catch (Exception e) {
							Log.e("AdvertisementLog", "Cannot show toast.");
						}
					}
				}

				@Override
				public void onError(String url, String error) {
					super.onError(url, error);
					if (mListener != null) {
						mListener.onDownloadFailed(mUrl);
					}
					if (CommonBusinessModule.getInstance().isDebugServer()) {
						try {
							Context context = AdvertisementModule.getApplicationContext();
							String msg = "下载ptr广告图片 " + mUrl + " 失败";
							ToastUtils.showLong(context, msg);
							Log.v("AdvertisementLog", msg);
						} catch (Exception e) {
							Log.e("AdvertisementLog", "Cannot show toast.");
						}
					}
				}
			});
		}
	}
	
	/**
	 * Callback that PTRImageDownloader uses to report the result of one URL.
	 */
	interface PTRImageDownloadListener {
		void onDownloadFinished(String url);
		
		void onDownloadFailed(String url);
	}
}
