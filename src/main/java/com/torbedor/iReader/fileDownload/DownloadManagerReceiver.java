/*
 * Reacts to download state changes. For a finished download it checks the file size, then installs
 * APKs, plugins or patched plugin updates, or registers fonts and moves skins into place. It then
 * sends the state to the current UI handler, system broadcasts, the web JS bridge and an in-app
 * plugin broadcast. Constructing it restarts the download notification service.
 */
package com.torbedor.iReader.fileDownload;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import app.download2.WebJsBridge;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.reflect.TypefaceManager;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.FontManager;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.fileDownload.apk.ApkDownloadHandler;
import com.torbedor.iReader.idea.ActionManager;
import com.torbedor.iReader.plugin.AbsPlugin;
import com.torbedor.iReader.plugin.PluginFactory;
import com.torbedor.iReader.plugin.PluginInstaller;
import com.torbedor.iReader.plugin.PluginUtil;
import com.torbedor.iReader.read.Font.FontException;
import com.torbedor.iReader.read.Font.FontNameParser;
import com.torbedor.iReader.tools.ApkInstaller;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.PatchUtil;
import com.torbedor.iReader.tools.StringUtil;

import java.io.File;

public class DownloadManagerReceiver implements DownloadStateListener {

	/**
	 * Stops and then starts ServiceDownloadNC. A null context skips this, and exceptions are only
	 * logged.
	 */
	public DownloadManagerReceiver() {
		try {
			Context context = APP.getAppContext();
			if (context != null) {
				Intent intent = createServiceIntent(context);
				context.stopService(intent);
				context.startService(intent);
			}
		} catch (Exception e) {
			LOG.e(e);
		}
	}

