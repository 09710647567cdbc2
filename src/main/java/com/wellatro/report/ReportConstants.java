/*
 * Defines string constants that the section headers group into event names by feature area and
 * into metadata keys, plus one numeric limit. Every member is a public static final compile-time
 * constant, so the Java compiler copies its value into each class that reads it. Changing a value
 * takes effect there only after those classes are recompiled. Values follow no single style:
 * camelCase, snake_case and capitalized forms all appear, and several names share one value.
 * Nothing is computed and no instance state exists.
 */
package com.wellatro.report;

/**
 * No constructor is declared, so the default public one remains and the class can be instantiated
 * or extended even though it holds only static members.
 */
public class ReportConstants {
    /*
     * ==============================================================================================
     *
     * Guide Page
     *
     * ==============================================================================================
     */
    public static final String EVENT_START_GUIDE = "enter_welcome";
    /**
     * Shares the value "createChannel" with CREATE_CHANNEL, so a report made with either carries
     * the same text. The two cannot both be case labels in one string switch, since Java rejects
     * duplicate labels.
     */
    public static final String EVENT_GUIDE_ADD_CHNL = "createChannel";
    /**
     * Reports carry the value "beginQA", not the constant's name; likewise EVENT_GUIDE_START_USE
     * sends "endQA".
     */
    public static final String EVENT_GUIDE_ADD_CHANNEL = "beginQA";
    /**
     * Shares the value "bind3rdParty" with BIND_THIRD_PARTY in the Bind section, so the two are
     * indistinguishable by text.
     */
    public static final String EVENT_GUIDE_BIND = "bind3rdParty";
    public static final String EVENT_GUIDE_START_USE = "endQA";
    /*
     * ==============================================================================================
     *
     * NavigationBar
     *
     * ==============================================================================================
     */
    public static final String CREATE_CHANNEL = "createChannel";
    /*
     * ==============================================================================================
     *
     * Common
     *
     * ==============================================================================================
     **/
    public static final String EVENT_OPEN_APP = "openApp";
    public static final String EVENT_ENTER_PAGE = "enterPage";
    /**
     * Same value "closeApp" as CLOSE_APP in the main-flow section.
     */
    public static final String EVENT_CLOSE_APP = "closeApp";
    /*
     * ==============================================================================================
     *
     * Login
     *
     * ==============================================================================================
     */
    public static final String EVENT_LOGIN = "login";
    /**
     * Login success values share no pattern: this one is "didLogin", while the Weibo variant is
     * "weiboLoginResult".
     */
    public static final String EVENT_LOGIN_SUCC = "didLogin";
    public static final String EVENT_REGIST = "regist";
    public static final String EVENT_WEIBO_LOGIN_SUCC = "weiboLoginResult";
    /** WELLATRO 账户注册结果上报的Event */
    public static final String EVENT_REGISTER_RESULT = "register_result";
    /** WELLATRO 账户登陆结果上报的Event */
    public static final String EVENT_LOGIN_RESULT = "login_result";
    /** 创建游客账户结果上报的Event */
    public static final String EVENT_CREATE_GUEST_RESULT = "create_guest_result";
    /** 手机注册结果上报 Event */
    public static final String EVENT_MOBILE_REGISTER_RESULT = "mobile_register_result";
    /**手机注册重置返回Event **/
    public static final String EVENT_MOBILE_REGISTER_RESET_BACK = "mbRegResetBack";

    /** 手机注册登录页点击重置密码页面 **/
    public static final String EVENT_MOBILE_RESET_PASSWORD = "mobile_reset_password";

    /** 邮箱重置密码 **/
    public static final String EVENT_EMAIL_RESET_PASSWORD = "email_reset_password";

    /** 手机登录的上报Event */
    public static final String EVENT_MOBILE_LOGIN_RESULT = "mobile_login_result";

    public static final String EVENT_BROWSER_CHANNEL = "browser_channel";

