package com.wellatro.ad.data;

/**
 * A downloaded pull-to-refresh ad image, kept until the latest expiry of the ads that use it.
 */
public class PTRImageConfig {

    private Long id;
    private String imageUrl;
    private String imageLocalPath;
    private long expireTime;

    public PTRImageConfig() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public void setImageLocalPath(String imageLocalPath) {
        this.imageLocalPath = imageLocalPath;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
