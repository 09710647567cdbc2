/*
 * Handles the fee dialog buttons for one chapter. Button 11 turns off the Wi-Fi prompt and starts
 * playback at the stored percent with the stored type. Button 1 and any other value reset the
 * player for that chapter.
 */
package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * 计费对话框按钮点击事件侦听器
 */
class FeeDialogListener implements IDefaultFooterListener {
	final ChapterBean	        chapter;
	final float	                percent;
	final int	                type;
	final VoicePlayerManager	owner;

	FeeDialogListener(VoicePlayerManager playerManager, ChapterBean chapterBean, float p, int actionDuration) {
		this.owner = playerManager;
		this.chapter = chapterBean;
		this.percent = p;
		this.type = actionDuration;
	}

	@Override
	public void onEvent(int which, Object v) {
		if (which == 1) {
			owner.resetPlayer(chapter.mBookId, chapter.mChapterId);
		} else if (which == 11) {
			owner.promptWifi = false;
			owner.startPlayback(chapter, percent, type);
		} else {
			owner.resetPlayer(chapter.mBookId, chapter.mChapterId);
		}
	}
}
