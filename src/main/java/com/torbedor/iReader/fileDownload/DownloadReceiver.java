/*
 * Listens for the app's own download broadcasts and passes each status change on in two ways: as a
 * small JSON object to one registered listener, and through WebJsBridge to the web view held by a
 * weak reference. Only one instance exists, and it is both registered and unregistered by passing
 * that instance to the Context. setListener and setWebView should be called before broadcasts
 * arrive; until then each path is skipped. The listener field is guarded by the object's monitor,
 * while the web view reference and registration flag are not.
 */
package com.torbedor.iReader.fileDownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import app.download2.WebJsBridge;

import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class DownloadReceiver extends BroadcastReceiver {
	private boolean registered;
	protected long lastNotifyTime;
	private WeakReference<CustomWebView> webViewRef = null;
	/**
	 * Volatile so that double-checked locking in getInstance never hands out a half-built
	 * receiver.
	 */
	private static volatile DownloadReceiver instance = null;
	private DownloadStatusListener listener;

	private DownloadReceiver() {
		super();
	}

	public static final DownloadReceiver getInstance() {
		if (instance == null) {
			synchronized (DownloadReceiver.class) {
				if (instance == null) {
					instance = new DownloadReceiver();
				} else {
					return instance;
				}
			}
		}
		return instance;
	}

	public synchronized void setListener(DownloadStatusListener listener) {
		this.listener = listener;
	}

	private synchronized DownloadStatusListener getListener() {
		return this.listener;
	}

	public void setWebView(CustomWebView webView) {
		webViewRef = new WeakReference<CustomWebView>(webView);
	}

	/**
	 * Each of the eight actions listed must match what the download code broadcasts, or those
	 * events are never seen. On failure the error is logged and registered stays false.
	 */
	public final void register(Context context) {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.torbedor.iReader.download.Wait");
			filter.addAction("com.torbedor.iReader.download.Start");
			filter.addAction("com.torbedor.iReader.download.Pause");
			filter.addAction("com.torbedor.iReader.download.Error");
			filter.addAction("com.torbedor.iReader.download.Finish");
			filter.addAction("com.torbedor.iReader.download.Cancel");
			filter.addAction("com.torbedor.iReader.download.Change");
			filter.addAction("com.torbedor.iReader.download.Install");
			// From API 33 a receiver for non-system broadcasts must declare its export state;
			// RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out.
			if (Build.VERSION.SDK_INT >= 33) {
				context.registerReceiver(instance, filter,
						Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(instance, filter);
			}
			registered = true;
		} catch (Exception e) {
			LOG.e(e);
		}
	}

	public final void unregister(Context context) {
		// Checking registered keeps a second unregister from calling unregisterReceiver, which
		// throws for a receiver that is not registered.
		if (instance != null && registered) {
			try {
				context.unregisterReceiver(instance);
				registered = false;
			} catch (Exception e) {
				LOG.e(e);
			}
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (!StringUtil.isEmpty(action)) {
				Bundle bl = intent.getExtras();
				// The listener sees every action that carries extras, Install included, before the
				// web view handling below.
				if (getListener() != null && bl != null) {
					notifyStatus(action, bl);
				}
				if (action.equals("com.torbedor.iReader.download.Install")) {
					// If the web view has been garbage collected, the event is dropped for the
					// page.
					if (webViewRef == null || webViewRef.get() == null) {
						return;
					}
					String packageName = intent.getStringExtra("packageName");
					if (!StringUtil.isEmpty(packageName)) {
						WebJsBridge.downloadCallback.notifyInstall(webViewRef.get(),
								packageName);
					}
					return;
				}
				// Every other action reaches the page only when it carries extras.
				if (bl != null) {
					if (webViewRef == null || webViewRef.get() == null) {
						return;
					}
					WebJsBridge.dispatchDownloadCallback(webViewRef.get(),
							action, bl);
				}
			}
		}
	}

	/**
	 * A missing bookid reads as 0 and is skipped. Install matches no branch, so the listener gets
	 * JSON holding only bookId.
	 */
	private synchronized void notifyStatus(String action, Bundle bl) {
		int bookid = bl.getInt("bookid", 0);
		if (bookid == 0 || StringUtil.isEmpty(action)) {
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("bookId", bookid);
			if (action.equals("com.torbedor.iReader.download.Cancel")) {
				json.put("status", "download_cancel");
			} else if (action.equals("com.torbedor.iReader.download.Wait")) {
				json.put("status", "download_wait");
			} else if (action.equals("com.torbedor.iReader.download.Start")) {
				json.put("status", "download_start");
			} else if (action.equals("com.torbedor.iReader.download.Pause")) {
				json.put("status", "download_pause");
			} else if (action.equals("com.torbedor.iReader.download.Error")) {
				json.put("status", "download_error");
			} else if (action.equals("com.torbedor.iReader.download.Finish")) {
				json.put("status", "download_finish");
			} else if (action.equals("com.torbedor.iReader.download.Change")) {
				float percent = bl.getFloat("percent", 0);
				json.put("status", "download_change");
				json.put("data", percent);
				// progress updates are throttled to one per 500 ms
				long curTime = SystemClock.uptimeMillis();
				if (curTime <= (lastNotifyTime + 500L)) {
					return;
				}
				lastNotifyTime = curTime;
			}
			DownloadStatusListener listener = getListener();
			if (listener != null) {
				listener.onStatusChanged(json);
			}
		} catch (Exception e) {

		}
	}
}
