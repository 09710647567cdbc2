package com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One watched Migu TV channel, keyed by its prdCount id; timestamp is when it was last opened.
 */
@Entity
public class MiguChannelHistory {
    @Id
    private String prdCount;
    private String title;
    private String h5Url;
    private String videoPlayType;
    private String image;
    private boolean favorite;
    private long timestamp;
    private String ext1;
    private String ext2;

    public MiguChannelHistory(String prdCount, String title, String h5Url, String videoPlayType, String image, boolean favorite, long timestamp, String ext1, String ext2) {
        this.prdCount = prdCount;
        this.title = title;
        this.h5Url = h5Url;
        this.videoPlayType = videoPlayType;
        this.image = image;
        this.favorite = favorite;
        this.timestamp = timestamp;
        this.ext1 = ext1;
        this.ext2 = ext2;
    }

    public MiguChannelHistory() {
    }

    public String getPrdCount() {
        return prdCount;
    }

    public void setPrdCount(String prdCount) {
        this.prdCount = prdCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getVideoPlayType() {
        return videoPlayType;
    }

    public void setVideoPlayType(String videoPlayType) {
        this.videoPlayType = videoPlayType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
