/*
 * Stops the voice player when run; BackupRestoreThread posts it to the main thread after a
 * restore.
 */
package com.torbedor.iReader.setting.ui;

import com.torbedor.iReader.voice.media.VoicePlayerManager;

class VoiceResumeRunnable implements Runnable {
    final BackupRestoreThread presenter;

    VoiceResumeRunnable(BackupRestoreThread presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        VoicePlayerManager.getInstance().stop();
    }
}
