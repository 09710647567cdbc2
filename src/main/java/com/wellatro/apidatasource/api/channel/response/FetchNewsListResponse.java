/*
 * Holds one page of news cards together with the channel metadata that came with it. The paging
 * accessors read the fields directly, and hasMore is true whenever the page held any card, so an
 * empty or null list ends paging. Nested value types made through builders describe a channel, its
 * theme header and an album. A mutable owner type keeps five strings with chained setters and
 * field-wise equality. The four value types are Serializable.
 */
package com.wellatro.apidatasource.api.channel.response;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class FetchNewsListResponse implements INewsListResponse<Card> {
    /**
     * Theme header, owner and album parts are kept as separate objects here; ChannelInfo below
     * groups a channel with the same theme and owner types.
     */
    public ChannelThemeInfo mChannelThemeInfo;
    public ThemeOwnerInfo mThemeOwerInfo;
    /**
     * Raw JSON of the response, kept so other code can read the result array from it, as
     * TalkFeedApiResponse does for the last doclist_id.
     */
    public JSONObject jsonObj;
    public AlbumEntity mAlbumEntity;
    public List<Card> mResultList;
    /**
     * Defaults to -1, which getOffset reports unchanged when no value was assigned.
     */
    public int offset = -1;
    /**
     * Only offset, mResultList and mRefreshCount feed the paging accessors; the other counts and
     * positions are plain data for callers.
     */
    public int startPos;
    public int mRefreshCount;
    public int mTotalCount;
    public int mFieldsCount;
    public String mChannelId;
    public String location;

    public int mDisableSubscribe;
    public boolean bookable; //是否支持订阅，true-支持订阅，false-不可订阅
    public String fromId;
    public String wemediaHeaderBgImage;
    public String wemediaHeaderBgColor;
    public String keywordChannelType;
    public String keywordChannelFromId;
    public String keywordChannelImage;
    public String keywordChannelName;
    //true,已订阅，false，未订阅
    public boolean keywordChannelSubscribeFlag;
    //true,开启关键词频道转发有奖活动，false-为关闭转发有奖活动
    public boolean keywordChannelShareFlag;

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public List<Card> getResultList() {
        return mResultList;
    }

    @Override
    public int getRefreshCount() {
        return mRefreshCount;
    }

    @Override
    public boolean hasMore() {
        // True for any non-empty page, even one shorter than a full page. Example: a list with 3
        // cards gives true, while an empty or null list gives false.
        return mResultList != null && !mResultList.isEmpty();
    }

    /**
     * Groups a channel with its owner and theme info in final fields set once. It is created only
     * through its Builder, since the constructor is private, and any part not given to the builder
     * is null.
     */
    public static final class ChannelInfo implements Serializable {
        /**
         * A fixed serial version keeps previously serialized objects readable while the class
         * stays compatible; changing it makes stored data fail to deserialize.
         */
        private static final long serialVersionUID = 1499024788769847141L;
        private final ThemeOwnerInfo channelOwnerInfo;
        private final ChannelThemeInfo channelThemeInfo;
        private final Channel channel;

        /**
         * Copies the builder's current values, so later builder calls do not change an instance
         * already built.
         */
        private ChannelInfo(Builder builder) {
            channelOwnerInfo = builder.channelOwnerInfo;
            channelThemeInfo = builder.channelThemeInfo;
            channel = builder.channel;
        }

        public Channel getChannel() {
            return channel;
        }

        public ThemeOwnerInfo getChannelOwnerInfo() {
            return channelOwnerInfo;
        }

        public ChannelThemeInfo getChannelThemeInfo() {
            return channelThemeInfo;
        }


        /**
         * Each setter returns the builder for chaining. Build can be called repeatedly and gives a
         * new instance each time, with any unset part null.
         */
        public static final class Builder {
            private ThemeOwnerInfo channelOwnerInfo;
            private ChannelThemeInfo channelThemeInfo;
            private Channel channel;

            public Builder() {
            }

            public Builder channelOwnerInfo(ThemeOwnerInfo val) {
                channelOwnerInfo = val;
                return this;
            }

            public Builder channelThemeInfo(ChannelThemeInfo val) {
                channelThemeInfo = val;
                return this;
            }

            public Builder channel(Channel val) {
                channel = val;
                return this;
            }

            public ChannelInfo build() {
                return new ChannelInfo(this);
            }
        }
    }

    /**
     * Header and theme settings for a channel, held in final fields filled once from its Builder;
     * unset strings stay null, unset counts 0 and unset flags false.
     */
    public static final class ChannelThemeInfo implements Serializable {
        private static final long serialVersionUID = 2626169620961353885L;
        private final boolean isRealTime;
        private final String targetNameImg;
        private final int docCount;
        private final int readCount;
        private final String headerBgImage;
        private final String headerCoverImage;
        private final String headerSummary;
        private final String headerTitle;
        private final boolean ugc;
        private final String description;


        /**
         * Copies every builder field, so this instance is unaffected by later builder changes.
         */
        private ChannelThemeInfo(Builder builder) {
            isRealTime = builder.isRealTime;
            targetNameImg = builder.targetNameImg;
            docCount = builder.docCount;
            readCount = builder.readCount;
            headerBgImage = builder.headerBgImage;
            headerCoverImage = builder.headerCoverImage;
            headerSummary = builder.headerSummary;
            headerTitle = builder.headerTitle;
            ugc = builder.ugc;
            description = builder.description;
        }

        public String getHeaderBgImage() {
            return headerBgImage;
        }

        public String getTargetNameImg() {
            return targetNameImg;
        }

        public boolean isRealTime() {
            return isRealTime;
        }

        public int getDocCount() {
            return docCount;
        }

        public int getReadCount() {
            return readCount;
        }

        public String getdescription() {
            return description;
        }

        public String getHeaderTitle() {
            return headerTitle;
        }

        public String getHeaderSummary() {
            return headerSummary;
        }

        public String getHeaderCoverImage() {
            return headerCoverImage;
        }

        public boolean getUgc() {
            return ugc;
        }

        /**
         * Chained builder for ChannelThemeInfo. Each call overwrites the earlier value for that
         * field, and build takes the values as they are at that moment.
         */
        public static final class Builder {
            private boolean isRealTime;
            private String targetNameImg;
            private int docCount;
            private int readCount;
            private String headerBgImage;
            private String headerCoverImage;
            private String headerSummary;
            private String headerTitle;
            private boolean ugc;
            private String description;

            public Builder() {
            }

            public Builder headerTitle(String headerTitle) {
                this.headerTitle = headerTitle;
                return this;
            }

            public Builder headerSummary(String headerSummary) {
                this.headerSummary = headerSummary;
                return this;
            }


            public Builder headerCoverImage(String headerCoverImage) {
                this.headerCoverImage = headerCoverImage;
                return this;
            }

            public Builder isRealTime(boolean val) {
                isRealTime = val;
                return this;
            }

            public Builder targetNameImg(String val) {
                targetNameImg = val;
                return this;
            }

            public Builder docCount(int val) {
                docCount = val;
                return this;
            }

            public Builder readCount(int val) {
                readCount = val;
                return this;
            }

            public Builder headerBgImage(String val) {
                headerBgImage = val;
                return this;
            }


            public Builder ugc(boolean val) {
                ugc = val;
                return this;
            }

            public Builder description(String val) {
                description = val;
                return this;
            }

            public ChannelThemeInfo build() {
                return new ChannelThemeInfo(this);
            }
        }
    }

    /**
     * Mutable owner details whose five string fields all start as empty strings, unlike the
     * builder-made types, with setters returning this so they can be chained.
     */
    public static class ThemeOwnerInfo implements Serializable {
        private static final long serialVersionUID = 7943995439818969087L;
        private String userId = "";
        private String nickname = "";
        private String profileUrl = "";
        private String utk = "";
        private String bgUrl = "";

        /**
         * Sets each field to the empty string through the setters, matching the field
         * initialisers.
         */
        public ThemeOwnerInfo() {
            setBgUrl("")
                    .setNickname("")
                    .setProfileUrl("")
                    .setUserId("")
                    .setUtk("");
        }

        public ThemeOwnerInfo setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
            return this;
        }


        public ThemeOwnerInfo setUserId(String userid) {
            this.userId = userid;
            return this;
        }

        public ThemeOwnerInfo setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public ThemeOwnerInfo setUtk(String utk) {
            this.utk = utk;
            return this;
        }

        public ThemeOwnerInfo setProfileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
            return this;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getProfileUrl() {
            return profileUrl;
        }

        public String getUtk() {
            return utk;
        }

        public String getBgUrl() {
            return bgUrl;
        }

        /**
         * Two owners are equal when all five strings match by content; null or an object of
         * another type is never equal, because the instanceof check fails first.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof ThemeOwnerInfo)) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            ThemeOwnerInfo o = (ThemeOwnerInfo) obj;
            return userId.equals(o.userId)
                    && nickname.equals(o.nickname)
                    && profileUrl.equals(o.profileUrl)
                    && utk.equals(o.utk)
                    && bgUrl.equals(o.bgUrl);

        }
    }

    /**
     * Name and description of an album, set once through its Builder; fields left unset on the
     * builder stay null.
     */
    public static class AlbumEntity implements Serializable{
        private static final long serialVersionUID = 1673988910466130725L;
        private final String name;
        private final String description;

        private AlbumEntity(Builder builder) {
            name = builder.name;
            description = builder.description;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public static final class Builder {
            private String name;
            private String description;

            public Builder() {
            }

            /**
             * These setters carry a set prefix, unlike the other builders, but act the same way:
             * store the value and return the builder.
             */
            public Builder setName(String val) {
                name = val;
                return this;
            }

            public Builder setDescription(String val) {
                description = val;
                return this;
            }

            public AlbumEntity build() {
                return new AlbumEntity(this);
            }
        }
    }
}
