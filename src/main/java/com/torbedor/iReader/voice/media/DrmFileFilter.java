package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * Saves the chapter's progress on ProgressSaver's thread when playback stops or pauses.
 */
class DrmFileFilter implements Runnable {
	final ProgressSaver saver;
	final ChapterBean chapter;

	DrmFileFilter(ProgressSaver saver, ChapterBean chapter) {
		this.saver = saver;
		this.chapter = chapter;
	}

	@Override
	public void run() {
		ProgressSaver.saveChapter(chapter);
	}
}
