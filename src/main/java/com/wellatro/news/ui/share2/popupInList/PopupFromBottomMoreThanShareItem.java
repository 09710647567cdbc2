/*
 * Builds the fixed-size arrays of bottom-popup entries that the sheet shows for different screens:
 * article share rows, "other" action rows, web view, audio and a few special cases. Each entry is
 * an immutable triple of display title, theme attribute for its icon selector, and an integer
 * command that the list's click handler passes back to the caller. The generate methods first
 * count the optional entries to size the array exactly, then fill it in a fixed order, so the
 * counting conditions and the filling conditions must stay in step. Which entries are optional
 * depends on the OEM id in the share configuration, whether a package is installed, and fields on
 * the passed card or profile.
 */
package com.wellatro.news.ui.share2.popupInList;

import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.util.ScanAppUtil;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.YdShareConfiguration;
import com.wellatro.share2.YdSocialMedia;
import com.wellatro.share2.utils.YdShareUtil;

public class PopupFromBottomMoreThanShareItem {

    /**
     * Commands for share targets and share-side actions. They are plain ints compared in switch
     * statements, so each value must stay unique across both groups.
     */
    public static final int COMMAND_SHARE_WECHAT = 10;
    public static final int COMMAND_SHARE_WECHAT_FRIENDS = 11;
    public static final int COMMAND_SHARE_QQ = 12;
    public static final int COMMAND_SHARE_QQ_ZONE = 13;
    public static final int COMMAND_SHARE_SINA_WEIBO = 14;
    public static final int COMMAND_SHARE_DINGDING = 15;
    public static final int COMMAND_SHARE_XINMEITONG = 16;
    public static final int COMMAND_SHARE_MAIL = 18;
    public static final int COMMAND_SHARE_MSG = 19;
    public static final int COMMAND_SHARE_COPY_LINK = 20;
    public static final int COMMAND_SHARE_SAVE_IMAGE = 21;
    public static final int COMMAND_VIDEO_PICTURE = 42;
    public static final int COMMAND_SHARED_AUTHOR = 43;

    /**
     * Commands for non-share actions such as favorite, feedback, reading settings and refresh. The
     * day and night mode entries share one value, and the view holder tells them apart by the
     * current mode.
     */
    public static final int COMMAND_FAVORITE = 30;
    public static final int COMMAND_FAVORITE_CANCEL = 31;
    public static final int COMMAND_DISLIKE = 32;
    public static final int COMMAND_ABUSE_REPORT = 33;
    public static final int COMMAND_COPY_LINK = 34;
    public static final int COMMAND_FONT_SETTING = 35;
    public static final int COMMAND_DAY_NIGHT_MODE = 36;
    public static final int COMMAND_REFRESH = 40;
    public static final int COMMAND_CREATE_LONG_SCREEN_SHOT = 41;

    /**
     * Title shown under the icon. It is set once by the private constructor and only read through
     * getTitle.
     */
    private final String title;
    /**
     * A theme attribute id from R.attr, not a drawable id. The view holder resolves it through
     * setBackgroundAttr, so the icon follows the current day or night theme.
     */
    private final int resource;
    private final int command;

    /**
     * Package name checked by generateShareItemsListInNewsActivityMore to decide whether to append
     * the extra share target.
     */
    private static final String PACAKGE_XINMEITONG = "cn.fxtone.activity";

    /**
     * Private, so every instance comes from the get...Item helpers below. Each helper pairs a
     * title, an icon attribute and a command in one place.
     */
    private PopupFromBottomMoreThanShareItem(String title, int resource, int command) {
        this.title = title;
        this.resource = resource;
        this.command = command;
    }

    public String getTitle() {
        return title;
    }

    public int getAttrResourceId() {
        return resource;
    }

    public int getCommand() {
        return command;
    }

