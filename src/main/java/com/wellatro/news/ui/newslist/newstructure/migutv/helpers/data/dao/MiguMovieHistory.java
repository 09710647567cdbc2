package com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One watched Migu movie, keyed by its doc id; timestamp is when it was last opened.
 */
@Entity
public class MiguMovieHistory {
    @Id
    private String docId;
    private String title;
    private String description;
    private String image;
    private String h5Url;
    private int videoPlayType;
    private boolean favorite;
    private long timestamp;
    private String ext1;
    private String ext2;

    public MiguMovieHistory(String docId, String title, String description, String image, String h5Url, int videoPlayType, boolean favorite, long timestamp, String ext1, String ext2) {
        this.docId = docId;
        this.title = title;
        this.description = description;
        this.image = image;
        this.h5Url = h5Url;
        this.videoPlayType = videoPlayType;
        this.favorite = favorite;
        this.timestamp = timestamp;
        this.ext1 = ext1;
        this.ext2 = ext2;
    }

    public MiguMovieHistory() {
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getVideoPlayType() {
        return videoPlayType;
    }

    public void setVideoPlayType(int videoPlayType) {
        this.videoPlayType = videoPlayType;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }
}
