/*
 * Runnable that calls updateState(0, true) on the layout held by the playback callback, with no
 * delay value to carry.
 */
package com.torbedor.iReader.ui.view;

class AudioPlayTask implements Runnable {
    final BookBrowserAudioLayout.AudioPlaybackCallback
            owner;

    AudioPlayTask(BookBrowserAudioLayout.AudioPlaybackCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        owner.layout.updateState(0, true);
    }
}
