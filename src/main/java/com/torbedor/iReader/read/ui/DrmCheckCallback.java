package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.core.drm.DrmCallback;

/**
 * The server's DRM time: it is handed to the engine (syncTimeStamp), which falls back to the
 * phone's time when the server gave none.
 */
class DrmCheckCallback implements DrmCallback {

    final BookBrowserFragment fragment;

    DrmCheckCallback(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrmSuccess(String timeStamp) {
        fragment.syncTimeStamp(timeStamp, "requestTimeStamp");
    }

    @Override
    public void onDrmFailed(String reason) {
        fragment.syncTimeStamp(null, "requestTimeStamp failed: " + reason);
    }
}
