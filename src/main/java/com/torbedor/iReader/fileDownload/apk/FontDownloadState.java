/*
 * Keeps a process-wide, synchronized map from identifiers to an int state. Only the value 6 counts
 * as downloaded: marking stores 6 and unmarking removes the entry. All three methods ignore empty
 * identifiers.
 */
package com.torbedor.iReader.fileDownload.apk;

import com.torbedor.iReader.tools.StringUtil;

import java.util.LinkedHashMap;

public class FontDownloadState {
    private static final boolean enabled = true;
    private static final LinkedHashMap<String, Integer> downloadStates = new LinkedHashMap<>();

    public static final synchronized void markDownloaded(String identifier) {
        if (!StringUtil.isEmpty(identifier))
            downloadStates.put(identifier, 6);
    }

    public static final synchronized void unmarkDownloaded(String identifier) {
        if (!StringUtil.isEmpty(identifier)
                && downloadStates.containsKey(identifier)) {
            downloadStates.remove(identifier);
        }
    }

    /**
     * Returns false for empty or absent identifiers; containsKey runs first, so get never yields
     * null before intValue is called.
     */
    public static final synchronized boolean isDownloaded(String identifier) {
        return !StringUtil.isEmpty(identifier)
                && downloadStates.containsKey(identifier)
                && downloadStates.get(identifier).intValue() == 6;
    }

}
