/*
 * Immutable, serializable description of which feed to refresh and with what parameters: a
 * channel, keyword, push topic, vertical, profile tab, comic, deep link, card or talk, plus a
 * uniqueId that names the feed. Each static factory copies fields from one kind of source into the
 * private Builder. When no uniqueId was given, build() fills one in by joining the channel ids,
 * source type and other ids. Fields a factory leaves untouched keep the Builder defaults: empty
 * strings, a new Channel, source type 0, isMyProfile true and a chapter number of -1.
 */
package com.wellatro.news.ui.newslist.newstructure.common.adapter;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordData;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListData;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;

import java.io.Serializable;

/**
 * 用于指定Refresh的参数
 */
public class RefreshData implements Serializable {

    public static final String REFRESH_DATA = "refresh_data";
    /**
     * Writing an instance needs the Channel, PushMeta and Location values to be serializable or
     * null, since they are ordinary non-transient fields.
     */
    private static final long serialVersionUID = 8715350921658738350L;

    public final Channel channel;
    public final String keyword;
    public final String keywordId;
    public final String keywordType;
    public final String topicId;
    public final String topicName;
    public final String verticalId;
    public final String verticalName;
    public final String groupId;
    public final String groupFromId;
    public final PushMeta pushMeta;
    public final boolean isFromHot;
    public final int sourceType;
    public final String profileId;
    public final String profileTab;
    public final boolean isMyProfile;
    public final String comicAlbumId;
    public final String comicDocId;
    public final int comicForceOrderNum;
    /**
     * Unlike the other string ids, this may be null, since its Builder default is null.
     */
    public final String presetId;
    /**
     * Key for this feed; it is never empty after build(), since an empty one is replaced by a
     * derived key.
     */
    public final String uniqueId;
    public final ChannelData.Location location;


    private RefreshData(Builder builder) {
        channel = builder.channel;
        keyword = builder.keyword;
        keywordId = builder.keywordId;
        keywordType = builder.keywordType;
        topicId = builder.topicId;
        topicName = builder.topicName;
        verticalId = builder.verticalId;
        verticalName = builder.verticalName;
        groupId = builder.groupId;
        groupFromId = builder.groupFromId;
        pushMeta = builder.pushMeta;
        isFromHot = builder.isFromHot;
        sourceType = builder.sourceType;
        profileId = builder.profileId;
        profileTab = builder.profileTab;
        isMyProfile = builder.isMyProfile;
        uniqueId = builder.uniqueId;
        comicAlbumId = builder.comicAlbumId;
        comicDocId = builder.comicDocId;
        // The Builder stores this as comicForceChapterId; it stays -1 unless fromComicDetail
        // passes a number.
        comicForceOrderNum = builder.comicForceChapterId;
        location = builder.location;
        presetId = builder.presetId;
    }

    /**
     * The channel stays the Builder's new Channel. So if getUniqueIdentify returns empty, the
     * derived key uses that channel's ids and the source type, not the keyword.
     */
    public static RefreshData fromKeyword(KeywordData data) {
        return newBuilder()
                .keyword(data.keyword)
                .keywordId(data.keywordId)
                .keywordType(data.keywordType)
                .groupId(data.groupId)
                .groupFromId(data.groupFromId)
                .sourceType(data.sourceType)
                .uniqueId(data.getUniqueIdentify())
                .build();
    }

    /**
     * data.channel is passed as is. A null channel makes build() derive any missing key from the
     * source type and the keyword, topic and vertical strings. Those are all empty here, so the
     * key is just the source type digits.
     */
    public static RefreshData fromChannelData(ChannelData data) {
        return newBuilder()
                .channel(data.channel)
                .groupId(data.groupId)
                .groupFromId(data.groupFromId)
                .pushMeta(data.pushMeta)
                .sourceType(data.sourceType)
                .location(data.location)
                .uniqueId(data.getUniqueIdentify())
                .build();
    }

