package com.torbedor.iReader.core.drm;

import com.torbedor.iReader.app.PATH;

/**
 * Renews the device's DRM certificate and asks for the DRM server's time. The DRM server is a
 * licence service that is not rebuilt here: it always refuses, so a renewal fails and the time
 * request fails too (the reader then falls back to the phone's time). Protected chapters stay
 * locked.
 */
public class DRMHelper {

    private DrmCallback callback;

    public void setCallback(DrmCallback callback) {
        this.callback = callback;
    }

    /** Renews the certificate; the refusal goes to the callback. */
    public void checkDrm() {
        if (callback != null) {
            callback.onDrmFailed(PATH.getDRMDir());
        }
    }

    /** Asks the DRM server for its time stamp; the refusal goes to the callback. */
    public void requestTimeStamp() {
        if (callback != null) {
            callback.onDrmFailed("no DRM server");
        }
    }
}