    /**
     * The mobile reset flow uses three distinct spellings: "mobileRegReset",
     * "mobileRegResetResult" and, above, the shortened "mbRegResetBack"; each must match exactly
     * as written.
     */
    public static final String EVENT_MOBILE_REG_RESET = "mobileRegReset";

    public static final String EVENT_MOBILE_REG_RESET_RESULT = "mobileRegResetResult";

    public static final String EVENT_SEND_MOBILE_CODE = "sendVerifyCode";

    public static final String EVENT_SEND_MOBILE_CODE_RESULT = "sendVerifyCodeResult";

    /**
     * Login-type values are distinct from each other, so one string identifies exactly one login
     * method.
     */
    public static final String LOGIN_TYPE_WELLATRO_LOGIN = "wellatro";
    public static final String LOGIN_TYPE_QQ = "qq";
    public static final String LOGIN_TYPE_OPPO_LOGIN = "oppo";
    public static final String LOGIN_TYPE_WEIBO = "weibo";
    public static final String LOGIN_TYPE_WEIXIN = "weixin";
    public static final String LOGIN_TYPE_GUEST = "guest";
    /**
     * Login type values mix plain lowercase names with camelCase ones such as "mobileLogin" and
     * "wellatroReg". The fast, Xiaomi and Jiguang types use yet other forms.
     */
    public static final String LOGIN_TYPE_MOBILE_LOGIN = "mobileLogin";
    public static final String LOGIN_TYPE_MOBILE_REG = "mobileReg";
    public static final String LOGIN_TYPE_WELLATRO_REG = "wellatroReg";
    /** 快速登录 */
    public static final String LOGIN_TYPE_FAST_MOBILE_LOGIN = "fast_mobile_login";

    //小米登陆的常量字段
    public static final String LOGIN_TYPE_XIAOMI_LOGIN = "xiaomi";
    //极光登陆的常量字段
    public static final String LOGIN_TYPE_JIGUANG_LOGIN = "jiguang_login";
    /*
     * ==============================================================================================
     *
     * 一点快搜 Search
     *
     * ==============================================================================================
     */
    public static final String TRIGGLE_SEARCH = "triggleSearch";// 触发搜索
    /**
     * Value is camelCase like TRIGGLE_SEARCH's "triggleSearch"; string comparison is
     * case-sensitive, so "SearchChannel" would be a different value.
     */
    public static final String SEARCH_CHANNEL = "searchChannel";

    /*
     * ==============================================================================================
     *
     * 分组
     *
     * ==============================================================================================
     */
    public static final String CREATE_GROUP = "createGroup";
    public static final String EDIT_CHANNEL_NAME = "editChannelName";
    public static final String DELETE_CHANNEL = "deleteChannel";
    public static final String EDIT_CHANNEL_WORDS = "editChannelWords";
    /**
     * The app-group values start with a capital letter, unlike most values here; "appGroupView"
     * would not equal "AppGroupView".
     */
    public static final String APP_GROUP_DIRECT_INSTALL = "AppGroupDirectInstall";
    public static final String APP_GROUP_VIEW = "AppGroupView";
    public static final String GUIDE_PAGE_OPEN = "AppGroupGuideOpen";
    public static final String GUIDE_PAGE_DONE = "AppGroupGuideDone";
    public static final String GUIDE_PAGE_CANCLE = "AppGroupGuideCancel";

    /*
     * ==============================================================================================
     * 第三方APP分页 分享到圈子
     *
     * ==============================================================================================
     */
    public static final String THIRD_APP_TO_CIRCLE_DONE = "thirdApp2circleDone";
    /**
     * Done, success and failure share the stem "thirdApp2circle" and differ only by suffix.
     */
    public static final String THIRD_APP_TO_CIRCLE_SHARING_EVENT_SUCCESS = "thirdApp2circleSuccess";
    public static final String THIRD_APP_TO_CIRCLE_SHARING_EVENT_FAILED = "thirdApp2circleFailed";

