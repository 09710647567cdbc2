/*
 * Holds the start and end times of one image request and derives its duration, plus fixed size
 * thresholds for classifying large images.
 */
package com.wellatro.news.report;

public class ReportStatisticsInfo {
    /**
     * Binary units: MB is 1024 × 1024 = 1,048,576 bytes.
     */
    private static final long KB = 1024;
    private static final long MB = KB * KB;
    private static final long GB = MB * KB;

    public enum LARGEIAMGEENUM {
        /**
         * Each level pairs a label with a byte threshold, e.g. LARGELEVEL_20MB is 20 × 1,048,576 =
         * 20,971,520 bytes.
         */
        LARGELEVEL_10MB("10MB", MB * 10), LARGELEVEL_20MB("20MB", MB * 20), LARGELEVEL_50MB("50MB", MB * 50)
        , LARGELEVEL_100MB("100MB", MB * 100), LARGELEVEL_200MB("200MB", MB * 200);
        public String largeImageLevel;
        public long imageSize;

        LARGEIAMGEENUM(String largeImageLevel, long imageLarge) {
            this.largeImageLevel = largeImageLevel;
            imageSize = imageLarge;
        }
    }
    public long timeImageRequestStart;
    public long timeImageRequestEnd;

    public long getTimeImageRequestStart() {
        return timeImageRequestStart;
    }

    public long getTimeImageRequestEnd() {
        return timeImageRequestEnd;
    }

    /**
     * Returns -1 if either time is unset (0) or end precedes start; start 1000 and end 1250 give
     * 250, in whatever unit the caller stored.
     */
    public long getTotalImageRequestCostTime() {
        if (timeImageRequestStart == 0) {
            return -1;
        }
        if (timeImageRequestEnd == 0) {
            return -1;
        }
        if (timeImageRequestEnd < timeImageRequestStart) {
            return -1;
        }
        return timeImageRequestEnd - timeImageRequestStart;
    }

    public void setTimeImageRequestStart(long timeImageRequestStart) {
        this.timeImageRequestStart = timeImageRequestStart;
    }

    public void setTimeImageRequestEnd(long timeImageRequestEnd) {
        this.timeImageRequestEnd = timeImageRequestEnd;
    }
}
