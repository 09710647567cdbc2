package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// 转发途径
@Retention(RetentionPolicy.SOURCE)
public @interface SocialMedia {

    /**
     * 0 is the fallback when the channel is not known.
     */
    int SOCIAL_UNKNOWN = 0; //未知

    int WEIXIN_FRIENDS = 1; //微信

    int QQ = 2; //qq

    int QQ_SPACE = 3; //qq空间

    int WEIBO = 4; //微博

    int EMAIL = 5; //email

    int QQ_WEIBO = 6; //qq微博
    int MI_LIAO = 7; //米聊
    int SMS = 8; //短信
    int WEIXIN_MOMENTS = 9; //微信朋友圈

    int FEEDS = 11;

    int MARKET_PROMOTION = 12; //市场指令

    int CHANNEL_CO = 13; //频道制作

    int WEBAPP = 14; //H5

    int SEARCH = 15; //搜索

    int THIRD_PARTY = 16; //第三方应用

    int OTHER = 17; //其他

    int COPY_URL = 18; //复制链接

    int EVERNOTE = 19; //添加到印象笔记

    /**
     * No constant here takes 10 or 20.
     */
    int SMS_PUSH = 21; //短信推送

    int CO_SHARE = 22;

    int WEB_HOME_PAGE = 23;

    int NEW_MEDIA = 24;

    int DINGDING = 25;

    int FEEDS2B = 26;

}
