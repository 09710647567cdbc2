/*
 * Handles button presses on the DRM error dialog for the manager reached through its
 * DrmErrorHandler. Button 13 opens the VIP center page and leaves the player alone. Button 11 on a
 * first showing deletes the downloaded chapter file and requests the play URL again at the stored
 * percent. On a repeat showing it logs a click event instead. Every other path ends by resetting
 * the player for the current book and chapter.
 */
package com.torbedor.iReader.voice.media;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

import java.util.Map;

import share.ShareUrls;

/**
 * DRM对话框侦听器
 */
class DrmDialogListener implements IDefaultFooterListener {
	final ActivityBase	                        activity;
	final VoicePlayerManager.DrmErrorHandler	callback;
	final float	                                percent;

	DrmDialogListener(VoicePlayerManager.DrmErrorHandler drmErrorHandler, ActivityBase activity, float p) {
		this.callback = drmErrorHandler;
		this.activity = activity;
		this.percent = p;
	}

	/**
	 * 点击事件回调
	 */
	@Override
	public void onEvent(int which, Object v) {
		boolean retry = which == 11;
		if (which == 13) {
			/** 启动成为VIP查询流程 */
			String url = Util.pinUrlParam(URL.appendURLParamNoSign(ShareUrls.VIP_CENTER), "pk=CLI_my_vip&pca=reading");
			OnlineLauncher.openWebFlag(activity, url, false, false);
			return;
		}

		// drmDialogShown separates the first failure, which gets one retry with a fresh file, from
		// a repeat, which only records the click and then resets.
		if (retry && !callback.owner.drmDialogShown) { /** 重新请求兑换凭证 */
			/** 清除已下载章节缓存 */
			String key = callback.owner.bookId + "";
			String sourcePath = DownloadManager2.getInstance().getPathHelper(callback.owner.bookType).getChapterPath(key, callback.owner.chapterId);
			FILE.delete(sourcePath);
			callback.owner.requestPlayUrl(callback.owner.currentChapter, percent, 1);
			return;
		} else if (retry && callback.owner.drmDialogShown) {
			/** 埋点 */
			String p = callback.owner.bookType == 27 ? "knowledge_pay" : "treader";
			Map<String, String> ext = new ArrayMap<String, String>();
			ext.put("page_type", "detail");
			ext.put("biz_type", p);
			ext.put("page_key", callback.owner.bookId + "");
			ext.put("page_name", callback.owner.bookName);
			ext.put("cli_res_type", "know");
			ext.put("cli_res_id", callback.owner.tokenType);
			ext.put("cli_res_name", "drm弹窗");
			BEvent.clickEvent(ext, true, null);
		}
		callback.owner.resetPlayer(callback.owner.bookId, callback.owner.chapterId);
	}
}
