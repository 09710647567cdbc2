/*
 * Builds an audio content card from a feed JSON object, adding audio fields on top of what
 * ContentCard.fromJSON fills in. fromJSON reads the main track and up to three related tracks,
 * re-based so the main track sits at index 0. It also reads up to three recommended audio cards by
 * recursion and the bottom channels of type fm. For display type 160 it reads an embedded ad,
 * which must be complete or the card's display type drops to -1. RelatedAudio and AdInfo are
 * serializable value holders kept in the card's list and field.
 */
package com.wellatro.news.ui.newslist.data;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.ISaveToFavorite;
import com.wellatro.news.data.card.ISaveToReadingHistory;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered through CardFactory for content type audio; createFrom is the instance entry point
 * and only delegates to the static parser.
 */
@CardFactory(category = "Core", contentType = "audio")
public class AudioCard extends ContentCard implements ISaveToFavorite, ISaveToReadingHistory {

    private static final long serialVersionUID = 4L;

    /**
     * Key for the audio source, read both from the card JSON and from each related_audios entry.
     */
    public static String AUDIO_SOURCE = "audio_src";

    /**
     * Key for the audio info value, read in the same two places as AUDIO_SOURCE.
     */
    public static String AUIDO_INFO = "audio_id";

    /**
     * 音频来源为凤凰fm
     */
    public static String SRC_PHEONIX_FM = "ifeng";

    public String mAudioUrl;
    /**
     * The -1 default holds only for cards built directly; fromJSON sets it from audio_index
     * (default 0) and resets it to 0 after re-basing a non-empty offset.
     */
    public int mAIndex = -1;
    public int mDuration;
    /**
     * Read from audio_count only when related_audios is present, and independent of how many
     * entries were actually kept in mRelatedAudios.
     */
    public int mTotalRelatedAudioCount;
    public List<RelatedAudio> mRelatedAudios = new ArrayList<>();
    public List<AudioCard> mRecommendedAudioCards = new ArrayList<>();
    /**
     * Holds the original audio_index when re-basing happened, else 0; mPos plus this value gives
     * back an entry's slot in related_audios.
     */
    public int mMainAudioOffset;
    /**
     * Set only for display type 160 and only when the nested ad passes isIntegral; otherwise it
     * stays null.
     */
    public AdInfo mAdInfo;
    public String mAudioSrc;
    public String mAudioInfo;

    /**
     * Holds only channels whose type is fm; the getter returns this live list rather than a copy.
     */
    private final List<com.wellatro.news.data.Channel> channelList = new ArrayList<>();

    public List<com.wellatro.news.data.Channel> getChannelList() {
        return channelList;
    }

    /**
     * Replaces mRelatedAudios with the given list instead of appending, and stores it by
     * reference; null or empty input leaves the current list untouched.
     */
    public void addMoreRelatedAudios(List<RelatedAudio> moreAudios) {
        if (moreAudios == null || moreAudios.isEmpty()) {
            return;
        }
        mRelatedAudios = moreAudios;
    }

