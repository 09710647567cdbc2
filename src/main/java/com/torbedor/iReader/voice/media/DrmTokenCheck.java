package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.voice.entity.AlbumAssetBean;
import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * Whether the player still holds a usable DRM token for a book: the chapter that plays belongs to
 * it and a token is stored (or was fetched) for that chapter.
 */
final class DrmTokenCheck {

	private DrmTokenCheck() {
	}

	static boolean isValid(int bookId) {
		ChapterBean chapter = VoicePlayerManager.getInstance().getCurrentChapter();
		if (chapter == null || chapter.mBookId != bookId) {
			return false;
		}
		if (!StringUtil.isBlank(chapter.mToken)) {
			return true;
		}
		AlbumAssetBean asset = DownloadManager2.getInstance().getStore(chapter.mType).getAsset(bookId, chapter.mChapterId);
		return asset != null && !StringUtil.isBlank(asset.mToken);
	}
}
