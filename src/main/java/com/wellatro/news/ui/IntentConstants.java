/*
 * Collects the string keys used to put and read Intent extras, plus a nested group of int request
 * codes. Every field of an interface is implicitly public static final, and these are compile-time
 * constants, so each class that uses one gets the literal copied in when it is compiled; changing
 * a value means recompiling every user. Extras are matched by the exact, case-sensitive string, so
 * a sender and a receiver only agree when both use the same constant.
 */
package com.wellatro.news.ui;

/**
 *  Intent constants for Activities in Yidianzixun app
 */

public interface IntentConstants {
	//keys
	String ACTION_SRC = "actionSrc";
	/**
	 * ACTION_SRC ("actionSrc") and ACTION_SOURCE ("actionSource") are different keys, so a value
	 * stored under one is not found under the other.
	 */
	String ACTION_SOURCE = "actionSource";
	String ACTION_TYPE = "action_type";
	String ORIGIN_INTENT = "originIntent";
	String PLUGIN_TYPE = "plugin_type";

	/**
	 * A Bundle holds one value per key, so putting a key twice keeps only the last value; keys in
	 * this interface must stay distinct unless two constants are meant to name the same extra.
	 */
	String TOTAL_IMAGES = "total_images";
	String HIDE_EXTRA_OPTION = "hideExtraOption";
	String THEME_COLOR = "theme_color";
	String IS_NIGHT = "is_night";
	String STOCK_CODE = "stock_code";

	String PROFILE_ID = "profile_id";
	String GROUP_NAME = "group_name";
	String GROUP = "group";
	String GROUP_ID = "group_id";
	String GROUP_FROM_ID = "group_from_id";
	String IS_DEFAULT_GROUP = "is_default_group";
	String FOR_EDIT = "for_edit";
	String LOAD_CONTENT_WHEN_INIT = "loadContentWhenInit";
	String NEED_START_SEARCH = "needStartSearch";
	String NEED_POP_WRITE_COMMENT_WINDOW = "pop_write_comment_window";
	String NEED_ENTRANCES = "need_entrances";
	String ENABLE_GUEST_OPTION = "guest_option";

	/**
	 * Nested so the codes are referenced as IntentConstants.RquestCode.X, with the nested name
	 * used exactly as written; the handler that receives a result must compare against the same
	 * constant the caller passed.
	 */
	interface RquestCode {
		/**
		 * The three codes are consecutive and distinct, and each fits in the low 16 bits, which
		 * the support-library FragmentActivity requires of request codes it handles.
		 */
		int SWEEP = 0xe000;
		int UGC_VINE = 0xe001;
		int HOT_SEARCH = 0xe002;
	}

	String PUSH_PLATFORM = "push_platform";
	String APPLICATION_INIT = "application_init";
	String ACTIVITY_INIT = "activity_init";

	/**
	 * From here the key strings often differ from the constant names in case and spelling, so code
	 * must refer to the constant rather than retyping the string.
	 */
	String SUCCESS = "success";
	String CLOSE = "close";
	String LOG_META = "logmeta";
	String REFRESHBTN = "refreshBtn";
	String URL = "url";
	String NEWSDATA = "newsData";
	String VIDEO_PLAYER_SRC = "newsPlayerSrc";
	String COMMENTID = "commentId";
	String CTYPE = "ctype";
	String CID = "cid";
	String CURRENT_CID = "current_cid";
	String CHANNEL_NAME = "channelname";
	String IS_MY_PROFILE = "is_my_profile";

	String EDITOR_MODE = "editor_mode";
	String EDITOR_TITLE = "editor_title";
	String GROUP_CHANGE = "group_change";
	String DELETE_ID = "delete_id";
	String CHANNEL_ID = "channelid";
	String CHANNEL_TYPE = "channeltype";
	String CHANNEL_IMAGE = "channelimage";
	String CREATE_CHANNEL = "create_channel";
	String CREATE_NOW = "create_now";