    /*
     * ==============================================================================================
     *
     * Bind
     *
     * ==============================================================================================
     */
    public static final String BIND_THIRD_PARTY = "bind3rdParty";
    public static final String UNBIND_THIRD_PARTY = "unbind3rdParty";

    /*
     * ==============================================================================================
     *
     * User
     *
     * ==============================================================================================
     */
    public static final String EVENT_BIND_LOCATION = "bindLocation";
    /**
     * Value "signOff" differs in wording from the constant name; reports carry the value.
     */
    public static final String USER_SIGNOFF = "signOff";

    /*
     * ==============================================================================================
     *
     * 元数据 behavior logmeta
     *
     * ==============================================================================================
     */

    public static final String BEHAVIOR = "behavior";

    public static final String LOGMETA = "logmeta";

    /**
     * From here to NEWSLIST_API_LATENCY most values are short field names such as "chnId" and
     * "docId" rather than verb-style action names.
     */
    public static final String CHN_ID = "chnId";

    public static final String CHN_TYPE = "chnType";

    public static final String CHN_NAME = "chnName";

    public static final String DOC_ID = "docId";

    public static final String CTYPE = "cType";

    public static final String GROUP_ID = "groupId";

    public static final String GROUP_FROM_ID = "groupFromId";

    // 推荐文章
    public static final String RELATIVE_DOCS = "docids";

    // 推荐文章样式
    public static final String RELATED_STYLE = "documentRecommendDisplayType";

    /**
     * Key spellings vary within this group: "itemid" is all lowercase, FROM_ID is "from_id" and
     * DOC_ID is "docId".
     */
    public static final String ITEM_ID = "itemid";

    public static final String FROM_ID = "from_id";

    // 字体大小
    public static final String FONT_SIZE = "fontSize";

    // 常规内容条目展示异常
    public static final String CONTENT_LIST_ITEM_ERROR = "contentListItemError";

    // 新闻列表条目展示异常
    public static final String NEWS_LIST_ITEM_ERROR = "newsListItemError";

    public static final String NEWSLIST_API_LATENCY = "newsListLatency";

    /*
     * ==============================================================================================
     *
     * 应用统计 主流程
     *
     * 分页动作，
     *
     * ==============================================================================================
     */

    // 分页展现
    public static final String SWIPE_DOC = "swipeNews";
    /**
     * Several names in this section differ from their values: SWIPE_DOC is "swipeNews", READ_DOC
     * is "clickDoc", and this one is just "clickBack".
     */
    public static final String CLCIK_BACK_FROM_ROLE_CARD = "clickBack";
    // 点击文章展现
    public static final String READ_PUSH_CONTENT = "clickPushDoc";
    public static final String READ_PUSH_LIST_CONTENT = "readPushListDoc";
    public static final String READ_DOC = "clickDoc"; // 频道列表阅读文章
    // 点标签阅读文章
    public static final String CLICK_WORD = "clickWord";
    // 频道推荐
    public static final String CLICK_RECOMMEND_CHANNEL = "clickRecommendChannel";
    public static final String CLICK_CHANNEL = "clickChannel";

    // 列表页点击标签页进入
    public static final String CLICK_NEWSLIST_REC_CHN = "clickNewsRecChn";

    /**
     * Same value as EVENT_CLOSE_APP in the Common section.
     */
    public static final String CLOSE_APP = "closeApp";

    public static final String LIST_FAVORITE = "listFavorites";

    /**
     * The favorite pair differs only by the "un" prefix and the capital F: "favoriteDoc" versus
     * "unFavoriteDoc".
     */
    public static final String FAVORITE_DOC = "favoriteDoc";

    public static final String UNFAVORITE_DOC = "unFavoriteDoc";

    public static final String COLLECTION_TRIGGERED_FROM = "collectionFrom";

