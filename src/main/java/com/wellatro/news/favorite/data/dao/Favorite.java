/*
 * Serializable entity holding one stored favorite row, registered with FavoriteDao in DaoSession
 * and converted to and from the app's favorite content objects by DataConvertor. It has no logic
 * beyond its constructors and accessors. Which of the optional columns carry meaning depends on
 * displayTemplate.
 */
package com.wellatro.news.favorite.data.dao;

import java.io.Serializable;

public class Favorite implements Serializable {
    private String id; //收藏Id
    private String docId; //文档ID
    /**
     * A primitive long, so an unset user id is 0 rather than null. The tag lookup in DataConvertor
     * matches link rows on this value.
     */
    private long userId;
    private String createTs; //创建时间
    private String updateTs; //更新时间

    /**
     * A numeric type code from 0 to 11 as written by DataConvertor, such as 3 for a gallery and 9
     * for a comic. Any code outside 1 to 11 reads back as a news favorite.
     */
    private int displayTemplate; //展示类型
    private String displayImage; //封面
    private String displayTitle; //展示标题
    /**
     * Read back only for favorites stored with code 6.
     */
    private String extraInfo;

    /**
     * Boxed, like videoDuration, so the column can hold null. Only gallery favorites, code 3, set
     * it from the app-side count.
     */
    private Integer imageCount;

    /**
     * coverV and albumId are read and written only for comic favorites, code 9.
     */
    private String coverV;
    private String albumId;
    private Integer videoDuration;

    public Favorite() {
    }

    public Favorite(String id) {
        this.id = id;
    }

    /**
     * Argument order follows the field order above. Callers pass values by position, so swapping
     * two arguments of the same type still compiles but puts each value in the other's column.
     */
    public Favorite(String id, String docId, long userId, String createTs, String updateTs,
            int displayTemplate, String displayImage, String displayTitle, String extraInfo,
            Integer imageCount, String coverV, String albumId, Integer videoDuration) {
        this.id = id;
        this.docId = docId;
        this.userId = userId;
        this.createTs = createTs;
        this.updateTs = updateTs;
        this.displayTemplate = displayTemplate;
        this.displayImage = displayImage;
        this.displayTitle = displayTitle;
        this.extraInfo = extraInfo;
        this.imageCount = imageCount;
        this.coverV = coverV;
        this.albumId = albumId;
        this.videoDuration = videoDuration;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocId() {
        return this.docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public long getUserId() {
        return this.userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCreateTs() {
        return this.createTs;
    }

    public void setCreateTs(String createTs) {
        this.createTs = createTs;
    }

    public String getUpdateTs() {
        return this.updateTs;
    }

    public void setUpdateTs(String updateTs) {
        this.updateTs = updateTs;
    }

    public int getDisplayTemplate() {
        return this.displayTemplate;
    }

    public void setDisplayTemplate(int displayTemplate) {
        this.displayTemplate = displayTemplate;
    }

    public String getDisplayImage() {
        return this.displayImage;
    }

    public void setDisplayImage(String displayImage) {
        this.displayImage = displayImage;
    }

    public String getDisplayTitle() {
        return this.displayTitle;
    }

    public void setDisplayTitle(String displayTitle) {
        this.displayTitle = displayTitle;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Integer getImageCount() {
        return this.imageCount;
    }

    public void setImageCount(Integer imageCount) {
        this.imageCount = imageCount;
    }


    public String getCoverV() {
        return coverV;
    }

    public void setCoverV(String coverV) {
        this.coverV = coverV;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public Integer getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(Integer videoDuration) {
        this.videoDuration = videoDuration;
    }
}
