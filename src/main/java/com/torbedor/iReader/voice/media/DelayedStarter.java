/*
 * Runnable that, when run, asks the manager reached through its DrmHelperCallback to play its
 * cached chapter.
 */
package com.torbedor.iReader.voice.media;

/**
 * 播放当前章节
 */
class DelayedStarter implements Runnable {
	final DrmHelperCallback	parent;

	DelayedStarter(DrmHelperCallback drmHelperCallback) {
		this.parent = drmHelperCallback;
	}

	@Override
	public void run() {
		parent.owner.playCachedChapter();
	}
}
