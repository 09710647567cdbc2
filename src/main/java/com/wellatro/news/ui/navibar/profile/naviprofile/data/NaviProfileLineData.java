/*
 * Describes one entry of the profile menu as parsed from JSON, with SerializedName mapping keys
 * such as "new", "word" and "actionButton" onto fields. After parsing, inflate decides whether the
 * entry's red-dot count survives by comparing its link with values stored on the device, and it
 * pushes banner data to the coin cache. isNotValid lets callers drop entries that have no type,
 * and also media groups on devices where SdkUtil.isApi19or20 is true. The group id constants name
 * the sections that the adapter turns into view types.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.data;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.wellatro.news.data.Banner;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.util.SdkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Keep
public class NaviProfileLineData {

    public static final String TYPE_URL = "url";
    public static final String TYPE_FEEDBACK = "feedback";
    public static final String TYPE_VERSION_UPDATE = "version_update";
    public static final String TYPE_NOTIFICATION = "notification";
    public static final String TYPE_SETTINGS = "settings";
    public static final String TYPE_NIGHT_MODE = "nightmode";
    public static final String TYPE_SPECIAL_SELLING = "special_selling";
    public static final String TYPE_MALL = "mall";

    public static final String GROUP_BANNER = "banner";
    public static final String GROUP_ID_CHECK_IN = "checkin";
    public static final String GROUP_GENERAL = "general";
    public static final String GROUP_ACTIVITY = "activity";

    public static final String GROUP_ID_CHUILEI_HISTORY = "media";
    public static final String GROUP_ID_HEADER = "header";
    public static final String GROUP_ID_JILI = "jili";
    public static final String GROUP_ID_TOP = "top";
    public static final String GROUP_ID_CARD_MANAGE = "management";

    public static final String GROUP_NOVEL = "novel";
    public static final String GROUP_AUDIO = "audio";
    public static final String GROUP_MOVIE = "movie";
    public static final String GROUP_COMIC = "comic";
    public static final String GROUP_TV = "tv";

    /**
     * Arrays.asList returns a fixed-size list, so adding to it or removing from it throws
     * UnsupportedOperationException.
     */
    public static final List<String> cannotChangeGroupIds = Arrays
            .asList(GROUP_ID_CHECK_IN, GROUP_ID_HEADER, GROUP_ID_JILI, GROUP_ID_CARD_MANAGE, GROUP_ID_TOP, GROUP_BANNER);

    private String type;
    /**
     * 标识小红点
     */
    @SerializedName("new")
    private int unReadCount;
    @SerializedName("word")
    private String desc;
    private String link;
    private String name;
    @SerializedName("nightIcon")
    private String iconNight;
    private String icon;
    /**
     * 按钮消息
     */
    @SerializedName("actionButton")
    private String actionButtonText;
    private String channelId;

    private String actionType;
    private String groupId;
    private String groupName;


    @SerializedName("banner_info")
    private List<Banner> banners;


    /**
     * Gson honours this annotation only when built with excludeFieldsWithoutExposeAnnotation; in
     * that case the field is neither written to nor read from JSON.
     */
    @Expose(serialize = false, deserialize = false)
    private List<NaviProflieChuileiData> collections;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconNight() {
        return iconNight;
    }

    public void setIconNight(String oncon_night) {
        this.iconNight = oncon_night;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int count) {
        this.unReadCount = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String buttonType) {
        this.actionType = buttonType;
    }

    public String getActionButtonText() {
        return actionButtonText;
    }

    public void setActionButtonText(String buttonText) {
        this.actionButtonText = buttonText;
    }


    public List<NaviProflieChuileiData> getCollections() {
        return collections;
    }

    /**
     * Stores a copy, so later changes to the caller's list do not show here; a null argument
     * throws NullPointerException from the ArrayList constructor.
     */
    public void setCollections(List<NaviProflieChuileiData> collections) {
        this.collections = new ArrayList<>(collections);
    }


    /**
     * The red dot is held as a count: true stores 1 and false stores 0, and getShowNewIcon is true
     * for any count above 0.
     */
    public void setShowNewIcon(boolean isShowNewIcon) {
        unReadCount = isShowNewIcon ? 1 : 0;
    }

    public boolean getShowNewIcon() {
        return unReadCount > 0;
    }

    /**
     * Must run after parsing for the red dot to reflect stored state. Banners are cached only when
     * the type (not the groupId) equals "banner" and banner_info was present.
     */
    public void inflate() {
        updateNewStatus();
        if (TextUtils.equals(GROUP_BANNER, this.type) && this.banners != null) {
            GlobalDataCache.getInstance().getCoinCache().setBanners(this.banners);
        }
    }

    /**
     * Decides whether the dot stays; it never raises the count, it only keeps it or sets it to 0.
     * Feedback entries use the link as the feedback id, or "-1" when the link is empty. With "new"
     * 3, an empty link and a stored last id of "-1", the count drops to 0, while a stored id of
     * "5" keeps the 3. Version-update entries always keep their count; other entries keep it only
     * when their link differs from the link stored for their name.
     */
    private void updateNewStatus() {
        boolean hasNew = false;
        if (TextUtils.equals(TYPE_FEEDBACK, type)) {
            String feedbackId = TextUtils.isEmpty(link) ? "-1" : link;
            hasNew = !TextUtils.equals(feedbackId, UpdateFlagsUtil.getInstance().getLastFeedbackId());
        } else if (TextUtils.equals(TYPE_VERSION_UPDATE, type)) {
            hasNew = true;
        } else if (!TextUtils.equals(link, UserConfig.getInstance().getProfileItemLink(name))) {
            hasNew = true;
        }
        unReadCount = hasNew ? unReadCount : 0;
    }


    /**
     * Entries without a type are always invalid; novel, tv and movie groups are also invalid
     * whenever SdkUtil.isApi19or20 returns true.
     */
    public boolean isNotValid() {
        if (TextUtils.isEmpty(type)) {
            return true;
        }
        if (SdkUtil.isApi19or20() &&
                (TextUtils.equals(groupId, GROUP_NOVEL) || TextUtils.equals(groupId, GROUP_TV)
                        || TextUtils.equals(groupId, GROUP_MOVIE))) {
            return true;
        }
        return false;
    }
}
