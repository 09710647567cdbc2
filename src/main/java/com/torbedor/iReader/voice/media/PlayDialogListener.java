package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * 播放对话框按钮点击监听
 */
class PlayDialogListener implements IDefaultFooterListener {
	final VoicePlayerManager	owner;

	PlayDialogListener(VoicePlayerManager playerManager) {
		this.owner = playerManager;
	}

	/**
	 * Every button clears noWifiDialogShown. Only EVENT_RIGHT continues: it turns the Wi-Fi prompt off and
	 * requests the play URL at the current percent. EVENT_CLOSE and any other value reset the player.
	 */
	@Override
	public void onEvent(int which, Object v) {
		owner.noWifiDialogShown = false;
		if (which == DefaultView.EVENT_CLOSE) {
			owner.resetPlayer(owner.currentChapter.mBookId, owner.currentChapter.mChapterId);
		} else if (which == DefaultView.EVENT_RIGHT) {
			owner.promptWifi = false;
			owner.requestPlayUrl(owner.currentChapter, owner.currentChapter.percent, 7);
		} else {
			owner.resetPlayer(owner.currentChapter.mBookId, owner.currentChapter.mChapterId);
		}
	}
}
