package com.torbedor.iReader.voice.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The store's fee answer for a chapter of an audio album: its status (3: it must be bought first),
 * the preview it offers then, and otherwise where to fetch the chapter and the token to play it.
 */
public class ClubFeeBean {

    @JSONField(name = "status")
    public int mStatus;
    /** "Y" when a preview of the chapter may be played. */
    public String isPreview;
    public String preAudioUrl;
    public int preAudioDuration;
    public int audioDuration;
    @JSONField(name = "downloadInfo")
    public DownloadInfo mDownloadInfo;

    @JSONField(name = "orderInfo")
    public OrderInfo mOrderInfo;

    /** The order that buys the chapter (status 3): the address of its order page. */
    public static class OrderInfo {
        @JSONField(name = "url")
        public String mUrl;
    }

    /** Where to fetch the chapter and how to play it. */
    public static class DownloadInfo {
        @JSONField(name = "url")
        public String mDownloadUrl;
        @JSONField(name = "token")
        public String mToken;
        /** The token's type. */
        @JSONField(name = "type")
        public String mType;
        @JSONField(name = "vipCode")
        public String mVipCode;
        @JSONField(name = "drmStatus")
        public int mDrmStatus;
        /** The audio quality granted (0 standard, 1 high). */
        @JSONField(name = "quality")
        public int isHighQuality;
    }
}
