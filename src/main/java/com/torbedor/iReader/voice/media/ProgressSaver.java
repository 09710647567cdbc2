/*
 * Listens to player events to keep chapter progress on disk and clear cached files, posting
 * background work to its own HandlerThread. Position updates post a DexPathElement task at most
 * once every 30 seconds. onPlayerStateChanged posts a DrmFileFilter task when its third argument
 * is 0 or 4. A finished play task starts fee handling and writes the chapter at once on the
 * calling thread. saveChapter serializes a chapter to JSON and writes it to the path the download
 * manager gives for the chapter's type and book id.
 */
package com.torbedor.iReader.voice.media;

import android.accounts.NetworkErrorException;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.ChapterJsonUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.exception.MediaException;

import app.fee.FeeManager;

public class ProgressSaver implements PlayerListener {
	private Handler	    saveHandler;
	/**
	 * Started in the constructor; saveHandler is bound to its looper, so posted tasks run off the
	 * caller's thread.
	 */
	private HandlerThread	saveThread	  = new HandlerThread("进度保存线程");
	private long	    lastSaveTime;

	public ProgressSaver() {
		saveThread.start();
		saveHandler = new Handler(saveThread.getLooper());
	}

	@Override
	public int getWeight() {
		return 0;
	}

	@Override
	public void setWeight(int weight) {

	}

	@Override
	public void onMediaError(int type, int progress, Exception e) {
		boolean isMediaException = e instanceof MediaException;
		// Only a MediaException message is shown to the user; other errors produce no toast.
		String errorMessage = isMediaException ? e.getMessage() : e instanceof NetworkErrorException ? APP.getString(R.string.reminder_update_fail) : e.getMessage();
		if (isMediaException) {
			APP.showToast(errorMessage);
		}
	}

	@Override
	public void loadPlayTasker(int chapterId, int bufferProgress) {
		/** 判断并清除已下载章节缓存 */
		ChapterBean chapterBean = VoicePlayerManager.getInstance().loadChapter(chapterId);
		// The file at the path for chapterId is deleted when the loaded chapter's id differs from
		// the second argument. A chapter that cannot be loaded leaves files alone.
		if (chapterBean != null && chapterBean.mChapterId != bufferProgress) {
			String sourcePath = DownloadManager2.getInstance().getPathHelper(chapterBean.mType).getPath(chapterId + "");
			FILE.delete(sourcePath);
		}
	}

	@Override
	public void cancel(int chapterId, int mediaType) {

	}

	@Override
	public void loadPlayTaskerFinish(ChapterBean resultMessage, String errorMessage) {
		// Fee handling for the finished chapter starts before its progress is written.
		FeeManager.getInstance().startFee(resultMessage.mBookId, resultMessage.mChapterId);
		saveChapter(resultMessage);
	}

	@Override
	public void loadFeeTasker(ChapterBean result) {

	}

	@Override
	public void loadFeeTaskerFinish(ChapterBean result) {
	}

	@Override
	public void onBufferingProgressChanged(ChapterBean chapterId, int progress) {

	}

	@Override
	public void onMediaParepared(ChapterBean mediaId, int mediaType) {

	}

	@Override
	public void onPlayerStateChanged(ChapterBean state, String position, int duration) {
		if (state == null)
			return;

		if (duration == 0 || duration == 4) {
			saveHandler.post(new DrmFileFilter(this, state));
		}
	}

	@Override
	public void onPlayPositionChanged(ChapterBean chapterBean, int position) {
		// The first update always posts because lastSaveTime starts at 0. Later updates post only
		// after more than 30000 ms have passed.
		if (System.currentTimeMillis() - lastSaveTime > 30 * 1000) {// 每30s保存一次
			saveHandler.post(new DexPathElement(this, chapterBean));
			lastSaveTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onCompletion(ChapterBean chapterBean) {

	}

	/**
	 * Runs on the caller's thread. A null chapter or empty JSON writes nothing.
	 */
	public static void saveChapter(ChapterBean changedChapterId) {
		if (changedChapterId != null) {
			int mPosition = changedChapterId.mPosition;
			int mDuration = changedChapterId.mDuration;

			/** 保存章节 */
			String data = ChapterJsonUtil.toJson(changedChapterId);

			/** 存入本地文件 */
			if (!TextUtils.isEmpty(data)) {
				// The path is keyed by book id rather than chapter id, so all chapters of one book
				// share one file path.
				String path = DownloadManager2.getInstance().getPathHelper(changedChapterId.mType).getPath(String.valueOf(changedChapterId.mBookId));
				FILE.writeFile(data.getBytes(), path);
			}
		}
	}
}
