/*
 * Holds one immutable playback-history record for a track inside an album: cover, album and track
 * titles, ids, paid flag, position in the album and played duration. Instances can only be made
 * through the nested Builder. Its fluent setters each store one value and return the builder, and
 * build() copies every value into a new bean without checking any of them. Any value never set on
 * the builder stays null, 0 or false in the bean, which then exposes getters only.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.bean;

public class XiMaHistoryBean {
    //封面图你
    private String coverImage;

    //album标题
    private String albumTitle;

    //播放持续的时长
    private long trackTime;

    //doc_id
    private String docId;

    //对应card的ID
    private long albumId;

    //专辑里的trackId
    private  long trackId;

    //是否是付费专辑
    private boolean isPaid;

    //在专辑里的序号
    private int trackOrderNumber;

    /**
     * Title of the single track, kept apart from albumTitle.
     */
    private String trackTitle;

    /**
     * Private, so Builder.build() is the only way in. Each field is copied once, so changing the
     * builder afterwards does not touch a bean already built.
     */
    private XiMaHistoryBean(Builder builder) {
        coverImage = builder.coverImage;
        albumTitle = builder.albumTitle;
        trackTitle = builder.trackTitle;
        trackTime = builder.trackTime;
        docId = builder.docId;
        albumId = builder.albumId;
        trackId = builder.trackId;
        isPaid = builder.isPaid;
        trackOrderNumber = builder.trackOrderNumber;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public long getTrackTime() {
        return trackTime;
    }

    public String getDocId() {
        return docId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getTrackId() {
        return trackId;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public int getTrackOrderNumber() {
        return trackOrderNumber;
    }

    /**
     * The builder is not reset by build(). Calling build() twice gives two separate beans with
     * equal values, and a reused builder carries over every value set before.
     */
    public static final class Builder {
        private String coverImage;
        private String albumTitle;
        private String trackTitle;
        private long trackTime;
        private String docId;
        private long albumId;
        private long trackId;
        private boolean isPaid;
        private int trackOrderNumber;

        public Builder() {
        }

        public Builder coverImage(String val) {
            coverImage = val;
            return this;
        }

        public Builder albumTitle(String val) {
            albumTitle = val;
            return this;
        }

        public Builder trackTitle(String val) {
            trackTitle = val;
            return this;
        }

        public Builder trackTime(long val) {
            trackTime = val;
            return this;
        }

        public Builder docId(String val) {
            docId = val;
            return this;
        }

        public Builder albumId(long val) {
            albumId = val;
            return this;
        }

        public Builder trackId(long val) {
            trackId = val;
            return this;
        }

        public Builder isPaid(boolean val) {
            isPaid = val;
            return this;
        }

        public Builder trackOrderNumber(int val) {
            trackOrderNumber = val;
            return this;
        }

        /**
         * Performs no validation, so a bean built from a fresh builder has null strings, zero ids
         * and isPaid false.
         */
        public XiMaHistoryBean build() {
            return new XiMaHistoryBean(this);
        }
    }
}
