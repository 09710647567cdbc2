/*
 * Runnable posted to the main thread that calls the callback's onFailure; the uploader reference
 * is stored but not read in run.
 */
package com.torbedor.iReader.idea;

class FailureNotifier implements Runnable {

    final IdeaUploader uploader;
    final IdeaUploader.UploadCallback callback;

    FailureNotifier(IdeaUploader uploader, IdeaUploader.UploadCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailure();
    }
}
