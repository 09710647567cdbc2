/*
 * Runs on the manager's handler after a successful token reply. It acts only if the request key
 * still equals bookId_chapterId_play for the manager's current book and chapter, so a reply for a
 * chapter already left is dropped. It then stores the token, its type, quality and VIP code in the
 * asset store. Finally it copies the token and type onto the manager and current chapter and plays
 * the cached chapter.
 */
package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.voice.entity.AlbumAssetBean;

/**
 * token存储任务
 */
class TokenSaveRunnable implements Runnable {
	final DrmTokenCallback	parent;
	final String	        token;
	final String	        tokenType;

	TokenSaveRunnable(DrmTokenCallback drmTokenCallback, String token, String type) {
		this.parent = drmTokenCallback;
		this.token = token;
		this.tokenType = type;
	}

	@Override
	public void run() {
		/** 与当前播放的音频一致才更新 */
		if (parent.requestKey.equals(parent.owner.bookId + "_" + parent.owner.chapterId + "_play")) {
			AlbumAssetBean mAlbumAssetBean = new AlbumAssetBean();
			mAlbumAssetBean.mAlbumId = parent.owner.bookId;
			mAlbumAssetBean.mAudioId = parent.owner.chapterId;
			mAlbumAssetBean.mToken = token;
			mAlbumAssetBean.mTokenType = tokenType;
			mAlbumAssetBean.mQuality = parent.quality;
			mAlbumAssetBean.mVipCode = parent.owner.vipCode;
			/** 保存兑换凭证 */
			DownloadManager2.getInstance().getAssetDao(parent.owner.bookType).save(mAlbumAssetBean);
			/** 更新token和兑换凭证类型 */
			parent.owner.tokenType = tokenType;
			parent.owner.currentChapter.mToken = token;
			parent.owner.playCachedChapter();
		}
	}
}
