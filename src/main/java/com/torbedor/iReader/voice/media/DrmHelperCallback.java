package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.core.drm.DrmCallback;

/**
 * 406 from the engine: the DRM certificate had to be renewed. Once it is, the current chapter
 * plays again; if it can't be, the player resets.
 */
class DrmHelperCallback implements DrmCallback {
	final VoicePlayerManager owner;

	DrmHelperCallback(VoicePlayerManager playerManager) {
		this.owner = playerManager;
	}

	@Override
	public void onDrmSuccess(String drmFile) {
		owner.handler.post(new DelayedStarter(this));
	}

	@Override
	public void onDrmFailed(String drmFile) {
		owner.resetPlayer(owner.bookId, owner.chapterId);
	}
}
