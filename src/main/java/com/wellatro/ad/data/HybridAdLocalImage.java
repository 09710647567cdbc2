package com.wellatro.ad.data;

/**
 * A downloaded image of a hybrid (H5) ad page: its URL, the local file and the time until it is kept.
 */
public class HybridAdLocalImage {

    private Long colId;
    private String imageUrl;
    private String localFilePath;
    private long endTime;

    public HybridAdLocalImage() {
    }

    public HybridAdLocalImage(Long colId, String imageUrl, String localFilePath, long endTime) {
        this.colId = colId;
        this.imageUrl = imageUrl;
        this.localFilePath = localFilePath;
        this.endTime = endTime;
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