    /**
     * get share items list
     *
     * @return array of share items
     */
    public static PopupFromBottomMoreThanShareItem[] generateShareItemsList() {

        int arrayLength = 5;
        // DingDing needs both the OEM whitelist in allowDingDing and a positive availability check
        // from the share library. The same flag sizes the array and later fills the last slot, so
        // it is computed once.
        boolean allowDingDing = allowDingDing() && YdShareUtil.isSocialMediaAvailable(YdSocialMedia.DINGDING);
        if (allowDingDing) {
            arrayLength++;
        }
        PopupFromBottomMoreThanShareItem[] shareItems = new PopupFromBottomMoreThanShareItem[arrayLength];
        int i = 0;
        shareItems[i++] = getWeChatItem();
        shareItems[i++] = getWeChatMomentsItem();
        shareItems[i++] = getQQItem();
        shareItems[i++] = getQzoneItem();
        shareItems[i++] = getWeiboItem();

        if (allowDingDing) {
            shareItems[i++] = getDingDingItem();
        }
        return shareItems;

    }

    /**
     * get other items list
     *
     * @return array of share items
     */
    public static PopupFromBottomMoreThanShareItem[] generateOtherItemsList(Card card) {
        /**
         * favorite,dislike,report
         */
        int arrayLength = 3;
        // When feedback is forbidden, only the favorite slot remains from the base three, because
        // dislike and report are skipped below.
        if (card.newsFeedBackFobidden) {
            arrayLength = 1;
        }

        // Copy link and poster both depend on sharing being allowed. A null card counts as allowed
        // because disableShare returns false for it.
        boolean allowSave = !disableShare(card);
        if (allowSave) {
            arrayLength++;
        }
        // The poster entry also needs a VideoLiveCard that passes isNotMicro, so ordinary article
        // cards never get it.
        boolean allowPart = allowSave && isNotMicro(card);
        if (allowPart) {
            arrayLength++;
        }
        // Example: a feedback-allowed, shareable, non-micro video card gives length 3+1+1 = 5,
        // filled as poster, favorite, dislike, report, copy link. A feedback-forbidden card with
        // sharing disabled gives length 1, holding just the favorite entry.
        int i = 0;
        PopupFromBottomMoreThanShareItem[] shareItems =
                new PopupFromBottomMoreThanShareItem[arrayLength];
        if (allowPart) {
            shareItems[i++] = getVideoPicItem();
        }
        // isLike picks which favorite variant to show. Both variants take exactly one slot, so the
        // count is unaffected.
        if (card.isLike) {
            shareItems[i++] = getFavoriteToCancelItem();
        } else {
            shareItems[i++] = getFavoriteItem();
        }
        if (!card.newsFeedBackFobidden) {
            shareItems[i++] = getDislikeItem();
            shareItems[i++] = getReportItem();
        }
        if (allowSave) {
            shareItems[i++] = getCopyContentItem();
        }
        return shareItems;
    }

    /**
     * get share items list that show in more(Newsactivity)
     *
     * @return array of share items
     */
    public static PopupFromBottomMoreThanShareItem[] generateShareItemsListInNewsActivityMore() {
        int arrayLength = 5;
        boolean allowDingDing = allowDingDing() && YdShareUtil.isSocialMediaAvailable(YdSocialMedia.DINGDING);
        boolean allowXinMeiTong = ScanAppUtil.isPackageInstalled(PACAKGE_XINMEITONG);
        if (allowDingDing) {
            arrayLength++;
        }
        if (allowXinMeiTong) {
            arrayLength++;
        }
        PopupFromBottomMoreThanShareItem[] shareItems =
                new PopupFromBottomMoreThanShareItem[arrayLength];
        int i = 0;
        shareItems[i++] = getWeChatItem();
        shareItems[i++] = getWeChatMomentsItem();
        shareItems[i++] = getQQItem();
        shareItems[i++] = getQzoneItem();
        shareItems[i++] = getWeiboItem();
        if (allowDingDing) {
            shareItems[i++] = getDingDingItem();
        }
        if (allowXinMeiTong) {
            shareItems[i++] = getXinmeitongItem();
        }
        return shareItems;
    }

