/*
 * Integer codes for where a news item was opened or listed from, kept as plain static constants.
 * Values 0 to 38 run in sequence except that 31 is not assigned. A second group starts at 9997 and
 * reaches 10014 with gaps.
 */
package com.wellatro.news.api;

public class NewsSourceConstants {
    /**
     * 0 is also the default of an unassigned int field, so a source field that was never set reads
     * as NEWS_SOURCE_UNKNOWN.
     */
    public static final int NEWS_SOURCE_UNKNOWN = 0;
    public static final int NEWS_SOURCE_CHANNEL = 1;
    public static final int NEWS_SOURCE_POPULAR = 2;
    public static final int NEWS_SOURCE_CHANNEL_KEYWORD = 3;
    public static final int NEWS_SOURCE_KEYWORD = 4;

    public static final int NEWS_SOURCE_HOT = 5;

    public static final int NEWS_SOURCE_TOPIC = 6;

    public static final int NEWS_SOURCE_RELATED_NEWS = 7;
    public static final int NEWS_SOURCE_SOURCE = 8;

    public static final int NEWS_SOURCE_RESERVED = 9;
    public static final int NEWS_SOURCE_FAVORITE = 10;
    public static final int NEWS_SOURCE_PUSH = 11;
    public static final int NEWS_SOURCE_BROWSER = 12;
    public static final int NEWS_SOURCE_NEWSLIST_REC = 13;
    public static final int NEWS_SOURCE_PUSH_MSG_LIST = 14;
    public static final int NEWS_SOURCE_READING_HISTORY = 15;
    public static final int NEWS_SOURCE_PUSH_NEWS_LIST = 16;
    public static final int NEWS_SOURCE_ORIGNAL_LINK = 17;
    public static final int NEWS_SOURCE_JOKE = 18;
    public static final int NEWS_SOURCE_EXPLORE = 19;
    public static final int NEWS_SOURCE_WIDGET = 20;
    public static final int NEWS_SOURCE_PICTURE = 21;
    public static final int NEWS_SOURCE_GROUP = 22;
    public static final int NEWS_SOURCE_AUDIO = 23;
    public static final int NEWS_SOURCE_VERTICAL = 24;
    public static final int NEWS_SOURCE_CIRCLE = 25;
    public static final int NEWS_SOURCE_PUSH_RECOMMEND_CHANNEL = 26;
    public static final int NEWS_SOURCE_DEEP_SHARE = 27;
    public static final int NEWS_SOURCE_YIDIANHAO = 28;
    public static final int NEWS_SOURCE_STOCK = 29;
    public static final int NEWS_SOURCE_NEWS_IN_PUSH_LIST = 30;
    public static final int NEWS_SOURCE_YIDIANHAO_FEED = 32;
    public static final int NEWS_SOURCE_UGC_LIST = 33;
    public static final int NEWS_SOURCE_DEEPLINK = 34;
    public static final int NEWS_SOURCE_WEMEDIA_PUSH = 35;
    public static final int NEWS_SOURCE_SEARCH = 36;
    public static final int NEWS_SOURCE_UNBOOK_CHANNEL = 37;
    public static final int NEWS_SOURCE_NOTIFICATION = 38;

    /**
     * The 999x codes count down from 9999 in declaration order while the 1000x codes count up from
     * 10000. Nothing checks for duplicates, so a new code must avoid every value already used
     * here.
     */
    public static final int NEWS_SOURCE_INTERNALTEST = 9999;
    public static final int NEWS_SOURCE_ADS_INTERNALTEST = 9998;
    public static final int NEWS_SOURCE_VIDEO_IMMERSE = 9997;
    public static final int NEWS_SOURCE_OPPO_AMAZING_CARD_TEST = 10000;
    public static final int NEWS_SOURCE_PROFILE = 10001;
    public static final int NEWS_SOURCE_LOCK_SCREEN = 10002;
    /**
     * COMIC_CATEGORY is declared before COMIC_BOARD but holds the larger value; together the four
     * comic codes take 10010 to 10013.
     */
    public static final int COMIC_CATEGORY = 10011;
    public static final int COMIC_BOARD = 10010;
    public static final int COMIC_FAVORITE = 10012;
    public static final int COMIC_HISTORY = 10013;
    public static final int REBANG_SOURCE = 10014;
}
