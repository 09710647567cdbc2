package com.torbedor.iReader.voice.entity;

/**
 * What the store granted for one chapter (audio) of an album: the address and token to play it
 * with, its quality and order status, as kept in the asset store and cache.
 */
public class AlbumAssetBean {

    public int mAlbumId;
    public int mAudioId;
    /** The album's kind (the download channel it belongs to). */
    public int mType;
    public String mToken;
    public String mTokenType;
    public String mUrl;
    public int mQuality;
    /** The fee answer's status: 3 means an order is still needed. */
    public int mStatus;
    public String mVipCode;
    public int mDrmStatus;

    /** Whether the grant can be played: it has both its address and its token. */
    public boolean isValid() {
        return mUrl != null && mUrl.length() > 0 && mToken != null && mToken.length() > 0;
    }
}
