/*
 * Turns the outcome of a fee or authorization action for one chapter into player actions on the
 * owning VoicePlayerManager. The chapter, quality and start percent are fixed at construction.
 * Success, failure and cancel results arrive as PlaybackParams2 and are ignored when they belong
 * to another book or chapter. On success the token and media URL are copied onto the chapter, and
 * playback starts from a local file, an online stream or the engine's current mode. checkFeeStatus
 * decides whether a preview or free play runs in place of the normal flow.
 */
package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.voice.entity.AlbumAssetBean;
import com.torbedor.iReader.voice.entity.ChapterBean;
import com.torbedor.iReader.voice.entity.ClubFeeBean;

import app.fee.ActionHandler2;
import app.fee.PlaybackParams2;

/**
 * 章节计费处理回调
 */
class ChapterActionCallback extends ActionHandler2 {
	final int	              quality;
	final float	              percent;
	final ChapterBean	      chapter;
	final VoicePlayerManager	owner;

	ChapterActionCallback(VoicePlayerManager playerManager, ChapterBean chapterBean, int albumQuality, float p) {
		this.owner = playerManager;
		this.chapter = chapterBean;
		this.quality = albumQuality;
		this.percent = p;
	}

	@Override
	public void onActionCancel(Object o) {
		handleCancel((PlaybackParams2) o);
	}

	@Override
	public void onActionFailed(Object o) {
		handleFailure((PlaybackParams2) o);
	}

	@Override
	public void onActionSuccess(Object o) {
		handleSuccess((PlaybackParams2) o);
	}

	@Override
	public boolean checkFeeStatus(ClubFeeBean bean) {
		// A result for a chapter the manager has already left returns true without touching the
		// manager.
		if (owner.bookId != chapter.mBookId || owner.chapterId != chapter.mChapterId) {
			return true;
		}

		ClubFeeBean chapterState = bean;

		// Any status other than 3 is reported to the manager. Only status 3 together with quality
		// 7 can reach the preview branch below.
		if (chapterState.mStatus != 3)
			owner.onChapterStatusChanged(chapter.mBookId, chapter.mChapterId, chapterState.mStatus);

		if (quality != 7 || chapterState.mStatus != 3) {
			return false;
		}

		/** 章节预览 */
		chapter.isPreview = "Y".equals(chapterState.isPreview);

		if (chapter.isPreview && !StringUtil.isEmpty(chapterState.preAudioUrl)) {
			chapter.preAudioUrl = chapterState.preAudioUrl;
			chapter.preAudioDuration = chapterState.preAudioDuration;
			chapter.mDuration = chapterState.audioDuration;

			// Maps the position in the full audio onto the preview. For example, percent 0.1 of a
			// 600-unit chapter is 60, and with a 120-unit preview p1 is 0.5. A value at or near 1
			// means the preview is used up, so the guide plays and the player resets.
			float current = chapter.percent * chapter.mDuration;
			float p1 = current / chapter.preAudioDuration;
			/** 根据比例计算要播放的章节位置 */
			if (p1 >= 0.99999f) {// 播放到尾部
				owner.engine.playGuide("asset://voice_guide", true);
				if (chapter != null) {
					owner.resetPlayer(chapter.mBookId, chapter.mChapterId);
				}
				return false;
			}

			owner.engine.playPreview(chapter.preAudioUrl, p1);
		} else if (chapter.playFree) {
			owner.handler.post(new FreePlayRunnable(this));
		} else {
			return false;
		}
		return true;
	}

	public void handleCancel(PlaybackParams2 params) {
		if (chapter.mBookId != params.bookId || chapter.mChapterId != params.getFirstChapterId())// 播放的不是当前点击的章节
			return;

		// Cancel resets the player only when the request matched this chapter and the engine is
		// not in state 3.
		if (owner.engine.getState() == 3) {
			return;
		}
		owner.resetPlayer(params.bookId, params.getFirstChapterId());
	}

	public void handleSuccess(PlaybackParams2 params) {
		if (params != null) {
			// Token type and auth key are stored on the manager even when the result belongs to
			// another chapter.
			owner.tokenType = params.type;
			owner.vipCode = params.authKey;
		}

		if (chapter.mBookId != params.bookId || chapter.mChapterId != params.getFirstChapterId())// 请求的章节内容和当前要播放的内容不匹配
			return;

		chapter.mToken = params.token;
		chapter.mMediaUrl = params.mediaUrl;
		chapter.isBuy = 1;
		chapter.mQuality = params.progress;
		owner.quality = params.progress;

		// If the user paused while the request was in flight, the new token and URL stay on the
		// chapter but the player is reset instead of started.
		if (owner.userPaused) {
			owner.resetPlayer(params.bookId, params.getFirstChapterId());
			return;
		}

		owner.notifyFeeTaskLoaded(chapter);
		// For player type 1 with status 3, the media URL plays only if the engine is in state 3;
		// otherwise the engine stops.
		if (owner.engine.getPlayerType() == 1 && params.status == 3) {
			if (owner.engine.getState() == 3) {
				owner.engine.play(chapter.mMediaUrl, chapter.mToken, percent);
			} else {
				owner.engine.stop();
			}
		} else if (FILE.isExist(chapter.mFilePath)) {
			/** 获取数据 */
			AlbumAssetBean mAlbumAssetBean = new AlbumAssetBean();
			mAlbumAssetBean.mAlbumId = owner.bookId;
			mAlbumAssetBean.mAudioId = owner.chapterId;
			mAlbumAssetBean.mToken = chapter.mToken;
			mAlbumAssetBean.mTokenType = owner.tokenType;
			/** 保存Token */
			DownloadManager2.getInstance().getAssetDao(owner.bookType).save(mAlbumAssetBean);

			/** 播放本地文件 */
			owner.engine.play(chapter.mFilePath, chapter.mToken, percent);
		} else {
			/** 播放在线资源同时缓冲 */
			owner.engine.playOnline(chapter.mMediaUrl, chapter.mToken, percent, 0, false);
			// Set after playOnline so the engine can cache the stream it has just started.
			owner.engine.setCacheAsset(params.cacheAsset);
		}
	}

	public void handleFailure(PlaybackParams2 params) {
		if (params.bookId != chapter.mBookId && params.getFirstChapterId() != chapter.mChapterId) {
			return;
		}

		owner.handleMediaError(chapter.mBookId, chapter.mChapterId, params.error);
	}
}
