/*
 * Holds a media account's profile as parsed from one JSON object, for display and comparison.
 * fromJSON is the only way to get a populated instance, since the constructor is private. A null
 * input yields the shared empty instance. The -1 defaults on the post and read counts drive
 * hasPublishCount and hasReadCount. equals and hashCode agree on the same twelve fields.
 */
package com.wellatro.news.profile.data;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.data.IWeMediaInfo;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public class WemediaUserInfo implements Serializable, IWeMediaInfo {
    private static final long serialVersionUID = 1;
    /**
     * Every field here keeps its Java default of null or 0, including postCount and
     * accountClickCount at 0, so both has-count checks return true for this instance.
     */
    public static WemediaUserInfo EMPTY_WEMEDIA_INFO = new WemediaUserInfo();
    public String authentication;
    public String channelId;
    public int copyRightMark;
    public String domain;
    public String intro;
    public int mPuppet;
    public String name;
    public int plusV;
    public int postCount;
    public String profile;

    public int sourceType;
    public long userId;
    private int accountClickCount; // 阅读量
    private int changFengTag;
    private Channel wemediaChannel;

    private WemediaUserInfo() {
    }

    /**
     * Missing string keys become empty strings and missing int keys become 0, except for the two
     * counts below. A null argument returns EMPTY_WEMEDIA_INFO itself, so any change made to that
     * result is seen by every other holder of the shared instance.
     */
    public static WemediaUserInfo fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return EMPTY_WEMEDIA_INFO;
        }
        WemediaUserInfo item = new WemediaUserInfo();
        item.name = jsonObject.optString("name");
        item.profile = jsonObject.optString("image");
        item.channelId = jsonObject.optString("channel_id");
        item.intro = jsonObject.optString("summary");
        item.domain = jsonObject.optString("media_domain");
        item.sourceType = jsonObject.optInt("source_type");
        item.plusV = jsonObject.optInt("plus_v");
        //该值为-1则表示隐藏此字段不显示发文数据
        item.postCount = jsonObject.optInt("postcount", -1);
        item.authentication = jsonObject.optString("authentication");
        item.copyRightMark = jsonObject.optInt("copy_right_mark");
        item.userId = jsonObject.optLong("userid");
        // The channel is built from this same whole object, not from a nested key.
        item.wemediaChannel = Channel.fromJSON(jsonObject);
        item.changFengTag = jsonObject.optInt("is_changfeng");
        //该值为-1则表示隐藏此字段不显示阅读数据
        item.accountClickCount = jsonObject.optInt("account_click", -1);
        item.mPuppet = jsonObject.optInt("is_puppet");
        return item;

    }

    @Override // IWeMediaInfo
    public Channel getWeMediaChannel() {
        return wemediaChannel;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WemediaUserInfo)) {
            return false;
        }
        WemediaUserInfo item = (WemediaUserInfo) obj;

        if (userId != item.userId)
            return false;

        if (!TextUtils.equals(name, item.name)) {
            return false;
        }

        if (!TextUtils.equals(profile, item.profile)) {
            return false;
        }

        if (!TextUtils.equals(intro, item.intro)) {
            return false;
        }

        if (sourceType != item.sourceType) {
            return false;
        }

        if (plusV != item.plusV) {
            return false;
        }

        if (postCount != item.postCount) {
            return false;
        }

        if (!TextUtils.equals(domain, item.domain)) {
            return false;
        }

        if (!TextUtils.equals(authentication, item.authentication)) {
            return false;
        }

        if (changFengTag != item.changFengTag) {
            return false;
        }

        if (accountClickCount != item.accountClickCount) {
            return false;
        }

        return copyRightMark == item.copyRightMark;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal infos give equal hashes.
        return Objects.hash(userId, name, profile, intro, sourceType, plusV,
                postCount, domain, authentication, changFengTag, accountClickCount,
                copyRightMark);
    }

    public int getAccountClickCount() {
        return accountClickCount;
    }

    public boolean hasChangFengTag() {
        // Any positive is_changfeng value counts; 0 or a missing key gives false.
        return changFengTag > 0;
    }

    public boolean hasPublishCount() {
        // A missing postcount parses to -1 and gives false, while a server value of 0 still gives
        // true, so a count of zero posts is shown.
        return postCount >= 0;
    }

    public boolean hasReadCount() {
        // Same rule as hasPublishCount: a missing account_click becomes -1 and gives false, and 0
        // gives true.
        return accountClickCount >= 0;
    }

}
