/*
 * Extends AudioCard with album and track ids, a paid flag and album display data. The constructor
 * fills the ids, the inherited id and isLike fields, and two source strings. Album image, title
 * and subscribe count are set later through setters.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.bean;

import com.wellatro.news.ui.newslist.data.AudioCard;

public class XimaAudioCard extends AudioCard {

    private static final long serialVersionUID = -2232529318114814081L;

    public long mAlbumId;

    public long mTrackId;

    //是否为付费音频
    public boolean mAlbumIsPaid;

    public int mTrackOrder;

    public String mAlbumTitle;

    public long mAlbumSubscribeCount;

    public String mAlbumImage;

    private String mAlbumSource;
    /**
     * The constructor always overwrites this default with its audioSource argument, so passing
     * null leaves null here.
     */
    private String mAudioSource = "ximalaya_fm";

    public XimaAudioCard(long albumId, long trackId, boolean albumIsPaid, String docId, boolean isLike, String albumSource, String audioSource) {
        mAlbumId = albumId;
        mTrackId = trackId;
        mAlbumIsPaid = albumIsPaid;
        // The document id goes into the inherited id field.
        this.id = docId;
        this.isLike = isLike;
        this.mAlbumSource = albumSource;
        this.mAudioSource = audioSource;
    }

    public void setAlbumImage(String albumImage) {
        this.mAlbumImage = albumImage;
    }

    public void setAlbumTitle(String albumTitle) {
        this.mAlbumTitle = albumTitle;
    }

    public void setAlbumSubscribeCount(long albumsubscribeCount) {
        this.mAlbumSubscribeCount = albumsubscribeCount;
    }

    public String getSubordinatedAlbumSource() {
        return mAlbumSource;
    }

    public String getAudioSource() {
        return mAudioSource;
    }
}
