/*
 * Lists the places in the app that can open the login flow. Each one carries a position string
 * and, for some, a reminder line to show on the login screen. getLoginPosition maps a position
 * string back to its constant.
 */
package com.wellatro.news.ui.guide;

import android.text.TextUtils;

import com.wellatro.account.api.R;
import com.wellatro.news.util.ResourceUtil;

public enum NormalLoginPosition {
    /**
     * Returned by getLoginPosition when no position string matches.
     */
    UNKNOW("unknow"),

    COOKIE_FRFRESH("cookieRefresh"),
    LOGIN_CARD_HOME("logincard_home"),
    LOGIN_CARD_FAVOURITE("logincard_favorite", "快速登录收藏内容永久保存"),
    FULL_CONTENT("FullContent"),
    REQUEST_POSITION_COLLECT("request_position_collect", "快速登录收藏内容永久保存"),
    SETTING_LOGIN("setting_login"),
    PAYFREEACTIVITY("PayFeeActivity"),
    COMMENT("AddCommentFragment", "登录后才可以发表评论哦"),
    UGC_VINE("UgcVine", "登录后才可以发表视频哦"),
    WEBVIEW_WEMEDIA("yidianhaolist_apply"),
    MINE_WEMEDIA("yidianhao_manage"),
    JOKE_PUBLISH("AddJokeDialogBuilder", "快速登录发表你的搞笑段子"),
    /**
     * Shares its position string with JOKE_PUBLISH, so getLoginPosition returns JOKE_PUBLISH for
     * it.
     */
    JOKE_VIEW("AddJokeDialogBuilder", "快速登录发表你的搞笑段子"),
    BOOKSHELF("BookShelf"),
    BOOKINFO("BookInfo"),
    BLOCK_IP("Block_Ip"),
    FM_PRE_PAY("fm_pre_pay"),
    FM_ALBUM_DETAIL("fm_album_detail"),
    PURCHASE_RECORD("Purchase_record"),
    RICH_MAN_RACE("rich_man_race"),
    RICH_MAN_RACE_DEEPLINK("rich_man_race_deeplink"),
    WEB_REQUEST("WEB_REQUEST"),
    LOGIN_TIP("login_tip"),
    ANSWER_LOGIN("answer_login"),
    ZHIBO_LOGIN("zhibo_login"),

    NAVIBAR_PFOFILE_LOGIN("navibar_profile_login"),
    /**
     * The reminder is read from a string resource when the enum is first loaded, not when a login
     * starts.
     */
    USER_PROFILE("user_profile", ResourceUtil.getString(R.string.after_login_can_follow_friend)),
    WORLDCUP_GET_VOUCHER("worldcup_get_voucher"),
    OPPO_AUTO_LOGIN("OppoAutoLogin"),

    LONGTENG_LOGIN("AppToLongTeng", "报名参赛需要手机号登录哦"),
    COIN_INTEREST_LOGIN("coin_interest"),
    XIMA_FAVORITE_LOGIN("xima_favoorite", "快速登录收藏内容永久保存"),
    HOME_PUBLISH_TEXT("PublishDuanneirong"),
    TORBEDOR_NOVEL_LOGIN("torbedor_novel"),
    LOCAL_GO_HONG_BAO_CENTER("go_hong_bao_center"),
    LOCAL_GO_JILI_PAGE("go_jili_page"),
    JS_LOGIN("js_login"),
    LOCAL_BIND_INVITE_CODE("bind_invite_code"),
    LOCAL_GO_INVITE_PAGE("go_invite_page"),
    LOVE_REWARD("love_reward"),
    RESET_ERROR_ACCOUNT("reset_error_account");

    public String position;
    public String loginReminder;

    NormalLoginPosition(String position, String loginReminder) {
        this.position = position;
        this.loginReminder = loginReminder;
    }

    /**
     * Leaves loginReminder null, so callers of getLoginReminder must handle null.
     */
    NormalLoginPosition(String position) {
        this.position = position;
        this.loginReminder = null;
    }

    @Override
    public String toString() {
        return "position= " + position + "\nloginReminder= " + loginReminder;
    }

    /**
     * The first constant in declaration order wins. Unlike MobileOperator.getOperator, a miss
     * returns UNKNOW instead of null.
     */
    public static NormalLoginPosition getLoginPosition(String position) {
        for (NormalLoginPosition loginPosition : NormalLoginPosition.values()) {
            if (TextUtils.equals(loginPosition.position, position)) {
                return loginPosition;
            }
        }
        return UNKNOW;
    }

    public String getPosition() {
        return position;
    }

    public String getLoginReminder() {
        return loginReminder;
    }
}
