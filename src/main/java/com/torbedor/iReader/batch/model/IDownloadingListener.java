package com.torbedor.iReader.batch.model;

import java.util.List;

/** Told by a {@link DownloadingModel} when the running tasks change. */
public interface IDownloadingListener {

    /** A freshly loaded snapshot of the running tasks. */
    void downloadListUpdate(List<?> tasks);

    /** A task changed state; the page should load the list again. */
    void downloadListUpdate();
}
