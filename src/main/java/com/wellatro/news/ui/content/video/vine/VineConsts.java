/*
 * Shared keys and integer codes for the vine pages: string keys, the source codes returned by
 * getSource, the presenter type codes returned by getType, and the status markers that updateList
 * appends after the cards.
 */
package com.wellatro.news.ui.content.video.vine;

public interface VineConsts {
    String COLLECTION_ID = "collection_id";
    String SOURCE_TYPE = "vine_type";
    String RELATED_DATA = "vine_related_data";
    String SHOW_COMMENT = "vine_show_comment";
    String ACTION_DOCID = "vine_action_docid";
    String ACTION_ACTION_ALLOW_LOAD_RELATED = "vine_action_allow_load_related";
    String PLAY_CARD_IMP_ID = "vine_play_card_imp_id";
    String PLAY_CARD_ID = "vine_play_card_id";
    String FROM_ID = "vine_from_id";
    String FROM_SOURCE = "vine_from_source";
    String ANIM_ITEM_POSITION = "item_position";

    int SOURCE_UNKNOWN = 0;
    int SOURCE_DISCOVER = 1;
    int SOURCE_PROFILE = 2;
    int SOURCE_THEME = 3;
    int SOURCE_TAB = 4;
    int SOURCE_HOT_TRACKING_CARD = 5;
    int SOURCE_FEED_FLOW = 6;
    int TYPE_CHANNEL = 0;
    int TYPE_DIRECT = 1;
    int TYPE_TOPIC = 2;
    int TYPE_SINGLE = 3;
    int TYPE_PROFILE = 4;
    int TYPE_ACTION = 5;
    int TYPE_HOT_TRACKING = 6;
    int TYPE_VIDEO_COLLECTION = 7;
    /**
     * Status markers: updateList appends one of these as an Integer after the cards, except
     * NOTHING, which adds no marker.
     */
    int NET_ERROR = 0;
    int LOAD_MORE = 2;
    int INFO_NO_MORE = 3;
    int NO_MORE = 1;
    int HOT_EVENT_INFO_NO_MORE = 4;
    int NOTHING = -1;
    String PROFILE_UTK = "profile_utk";
}
