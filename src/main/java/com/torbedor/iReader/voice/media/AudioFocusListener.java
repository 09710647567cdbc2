/*
 * Reacts to audio focus changes by driving the player held by its AudioFocusManager. Losing focus
 * pauses a playing player and remembers that; regaining focus restarts it only if the pause
 * happened here.
 */
package com.torbedor.iReader.voice.media;

import android.media.AudioManager;

/**
 * Audio Focus切换侦听器
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	/**
	 * Set only when this listener paused the player on focus loss and cleared after resuming, so
	 * playback the user stopped is not restarted.
	 */
	private boolean	        resumeOnFocus;
	final AudioFocusManager	focusManager;

	AudioFocusListener(AudioFocusManager audioFocusManager) {
		this.focusManager = audioFocusManager;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			// resume playback
			if (!focusManager.player.isPlaying() && resumeOnFocus) {
				focusManager.player.start();
				resumeOnFocus = false;
			}
			break;
		// A change value of 0 stops rather than pauses and leaves resumeOnFocus unchanged, so a
		// later gain does not restart it.
		case 0:
			// stop playback
			if (focusManager.player.isPlaying())
				focusManager.player.stop();
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			// Lost focus: pause playback and resume once focus is gained again
			if (focusManager.player.isPlaying()) {
				focusManager.player.pause();
				resumeOnFocus = true;
			}
			break;
		}
	}
}