    /**
     * get other items list that show in more(Newsactivity)
     *
     * @return array of share items
     */
    public static PopupFromBottomMoreThanShareItem[] generateOtherItemsListInNewsActivityMore(
            Card card, boolean isDayMode) {

        // The base five are refresh, font, day or night mode, dislike and report. Forbidding
        // feedback drops the last two, giving 3.
        int arrayLength = 5;
        if (card.newsFeedBackFobidden) {
            arrayLength = 3;
        }
        int i = 0;
        // Unlike generateOtherItemsList, disabled sharing here only removes the poster entry,
        // because there is no copy link slot.
        boolean allowPart = !disableShare(card) && isNotMicro(card);
        if (allowPart) {
            arrayLength++;
        }
        PopupFromBottomMoreThanShareItem[] shareItems =
                new PopupFromBottomMoreThanShareItem[arrayLength];
        if (allowPart) {
            shareItems[i++] = getVideoPicItem();
        }
        shareItems[i++] = getRefreshItem();
        shareItems[i++] = getFontItem();

        if (isDayMode) {
            shareItems[i++] = getDayToNightItem();
        } else {
            shareItems[i++] = getNightToDayItem();
        }
        if (!card.newsFeedBackFobidden) {
            shareItems[i++] = getDislikeItem();
            // Report always lands in the final slot when feedback is allowed, so the index is not
            // advanced.
            shareItems[i] = getReportItem();
        }
        return shareItems;
    }

    /**
     * Null-safe: a missing card is treated as shareable.
     */
    private static boolean disableShare(Card card) {
        return card != null && card.disableShare();
    }

    /**
     * A single day or night toggle, chosen by the current mode.
     */
    public static PopupFromBottomMoreThanShareItem[] generateOtherItemsListInNewsActivityMoreForXimaAudioCard(boolean isDayMode) {
        PopupFromBottomMoreThanShareItem[] shareItems = new PopupFromBottomMoreThanShareItem[1];
        if (isDayMode) {
            shareItems[0] = getDayToNightItem();
        } else {
            shareItems[0] = getNightToDayItem();
        }
        return shareItems;
    }

    public static PopupFromBottomMoreThanShareItem[] generateOtherItemsListInSharing(
            ProfileUserItem wemediaCard, boolean isArticle) {
        // Example: an article for a non-MaJiaHao profile gives 4+1 = 5 entries: author card, long
        // screenshot, mail, SMS, copy link. A non-article for a MaJiaHao profile gives 3: mail,
        // SMS, copy link.
        int arrayLength = isArticle ? 4 : 3;
        if (!isMaJiaHao(wemediaCard)) {
            arrayLength++;
        }
        PopupFromBottomMoreThanShareItem[] shareItems = new PopupFromBottomMoreThanShareItem[arrayLength];
        int i = 0;
        // puppet accounts get no author card share
        if (!isMaJiaHao(wemediaCard)) {
            shareItems[i++] = getAuthorPicItem();
        }
        if (isArticle) {
            shareItems[i++] = getLongScreenShotItem();
        }
        shareItems[i++] = getMailItem();
        shareItems[i++] = getSMSItem();
        shareItems[i] = getShareCopyContentItem();
        return shareItems;
    }

    /**
     * Card variant of the method above. The optional first slot is the poster, gated only by
     * isNotMicro, with no disableShare check; the rest of the layout matches.
     */
    public static PopupFromBottomMoreThanShareItem[] generateOtherItemsListInSharing(Card card,
                                                                                     boolean isArticle) {
        int arrayLength = isArticle ? 4 : 3;
        boolean allowPart = isNotMicro(card);
        if (allowPart) {
            arrayLength++;
        }
        PopupFromBottomMoreThanShareItem[] shareItems = new PopupFromBottomMoreThanShareItem[arrayLength];
        int i = 0;
        if (allowPart) {
            shareItems[i++] = getVideoPicItem();
        }
        if (isArticle) {
            shareItems[i++] = getLongScreenShotItem();
        }
        shareItems[i++] = getMailItem();
        shareItems[i++] = getSMSItem();
        // This uses the share-side copy link command, COMMAND_SHARE_COPY_LINK, not
        // COMMAND_COPY_LINK.
        shareItems[i] = getShareCopyContentItem();
        return shareItems;
    }