    @Override
    public Card createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    /**
     * Returns null only for null input; otherwise a card is returned even when every optional
     * section is absent. displayType, tested further down, is not set in this method, so it comes
     * from the base parse.
     */
    @Nullable
    public static AudioCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }

        AudioCard data = new AudioCard();

        ContentCard.fromJSON(data, json);
        data.fullJsonContent = json.toString();

        data.mAudioUrl = json.optString("audio_url");
        data.mAIndex = json.optInt("audio_index", 0);
        // Falls back to 1500 when duration is missing or not numeric.
        data.mDuration = json.optInt("duration", 1500);

        // 设置音频来源地址
        data.mAudioSrc = json.optString(AUDIO_SOURCE);
        data.mAudioInfo = json.optString(AUIDO_INFO);

        JSONArray relatedAudios = json.optJSONArray("related_audios");
        if (relatedAudios != null) {
            // Only the first three array slots are examined, and a slot with an empty title or url
            // is skipped but still used up, so fewer than three may be kept. mPos records the slot
            // index i, not the list position.
            for (int i = 0; i < relatedAudios.length() && i < 3; i++) {
                JSONObject tempJson = relatedAudios.optJSONObject(i);
                String title = tempJson.optString("title");
                String audioUrl = tempJson.optString("audio_url");

                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(audioUrl)) {
                    continue;
                }
                String audioSrc = tempJson.optString(AUDIO_SOURCE);
                String audioInfo = tempJson.optString(AUIDO_INFO);

                data.mRelatedAudios.add(new RelatedAudio(title, audioUrl, i, audioSrc, audioInfo));
            }
            // Example with three valid entries and audio_index 1: the list becomes the former
            // entries 1 and 2 with mPos 0 and 1, mMainAudioOffset is 1 and mAIndex is 0. The kept
            // entries are copied into a new list.
            if (data.mAIndex != 0) {
                data.mMainAudioOffset = data.mAIndex;
                int end = data.mRelatedAudios.size();
                // Math.min keeps subList in range: if audio_index exceeds the number of kept
                // entries, the start equals the end and the list becomes empty.
                data.mRelatedAudios = new ArrayList<>(data.mRelatedAudios.subList(Math.min(data.mAIndex, end), end));
                for (RelatedAudio r : data.mRelatedAudios) {
                    r.mPos -= data.mAIndex;
                }
                data.mAIndex = 0;
            }
            data.mTotalRelatedAudioCount = json.optInt("audio_count", 0);
        }


        JSONArray recommendedAudios = json.optJSONArray("recommend_audio");
        if (recommendedAudios != null) {
            // Same three-slot limit as above; a missing ctype defaults to news and is skipped, so
            // only ctype audio, in any letter case, is parsed.
            for (int i = 0; i < recommendedAudios.length() && i < 3; i++) {
                JSONObject tempJson = recommendedAudios.optJSONObject(i);
                if (tempJson == null) continue;
                String type = tempJson.optString("ctype", "news");
                if (!"audio".equalsIgnoreCase(type)) {
                    continue;
                }

                AudioCard recommendedAudioCard = null;
                // Recursive parse, so a recommended card gets its own related and recommended
                // sections too; it then takes the parent's groupFromId and groupId.
                recommendedAudioCard = AudioCard.fromJSON(tempJson);

                if (recommendedAudioCard != null) {
                    recommendedAudioCard.groupFromId = data.groupFromId;
                    recommendedAudioCard.groupId = data.groupId;

                    data.mRecommendedAudioCards.add(recommendedAudioCard);
                }
            }
        }

        {
            // 解析底部导航tab的Channel
            data.channelList.clear();
            JSONObject jsonObject = json.optJSONObject("bottom_navigation");
            // A bottom_navigation object wins even when its channel is not fm; in that case no
            // channel is added and bottom_channels is never read.
            if (jsonObject != null) {
                com.wellatro.news.data.Channel channel = Channel.fromJSON(jsonObject);
                if (channel != null && TextUtils.equals("fm", channel.type)) {
                    data.channelList.add(channel);
                }
            } else {
                // 没有bottom_navigation时，兼容旧的bottom_channels
                final JSONArray bottomChannels = json.optJSONArray("bottom_channels");
                if (bottomChannels != null) {
                    for (int i = 0; i < bottomChannels.length(); i++) {
                        JSONObject tempJson = bottomChannels.optJSONObject(i);
                        if (tempJson == null) continue;
                        com.wellatro.news.data.Channel channel = Channel.fromJSON(tempJson);
                        if (channel != null && TextUtils.equals("fm", channel.type)) {
                            data.channelList.add(channel);
                        }
                    }
                }
            }
        }


        // Display type 160 needs a nested ad; nested_ad holds a JSON object encoded as a string,
        // so it is parsed a second time here.
        if (data.displayType == 160) {
            JSONObject ad = null;
            String adString = null;
            AdInfo adInfo = null;
            boolean errorDetected = false;
            adString = json.optString("nested_ad");
            if (TextUtils.isEmpty(adString)) {
                errorDetected = true;
            } else {
                try {
                    ad = new JSONObject(adString);
                } catch (JSONException e) {
                    errorDetected = true;
                }
                if (!errorDetected) {
                    adInfo = new AdInfo();
                    adInfo.adsContent = ad.optString("adsContent");
                    adInfo.adsPic = ad.optString("adsPic");
                    adInfo.iconPic = ad.optString("iconPic");
                    adInfo.bannerUrl = ad.optString("bannerUrl");
                    adInfo.bannerPic = ad.optString("bannerPic");
                    adInfo.startTime = ad.optLong("startTime", -1);
                    adInfo.endTime = ad.optLong("endTime", -1);
                    errorDetected = !adInfo.isIntegral();
                }
            }

            // Any failure (empty string, malformed JSON or incomplete fields) demotes the card to
            // display type -1 instead of dropping it, and mAdInfo stays null.
            if (errorDetected) {
                data.displayType = -1;
            } else {
                data.mAdInfo = adInfo;
            }
        }

        return data;
    }

    @Override
    public PageType getPageType() {
        return PageType.Audio;
    }

    @Override
    public int readFromDB(Cursor cursor) {
        return 1;
    }

    @Override
    public boolean supportPrefetch() {
        return false;
    }

    /**
     * Being transient, it is not written when the card is serialized, so it reads null after
     * deserialization until setActionId runs again.
     */
    transient String mActionId;

    public String getActionId() {
        return mActionId;
    }

    public void setActionId(String actionId) {
        this.mActionId = actionId;
    }

    /**
     * One related_audios entry; equals and hashCode use title, url, position, source and info
     * only, so rid, docId and the purchase fields never affect equality or hash lookups.
     */
    public static class RelatedAudio implements Serializable {

        private static final long serialVersionUID = 4L;

        public String mTitle;
        public String mAudioUrl;
        public int mPos;

        public String mAudioSrc;
        public String mAudioInfo;
        public String rid;
        public String docId;

        /**
         * These defaults describe a free, unbought item at zero price, and fromJSON does not
         * change them.
         */
        public boolean isFree = true;
        public boolean wasBought;
        public BigDecimal price = new BigDecimal(0);

        public RelatedAudio(String title, String audioUrl, int pos, String audioSrc, String audioInfo) {
            mTitle = title;
            mAudioUrl = audioUrl;
            mPos = pos;
            mAudioSrc = audioSrc;
            mAudioInfo = audioInfo;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RelatedAudio that = (RelatedAudio) o;

            if (mPos != that.mPos) return false;
            if (mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null) return false;
            if (mAudioUrl != null ? !mAudioUrl.equals(that.mAudioUrl) : that.mAudioUrl != null)
                return false;
            if (mAudioSrc != null ? !mAudioSrc.equals(that.mAudioSrc) : that.mAudioSrc != null)
                return false;
            return mAudioInfo != null ? mAudioInfo.equals(that.mAudioInfo) : that.mAudioInfo == null;
        }

        @Override
        public int hashCode() {
            int result = mTitle != null ? mTitle.hashCode() : 0;
            result = 31 * result + (mAudioUrl != null ? mAudioUrl.hashCode() : 0);
            result = 31 * result + mPos;
            result = 31 * result + (mAudioSrc != null ? mAudioSrc.hashCode() : 0);
            result = 31 * result + (mAudioInfo != null ? mAudioInfo.hashCode() : 0);
            return result;
        }
    }

    public static class AdInfo implements Serializable {

        private static final long serialVersionUID = 4L;

        public String adsContent;
        public String adsPic;
        public String iconPic;
        public String bannerUrl;
        public String bannerPic;
        public long startTime;
        public long endTime;

        /**
         * Needs all five strings non-empty and startTime strictly before endTime; missing times
         * both default to -1, and -1 >= -1 makes such an ad fail.
         */
        private boolean isIntegral() {
            if (TextUtils.isEmpty(adsContent) ||
                    TextUtils.isEmpty(adsPic) ||
                    TextUtils.isEmpty(iconPic) ||
                    TextUtils.isEmpty(bannerUrl) ||
                    TextUtils.isEmpty(bannerPic) ||
                    startTime >= endTime) {
                return false;
            }
            return true;
        }

        /**
         * The window is inclusive at both ends: with startTime 100 and endTime 200, now 200 is
         * still valid and 201 is invalid.
         */
        public boolean timeInvalid(long now) {
            if (now < startTime || now > endTime) {
                return true;
            }
            return false;
        }
    }
}
