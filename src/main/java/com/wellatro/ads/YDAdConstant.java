package com.wellatro.ads;

/**
 * Show types and action types are separate numbering schemes. Both use -1 for unknown and start at
 * 1, so the same number means different things in each.
 */
public class YDAdConstant {
    public static final String Tag = "YDAds";

    /**
     * show Type : unknown
     */
    public static final int SHOW_TYPE_UNKNOWN = -1;

    /**
     * show Type : video
     */
    public static final int SHOW_TYPE_VIDEO = 1;

    /**
     * show Type : large image
     */
    public static final int SHOW_TYPE_LARGE_IMAGE = 2;

    /**
     * show Type : group image
     */
    public static final int SHOW_TYPE_GROUP_IMAGE = 3;

    /**
     * show Type : small image
     */
    public static final int SHOW_TYPE_SMALL_IMAGE = 4;

    /**
     * action type: unknown
     */
    public static final int ACTION_TYPE_UNKNOWN = -1;

    /**
     * action type: download
     */
    public static final int ACTION_TYPE_DOWNLOAD = 1;

    /**
     * action type: landing page
     */
    public static final int ACTION_TYPE_LANDING_PAGE = 2;

    /**
     * action type: browser
     */
    public static final int ACTION_TYPE_BROWSER = 3;

    /**
     * action type: Dial
     */
    public static final int ACTION_TYPE_DIAL = 4;

}
