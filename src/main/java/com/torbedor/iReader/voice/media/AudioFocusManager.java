package com.torbedor.iReader.voice.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Holds the audio focus for the engine's player while it plays; AudioFocusListener pauses and
 * resumes the player when another app takes and gives back the focus.
 */
class AudioFocusManager {
	final MediaPlayer player;
	private final AudioManager audioManager;
	private final AudioFocusListener listener = new AudioFocusListener(this);

	AudioFocusManager(Context context, MediaPlayer player) {
		this.player = player;
		this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	boolean requestFocus() {
		return audioManager != null && audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
	}

	void abandonFocus() {
		if (audioManager != null) {
			audioManager.abandonAudioFocus(listener);
		}
	}
}
