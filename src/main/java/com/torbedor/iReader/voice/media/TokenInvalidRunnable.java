package com.torbedor.iReader.voice.media;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

/**
 * The token could not be had and no fee flow waits for the book: the player tells why and resets.
 */
class TokenInvalidRunnable implements Runnable {
	final DrmTokenCallback parent;

	TokenInvalidRunnable(DrmTokenCallback callback) {
		this.parent = callback;
	}

	@Override
	public void run() {
		APP.showToast(R.string.drm_alubum_requst_token_fail);
		parent.owner.resetPlayer(parent.owner.bookId, parent.owner.chapterId);
	}
}
