package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * Saves the chapter's progress on ProgressSaver's thread when playback stops or pauses, as
 * DexPathElement does while it plays.
 */
class DrmFileFilter extends DexPathElement {

	DrmFileFilter(ProgressSaver saver, ChapterBean chapter) {
		super(saver, chapter);
	}
}