    public static final String OPEN_SCAN = "openScan";
    /**
     * The TV-live pair uses snake_case, while the neighbouring OPEN_SCAN is camelCase.
     */
    public static final String OPEN_TV_LIVE_PLUGIN = "open_tv_live_plugin";
    public static final String CLOSE_TV_LIVE_PLUGIN = "close_tv_live_plugin";
    /*
     * ==============================================================================================
     *
     * 应用统计 次流程
     *
     * 分享文档，获取反馈以及创建频道等
     *
     * ==============================================================================================
     */

    public static final String FLIP_ROLE_CAR = "flipRoleCard";
    /**
     * Value is "pinFeed"; the interest part appears only in the constant name.
     */
    public static final String INTEREST_PIN_FEED = "pinFeed";
    public static final String READ_COMMENT = "readComment";
    public static final String SHARE_DOC = "share";
    /**
     * Show and click for the splash screen differ only in their first word.
     */
    public static final String SHOW_SPLASH_SCREEN = "showSplashScreen";
    public static final String CLICK_SPLASH_SCREEN = "clickSplashScreen";

    // 添加/修改频道流程
    public static final String SHOW_EDIT_CHANNEL = "showHipuAssistant";
    public static final String SHOW_CHANNEL_QUESTION = "showQuestion";

    // 点击通知栏进入
    public static final String NOTIFICATION_RECOMMEND_CLICK = "noti_recommend_click";

    // 曝光Id
    public static final String IMP_ID = "impid";

    // 阅读时间
    public static final String PAGE_DURATION = "page_time";

    // 平台和页面标示
    public static final String PAGE_ID = "page_id";

    public static final String AUTO_VIDEO_PLAY = "autoVideoPlay";

    /*
     * ==============================================================================================
     *
     * 圈子与图片
     *
     * ==============================================================================================
     */
    public static final String CREATE_CIRCLE = "createCircle";
    /**
     * Value is "clickPic" although the constant name begins with READ.
     */
    public static final String READ_PIC = "clickPic";
    public static final String SAVE_IMAGE = "saveImage";
    public static final String CREATE_CIRCLE_RESULT = "createCircleResult";
    public static final String JOIN_CIRCLE = "joinCircle";

    /*
	 * ==============================================================================================
     *
     * 文章赞踩相关上报
     *
     * ==============================================================================================
     */
    public static final String THUMB_UP_ARTICLE = "thumb_up_article";
    /**
     * The four thumb values combine one stem with "_up" or "_down" and an optional "_cancel"
     * suffix.
     */
    public static final String THUMB_UP_ARTICLE_CANCEL = "thumb_up_article_cancel";
    public static final String THUMB_DOWN_ARTICLE = "thumb_down_article";
    public static final String THUMB_DOWN_ARTICLE_CANCEL = "thumb_down_article_cancel";

    /*
     * ==============================================================================================
     *
     * 新闻源相关上报
     *
     * 关注
     *
     * ==============================================================================================
     */
    public static final String CLICK_SOURCE = "clickSource";
    public static final String LAUNCH_APP_RECOMMENDATION = "launchAppRecommendation";
    public static final String CLICK_APP_RECOMMENDATION = "clickAppRecommendation";

    /*
     * ==============================================================================================
     *
     * 主流程相关上报
     *
     * ==============================================================================================
     */
    public static final String ACTION_SRC = "actionSrc";
    /**
     * Value is the constant name in lowercase snake_case.
     */
    public static final String BUGLY_OPERATE_PROCESS = "bugly_operate_process";

    public static final String CLICK_CIRCLE_PLAZA = "clickCirclePlaza";
    public static final String OLD_AUDIO_EVENT = "audioPlayer";

    /*
	 * ==============================================================================================
     *
     * 任务
     *
     * ==============================================================================================
     */
    public static final String SHOW_TUTORIAL = "showTutorial";
    /**
     * The tutorial values are camelCase verbs: "showTutorial", "clickSkipTutorial" and
     * "flipTutorial".
     */
    public static final String CLICK_SKIP_TUTORIAL = "clickSkipTutorial";
    public static final String FLIP_TUTORIAL = "flipTutorial";

