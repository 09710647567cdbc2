package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.account.IAccountChangeCallback;

/**
 * A new account has other rights: what plays for the old one stops, and the chapter list and
 * tokens of the old account are dropped.
 */
class AccountChangeHandler implements IAccountChangeCallback {
	final VoicePlayerManager owner;

	AccountChangeHandler(VoicePlayerManager playerManager) {
		this.owner = playerManager;
	}

	@Override
	public boolean onBeforeAccountChange(String oldUserName, String newUserName) {
		return true;
	}

	@Override
	public boolean onAfterAccountChange(String oldUserName, String newUserName) {
		if (oldUserName != null && oldUserName.equals(newUserName)) {
			return true;
		}
		if (owner.currentChapter != null) {
			owner.stop();
			owner.currentChapter.mToken = null;
		}
		if (owner.chapterList != null) {
			for (int i = 0; i < owner.chapterList.size(); i++) {
				owner.chapterList.get(i).mToken = null;
			}
		}
		owner.vipCode = "";
		return true;
	}
}
