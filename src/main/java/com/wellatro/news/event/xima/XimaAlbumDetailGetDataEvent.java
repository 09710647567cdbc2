/*
 * Serializable event that carries one album's detail fields and is assembled through the nested
 * Builder. Callers chain Builder setters, each storing one value and returning the builder, then
 * call build, whose private constructor copies every builder field into the event's public fields.
 * Fields never set keep their Java defaults: null for strings, false for booleans and 0 for
 * numbers. The event's fields stay public and mutable after it is built.
 */
package com.wellatro.news.event.xima;

import com.wellatro.news.event.IBaseEvent;

import java.io.Serializable;

public class XimaAlbumDetailGetDataEvent implements IBaseEvent, Serializable {

    public String albumId;
    public boolean isPaid;
    public String title;
    public String coverImage;
    public long subscribeCount;
    public long playTimes;
    public String summary;
    public int trackCount;
    public String price;
    public boolean isLike;
    public String docId;
    public boolean removed;
    public int priceType;
    public boolean isBought;
    public String source;
    public boolean allowFavorite;

    /**
     * Mirrors the event's fields one for one; a new field needs a builder field, a setter and a
     * line in the private constructor, or it silently stays at its default.
     */
    public static final class Builder {
        private String albumId;
        private boolean isPaid;
        private String title;
        private String coverImage;
        private long subscribeCount;
        private long playTimes;
        private String summary;
        private int trackCount;
        private String price;
        private boolean isLike;
        private String docId;
        private boolean removed;
        private int priceType;
        private boolean isBought;
        private String source;
        private boolean allowFavorite;

        /**
         * Every value starts at its default, so a build with no setters yields an all-default
         * event.
         */
        public Builder() {
        }

        public Builder setAlbumId(String val) {
            albumId = val;
            return this;
        }

        public Builder setIsPaid(boolean val) {
            isPaid = val;
            return this;
        }

        public Builder setTitle(String val) {
            title = val;
            return this;
        }

        public Builder setCoverImage(String val) {
            coverImage = val;
            return this;
        }

        public Builder setSubscribeCount(long val) {
            subscribeCount = val;
            return this;
        }

        public Builder setPlayTimes(long val) {
            playTimes = val;
            return this;
        }

        public Builder setSummary(String val) {
            summary = val;
            return this;
        }

        public Builder setTrackCount(int val) {
            trackCount = val;
            return this;
        }

        public Builder setPrice(String val) {
            price = val;
            return this;
        }

        public Builder setIsLike(boolean val) {
            isLike = val;
            return this;
        }

        public Builder setDocId(String val) {
            docId = val;
            return this;
        }

        public Builder setRemoved(boolean val) {
            removed = val;
            return this;
        }

        public Builder setPriceType(int val) {
            priceType = val;
            return this;
        }

        public Builder setIsBought(boolean val) {
            isBought = val;
            return this;
        }

        public Builder setSource(String src) {
            source = src;
            return this;
        }

        public Builder setAllowFavorite(boolean allow) {
            allowFavorite = allow;
            return this;
        }

        /**
         * Each call makes a new event from the current values; setting values afterwards and
         * building again does not change events already built.
         */
        public XimaAlbumDetailGetDataEvent build() {
            return new XimaAlbumDetailGetDataEvent(this);
        }
    }

    /**
     * Private, so build is the only way to create the event; copying the String references is
     * enough here because strings are immutable.
     */
    private XimaAlbumDetailGetDataEvent(Builder builder) {
        albumId = builder.albumId;
        isPaid = builder.isPaid;
        title = builder.title;
        coverImage = builder.coverImage;
        subscribeCount = builder.subscribeCount;
        playTimes = builder.playTimes;
        summary = builder.summary;
        trackCount = builder.trackCount;
        price = builder.price;
        isLike = builder.isLike;
        docId = builder.docId;
        removed = builder.removed;
        priceType = builder.priceType;
        isBought = builder.isBought;
        source = builder.source;
        allowFavorite = builder.allowFavorite;
    }
}
