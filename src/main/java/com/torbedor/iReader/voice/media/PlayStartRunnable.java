package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * Posted when the chapter's play address is asked for: listeners learn that the chapter is being
 * fetched (state 5) unless the player has moved on to another chapter meanwhile.
 */
class PlayStartRunnable implements Runnable {
	final VoicePlayerManager owner;
	final ChapterBean chapter;

	PlayStartRunnable(VoicePlayerManager playerManager, ChapterBean chapter) {
		this.owner = playerManager;
		this.chapter = chapter;
	}

	@Override
	public void run() {
		if (owner.currentChapter == chapter) {
			owner.notifyFeeTaskLoading(chapter);
		}
	}
}
