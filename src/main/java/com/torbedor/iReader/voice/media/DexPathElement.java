package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * Saves the chapter's progress on ProgressSaver's thread while it plays (at most every 30 s).
 */
class DexPathElement implements Runnable {
	final ProgressSaver saver;
	final ChapterBean chapter;

	DexPathElement(ProgressSaver saver, ChapterBean chapter) {
		this.saver = saver;
		this.chapter = chapter;
	}

	@Override
	public void run() {
		ProgressSaver.saveChapter(chapter);
	}
}
