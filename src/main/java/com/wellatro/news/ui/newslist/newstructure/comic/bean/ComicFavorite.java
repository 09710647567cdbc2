package com.wellatro.news.ui.newslist.newstructure.comic.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One favorited comic album, kept by album id with the time it was favorited.
 */
@Entity
public class ComicFavorite {
    @Id
    private String albumId;
    private long favorite_time;

    public ComicFavorite(String albumId, long favorite_time) {
        this.albumId = albumId;
        this.favorite_time = favorite_time;
    }

    public ComicFavorite() {
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public long getFavorite_time() {
        return favorite_time;
    }

    public void setFavorite_time(long favorite_time) {
        this.favorite_time = favorite_time;
    }
}
