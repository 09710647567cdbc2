/*
 * Maps HTTP events from an upload or delete request to the uploader's notifiers. Type 0 reports
 * failure and type 6 reports success, both on the main thread.
 */
package com.torbedor.iReader.idea;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class UploadHttpListener implements HttpEventListener {

    final IdeaUploader uploader;
    final IdeaUploader.UploadCallback callback;

    UploadHttpListener(IdeaUploader uploader, IdeaUploader.UploadCallback callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object msg) {
        // Every other event type is ignored, so a request that ends with neither type gives no
        // callback.
        switch (type) {
            case 0:
                uploader.notifyFailure(callback);
                break;
            case 6:
                uploader.notifySuccess(callback);
                break;
        }
    }
}
