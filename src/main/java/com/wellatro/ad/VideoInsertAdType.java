/*
 * Holds three video-insert ad templates, each with flags for download support and for being a
 * video. Each lookup scans the cached array and compares template ids; an unknown template gives
 * false or null.
 */
package com.wellatro.ad;

public enum VideoInsertAdType {

    AD_TP_123(123,  false, false),
    AD_TP_133(133,  false,  true),
    AD_TP_143(143, true, false);

    private final int template;
    private final boolean supportDownload;
    private final boolean isVideo;

    VideoInsertAdType(int template, boolean supportDownload, boolean isVideo){
        this.template = template;
        this.supportDownload = supportDownload;
        this.isVideo = isVideo;
    }

    /**
     * values() returns a new array on every call, so the array is built once and shared by all
     * lookups.
     */
    private static final VideoInsertAdType[] values = values();

    public static boolean isSupportDownload(final int template) {
        for (VideoInsertAdType value : values) {
            if (template == value.template){
                return value.supportDownload;
            }
        }
        return false;
    }

    public static boolean isVideoAd(final int template) {
        for (VideoInsertAdType value : values) {
            if (template == value.template){
                return value.isVideo;
            }
        }
        return false;
    }

    public static VideoInsertAdType getTypeByTemplate(final int template){
        for (VideoInsertAdType value : values) {
            if (template == value.template){
                return value;
            }
        }
        return null;
    }

    /**
     * Looks up by ordinal position, not by template id: index 0 gives AD_TP_123, index 2 gives
     * AD_TP_143, and anything outside 0..2 gives null.
     */
    public static VideoInsertAdType getType(final int index){
        if (index >= 0 && index < values.length){
            return values[index];
        }
        return null;
    }
}
