/*
 * Holds the image tags shown on one ad gallery image together with that image's pixel width and
 * height, all set by the constructor and stored as passed.
 */
package com.wellatro.ad.ui.content;

import com.wellatro.ad.data.AdvertisementCard;

import java.util.List;

public class AdGalleryTagInfo {
    public List<AdvertisementCard.ImageTagEntity> tags;                 // 标签数据
    public int picWidth;                                                // 图片的宽度
    public int picHeight;                                               // 图片的高度

    public AdGalleryTagInfo(List<AdvertisementCard.ImageTagEntity> tags, int picW, int picH) {
        this.tags = tags;
        picWidth = picW;
        picHeight = picH;
    }
}
