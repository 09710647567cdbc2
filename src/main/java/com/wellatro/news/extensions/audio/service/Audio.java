/*
 * Serializable description of one playable audio item. It is built either from an AudioCard's own
 * audio or from one of its related audios, together with the PageInfo used for reporting. Item
 * fields come from whichever source is played, and context fields such as channel, log meta,
 * impression id, image and ad info always come from the card. Equality and hashing use only mUrl,
 * so two instances with the same URL count as the same audio.
 */
package com.wellatro.news.extensions.audio.service;

import android.text.TextUtils;

import com.wellatro.news.ui.newslist.data.AudioCard;

import java.io.Serializable;
import java.math.BigDecimal;

public class Audio implements Serializable {
    private static final long serialVersionUID = 3L;
    /**
     * Mutable static used by IfengEventSender as the source tag for every report it sends.
     */
    public static String AUDIO_FROM_IFENG = "ifeng";
    public String mUrl = "dummy";  // member used to compare between audios
    public String mTitle = "";
    /**
     * Stays -1 unless a constructor copies a position from the card or related audio.
     */
    public int mPos = -1;
    public String mBelongsToDocId;
    public String mChannelId;
    public String mAudioSrc;
    public String mAudioInfo;
    public PageInfo mPageInfo;
    public String docId;
    public String mImpId;
    public String mLogMeta;
    public boolean mIsFree;
    public boolean mBought;
    public BigDecimal mPrice;
    public String mRid;
    public String mImageUrl;
    public AudioCard.AdInfo mAdInfo;

    /**
     * Plays the card's own audio. mIsFree and mBought are never set here and keep their default of
     * false, so allowToListen returns false; docId, mPrice and mRid stay null.
     */
    public Audio(AudioCard audioNews, PageInfo pageInfo) {
        mTitle = audioNews.title;
        mBelongsToDocId = audioNews.id;
        mUrl = audioNews.mAudioUrl;
        mPos = audioNews.mAIndex;
        mChannelId = audioNews.channelId;
        mAudioSrc = audioNews.mAudioSrc;
        mAudioInfo = audioNews.mAudioInfo;
        mPageInfo = pageInfo;
        mLogMeta = audioNews.log_meta;
        mImpId = audioNews.impId;
        // Takes the first image URL, or null when the list is null or empty.
        mImageUrl = audioNews.imageUrls != null &&
                !audioNews.imageUrls.isEmpty() ? audioNews.imageUrls.get(0) : null;
        mAdInfo = audioNews.mAdInfo;
    }

    /**
     * Plays one related audio of the card; purchase state, price and ids come from relatedAudio.
     */
    public Audio(AudioCard audioNews, AudioCard.RelatedAudio relatedAudio, PageInfo pageInfo) {
        mTitle = relatedAudio.mTitle;
        mUrl = relatedAudio.mAudioUrl;
        mPos = relatedAudio.mPos;
        mAudioSrc = relatedAudio.mAudioSrc;
        mAudioInfo = relatedAudio.mAudioInfo;
        mIsFree = relatedAudio.isFree;
        mBought = relatedAudio.wasBought;
        docId = relatedAudio.docId;
        mPrice = relatedAudio.price;
        mRid = relatedAudio.rid;
        mBelongsToDocId = audioNews.id;
        // A non-empty rid moves ownership from the card's id to the related audio's own docId.
        if (!TextUtils.isEmpty(relatedAudio.rid)) {
            mBelongsToDocId = relatedAudio.docId;
        }
        mChannelId = audioNews.channelId;
        mPageInfo = pageInfo;
        mLogMeta = audioNews.log_meta;
        mImpId = audioNews.impId;
        mImageUrl = audioNews.imageUrls != null &&
                !audioNews.imageUrls.isEmpty() ? audioNews.imageUrls.get(0) : null;
        // Falls back to the card's single image when the list gives nothing usable.
        if (TextUtils.isEmpty(mImageUrl)) {
            mImageUrl = audioNews.image;
        }
        mAdInfo = audioNews.mAdInfo;
    }

    public static class PageInfo implements Serializable {
        public String pageId;
        public String pageRef;
        public String pageType;
        /**
         * Stores the three values as given, nulls included; IfengEventSender then omits empty ref
         * and type.
         */
        public static PageInfo generatePageInfo(String id, String ref, String type) {
            PageInfo pageInfo = new PageInfo();
            pageInfo.pageId = id;
            pageInfo.pageRef = ref;
            pageInfo.pageType = type;
            return pageInfo;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Audio)) {
            return false;
        }
        Audio audio = (Audio) o;
        // Only the URL is compared, so title, position, page info and purchase state are ignored.
        return this.mUrl.equals(audio.mUrl);
    }

    @Override
    public int hashCode() {
        // A null URL hashes to 0, which keeps hashing consistent with the URL-only equality.
        return mUrl == null ? 0 : mUrl.hashCode();
    }

    /**
     * Free items or bought items may be played.
     */
    public boolean allowToListen() {
        return mIsFree || mBought;
    }
}