    /**
     * Each step of the chain is null-checked, so a null profile or missing user info yields false.
     * That keeps the author card entry.
     */
    private static boolean isMaJiaHao(ProfileUserItem wemediaCard) {
        return wemediaCard != null && wemediaCard.wemediaUserInfo != null && wemediaCard.wemediaUserInfo.mPuppet == 1;
    }

    /**
     * Only VideoLiveCard instances can pass. Any other card type, or null, returns false, which in
     * turn hides the poster entry.
     */
    private static boolean isNotMicro(Card card) {
        if (card instanceof VideoLiveCard) {
            VideoLiveCard videoLiveCard = (VideoLiveCard) card;
            // TextUtils.equals treats a null videoType as not equal to "micro", so a null type
            // passes this half of the test.
            return !TextUtils.equals("micro", videoLiveCard.videoType) && videoLiveCard.mDisplayMode != 3;
        }
        return false;
    }

    /**
     * A single refresh entry.
     */
    public static PopupFromBottomMoreThanShareItem[] generateRefreshItemsListInWebView() {
        int arrayLength = 1;

        PopupFromBottomMoreThanShareItem[] shareItems = new PopupFromBottomMoreThanShareItem[arrayLength];
        int i = 0;
        shareItems[i] = getRefreshItem();
        return shareItems;
    }

    /**
     * Fixed four entries: refresh, then mail, SMS and copy link with the share-side command.
     */
    public static PopupFromBottomMoreThanShareItem[] generateOtherItemsListInWebView() {
        int arrayLength = 4;

        PopupFromBottomMoreThanShareItem[] shareItems = new PopupFromBottomMoreThanShareItem[arrayLength];
        int i = 0;
        shareItems[i++] = getRefreshItem();

        shareItems[i++] = getMailItem();
        shareItems[i++] = getSMSItem();
        shareItems[i] = getShareCopyContentItem();
        return shareItems;
    }

    /**
     * Only the two WeChat targets, in fixed order.
     */
    public static PopupFromBottomMoreThanShareItem[] generateShareItemsListForWorldCup() {
        int arrayLength = 2;

        PopupFromBottomMoreThanShareItem[] shareItems = new PopupFromBottomMoreThanShareItem[arrayLength];
        int i = 0;

        shareItems[i++] = getWeChatItem();
        shareItems[i] = getWeChatMomentsItem();
        return shareItems;
    }

    /**
     * get share items list for author context words
     *
     * @return array of share items
     */
    public static PopupFromBottomMoreThanShareItem[] generateShareItemsListInAuthorContextWords() {

        int arrayLength = 1;

        PopupFromBottomMoreThanShareItem[] shareItems = new PopupFromBottomMoreThanShareItem[arrayLength];
        int i = 0;

        shareItems[i++] = getSaveBitmapItem();

        return shareItems;

    }

    /**
     * get share items list for context words in NewsActivity
     *
     * @return array of share items
     */
    public static PopupFromBottomMoreThanShareItem[] generateShareItemsListInNewsActivityContextWords() {

        // Weibo is left out here, and save image always takes the last slot. For example, with
        // DingDing allowed the length is 6: four platforms, DingDing, then save image.
        int arrayLength = 5;

        boolean allowDingDing = allowDingDing() && YdShareUtil.isSocialMediaAvailable(YdSocialMedia.DINGDING);
        if (allowDingDing) {
            arrayLength++;
        }
        PopupFromBottomMoreThanShareItem[] shareItems = new PopupFromBottomMoreThanShareItem[arrayLength];
        int i = 0;

        shareItems[i++] = getWeChatItem();
        shareItems[i++] = getWeChatMomentsItem();
        shareItems[i++] = getQQItem();
        shareItems[i++] = getQzoneItem();

        if (allowDingDing) {
            shareItems[i++] = getDingDingItem();
        }
        shareItems[i] = getSaveBitmapItem();
        return shareItems;
    }

