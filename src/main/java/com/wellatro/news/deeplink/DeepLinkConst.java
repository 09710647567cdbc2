/*
 * Interface constants for deep-link values, grouped as back-stack action types, content jump types
 * and the immersive tab type; code reads them by their qualified names or by implementing the
 * interface.
 */
package com.wellatro.news.deeplink;

/**
 * Collect deepLink constants
 */
public interface DeepLinkConst {

	/********************
	 *  回栈类型
	 *********************/
	String CREATE_CHANNEL = "CREATE_CHANNEL";
	String CREATE_KEYWORD_CHANNEL = "CREATE_KEYWORD_CHANNEL";
	String TEMPLATE = "TEMPLATE";
	String CLICK_CHANNEL = "CLICK_CHANNEL";
	String CLICK_DOC = "CLICK_DOC";
	String OPEN_HOMEPAGE = "OPEN_HOMEPAGE";
	String CLICK_TALK = "CLICK_TALK";
	String OPEN_URL = "OPEN_URL";
	String OPEN_PRESET = "OPEN_PRESET";
	String EVENT_INVITE = "EVENT_INVITE";
	String WORLD_CUP = "WORLD_CUP";

	/********************
	 *  跳转类型
	 *********************/
	String CTYPE_FM = "fm";
	String CTYPE_NOVEL = "novel";
	String CTYPE_COMIC = "comic";
	String CTYPE_TV = "tv";
	String TYPE_QUARE = "quora";

	/********************
	 *  跳转页tab类型
	 *********************/
	String CHANNEL_IMMERSE = "immersive";

}