    public static final String USER_GUIDE_OPTION = "userGuideOption";

    /*
	 * ==============================================================================================
     *
     * 活动
     *
     * ==============================================================================================
     */
    public static final String EVENT_ENTER_SPLASH_INTEREST = "enter_splash_interest";
    /**
     * Activity values mix styles: "enter_splash_interest" above is snake_case, this one camelCase.
     */
    public static final String EVENT_WORLDCUP_CLICK = "clickWorldCupLink";

    /*
     * ==================================================================================================
     *
     * 批量订阅频道相关
     *
     * ===================================================================================================
     */
    public static final String BOOK_MULTI_CHANNEL = "bookMultiChannel";

    public static final String ANSWER_CHANNEL_QUESTION = "answerQuestion";
    /**
     * Value "currQuery" is an abbreviation of the constant name, with a lowercase first letter.
     */
    public static final String CURRENT_QUERY = "currQuery";

    /**
     * Value "navi_profile_click" is snake_case and orders its words differently from the constant
     * name.
     */
    public static final String CLICK_PROFILE = "navi_profile_click";
    /*
     * ==============================================================================================
     *
     * 一点拾锦相关
     *
     * ==============================================================================================
     */

    public static final String CLICK_LIKE_NEWS = "likeNews";
    /**
     * Like and dislike differ only by the "dis" prefix and the capital L: "likeNews" versus
     * "disLikeNews".
     */
    public static final String CLICK_DISLIKE_NEWS = "disLikeNews";
    public static final String CLICK_DELETE_NEWS = "deleteNews";
    public static final String CLICK_PICKING_NOW = "clickPickingNow";
    public static final String CLICK_FINISH_PICKING = "clickFinishPicking";

    /********************************************************************************************************************
     * 一点悦听
     ********************************************************************************************************************/
    /*
     * 我的订阅
     */
    public static final String SUBSCRIBE_PUSH_CHANNEL = "SubscribePushChannel";

    /********************************************************************************************************************
     * 点赞
     ********************************************************************************************************************/
	/*
	* 点赞落地页分享
	* */
    public static final String THUMB_UP_COMMENTS_SHARE = "thumb_up_comment_share";

    /****************************************************************************************************************
     * 评论
     ****************************************************************************************************************/
    /**
     * 发表评论
     */
    public static final String REPLY_COMMENT = "replyComment";
    /**
     * 给评论点赞
     */
    public static final String LIKE_COMMENT = "likeComment";
    /**
     * 删除评论
     */
    public static final String DELETE_COMMENT = "deleteComment";
    /**
     * 发送推送
     */
    public static final String PUSH_PASS_THROUGH = "PushPassThrough";
    /**
     * 打点在锁屏界面
     */
    public static final String SCREEN_OFF_PUSH_CLICK = "Screen_On_Push_Click";
    /**
     * Both screen-push values begin with "Screen_On_Push_" in capitalized snake_case; reports
     * carry that text whatever the constant names say.
     */
    public static final String SCREEN_OFF_PUSH_SHOW = "Screen_On_Push_Show";


    /**
     * 上报评论发送成功
     */
    public static final String SENT_COMM_SUCCESS = "sentCommSuccess";

    /**
     * 评论按钮点击打点
     */
    public static final String CLICK_COMMENT_ICON = "clickCommIcon";
    /*
	* 频道分享 点击分享
	* */
    public static final String SHARE_CHANNEL = "share_channel";

    /**
     * Value is the constant name in lowercase snake_case.
     */
    public static final String MIUI_VER = "miui_ver";

    /**
     * A long holding Integer.MAX_VALUE, 2147483647. Being long, INT_MAX + 1 gives 2147483648
     * instead of wrapping to -2147483648, and an int compared with it is never greater.
     */
    public static final long INT_MAX = Integer.MAX_VALUE;
}
