package com.torbedor.iReader.voice.media;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * Keeps what plays going and remembered: while a chapter plays the device stays awake (and its
 * wifi on), and each chapter that starts is put in the played history (under the account when one
 * is logged in), so that a played chapter is not fetched twice.
 */
class PlayCheckListener implements PlayerListener {

	@Override
	public int getWeight() {
		return -1;
	}

	@Override
	public void setWeight(int weight) {
	}

	@Override
	public void onMediaError(int bookId, int chapterId, Exception e) {
		releaseLocks(VoicePlayerManager.getInstance());
	}

	@Override
	public void loadPlayTasker(int chapterId, int bufferProgress) {
	}

	@Override
	public void cancel(int bookId, int chapterId) {
		releaseLocks(VoicePlayerManager.getInstance());
	}

	@Override
	public void loadPlayTaskerFinish(ChapterBean chapter, String bookName) {
	}

	@Override
	public void loadFeeTasker(ChapterBean chapter) {
	}

	@Override
	public void loadFeeTaskerFinish(ChapterBean chapter) {
	}

	@Override
	public void onBufferingProgressChanged(ChapterBean chapter, int progress) {
	}

	@Override
	public void onMediaParepared(ChapterBean chapter, int mediaType) {
		if (chapter != null) {
			VoicePlayerManager.getInstance().recordHistory(chapter.mBookId, chapter.mChapterId,
					Account.getInstance().isLogin() ? 1 : 0);
		}
	}

	@Override
	public void onPlayerStateChanged(ChapterBean chapter, String bookName, int state) {
		VoicePlayerManager owner = VoicePlayerManager.getInstance();
		if (state == 3) {
			acquireLocks(owner);
		} else {
			releaseLocks(owner);
		}
	}

	@Override
	public void onPlayPositionChanged(ChapterBean chapter, int position) {
	}

	@Override
	public void onCompletion(ChapterBean chapter) {
	}

	private static void acquireLocks(VoicePlayerManager owner) {
		Context context = APP.getAppContext();
		if (owner.wakeLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			owner.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ireader:voice");
			owner.wakeLock.setReferenceCounted(false);
		}
		if (owner.wifiLock == null) {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			owner.wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "ireader:voice");
			owner.wifiLock.setReferenceCounted(false);
		}
		owner.wakeLock.acquire();
		owner.wifiLock.acquire();
	}

	private static void releaseLocks(VoicePlayerManager owner) {
		if (owner.wakeLock != null && owner.wakeLock.isHeld()) {
			owner.wakeLock.release();
		}
		if (owner.wifiLock != null && owner.wifiLock.isHeld()) {
			owner.wifiLock.release();
		}
	}
}
