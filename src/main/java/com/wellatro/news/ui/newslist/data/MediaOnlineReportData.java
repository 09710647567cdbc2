/*
 * Carries the reporting context for a media playback event: where the action came from, how
 * playback started, its type and mode, and the source type. The string constants list the named
 * values for those fields. The instance fields start from the news-list, manual-switch and
 * default-mode values.
 */
package com.wellatro.news.ui.newslist.data;

import java.io.Serializable;

public class MediaOnlineReportData implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String ACTION_SRC_TOP_NEWS_LIST_VIEW = "topNewsListView";
    public static final String ACTION_SRC_NEWS_LIST_VIEW = "newsListView";
    public static final String ACTION_SRC_RELATED_NEWS = "relatedNews";
    public static final String ACTION_SRC_RELATED_VIDEO = "relatedVideos";
    public static final String ACTION_SRC_SEARCH_PAGE = "search_page";
    public static final String ACTION_SRC_FROM_PUSH = "fromPush";
    public static final String SRC_TYPE_VIDEO_COLLECTION = "video_collection";

    public static final String PLAY_TYPE_IMMERSIVE = "immersive";
    public static final String PLAY_TYPE_FULL_IMMERSIVE = "full_immersive";
    public static final String PLAY_TYPE_INLINE = "inline";
    public static final String PLAY_TYPE_INPAGE = "inpage";

    public static final String PLAY_MODE_SILENT = "silent";
    public static final String PLAY_MODE_DEFAULT = "default";

    public static final String PLAY_METHOD_MANUAL_SWITCH = "manual_switch";
    public static final String PLAY_METHOD_AUTO_SWITCH = "auto_switch";
    public String actionSrc = ACTION_SRC_NEWS_LIST_VIEW;
    public String playMethod = PLAY_METHOD_MANUAL_SWITCH;
    /**
     * playType has no default and stays null until a caller picks one of the PLAY_TYPE values.
     */
    public String playType;
    public String playMode = PLAY_MODE_DEFAULT;
    /**
     * Starts as an empty string rather than null; SRC_TYPE_VIDEO_COLLECTION is the one named value
     * for it.
     */
    public String srcType = "";
    /**
     * A third named playMethod value, alongside the manual and auto switch ones.
     */
    public static final String PLAY_METHOD_AUTO_REPEAT = "auto_repeat";
}
