package com.torbedor.iReader.Platform.Collection.behavior.repair;

/**
 * Hears how an event upload went; returning true asks for the next upload to be scheduled.
 */
public interface UploadListener {

    boolean onUploadSuccess();

    boolean onUploadFailed();
}