	String LISTVIEW_LAYOUT_TYPE = "listview_layout_type";

	String AUTODOWNLOAD = "autoDownload";
	String FROM = "from";

	/**
	 * PINFEED and PINFEED_ID are separate keys; PINFEED_ID is the bare string "id", so it collides
	 * with any other extra put as "id" in the same Intent.
	 */
	String PINFEED = "pinFeed";
	String PINFEED_ID = "id";

	String EXTERNAL_MESSAGE = "external_message";
	String NESTED_MESSGAE = "nested_message";

	String INTEREST_ID = "interestId";
	String MARKET = "market";

	String IS_JOKE = "is_joke";
	/**
	 * FROMEXTERNAL ("from_external") and FROM_EXTERNAL ("fromExternal") are two different keys
	 * despite the similar names.
	 */
	String FROMEXTERNAL = "from_external";

	String WORD_ID = "wordId";

	String ALLOW_SWIPE_BACK = "allow_swipe_back";

	String FOLLOW_PAGE_TYPE = "follow_page_type";
	String VERTICAL_ID = "verticalId";
	String VERTICAL_NAME = "verticalName";

	String POSITION = "position";
	String NESTED_SCROLLING_ENABLED = "nested_scrolling_enabled";

	String BOOKABLE = "bookable";

	String CHANNEL_BG = "channel_bg";

	String PUSH_DATA = "push_data";
	String PUSH_META = "push_meta";
	/**
	 * The stored key is the literal "deepMeassage", which is what a receiver must look up.
	 */
	String DEEPMESSAGE = "deepMeassage";
	String CARD = "card";
	String NEW_CITY = "new_city";
	String CURRENT_CITY = "current_city";
	String NEW_CIRCLE = "new_circle";
	String FROM_EXTERNAL = "fromExternal";
	String REFRESH_DATA = "refresh_data";
	String FAVORITE_ID = "favorite_id";
	String CMF_JUMP_INFO = "cmf_jump_info";
	String INTERNAL_LAUNCH = "internal_launch";
	
	/**
	 * GROUPCHANGED ("groupChanged") and GROUP_CHANGE ("group_change") are two separate keys.
	 */
	String GROUPCHANGED = "groupChanged";
	/**
	 * ACCOUNTCHANGED and ACCOUNT_CHANGED both hold "AccountChanged", so they name one and the same
	 * extra and can be used interchangeably.
	 */
	String ACCOUNTCHANGED = "AccountChanged";
	String NIGHT_MODE_CHANGED = "nightModeChanged";
	String RECOMMEND_WORD = "recommend_word";
	String SRC_CHANNEL_ID = "srcChnId";
	String SOURCE_DOC_ID = "srcDocid";
	String NEWS = "news";
	String COMMENT_COUNT = "comment_count";
	String PUSH_ID = "pushId";
	String IS_GUEST = "isGuest";
	/**
	 * The key string differs from the constant name, so code must use the constant rather than
	 * retype the string.
	 */
	String REFRESH_YIDIANHAO_FRAGMENT = "need_refresh_wellaTroHao_fragment";

	String FROM_NEWS_FEEDS = "from_news_feeds";
	/**
	 * The literal is "should_read_cach"; a receiver reading "should_read_cache" would not find it.
	 */
	String SHOULD_READ_CACHE = "should_read_cach";
	String REPORT_PAGE = "report_page";
	String TAB_GO_TO_START = "tab_go_to_start";
	String FROM_ID = "from_id";

	String DUPLICATE = "duplicate";
	String CIRCLE = "circle";
	String CHANNEL = "channel";

	String DOC_ID = "docid";
	String IMP_ID = "impid";
	String DISPLAY = "display";
	String FILE_PATH = "file_path";

	String CHANNEL_NAME_IMAGE = "channel_name_image";
	String SWITCH_NIGHT_MODE = "switchNightMode";