	public static final Intent createServiceIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ServiceDownloadNC.class);
		intent.setAction("com.torbedor.iReader.Download.NTC");
		return intent;
	}


	/**
	 * Posts ext to the current handler under message code 99999. If there is no current handler,
	 * nothing is sent.
	 */
	public static final void sendDownloadMessage(FileProperty ext) {
		Handler handler = APP.getCurrHandler();
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage();
		msg.what = 99999;
		msg.obj = ext;
		handler.sendMessage(msg);
	}


	@Override
	public void onDownloadStateChanged(FileProperty ext, int status) {
		if (ext == null) {
			return;
		}

		// This branch tests the stored downloadInfo.status, not the status argument. Types 17 and
		// 8 return from it before any of the notifications below.
		if(ext.downloadInfo.status == STATE_FINISHED){
			Intent intent = new Intent("action_plugin_download");
			intent.putExtra("pluginId" , ext.pluginId);
			intent.putExtra("pluginVersion" , ext.pluginVersion);
			if(ext.downloadInfo != null){
				intent.putExtra("downloadProgress" , 1.0);
				intent.putExtra("downloadSize" ,  ext.downloadInfo.totalSize);
				intent.putExtra("totalSize" , ext.downloadInfo.totalSize);
				intent.putExtra("status" , STATE_FINISHED);
			}
			ActionManager.sendBroadcast(intent);

			Context context = APP.getAppContext();
			String callbackUrl = (ext.params == null ? "" : ext.params.get(DownloadParams.KEY_CALLBACK_URL));
			String appId = (ext.params == null ? "" : ext.params.get(DownloadParams.KEY_APP_ID));
			String packageName = (ext.params == null ? "" : ext.params.getApkPackageName());

			if (!StringUtil.isEmpty(callbackUrl)) DownloadParams.reportDownload(callbackUrl, appId, packageName, "download");
			// A file whose size differs from totalSize has its state reset and the method returns,
			// so none of the later notifications are sent.
			if (FILE.getSize(ext.getFilePath()) != ext.downloadInfo.totalSize){
				ext.downloadInfo.reset();
				if (!ext.silent) {
					APP.showToast(R.string.file_download_size_error);
				}
				return;
			}

			if (ext.type == 6) {
				if (ext.params != null) {
					LOG.I("LOG", "----ext.mFinshInstall:" + ext.params.isIreader());
					// Opens the system installer only for non-iReader packages flagged for install
					// in a non-silent download. Type 6 then continues on to the common
					// notifications.
					if(!ext.params.isIreader() && ext.params.isInstall() && !ext.silent)	ApkInstaller.install(context, ext.downloadInfo.filePath);
				}

			} else if(ext.type == 17){
				installPlugin(ext);
				ArrayMap<String, String> pram = new ArrayMap<>();

				pram.put("pluginID", ext.pluginName);
				BEvent.event("down_plugin_done",pram);
				return;

			} else if(ext.type == 8){
				// The downloaded file is a patch, applied to the installed plugin APK to produce
				// the zip path and then deleted. If the zip is missing or cannot be read as a
				// package, it is deleted and the download is handed to ApkDownloadHandler instead
				// of being installed.
				if(ext.params != null && !TextUtils.isEmpty(ext.params.get("isDiffUpdate")) && FILE.isExist(ext.getFilePath()) && FILE.isExist(PluginUtil.getAPKPath(ext.pluginId))){
					PatchUtil.patch(PluginUtil.getAPKPath(ext.pluginId),PluginUtil.getZipPath(ext.pluginId),ext.getFilePath());
					FILE.deleteFileSafe(new File(ext.getFilePath()));
					if(!FILE.isExist(PluginUtil.getZipPath(ext.pluginId))){
						ApkDownloadHandler.handleDownload(ext);
						return;
					}
					PackageInfo packageInfo = IreaderApplication.getInstance().getPackageManager().
							getPackageArchiveInfo(PluginUtil.getZipPath(ext.pluginId), PackageManager.GET_META_DATA);
					if (packageInfo == null || packageInfo.applicationInfo == null) {
						FILE.deleteFileSafe(new File(PluginUtil.getZipPath(ext.pluginId)));
						ApkDownloadHandler.handleDownload(ext);
						return;
					}
				}
				installPlugin(ext);
				return;
			}
		}

		boolean actionSuccess = false;
		// This switch uses the status argument. A network error is the only case that reports
		// actionSuccess as false.
		switch (status) {
			case STATE_FINISHED:
				switch (ext.type) {
					case 1:
					case 7:
						// For a finished font, handleFontDownload sends its own handler message,
						// in addition to the one sent after this switch.
						handleFontDownload(ext);
						break;
					case 2:
						handleSkinDownload(ext);
						break;
				}
				actionSuccess = true;

				break;
			case STATE_NET_ERROR:
				actionSuccess = false;
				Message msg = Message.obtain();
				// Message code 910036 is sent through APP for every network error. The toast is
				// shown only for non-silent downloads.
				msg.what = 910036;
				APP.sendMessage(msg);
				if (!ext.silent) {
					APP.showToast(R.string.download_net_error_tips);
				}
				break;
			default:
				actionSuccess = true;
				break;
		}
		sendDownloadMessage(ext);
		sendDownloadBroadcast(ext, status);
		WebJsBridge.sendDownloadStateBroadcast(ext, status);
		// Carries the live progress, sizes and stored status, unlike the finished-only broadcast
		// above, which fixes progress at 1.0.
		Intent intent = new Intent("action_plugin_download");
		intent.putExtra("actionSuccess", actionSuccess);
		intent.putExtra("pluginId" , ext.pluginId);
		intent.putExtra("pluginVersion" , ext.pluginVersion);
		if(ext.downloadInfo != null){
			intent.putExtra("downloadProgress" , ext.downloadInfo.progress);
			intent.putExtra("downloadSize" , ext.downloadInfo.downloadSize);
			intent.putExtra("totalSize" , ext.downloadInfo.totalSize);
			intent.putExtra("status" , ext.downloadInfo.status);
		}
		ActionManager.sendBroadcast(intent);
	}

	/**
	 * Type 7 registers the font with typeface flag 1 and other types with 0. The font is added
	 * only when its parsed name is not already loaded, so a repeated finish adds no duplicate.
	 * Parse failures are logged and skipped.
	 */
	private void handleFontDownload(FileProperty ext) {

		if (ext == null) {
			return;
		}

		if (ext.downloadInfo.status != STATE_FINISHED) {
			return;
		}
		sendDownloadMessage(ext);
		int fontTypeFace = 0;
		if (ext.type == 7) {
			fontTypeFace = 1;
		}

		FontNameParser parser = new FontNameParser();
		try {
			String fontName = parser.parse(ext.downloadInfo.filePath);
			if (!FontManager.getInstance().isFontLoaded(fontName)) {
				TypefaceManager.getInstance().addNewFont(ext.downloadInfo.filePath);
				FontManager.getInstance().addFont(fontName, ext.downloadInfo.filePath,
						fontTypeFace);
			}
		} catch (FontException e) {
			LOG.e(e);
		}
	}

	/**
	 * Moves the archive to zy.skin inside the skin's unzip directory, the path DownloadListLoader
	 * checks to mark skins finished. If the rename fails, the entry is reset and queued again with
	 * the manager.
	 */
	private void handleSkinDownload(FileProperty ext) {
		if (ext.downloadInfo.status != STATE_FINISHED) {
			return;
		}
		if (ext != null) {
			if (FILE.isExist(ext.getFilePath())) {
				String unzipDir = FileDownloadConfig.getSkinUnzipDstPath(ext.pluginName) + File.separator;
				FILE.createDir(unzipDir);
				String outputFileName = unzipDir + "zy.skin";
				if (FILE.rename(ext.getFilePath(), outputFileName)) {
					APP.showToast(APP.getString(R.string.download_text_success));
				} else {
					ext.downloadInfo.reset();
					FileDownloadManager.getInstance().add(ext);
					APP.showToast(R.string.plugin_extract_fail);
				}
			}
		}
	}

	/**
	 * Only non-silent type 6 downloads are broadcast. A downloadInfo.status of 1 sends the add
	 * action and any other status sends the cancel action, with the file path as an extra.
	 */
	private void sendDownloadBroadcast(FileProperty ext, int status) {
		final Context context = APP.getAppContext();
		if (context == null) {
			return;
		}

		if (ext == null) return;

		if (ext.type == 6) {
			Intent intent = new Intent();
			if (ext.silent) {
				return;
			}
			String action = ext.downloadInfo.status == 1 ? "com.torbedor.iReader.download.add" : "com.torbedor.iReader.download.cancel";
			intent.setAction(action);
			intent.putExtra("filePath", ext.downloadInfo.filePath);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Does nothing unless the download is finished, or when PluginFactory returns no plugin for
	 * the id.
	 */
	private void installPlugin(FileProperty fileProperty) {
		if (fileProperty.downloadInfo.status != STATE_FINISHED) {
			return;
		}
		AbsPlugin plugin = PluginFactory.createPlugin(fileProperty.pluginId);
		if (plugin != null){
			PluginInstaller.getInstance().installPlugin(plugin , fileProperty);
		}
	}
}
