/*
 * Runnable that, when run, calls updateState on the layout held by the given playback callback,
 * passing the stored delay and true.
 */
package com.torbedor.iReader.ui.view;

class AudioPlayDelayedTask implements Runnable {
    final BookBrowserAudioLayout.AudioPlaybackCallback
            owner;
    final int delayMillis;

    AudioPlayDelayedTask(BookBrowserAudioLayout.AudioPlaybackCallback callback, int delay) {
        owner = callback;
        delayMillis = delay;
    }

    @Override
    public void run() {
        owner.layout.updateState(delayMillis, true);
    }
}
