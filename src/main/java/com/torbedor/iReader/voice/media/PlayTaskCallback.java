package com.torbedor.iReader.voice.media;

/**
 * The sleep timer's end pauses the player.
 */
class PlayTaskCallback implements SleepTimer.TimerListener {
	final VoicePlayerManager owner;

	PlayTaskCallback(VoicePlayerManager playerManager) {
		this.owner = playerManager;
	}

	@Override
	public void clockTimer(long remainingTime) {
	}

	@Override
	public void clockTimerFinish() {
		if (owner.getPlayState() == 3) {
			owner.pause();
		}
	}
}
