package com.wellatro.ad.data;

/**
 * A downloaded splash image or video: its URL, the local file and the end time of the ad that uses it.
 */
public class SplashLocalImage {

    private Long colId;
    private String imageUrl;
    private String localFilePath;
    private long endTime;

    public SplashLocalImage() {
    }

    public Long getColId() {
        return colId;
    }

    public void setColId(Long colId) {
        this.colId = colId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