    /**
     * Fixes source type 16 and carries the topic and its push meta.
     */
    public static RefreshData fromPushNewsListData(PushNewsListData data) {
        return newBuilder()
                .topicId(data.topicId)
                .topicName(data.topicName)
                .sourceType(16)
                .pushMeta(data.pushMeta)
                .uniqueId(data.getUniqueIdentify())
                .build();
    }

    /**
     * Sets no group id and no source type, so sourceType stays 0.
     */
    public static RefreshData fromVerticalData(VerticalData data) {
        return newBuilder()
                .verticalId(data.verticalId)
                .verticalName(data.verticalName)
                .groupFromId(data.groupFromId)
                .uniqueId(data.getUniqueIdentify())
                .build();
    }

    /**
     * Like the other factories that set only a source type, this leaves uniqueId empty, so build()
     * derives it from the new Channel's ids and 14; every call returns the same key.
     */
    public static RefreshData fromPushMessageListData() {
        return newBuilder()
                .sourceType(14)
                .build();
    }

    /**
     * pushMeta does not enter the derived key, so two pushes with different meta get the same
     * uniqueId.
     */
    public static RefreshData fromPushData(PushMeta pushMeta) {
        return newBuilder()
                .sourceType(11)
                .pushMeta(pushMeta)
                .build();
    }

    public static RefreshData fromReadingHistoryData() {
        return newBuilder()
                .sourceType(15)
                .build();
    }

    public static RefreshData fromTestData() {
        return newBuilder()
                .sourceType(9999)
                .build();
    }

    public static RefreshData fromAdTestData() {
        return newBuilder()
                .sourceType(9998)
                .build();
    }

    /**
     * The group id is looked up from the from-id "g181" on each call. A non-null channel passed in
     * supplies the ids for the derived key together with source type 33.
     */
    public static RefreshData fromUgcData(Channel channel) {
        return newBuilder()
                .channel(channel)
                .groupId(GroupDataManager.getInstance().getGroupIdWithFromId("g181"))
                .groupFromId("g181")
                .sourceType(33)
                .build();
    }

    /**
     * Source type stays 0 and no channel is set, so the derived uniqueId is the default channel's
     * ids followed by "0", the profile id and the tab.
     */
    public static RefreshData fromProfileTab(ProfileFeedModuleData profileFeedModuleData) {
        return newBuilder()
                .groupId(GroupDataManager.getInstance().getGroupIdWithFromId("g181"))
                .groupFromId("g181")
                .profileId(profileFeedModuleData.profileId)
                .profileTab(profileFeedModuleData.profileTab)
                .isMyProfile(profileFeedModuleData.isMyProfile)
                .build();
    }

    /**
     * sourceType comes from the caller. comicDocId joins the derived key, so each comic document
     * gets its own key, while forceOrderNum does not.
     */
    public static RefreshData fromComicDetail(String comicDocId, int sourceType, int forceOrderNum) {
        return newBuilder().sourceType(sourceType).comicDocId(comicDocId).comicForceChapterId(forceOrderNum).build();
    }

    public static RefreshData fromDeeplink(int sourceType) {
        return newBuilder()
                .sourceType(sourceType)
                .build();
    }

    /**
     * presetId joins the derived key, so two presets with one source type get distinct keys.
     */
    public static RefreshData fromDeeplink(int sourceType, String presetId) {
        return newBuilder()
                .sourceType(sourceType)
                .presetId(presetId)
                .build();
    }

    public static RefreshData fromWeb(int sourceType) {
        return newBuilder()
                .sourceType(sourceType)
                .build();
    }

    /**
     * Builds a fresh Channel holding only the card's channel id and from-id. uniqueId is the card
     * id; if that is empty, the key is derived from those channel ids and source type 0.
     */
    public static RefreshData fromCard(Card card) {
        Channel channel = new Channel();
        channel.id = card.channelId;
        channel.fromId = card.channelFromId;
        return newBuilder()
                .uniqueId(card.id)
                .channel(channel)
                .groupId(card.groupId)
                .groupFromId(card.groupFromId)
                .build();
    }

    /**
     * The talk id becomes the key directly; other fields keep their defaults.
     */
    public static RefreshData fromTalkFeed(String talkId) {
        return newBuilder()
                .uniqueId(talkId)
                .build();
    }