	String LIST_ITEM_ID = "listItemId";
	String HIGHLIGHTID = "highlightId";
	String SOURCE_NAME = "sourcename";
	String SOURCE = "source";
	String CHANNEL_SOURCE_TAG = "channel_source_tag";
	String M_TYPE  = "mtype";
	String DELETE = "delete";
	String TEST = "test";
	String DATA = "data";
	String OPTION = "option";
	String UTK = "utk";

	// Toolbar Height
    String TOOLBARHEIGHT = "toolbar_height";

    String IS_USER_ID = "isUserId";
    String IS_OLD_USER = "isOldUser";

    String TRANS_INFO = "trans_info";
    String ENTRY = "entry";

    String IS_EDIT = "is_edit";
    String CHANNEL_READ_COUNT = "channel_read_count";
    String CHANNEL_DOC_COUNT = "channel_doc_count";
	String FEEDBACK_AT_BOTTOM = "feedback_at_bottom";

    String CHANNEL_UNSHARE_FLAG = "channel_unshare_flag";
    String CHANNEL_UNSUBSCIBABLE_FLAG = "channel_unsubscribable_flag";
    String CHANNEL_EDIT_NEED_FLAG = "channel_edit_need_flag";

	String TEMPLATE = "template";
	String TEST_OPEN_DOC = "testOpenDocWithInternalServer";
	String SOURCE_TYPE = "source_type";

	String CARD_PROTOC = "card_protoc";
	String PAGE_PROTOC = "page_protoc";
	String PAGE_TITLE = "page_title";
	String DEEPLINK_PRESET_ID = "deeplink_preset_id";
	String DEEPLINK_ACTION_DATA = "deeplink_action_data";
	String WEB_APP_URL = "web_app_url";
	String WEB_REQUESTID = "web_requestId";

	String SEARCH_ID = "searchid";
	String SERVICE_TYPE = "service_type";
	String SCROLL_TO_COMMENT = "scroll_to_comment";

	String DISPLAY_FLAG = "display_flag";
	/**
	 * DISABLE_SUBSCRIBE is stored under "disable_op" and PAGE_FIRST under "page_friend", so the
	 * names do not predict the keys.
	 */
	String DISABLE_SUBSCRIBE = "disable_op";

	String PAGE_FIRST = "page_friend";

	String NOTIFY_ID = "notifyId";

	String BUNDLE = "bundle";

	String REASON = "reason";
	String HINT = "hint";
	String ORIENTATION = "orientation";

	String RANKERED_BY_DATE = "rankered_by_date";

	String ITEM_ID = "itemid";

	String IS_CHANNEL_CHANGED = "is_channel_changed";
	String EXTRA_INFO = "extra_info";
    String PAGE_TYPE = "pageType";
    String BACK_TO_NAVI_BAR = "backToNavibar";
    String ACCOUNT_CHANGED = "AccountChanged";
    String INDEX = "index";
    String REPLY_ID = "replyId";
    String BUNDLE2 = "bundle2";
    String LAUNCH_FOR_SEARCH = "launchForSearch";
    String SHOW_GIF_EMOTION = "showGifEmotion";
    String CALLBACK = "callback";
    String SEPARATOR_SYMBOL = "separator_symbol";
	String SEARCH_TYPE = "search_type";
	String EMBED = "embed";
	String OMNI_LEVEL_1_DISPLAY_STYLE = "l1DisplayStyle";

	/**
	 * Unlike the other keys, this one carries the android.intent.extras prefix and must keep that
	 * exact spelling to match the same extra name elsewhere.
	 */
	String CAMERA_FACING = "android.intent.extras.CAMERA_FACING";
	String IMAGE_LIST = "image_list";
	String KEYWORD = "keywords";
	String KEYWORD_TYPE = "keywordtype";
	String EXTRA_TALK_ID = "talk_id";
	String EXTRA_REFRESH = "refresh";
	String CAN_REFRESH = "can_refresh";
	String FORCE_REFRESH = "force_refresh";
	String FORCE_DATA_SOURCE = "force_data_source";
	String NEED_DELETE_CARD_FROM_REPO = "need_delete_card_from_repo";
	String DISPLAY_TYPE = "displayType";

