/*
 * Integer result codes for API calls, with 0 for success and -1 as a catch-all. Several groups use
 * a base value with related codes counting up from it; for example, the recommend group is 80, 81
 * and 82. Other codes stand alone in the hundreds or above. These are plain int constants, not an
 * enum, so nothing keeps values unique, and one value can appear under several names.
 */
package com.wellatro.news.api;

public class APIErrorCode {
    public static final int SUCCESS_CODE = 0;
    public static final int OTHER_ERROR_CODE = -1;
    //global error code
    public static final int PARAM_ERROR_CODE = 10;
    public static final int PROXY_ERROR_CODE = 11;
    public static final int SERVING_ERROR_CODE = 12;
    public static final int NOT_A_JSON_ERROR_CODE = 13;
    public static final int LOGIN_BLOCK = 14;
    public static final int DB_ERROR_CODE = 20;
    public static final int MYSQL_ERROR_CODE = 21;
    public static final int MONGO_ERROR_CODE = 22;
    public static final int MOBILE_REGISTER_CODE_GENERATE_FAILED = 23;
    public static final int NEED_BIND_MOBILE_WHNE_PUBLISH_INFO = 25;
    public static final int LOGIN_ERROR_CODE = 31;
    public static final int USERNAME_EXIST_ERROR_CODE = 32;
    public static final int SESSION_TIMEOUT_ERROR_CODE = 33;
    public static final int TOKEN_EXPIRE_ERROR_CODE = 34;
    public static final int NICKNAME_EXIST_ERROR_CODE = 36;
    public static final int USERNAME_NOT_EXIST_ERROR_CODE = 37;
    /**
     * This is 38, a separate value from TOKEN_EXPIRE_ERROR_CODE at 34, so a check against one does
     * not match the other.
     */
    public static final int ERROR_CODE_TOKEN_EXPIRE = 38;
    public static final int CHANNEL_ERROR_CODE = 40;
    public static final int CHANNEL_NOT_FOUND_ERROR_CODE = 41;
    public static final int CHANNEL_OWNER_ERROR_CODE = 42;
    public static final int ASSISTANT_ERROR_CODE = 90;
    public static final int ASSISTANT_CHANNEL_ERROR_CODE = 91;
    public static final int ASSISTANT_KEYWORD_ERROR_CODE = 92;


    //user module error
    public static final int USER_ERROR_CODE = 30;
    /**
     * This value, 21, is shared with MYSQL_ERROR_CODE and MOBILE_REGISTER_FAILED, so a returned 21
     * matches all three names. A switch can list only one of them as a case, because duplicate
     * case labels do not compile.
     */
    public static final int PASSWORD_RESET_FAILED = 21;
    public static final int INVALID_INVITE_CODE = 201;
    public static final int MOBILE_REGISTER_FAILED = 21;
    /**
     * The MOBILE_REGISTER_CODE values run from 220 to 223 with no gaps.
     */
    public static final int MOBILE_REGISTER_CODE_ERROR = 220;
    public static final int MOBILE_REGISTER_CODE_BEEN_SENT = 221;
    public static final int MOBILE_REGISTER_CODE_EXPIRED = 222;
    public static final int MOBILE_REGISTER_CODE_ERROR_EXCEED_LIMIT = 223;
    public static final int MOBILE_HAS_BIND_CODE = 246;
    public static final int WEMEDIA_NEED_MOBILE_LOGIN = 247;
    public static final int WECHAT_HAS_OYHER_ACCOUNT = 1413;
    public static final int ERROR_CODE_ACCOUNT_DELETED = 258;

    //feed module error
    public static final int RECOMMEND_ERROR_CODE = 80;
    public static final int RECOMMEND_CHANNEL_ERROR_CODE = 81;
    public static final int RECOMMEND_KEYWORD_ERROR_CODE = 82;

    //psilaster module
    public static final int PSILASTER_ERROR_CODE = 60;
    public static final int PSILASTER_CHANNEL_ERROR_CODE = 61;
    public static final int PSILASTER_PROFILE_ERROR_CODE = 62;
    public static final int PSILASTER_ASSISTANT_ERROR_CODE = 63;
    //topic module
    public static final int TOPIC_ERROR_CODE = 50;
    public static final int EXCEED_MAXIMUM_FOLLOWING_NUMBER_CODE = 651;
    public static final int IN_HIS_BLACKLIST = 653;
    public static final int IN_MY_BLACKLIST = 654;

    //weibo module
    public static final int WEIBO_ERROR_CODE = 70;
    public static final int WEIBO_COMMENTS_ERROR_CODE = 71;
    public static final int WEIBO_CHANNEL_ERROR_CODE = 72;

    /**
     * These continue the topic group that starts at 50, not the weibo group they follow.
     */
    public static final int TOPIC_COMMENTS_ERROR_CODE = 51;
    public static final int TOPIC_IMAGE_ERROR_CODE = 52;
    public static final int TOPIC_WIKI_ERROR_CODE = 53;

    //user favorite module
    public static final int FAVORITE_ERROR_CODE = 120;
    public static final int LIKE_ERROR_CODE = 121;

    //social error code
    public static final int SOCIAL_ERROR_CODE = 130;
    public static final int BINDING_ERROR_CODE = 131;

    //push module error
    public static final int PUSH_ERROR_CODE = 110;
    public static final int PUSH_NOTIFICATION_ERROR_CODE = 111;
    //comment module's error code
    public static final int COMMENTS_ERROR_CODE = 160;
    public static final int COMMENT_FORBID_WORD_ERROR_CODE = 161;
    public static final int LIKE_COMMENT_ERROR_CODE = 162;
    public static final int DEL_COMMENT_ERROR_CODE = 163;
    public static final int COMMENT_DUPLICATE_ERROR_CODE = 164;
    public static final int COMMENT_NOT_FOUND_ERROR_CODE = 165;

    //content module's error code
    public static final int CONTENT_ERROR_CODE = 100;
    /**
     * This is 168, listed with the content group (base 100) although it falls inside the comment
     * group's 160 to 165 run.
     */
    public static final int COMMENT_NOT_ALLOWED = 168;

    //circle's error code
    public static final int FEED_NOT_A_MEMBER = 340;
    public static final int FEED_DUPLICATE_FEED_IN_CIRCLE = 341;
    public static final int FEED_WORDS_EXCESS_LIMIT = 342;
    public static final int COMMENT_FEED_NOT_EXISTED = 343;
    public static final int COMMENT_CIRCLE_NOT_EXISTED = 336;
    public static final int COMMENT_REPLY_NOT_EXISTED = 359;
    public static final int COMMENT_CANNOT_COMMENT_FEED = 363;

    /**
     * Too many ugc articles were released.
     */
    public static final int ERROR_CODE_UGC_PUBLISH_TOO_MANY = 601;
    /**
     * Too many UGC were uploaded.
     */
    public static final int ERROR_CODE_UGC_UPLOAD_TOO_MANY = 605;
}
