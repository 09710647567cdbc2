/*
 * A source-retained annotation used only to hold the int constants that name the row kinds of a
 * comment and content list, from UN_KNOW at -1 through 68, plus CONTENT_AD at 1024. With SOURCE
 * retention the annotation is dropped at compile time, while the constants are compile-time values
 * copied into the code that reads them.
 */
package com.wellatro.news.ui.comment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ItemType {
    /**
     * Values must stay distinct, since two row kinds sharing a number could not be told apart; 22
     * is not used by any constant here.
     */
    int UN_KNOW = -1;
    int JOKE = 1;
    int BEAUTY_PIC = 2;
    int AUDIO = 3;
    int AUDIO_RELATED = 4;
    int AUDIO_MORE_RELATED = 5;
    int AUDIO_RECOMMENDED = 6;
    int AUDIO_ENTER_FM = 7;
    int VIDEO_RECOMMENDED = 8;
    int VIDEO_MORE_RECOMMENDED = 9;
    int VIDEO_CONTENT_HEADER = 10;
    int VIEW_SOURCE = 11;
    int THUMB_ACTION = 12;
    int SHARE_CARD = 13;
    int RELATED_NEWS = 14;
    int RELATED_CHANNEL_NEWS = 15;
    int COMMENT = 16;
    int DIVIDER = 17;
    int DIVIDER_COMMENT = 18;
    int CHANNEL_DIVIDER = 19;
    int EMPTY_COMMENT = 20;
    int LOADING = 21;
    int SECOND_COMMENT_SECTION_NEXT_LOADING = 23;
    int LOADING_COMMENT_ERROR = 24;
    int INTEREST_GRAPH = 25;
    int PADDING = 26;
    int VIDEO_CONTENT_FOOTER = 27;
    int OPERATION_BAR = 28;
    int VERTICAL_CARD = 29;
    int JOKE_WITH_PIC = 30;
    int JOKE_WITH_GIF = 31;
    int VIDEO_CONTENT_EMBED = 32;
    int JOKE_WITH_MULTI_PIC = 33;
    int VIDEO_YOUKU = 34;
    int KUAISHOU_JUMPER = 35;
    int JOKE_HEADER = 36;
    int NOVEL_DETAIL = 37;
    int AUDIO_DIVIDER = 38;
    int JIKE_WITH_PIC = 39;
    int RELATED_NEWS_TITLE = 40;
    int FIRST_COMMENT_SECTION_NEXT_LOADING = 41;

    int COMMENT_NOT_ALLOWED = 42;

    int RELATED_PIC = 43;
    int AUDIO_ADINFO= 44;
    int WIDE_DIVIDE= 45;
    int AUDIO_FAVOURITE_CARDVIEW= 46;
    int RELATED_NEWS_MULTI_IMAGE = 47;
    int RELATED_NEWS_BIG_IMAGE_VIDEO = 48;
    int RELATED_NEWS_NEW = 49;
    int RETURN_TO_HOMEACTIVITY = 50;
    int VIDEO_1905 = 51;
    int VIDEO_KEEP = 52;
    int COMMENT_IS_GOV_EMPTY = 53;

    int XIMA_EVERYONE_LISTENING = 54;
    int COMIC_DETAIL = 55;
    int COMIC_WRITE_COMMENT = 56;

    int TEMPLATE_3001 = 57;
    int TEMPLATE_3002 = 58;
    int TEMPLATE_3003 = 59;
    int TEMPLATE_3004 = 60;
    int HOT_TRACKING = 61;
    int TEMPLATE_3005 = 62;
    int XIMA_RELATED_ALBUM_CARD = 63;
    int COMMENT_CLICK_SHOW_MORE = 64;
    int PULL_TO_CLOSE_PAGE = 65;
    int RELATED_NEWS_START = 66;

    int VIDEO_COLLECTION = 67;
    int VIDEO_COLLECTION_END = 68;

    /**
     * Set far above the 1 to 68 range, so kinds numbered upward from 68 stay clear of it.
     */
    int CONTENT_AD = 1024;
}
