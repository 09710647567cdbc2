/*
 * Shared login constants. The string keys name the data of the third-party login now in use, and
 * the int codes cover login status, the stages of a login flow and result codes.
 */
package com.wellatro.account;

/**
 * 登录的常量
 */
public class LoginConstants {

    // 当前正在使用的第三方登录
    public static final String THIRD_PARTY_TYPE = "third_party_type";
    // 当前正在使用的第三方登录的昵称
    public static final String THIRD_PARTY_NICKNAME = "third_party_nickname";
    // 当前正在使用的第三方登录的头像
    public static final String THIRD_PARTY_PROFILEIMAGE = "third_party_profileimage";
    // 当前正在使用的第三方登录的UID
    public static final String THIRD_PARTY_UID = "third_party_uid";
    // 当前正在使用的第三方登录的TOKEN
    public static final String THIRD_PARTY_TOKEN = "third_party_token";
    // 当前正在使用的第三方登录的EXPIRE
    public static final String THIRD_PARTY_EXPIRE = "third_party_expire";
    // 当前正在使用的第三方登录的EXTRAINFO
    public static final String THIRD_PARTY_EXTRAINFO = "third_party_extrainfo";

    /**
     * STATUS_THIRD_LOGIN and LOGIN_START both equal 1, so a bare int cannot tell which of the two
     * groups it came from.
     */
    public static final int STATUS_THIRD_LOGIN = 1;
    /**
     * Login flow stages run from 0 (before login) through 3 (retry).
     */
    public static final int LOGIN_PRE = 0;
    public static final int LOGIN_START = 1;
    public static final int LOGIN_CANCEL = 2; // quit login
    public static final int LOGIN_RETRY = 3; // retry login

    /**
     * Success is 0 and both failure codes are negative, so a value below 0 covers failed and
     * cancelled alike.
     */
    public static final int ERR_SUCCESS = 0;
    public static final int ERR_FAILED = -1;
    public static final int ERR_CANCELLED = -2;

    /**
     * Nested holder for account type codes; it is separate from the
     * com.wellatro.news.data.HipuAccount class used elsewhere.
     */
    public static class HipuAccount {
        public static final int XIAOMI = 6;
    }
}
