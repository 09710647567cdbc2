package com.torbedor.iReader.Platform.Collection.behavior.repair;

/**
 * A log's say in its upload: whether it is uploaded at all (a log that is not clears its cache
 * instead), and how an upload went — returning true there stops the next upload being scheduled.
 */
public interface UploadListener {

    default boolean isUploadEnabled() {
        return true;
    }

    /** Removes the log's kept events; true when they are gone. */
    default boolean clearCache() {
        return false;
    }

    default boolean onUploadSuccess() {
        return false;
    }

    default boolean onUploadFailed() {
        return false;
    }
}
