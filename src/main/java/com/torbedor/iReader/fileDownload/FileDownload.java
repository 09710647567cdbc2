/*
 * Runs one file download, built from a FileProperty and ordered against other tasks. Each
 * lifecycle override first calls the base task and then reports to FileDownloadManager, keyed by
 * the file path. Tasks of type 6 also call startAPKWaitingTask on the manager after stopping,
 * pausing, cancelling or retrying. The order comes from priority and then from a creation sequence
 * number.
 */
package com.torbedor.iReader.fileDownload;

import downloader.BaseDownloadTask;
import downloader.DownloadRecorder;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;

public class FileDownload extends BaseDownloadTask implements
		Comparable<FileDownload> {

	private enum Priority2 {
		LOW, NORMAL, HIGH, IMMEDIATE
	}

	public final FileProperty mFileProperty;

	/**
	 * Field initializers run before the constructor body, so each task takes a unique, rising
	 * number from the shared counter.
	 */
	private final int mSequence = nextSequence();

	public FileDownload(FileProperty fileProperty) {
		mFileProperty = fileProperty;
		init(mFileProperty.downloadInfo);
	}

	@Override
	protected void onStopped() {
		super.onStopped();
		FileDownloadManager.getInstance().notifyTaskStopped(
				mFileProperty.downloadInfo.filePath);
		if (mFileProperty.type == 6) {
			FileDownloadManager.getInstance().startAPKWaitingTask();
		}
		LOG.I("Download", mDescription);
	}

	@Override
	public void start() {
		// The URL gets its parameters before the recorder lookup, so the lookup uses the URL that
		// is actually downloaded.
		mDownloadInfo.downloadUrl = URL
				.appendURLParam(mDownloadInfo.downloadUrl);
		if (!DownloadRecorder.getInstance().hasRecord(
				mDownloadInfo.downloadUrl)
				&& mFileProperty.type == 6) {
			FILE.delete(mDownloadInfo.tempFilePath);
		}
		super.start();
		FileDownloadManager.getInstance().onChangeStatus(mFileProperty.downloadInfo.filePath);
	}
	
	@Override
	public void waiting() {
		super.waiting();
		FileDownloadManager.getInstance().onChangeStatus(mFileProperty.downloadInfo.filePath);
	}
	

	@Override
	public void pause() {
		super.pause();
		FileDownloadManager.getInstance().onChangeStatus(mFileProperty.downloadInfo.filePath);
		if (mFileProperty.type == 6) {
			FileDownloadManager.getInstance().startAPKWaitingTask();
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		if (mFileProperty.type == 6) {
			FileDownloadManager.getInstance().startAPKWaitingTask();
		}
	}

	@Override
	protected void onWaiting() {
		super.onWaiting();
		FileDownloadManager.getInstance().notifyTaskWaiting(
						mFileProperty.downloadInfo.filePath);
	}

	@Override
	protected void onRetry() {
		super.onRetry();
		FileDownloadManager.getInstance().onChangeStatus(mFileProperty.downloadInfo.filePath);
		if (mFileProperty.type == 6) {
			FileDownloadManager.getInstance().startAPKWaitingTask();
		}
	}

	/**
	 * Status 1 pauses and status 2 starts. Status 4 restarts only when the file is gone, resetting
	 * the info first. Any other status resets only when the file is missing and always starts.
	 * Each case ends with a status report.
	 */
	protected void dispatchByStatus() {
		switch (mDownloadInfo.status) {
		case 1:
			pause();
			break;
		case 2:
			start();
			break;
		case 4:
			if (!FILE.isExist(mDownloadInfo.filePath)) {
				mDownloadInfo.reset();
				start();
			}
			break;
		default:
			if (!FILE.isExist(mDownloadInfo.filePath)) {
				mDownloadInfo.reset();
			}
			start();
			break;
		}
		FileDownloadManager.getInstance().onChangeStatus(mFileProperty.downloadInfo.filePath);
	}

	@Override
	protected void onSaveRecord() {
		// The base method is not called; saving is handed to the manager by file path.
		FileDownloadManager.getInstance().saveTaskRecord(
				mFileProperty.downloadInfo.filePath);
	}

	protected int nextSequence() {
		return FileDownloadConfig.SequenceGenerator.incrementAndGet();
	}

	protected Priority2 getPriority() {
		return Priority2.NORMAL;
	}

	@Override
	public int compareTo(FileDownload another) {
		Priority2 left = getPriority();
		Priority2 right = another.getPriority();
		// Equal priorities order by creation, lower sequence first. Otherwise a higher ordinal
		// comes first: HIGH (2) against NORMAL (1) gives 1 - 2 = -1. getPriority returns NORMAL
		// here, so only the sequence decides unless a subclass overrides it.
		return left == right ? mSequence - another.mSequence : right
				.ordinal() - left.ordinal();
	}
}