    /**
     * True only when the configured OEM id matches one of two literal values. The configuration
     * comes from the YdShare singleton at call time, so the result follows whatever configuration
     * was set there.
     */
    private static boolean allowDingDing() {
        YdShareConfiguration ydShareConfiguration = YdShare.getInstance().getConfiguration();
        return TextUtils.equals(ydShareConfiguration.getOemAppId(), "wellatro")
                || TextUtils.equals(ydShareConfiguration.getOemAppId(), "xiaomi");
    }

    /**
     * Fixed five platforms, with no DingDing check, unlike generateShareItemsList.
     */
    public static PopupFromBottomMoreThanShareItem[] generateShareItemsListForXima() {
        int arrayLength = 5;

        PopupFromBottomMoreThanShareItem[] shareItems = new PopupFromBottomMoreThanShareItem[arrayLength];
        int i = 0;
        shareItems[i++] = getWeChatItem();
        shareItems[i++] = getWeChatMomentsItem();
        shareItems[i++] = getQQItem();
        shareItems[i++] = getQzoneItem();
        shareItems[i] = getWeiboItem();
        return shareItems;
    }

    /**
     * Each helper returns a new instance on every call, so arrays never share entries.
     */
    private static PopupFromBottomMoreThanShareItem getWeChatItem() {
        return new PopupFromBottomMoreThanShareItem("微信好友", R.attr.selector_content_bottom_share_wechat,
                COMMAND_SHARE_WECHAT);
    }

    private static PopupFromBottomMoreThanShareItem getWeChatMomentsItem() {
        return new PopupFromBottomMoreThanShareItem("微信朋友圈", R.attr.selector_content_bottom_share_moments,
                COMMAND_SHARE_WECHAT_FRIENDS);
    }

    private static PopupFromBottomMoreThanShareItem getQQItem() {
        return new PopupFromBottomMoreThanShareItem("手机QQ", R.attr.selector_content_bottom_share_qq,
                COMMAND_SHARE_QQ);
    }

    private static PopupFromBottomMoreThanShareItem getQzoneItem() {
        return new PopupFromBottomMoreThanShareItem("QQ空间", R.attr.selector_content_bottom_share_qzone,
                COMMAND_SHARE_QQ_ZONE);
    }

    private static PopupFromBottomMoreThanShareItem getWeiboItem() {
        return new PopupFromBottomMoreThanShareItem("新浪微博", R.attr.selector_content_bottom_share_weibo,
                COMMAND_SHARE_SINA_WEIBO);
    }

    private static PopupFromBottomMoreThanShareItem getDingDingItem() {
        return new PopupFromBottomMoreThanShareItem("钉钉分享", R.attr.selector_content_bottom_share_dingding,
                COMMAND_SHARE_DINGDING);
    }

    /**
     * The poster entry. Every generator that adds it puts it in slot 0.
     */
    private static PopupFromBottomMoreThanShareItem getVideoPicItem() {
        return new PopupFromBottomMoreThanShareItem("生成海报", R.attr.selector_content_bottom_share_pic,
                COMMAND_VIDEO_PICTURE);
    }

    private static PopupFromBottomMoreThanShareItem getAuthorPicItem() {
        return new PopupFromBottomMoreThanShareItem("分享名片",
                R.attr.selector_content_bottom_author_share_pic,
                COMMAND_SHARED_AUTHOR);
    }

    /**
     * Shown when the card is already liked. On click, the view holder swaps the icon to the add
     * variant before forwarding the command.
     */
    private static PopupFromBottomMoreThanShareItem getFavoriteToCancelItem() {
        return new PopupFromBottomMoreThanShareItem("取消收藏",
                R.attr.selector_content_bottom_from_favorite_to_cancel, COMMAND_FAVORITE_CANCEL);
    }

