/*
 * Bundles six values about one document: its id, an integer source type, an action-source string,
 * a long read time, an impId string and a report-on-pause flag. All six are final, assigned only
 * in the constructor and read back unchanged through getters.
 */
package com.wellatro.news.event.gallery;

import com.wellatro.news.event.IBaseEvent;

public class GalleryEvent implements IBaseEvent {
    private final String docId;
    private final int sourceType;
    private final String actionSrc;
    private final long readTime;
    private final String impId;
    private final boolean reportOnPause;

    /**
     * The last parameter, spelled repportonPause, is stored in reportOnPause and returned by
     * isReportOnPause.
     */
    public GalleryEvent(String docId, int sourceType, String actionSrc, long readTime, String impId, boolean repportonPause) {
        this.docId = docId;
        this.sourceType = sourceType;
        this.actionSrc = actionSrc;
        this.readTime = readTime;
        this.impId = impId;
        this.reportOnPause = repportonPause;
    }

    public int getSourceType() {
        return sourceType;
    }

    public long getReadTime() {
        return readTime;
    }

    public String getActionSrc() {
        return actionSrc;
    }

    public String getDocId() {
        return docId;
    }

    public String getImpId() {
        return impId;
    }

    public boolean isReportOnPause() {
        return reportOnPause;
    }
}
