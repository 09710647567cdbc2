/*
 * Reports a download outcome as one immutable boolean, where true means success, read through
 * isSuccess.
 */
package com.wellatro.news.event.plugin;

import com.wellatro.news.event.IBaseEvent;

public class PluginDownloadEvent implements IBaseEvent {
    private final boolean mSuccess;

    public PluginDownloadEvent(boolean success) {
        this.mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