	String TITLE = "title";
	String TITLE_SN = "title_sn";

	String IS_SHORT_CUT = "isShortcut";
	String VIDEO_LIVE = "video_live";
	String XIMA_ALBUM_ID = "xima_album_id";
	String XIMA_TRACK_ID = "xima_track_id";
	String XIMA_TRACK_ORDER = "xima_track_order";
	String XIMA_ALBUM_ISPAID = "xima_album_ispaid";
	String XIMA_LOCAL_SUBSCRIBIE_COUNT = "xima_local_subscribe_count";
	String PAID_FM_COLUMN_ID = "paid_fm_column_id";
	String PAID_FM_COLUMN_POS = "paid_fm_column_pos";
	String COMMENT = "comment";
	String HIPU_WEBVIEW_TOOLBAR_TYPE = "webview_toolbar_type";
	/**
	 * The literal is "coment_source_type", and COMMENT_REPLY_TO_COMMENT below is likewise spelled
	 * "coment_reply_to_comment"; both must be read back with these exact strings.
	 */
	String COMMENT_SOURCE_TYPE = "coment_source_type";
	String HIPU_WEBVIEW_BG_COLOR = "bg_color";
	/**
	 * PACKAGE_URL, PACKAGE_MD5 and PACKAGE_VERSION use the short generic keys "download_url",
	 * "md5" and "version", so an Intent that also carries other extras under those names would
	 * collide.
	 */
	String PACKAGE_URL = "download_url";
	String PACKAGE_MD5 = "md5";
	String PACKAGE_VERSION = "version";

	/**
	 * IS_FROM_PUSH, FROM_PUSH and IS_FROM_PUSH_NEWS are three distinct keys; setting one does not
	 * set the others.
	 */
	String IS_FROM_PUSH = "is_from_push";
    String FROM_PUSH = "from_push";
	String COMIC_ALBUM_ID = "comic_album_id";
	String COMIC_ALBUM = "comic_album";
	String COMIC_CHAPTER = "comic_chapter";
	String FROM_HOT = "fromhot";

	String WEMEDIA_HEADER_BG_COLOR = "wemedia_header_bg_color";
	String WEMEDIA_HEADER_BG_IMG = "wemedia_header_bg_img";

	String IS_FROM_PUSH_NEWS = "is_from_push_news";
	String PAY_FEE_DATA = "pay_fee_data";

	String COMIC_DETAIL_SET_DEFAULT = "comic_detail_set_default";
	String COMIC_RANK_LIST_ID ="comic_rank_list_id";
	String COMIC_RANK_TYPE ="comic_rank_type";
	String COMIC_FORCE_CHAPTER_ORDER_NUM = "comic_force_chapter_order_num";

	/**
	 * IMMERSE_SOURCE_TYPE is stored under "immerse_data_source", not under its own name.
	 */
	String IMMERSE_SOURCE_TYPE = "immerse_data_source";
	String PLAY_CARD_POSITION = "immerse_play_card_position";
	String IMMERSE_FROM_TYPE = "immerse_from_type";
	String IMMERSE_TITLE = "immerse_title";
	String FROM_NOTIFICATION_RECOMMEND = "from_notification_recommend";

	String PERSON = "person";
	String DOWNLOAD_ID = "download_id";
	String CARDS = "cards";
	String NEED_CLICKMORE = "need_clickmore";
	String FROM_NEWS_CONTENT = "from_news_content";
	String AD_CARD = "ad_card";
	String COMMENT_DETAIL_LAUNCH_INPUT_BOX = "comment_detail_launch_input_box";
	String COMMENT_REPLY_TO_COMMENT = "coment_reply_to_comment";
	String VOICE_INPUT = "voice_input";
	String DEEP_DATA = "deep_data";
}
