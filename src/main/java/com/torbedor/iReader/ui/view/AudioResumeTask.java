/*
 * Runnable with the same body as the play task: it calls updateState(0, true) on the layout held
 * by the callback.
 */
package com.torbedor.iReader.ui.view;

class AudioResumeTask implements Runnable {
    final BookBrowserAudioLayout.AudioPlaybackCallback
            owner;

    AudioResumeTask(BookBrowserAudioLayout.AudioPlaybackCallback callback) {
        owner = callback;
    }

    @Override
    public void run() {
        owner.layout.updateState(0, true);
    }
}
