package com.torbedor.iReader.core.drm;

/**
 * Told how a DRM request ended: the DRM file (or the server's time stamp) on success, else why
 * it failed.
 */
public interface DrmCallback {
    void onDrmSuccess(String drmFile);

    void onDrmFailed(String drmFile);
}
