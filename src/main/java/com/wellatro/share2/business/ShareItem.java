/*
 * Lists the share targets offered to the user, pairing a stable key, a display label, an icon
 * resource and, where one applies, a target package and activity name. Two converters turn an item
 * into a YdSocialMedia value or into a numeric code, and any item a converter does not list falls
 * through to null or 0. A static block fills one shared list of offered items when the enum class
 * is initialized, partly from checks of installed apps and of the share configuration.
 * getShareItems hands that same list to every caller.
 */
package com.wellatro.share2.business;

import android.text.TextUtils;

import com.wellatro.news.share.R;
import com.wellatro.news.util.ScanAppUtil;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.utils.YdShareUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The first argument is the key kept in name; SHARE_COLLECTION and SHARE_COLLECTION_NOT_CLICKED
 * share the key "share_collection" and differ only in icon, so getName and toString cannot tell
 * them apart.
 */
public enum ShareItem {
    MOMENTS("moments", "朋友圈", R.drawable.round_share_friends, "com.tencent.mm", "com.tencent.mm.ui.tools.pengyou"),
    WECHAT("wechat", "微信好友", R.drawable.round_share_wechat, "com.tencent.mm",
            "com.tencent.mm.ui.tools.ShareImgUI"),
    QQ("qq", "QQ", R.drawable.round_share_qq, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"),
    SAVE("save", "保存图片", R.drawable.save_share_bitmap, "save_local",
            "save_local"),
    /**
     * WEIBO and NULL have null package and activity names.
     */
    WEIBO("weibo", "新浪微博", R.drawable.round_share_sina, null, null),

    QQ_ZONE("qqzone", "QQ空间", R.drawable.round_share_qzone, "com.qzone",
            "com.qzone.ui.operation.QZonePublishMoodActivity"),
    MAIL("mail", "邮箱", R.drawable.round_share_mail, "com.android.email", "com.android.email.activity.MessageCompose"),
    SHARE_LINK("share_link", "转发链接", R.drawable.round_share_copy, "share_link", "share_link"),
    SMS("sms", "短信", R.drawable.round_share_sms, "com.android.mms", "com.android.mms.ui.ComposeMessageRouterActivity"),
    XINMEITONG("xinmeitong", "新媒通", R.drawable.round_share_xinmeitong, "cn.fxtone.activity",
            "cn.isimba.activitys.ForwardActivity"),
    DINGDING("dingding", "钉钉", R.drawable.round_share_dingding, "com.alibaba.android.rimet",
            "com.alibaba.android.dingtaikim.activities.MsgForwardActivity"),
    SHARE_CONTENT("share_content", "转发内容", R.drawable.round_share_copy_content, "share_content", "share_content"),
    SHARE_COLLECTION("share_collection", "兴趣圈", R.drawable.selector_share_collection, "share_collection",
            "share_collection"),
    SHARE_COLLECTION_NOT_CLICKED("share_collection", "兴趣圈", R.drawable.selector_share_collection_not_clicked,
            "share_collection", "share_collection"),
    SHARE_COPY_URL_TO_CLIPBOARD("cp_url_to_clpbd", "复制链接", R.drawable.share_copy_content, "share_copy_url",
            "share_copy_url"),
    NULL("null", "", android.R.color.transparent, null, null);

    private final String displayName;
    private final int resId;
    private final String name;
    private final String packageName;
    private final String activityName;

    ShareItem(String name, String displayName, int resId, String packageName, String activityName) {
        this.displayName = displayName;
        this.resId = resId;
        this.name = name;
        this.packageName = packageName;
        this.activityName = activityName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getResId() {
        return resId;
    }

    /**
     * Items without a case, namely WEIBO, SHARE_LINK, both collection items and NULL, return null;
     * SAVE and SHARE_CONTENT both give SYS_SHARE.
     */
    public YdSocialMedia convert2YdSocialMedia() {
        YdSocialMedia socialMedia = null;
        switch (this) {
            case MOMENTS:
                socialMedia = YdSocialMedia.PENGYOUQUAN;
                break;
            case WECHAT:
                socialMedia = YdSocialMedia.WEIXIN;
                break;
            case QQ:
                socialMedia = YdSocialMedia.QQ;
                break;
            case QQ_ZONE:
                socialMedia = YdSocialMedia.QZONE;
                break;
            case MAIL:
                socialMedia = YdSocialMedia.MAIL;
                break;
            case SAVE:
            case SHARE_CONTENT:
                socialMedia = YdSocialMedia.SYS_SHARE;
                break;
            case SMS:
                socialMedia = YdSocialMedia.SMS;
                break;
            case XINMEITONG:
                socialMedia = YdSocialMedia.XINMEITONG;
                break;
            case DINGDING:
                socialMedia = YdSocialMedia.DINGDING;
                break;
            case SHARE_COPY_URL_TO_CLIPBOARD:
                socialMedia = YdSocialMedia.COPY_TO_CLIPBOARD;
                break;
        }
        return socialMedia;
    }

    /**
     * Items without a case return 0, including SAVE, WEIBO and SHARE_CONTENT; SHARE_LINK, which
     * convert2YdSocialMedia leaves null, gets 4 here.
     */
    public int convert2SocialMedia() {
        int socialMedia = 0;
        switch (this) {
            case MOMENTS:
                socialMedia = 9;
                break;
            case WECHAT:
                socialMedia = 1;
                break;
            case QQ:
                socialMedia = 2;
                break;
            case QQ_ZONE:
                socialMedia = 3;
                break;
            case MAIL:
                socialMedia = 5;
                break;
            case SHARE_LINK:
                socialMedia = 4;
                break;
            case SMS:
                socialMedia = 8;
                break;
            case XINMEITONG:
                socialMedia = 24;
                break;
            case DINGDING:
                socialMedia = 25;
                break;
            case SHARE_COPY_URL_TO_CLIPBOARD:
                socialMedia = 18;
                break;
        }
        return socialMedia;
    }

    private static final Collection<ShareItem> VALID_ITEMS = new ArrayList<>();

    static {
        // Runs once at class initialization, so the list keeps this insertion order and does not
        // track apps installed or configuration changed afterwards; these eight items are added
        // unconditionally.
        VALID_ITEMS.add(MOMENTS);
        VALID_ITEMS.add(WECHAT);
        VALID_ITEMS.add(QQ);
        VALID_ITEMS.add(WEIBO);
        VALID_ITEMS.add(QQ_ZONE);
        VALID_ITEMS.add(MAIL);
        VALID_ITEMS.add(SMS);
        VALID_ITEMS.add(SHARE_COPY_URL_TO_CLIPBOARD);
        // XINMEITONG joins only if its package is installed at that moment.
        if (ScanAppUtil.isPackageInstalled(XINMEITONG.packageName)) {
            VALID_ITEMS.add(XINMEITONG);
        }

        // getOemAppId is called without a null check on the configuration, so one must exist
        // before ShareItem is first touched; a null OEM id fails both TextUtils.equals tests and
        // leaves DINGDING out.
        YdShareConfiguration configuration = YdShare.getInstance().getConfiguration();
        if (TextUtils.equals(configuration.getOemAppId(), "wellatro") || TextUtils.equals(configuration.getOemAppId(), "xiaomi")) {
            if (YdShareUtil.isSocialMediaAvailable(YdSocialMedia.DINGDING)) {
                VALID_ITEMS.add(DINGDING);
            }
        }
    }

    /**
     * Returns the shared list itself, so a caller that modifies it changes what every later caller
     * gets.
     */
    public static Collection<ShareItem> getShareItems() {
        return VALID_ITEMS;
    }

    /**
     * Returns the lowercase key, such as "wechat", rather than the constant name.
     */
    @Override
    public String toString() {
        return name;
    }
}
