package com.wellatro.news.report.protoc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The way the user logged in
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LoginWay {
    // unknown
    int LOGINWAY_UNKNOWN = 0;
    // guest
    int GUEST_LOGIN = 1;
    // qq login
    int QQ_LOGIN = 2;
    // wechat login
    int WEIXIN_LOGIN = 3;
    // weibo login
    int WEIBO_LOGIN = 4;
    // xiaomi login
    int XIAOMI_LOGIN = 5;
    // phone number login
    int PHONE_LOGIN = 6;
    // ydid login
    int WELLATRO_LOGIN = 7;
    // oppo login
    int OPPO_LOGIN = 8;
    // fast login
    int FAST_LOGIN =9;
    // CMCC one-click login
    int CMCC_LOGIN = 10;

}