    private static PopupFromBottomMoreThanShareItem getFavoriteItem() {
        return new PopupFromBottomMoreThanShareItem("加入收藏", R.attr.selector_content_bottom_to_favorite,
                COMMAND_FAVORITE);
    }

    private static PopupFromBottomMoreThanShareItem getDislikeItem() {
        return new PopupFromBottomMoreThanShareItem("不感兴趣", R.attr.selector_content_bottom_share_dislike,
                COMMAND_DISLIKE);
    }

    private static PopupFromBottomMoreThanShareItem getReportItem() {
        return new PopupFromBottomMoreThanShareItem("举报问题", R.attr.selector_content_bottom_share_report,
                COMMAND_ABUSE_REPORT);
    }

    /**
     * Same title and icon as getShareCopyContentItem but a different command. The receiver can
     * then tell the "other actions" copy from the share-panel copy.
     */
    private static PopupFromBottomMoreThanShareItem getCopyContentItem() {
        return new PopupFromBottomMoreThanShareItem("复制链接",
                R.attr.selector_content_bottom_share_copy_content, COMMAND_COPY_LINK);
    }

    /**
     * share to friend use.
     */
    private static PopupFromBottomMoreThanShareItem getShareCopyContentItem() {
        return new PopupFromBottomMoreThanShareItem("复制链接",
                R.attr.selector_content_bottom_share_copy_content, COMMAND_SHARE_COPY_LINK);
    }

    private static PopupFromBottomMoreThanShareItem getLongScreenShotItem() {
        return new PopupFromBottomMoreThanShareItem("全文截屏",
                R.attr.selector_content_bottom_long_screen_shot, COMMAND_CREATE_LONG_SCREEN_SHOT);
    }

    private static PopupFromBottomMoreThanShareItem getRefreshItem() {
        return new PopupFromBottomMoreThanShareItem("刷新", R.attr.selector_content_bottom_share_refresh,
                COMMAND_REFRESH);
    }

    private static PopupFromBottomMoreThanShareItem getMailItem() {
        return new PopupFromBottomMoreThanShareItem("邮箱", R.attr.selector_content_bottom_share_mail,
                COMMAND_SHARE_MAIL);
    }

    private static PopupFromBottomMoreThanShareItem getSMSItem() {
        return new PopupFromBottomMoreThanShareItem("短信", R.attr.selector_content_bottom_share_sms,
                COMMAND_SHARE_MSG);
    }

    /**
     * This and getNightToDayItem share COMMAND_DAY_NIGHT_MODE. Only the title and icon show which
     * way the switch goes.
     */
    private static PopupFromBottomMoreThanShareItem getDayToNightItem() {
        return new PopupFromBottomMoreThanShareItem("夜间模式",
                R.attr.selector_content_bottom_day_to_night, COMMAND_DAY_NIGHT_MODE);
    }

    private static PopupFromBottomMoreThanShareItem getNightToDayItem() {
        return new PopupFromBottomMoreThanShareItem("日间模式",
                R.attr.selector_content_bottom_night_to_day, COMMAND_DAY_NIGHT_MODE);
    }

    private static PopupFromBottomMoreThanShareItem getSaveBitmapItem() {
        return new PopupFromBottomMoreThanShareItem("保存图片",
                R.attr.selector_content_bottom_save_share_bitmap, COMMAND_SHARE_SAVE_IMAGE);
    }

    private static PopupFromBottomMoreThanShareItem getFontItem() {
        return new PopupFromBottomMoreThanShareItem("调整字号",
                R.attr.selector_content_bottom_share_font, COMMAND_FONT_SETTING);
    }

    private static PopupFromBottomMoreThanShareItem getXinmeitongItem() {
        return new PopupFromBottomMoreThanShareItem("新媒通",
                R.attr.selector_content_bottom_save_share_xinmeitong, COMMAND_SHARE_XINMEITONG);
    }
}
