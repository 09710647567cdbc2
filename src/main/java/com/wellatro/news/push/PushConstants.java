/*
 * Groups the string and bit constants used for third-party push. PUSH_TYPE holds short vendor
 * names, unlike the "xiaomiPush"-style strings that IPushDelegate reports. ONLINE_SUBTYPE values
 * label push click reports; PushTemplateHelper, for example, uses CLICK_PUSH_COMMON_CARD. RTYPE
 * and RSTYPE hold resource type and subtype values. Their two COMMENT constants share the value
 * "comment_reply".
 */
package com.wellatro.news.push;

/**
 * Constants that used for 3rd push
 */
public class PushConstants {
    /**
     * Lower-case vendor names, separate from the type strings IPushDelegate.getPushType() returns.
     */
    public static final class PUSH_TYPE {
        public static final String XIAOMI = "xiaomi";
        public static final String GETUI = "getui";
        public static final String UMENG = "umeng";
        public static final String HUAWEI = "huawei";
        public static final String OPPO = "oppo";
        public static final String VIVO = "vivo";
    }

    /**
     * Subtype strings passed with push click reports, one per kind of target opened.
     */
    public static final class ONLINE_SUBTYPE {
        public static final String CLICK_PUSH_CHANNEL = "clickPushChannel";
        public static final String CLICK_PUSH_TOPIC_DOC = "clickPushTopicDoc";
        public static final String CLICK_PUSH_URL = "clickPushUrl";
        public static final String CLICK_PUSH_LIST_SUB_DOC = "clickPushListSubDoc";
        public static final String CLICK_PUSH_LITS_DOC = "clickPushListDoc";
        public static final String CLICK_PUSH_TOPIC_SUB_DOC = "clickPushTopicSubDoc";
        public static final String CLICK_PUSH_CHANNEL_SUB_DOC = "clickPushChannelSubDoc";
        public static final String CLICK_PUSH_INTERACT = "clickPushInteract";
        public static final String CLICK_PUSH_DATI_LIVE = "clickPushDatiLive";
        public static final String CLICK_PUSH_NORMAL_DOC = "clickPushNormalDoc";

        public static final String CLICK_PUSH_COMMENT_REPLY = "clickPushCommentReply";
        public static final String CLICK_PUSH_COMMON_CARD = "clickPushCommonCard";
    }

    public static final class RTYPE {
        public static final String PING = "ping";
        public static final String NEWS = "news";
        public static final String TOPIC = "topic";
        public static final String CHANNEL = "channel";
        public static final String THEME = "theme";
        public static final String URL = "url";
        public static final String INTERACT = "interact";
        public static final String ACTION = "action";
        public static final String COMMENT = "comment_reply";
        public static final String NEWS_LIVE = "news_live";
        public static final String TEXT_IMAGE_LIVE = "tuwen_live";
        public static final String WEMEDIA = "wemedia";
    }

    public static final class RSTYPE {
        public static final String ALL_THEME = "all_theme";
        public static final String VIDEO_THEME = "video_theme";
        public static final String SHORTVIDEO_THEME = "shortvideo_theme";
        public static final String SHORTTEXT_THEME = "shorttext_theme";
        public static final String URL = "url";
        public static final String NORMAL = "normal";
        public static final String H5 = "h5";
        public static final String COMMENT = "comment_reply";
        public static final String INTERACT = "interact";
        public static final String WEMEDIA = "wemedia";
        public static final String TOPIC = "topic";
        public static final String HOT_TOPIC = "hot_topic";
        public static final String CHANNEL = "channel";
        public static final String VIDEO = "video";
        public static final String LIST = "list";
        public static final String AUDIO = "audio";
    }

    /**
     * PUSH_LEVEL is the OR of the Getui, Umeng, Xiaomi and pass-through masks: 0x10000000 |
     * 0x20000000 | 0x40000000 | 0x00000001 = 0x70000001.
     */
    public static final int PUSH_LEVEL = 0x70000001;
    /**
     * Holds the same bit as PUSH_XIAOMI_SUPPORT_MASK.
     */
    public static final int ZIXUN_PUSH_LEVEL = 0x40000000;
    /**
     * Each mask is a single distinct bit, so masks combine with OR and test with AND without
     * overlapping.
     */
    public static final int PUSH_GETUI_SUPPORT_MASK = 0x10000000;
    public static final int PUSH_UMENG_SUPPORT_MASK = 0x20000000;
    public static final int PUSH_XIAOMI_SUPPORT_MASK = 0x40000000;
    public static final int PUSH_PASS_THROGH_UNIQUE_MASK = 0x00000001;
}
