/*
 * Turns cartoon download events into app messages that carry the book info. For event types 2 and
 * 4 it first clears the book's new-chapter marks in CartoonChapterManager. Type 3 and unknown
 * types do nothing.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cartoon.CartoonBookInfo;
import com.torbedor.iReader.cartoon.CartoonCallback;

import cartoon.CartoonChapterManager;

/**
 * 漫画下载回调
 */
class ChapterDownloadCallback implements CartoonCallback {

	final ActivityCartoonChapters activity;

	ChapterDownloadCallback(ActivityCartoonChapters activity) {
		this.activity = activity;
	}

	@Override
	public void onCartoonEvent(int eventType, CartoonBookInfo info, String message) {
		switch (eventType) {
			case 1:
				APP.sendMessage(910010, info);
				break;
			case 2:
				CartoonChapterManager.getInstance().clearNewChapters(activity.bookId);
				APP.sendMessage(910009, info);
				break;
			case 3:
				break;
			case 4:
				CartoonChapterManager.getInstance().clearNewChapters(activity.bookId);
				APP.sendMessage(910008, info);
				break;
			default:
				break;
		}
	}
}
