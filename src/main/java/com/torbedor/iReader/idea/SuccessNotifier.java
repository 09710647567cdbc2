/*
 * Runnable posted to the main thread that calls the callback's onSuccess; the uploader reference
 * is stored but not read in run.
 */
package com.torbedor.iReader.idea;

class SuccessNotifier implements Runnable {

    final IdeaUploader uploader;
    final IdeaUploader.UploadCallback callback;

    SuccessNotifier(IdeaUploader uploader, IdeaUploader.UploadCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onSuccess();
    }
}
