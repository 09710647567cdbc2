/*
 * Table of the content-ad template ids the app supports, each flagged for whether it offers an app
 * download and whether it is a video ad. The static helpers find a template id by a linear scan
 * over a cached copy of values() and report its flags, returning false or null when the id is not
 * in the table. getType looks up by declaration position instead.
 */
package com.wellatro.ad;

public enum ContentAdType {
    AD_TP_101(101, false, false),
    AD_TP_103(103, false, false),
    AD_TP_104(104, false, false),
    AD_TP_105(105, true, false),
    AD_TP_107(107, false, false),
    AD_TP_111(111, false, false),
    AD_TP_113(113, false, false),
    AD_TP_116(116, false, false),
    AD_TP_117(117, false, false),
    AD_TP_120(120, false, false),
    AD_TP_121(121, true, false),
    AD_TP_125(125, true, false),
    AD_TP_126(126, false, false),
    AD_TP_127(127, false, true),
    AD_TP_131(131, true, false),
    AD_TP_135(135, true, false),
    AD_TP_136(136, true, false),
    AD_TP_140(140, false, false),
    AD_TP_141(141, true, true),
    AD_TP_145(145, false, false),
    AD_TP_146(146, false, false),
    AD_TP_148(148, false, false),
    AD_TP_156(156, false, false),
    AD_TP_174(174, false, false),
    AD_TP_175(175, false, false);

    /**
     * The template id that the lookups match against; each constant's name repeats it.
     */
    public final int template;
    private final boolean supportDownload;
    private final boolean isVideo;

    /**
     * Cached because values() returns a new array on every call, so the lookups scan this one
     * instead.
     */
    private final static ContentAdType[] values = ContentAdType.values();

    ContentAdType(int template, boolean supportDownload, boolean isVideo) {
        this.template = template;
        this.supportDownload = supportDownload;
        this.isVideo = isVideo;
    }

    public static boolean isSupportDownload(int template) {
        for (ContentAdType type : values) {
            if (template == type.template) {
                // Ids are unique, so the first match is the only one; for example, 105 returns
                // true and 101 returns false.
                return type.supportDownload;
            }
        }
        // An unknown template, such as 999, is treated as not downloadable.
        return false;
    }

    public static boolean isVideoAd(int template) {
        for (ContentAdType type : values) {
            if (template == type.template) {
                // Only 127 and 141 are video templates, and 141 is the single type with both flags
                // set.
                return type.isVideo;
            }
        }
        return false;
    }

    public static boolean isSupportTemplate(int template) {
        ContentAdType type = getTypeByTemplate(template);
        return type != null;
    }

    public static ContentAdType getTypeByTemplate(int template) {
        for (ContentAdType type : values) {
            if (template == type.template) {
                return type;
            }
        }
        return null;
    }

    public static ContentAdType getType(int index) {
        // Index is the declaration position, from 0 for AD_TP_101 to 24 for AD_TP_175. An index of
        // 25 or -1 returns null, and reordering the constants changes what each index returns.
        if (index < 0 || index >= values.length) {
            return null;
        }

        return values[index];
    }
}
