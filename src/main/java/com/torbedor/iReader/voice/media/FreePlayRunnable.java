package com.torbedor.iReader.voice.media;

/**
 * A chapter the store lets be played free: it plays online at the requested point.
 */
class FreePlayRunnable implements Runnable {
	final ChapterActionCallback parent;

	FreePlayRunnable(ChapterActionCallback callback) {
		this.parent = callback;
	}

	@Override
	public void run() {
		VoicePlayerManager owner = parent.owner;
		if (owner.currentChapter == parent.chapter) {
			owner.engine.playOnline(parent.chapter.mMediaUrl, parent.chapter.mToken, parent.percent, 0, false);
		}
	}
}