    /**
     * Only the key is set; an empty uniqueId still gets a derived one, so the result is never
     * keyless.
     */
    public static RefreshData emptyData(String uniqueId) {
        return newBuilder()
                .uniqueId(uniqueId)
                .build();
    }

    private static Builder newBuilder() {
        return new Builder();
    }

    private static final class Builder {
        private Channel channel = new Channel();
        private String keyword = "";
        private String keywordId = "";
        private String keywordType = "";
        private String topicId = "";
        private String topicName = "";
        private String verticalId = "";
        private String verticalName = "";
        private String groupId = "";
        private String groupFromId = "";
        private PushMeta pushMeta;
        private boolean isFromHot;
        private int sourceType = 0;
        private String profileId = "";
        private String profileTab = "";
        /**
         * Defaults to true, so every factory except fromProfileTab yields isMyProfile true.
         */
        private boolean isMyProfile = true;
        public String uniqueId = "";
        private String comicDocId = "";
        private String comicAlbumId = "";
        private int comicForceChapterId = -1;
        private String presetId;
        private ChannelData.Location location;

        public Builder channel(Channel val) {
            channel = val;
            return this;
        }

        public Builder keyword(String val) {
            keyword = val;
            return this;
        }

        public Builder keywordId(String val) {
            keywordId = val;
            return this;
        }

        public Builder keywordType(String val) {
            keywordType = val;
            return this;
        }

        public Builder topicId(String val) {
            topicId = val;
            return this;
        }

        public Builder topicName(String val) {
            topicName = val;
            return this;
        }

        public Builder verticalId(String val) {
            verticalId = val;
            return this;
        }

        public Builder verticalName(String val) {
            verticalName = val;
            return this;
        }

        public Builder groupId(String val) {
            groupId = val;
            return this;
        }

        public Builder groupFromId(String val) {
            groupFromId = val;
            return this;
        }

        public Builder pushMeta(PushMeta val) {
            pushMeta = val;
            return this;
        }

        public Builder isFromHot(boolean val) {
            isFromHot = val;
            return this;
        }

        public Builder sourceType(int val) {
            sourceType = val;
            return this;
        }

        public Builder profileId(String val) {
            profileId = val;
            return this;
        }

        public Builder profileTab(String val) {
            profileTab = val;
            return this;
        }

        public Builder isMyProfile(boolean val) {
            isMyProfile = val;
            return this;
        }

        public Builder uniqueId(String val) {
            uniqueId = val;
            return this;
        }

        public Builder comicDocId(String val) {
            comicDocId = val;
            return this;
        }

        public Builder comicAlbumId(String val) {
            comicAlbumId = val;
            return this;
        }

        public Builder comicForceChapterId(int val) {
            comicForceChapterId = val;
            return this;
        }

        public Builder presetId(String val) {
            presetId = val;
            return this;
        }

        public Builder location(ChannelData.Location val) {
            location = val;
            return this;
        }

        /**
         * Returns a new RefreshData from the current fields without resetting the Builder; an
         * explicitly given uniqueId is kept unchanged.
         */
        public RefreshData build() {
            if (TextUtils.isEmpty(uniqueId)) {
                // channel starts non-null, so the else branch runs only after channel(null). The
                // profile, comic and preset ids follow, so two profiles or comics get two keys. For
                // example, id "c1", fromId "f2" and sourceType 16, with none of those, give "c1f216";
                // null ids are concatenated as "null".
                if (channel != null) {
                    uniqueId = channel.id + channel.fromId + sourceType + profileId + profileTab
                            + comicDocId + (presetId != null ? presetId : "");
                } else {
                    // For example, channel(null) with source type 0 and keyword "k", the rest
                    // empty, gives "0k".
                    uniqueId = String.valueOf(sourceType) + keyword + keywordId +
                            topicId + topicName + verticalId + verticalName;
                }

                if (TextUtils.isEmpty(uniqueId)) {
                    uniqueId = "default_uniqueId";
                }
            }
            return new RefreshData(this);
        }
    }
}
