/*
 * Serializable value object for one track, with a primitive trackId and boxed optional fields for
 * inAlbumId, title, orderInAlbum, trackDuration and extraInfo.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao;

import java.io.Serializable;

public class Track implements Serializable {
    /**
     * Not-null value.
     */
    private long trackId;
    /**
     * Boxed Long and Integer fields can be null, unlike trackId, so an unset value can be told
     * apart from 0.
     */
    private Long inAlbumId;
    private String title;
    private Integer orderInAlbum;
    private Integer trackDuration;
    private String extraInfo;

    /**
     * Leaves trackId at 0 and every boxed or String field null.
     */
    public Track() {
    }

    public Track(long trackId) {
        this.trackId = trackId;
    }

    /**
     * Each field is set as given, and nulls stay null.
     */
    public Track(long trackId, Long inAlbumId, String title, Integer orderInAlbum, Integer trackDuration, String extraInfo) {
        this.trackId = trackId;
        this.inAlbumId = inAlbumId;
        this.title = title;
        this.orderInAlbum = orderInAlbum;
        this.trackDuration = trackDuration;
        this.extraInfo = extraInfo;
    }

    /**
     * Not-null value.
     */
    public long getTrackId() {
        return trackId;
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public Long getInAlbumId() {
        return inAlbumId;
    }

    public void setInAlbumId(Long inAlbumId) {
        this.inAlbumId = inAlbumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getOrderInAlbum() {
        return orderInAlbum;
    }

    public void setOrderInAlbum(Integer orderInAlbum) {
        this.orderInAlbum = orderInAlbum;
    }

    public Integer getTrackDuration() {
        return trackDuration;
    }

    public void setTrackDuration(Integer trackDuration) {
        this.trackDuration = trackDuration;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

}
