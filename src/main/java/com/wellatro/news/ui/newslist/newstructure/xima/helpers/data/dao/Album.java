/*
 * Serializable value object for one album row, with one field per column of the ALBUM table that
 * AlbumDao reads and writes.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.helpers.data.dao;

import java.io.Serializable;

public class Album implements Serializable {
    /**
     * Not-null value.
     */
    private long albumId;
    /**
     * Not-null value.
     */
    private String title;
    /**
     * Not-null value.
     */
    private long lastTrackId;
    /**
     * The three image URLs are optional; a null value is skipped by AlbumDao.bindValues and so
     * stored as SQL NULL.
     */
    private String imageUrl_Small;
    private String imageUrl_Median;
    private String imageUrl_Large;
    private String wellatro_DocId;
    /**
     * Boxed so it can hold three states: null is stored as NULL, true as 1 and false as 0.
     */
    private Boolean album_Is_Paid;
    private String extraInfo;

    /**
     * The no-argument form leaves albumId and lastTrackId at 0 and title null; title must be set
     * before saving, because AlbumDao binds it with no null check into a NOT NULL column.
     */
    public Album() {
    }

    /**
     * Key-only form; every other field keeps its default of 0 or null.
     */
    public Album(long albumId) {
        this.albumId = albumId;
    }

    /**
     * Argument order matches columns 0 to 8, which AlbumDao.readEntity relies on when it builds an
     * entity straight from a cursor.
     */
    public Album(long albumId, String title, long lastTrackId, String imageUrl_Small, String imageUrl_Median, String imageUrl_Large, String wellatro_DocId, Boolean album_Is_Paid, String extraInfo) {
        this.albumId = albumId;
        this.title = title;
        this.lastTrackId = lastTrackId;
        this.imageUrl_Small = imageUrl_Small;
        this.imageUrl_Median = imageUrl_Median;
        this.imageUrl_Large = imageUrl_Large;
        this.wellatro_DocId = wellatro_DocId;
        this.album_Is_Paid = album_Is_Paid;
        this.extraInfo = extraInfo;
    }

    /**
     * albumId is the primary key of ALBUM; AlbumDao.getKey returns it, and updateKeyAfterInsert
     * overwrites it with the row id of the insert.
     */
    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    /**
     * Not-null value.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Not-null value; ensure this value is available before it is saved to the database.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Not-null value.
     */
    public long getLastTrackId() {
        return lastTrackId;
    }

    /**
     * Not-null value; ensure this value is available before it is saved to the database.
     */
    public void setLastTrackId(long lastTrackId) {
        this.lastTrackId = lastTrackId;
    }

    public String getImageUrl_Small() {
        return imageUrl_Small;
    }

    public void setImageUrl_Small(String imageUrl_Small) {
        this.imageUrl_Small = imageUrl_Small;
    }

    public String getImageUrl_Median() {
        return imageUrl_Median;
    }

    public void setImageUrl_Median(String imageUrl_Median) {
        this.imageUrl_Median = imageUrl_Median;
    }

    public String getImageUrl_Large() {
        return imageUrl_Large;
    }

    public void setImageUrl_Large(String imageUrl_Large) {
        this.imageUrl_Large = imageUrl_Large;
    }

    public String getWellatro_DocId() {
        return wellatro_DocId;
    }

    public void setWellatro_DocId(String wellatro_DocId) {
        this.wellatro_DocId = wellatro_DocId;
    }

    /**
     * Returns null when the paid state was never set or was read from a NULL column.
     */
    public Boolean getAlbum_Is_Paid() {
        return album_Is_Paid;
    }

    public void setAlbum_Is_Paid(Boolean album_Is_Paid) {
        this.album_Is_Paid = album_Is_Paid;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

}
