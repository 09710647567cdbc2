/*
 * Strategy that turns one image's info into a PointF of size factors for a card with a single
 * picture.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image;

import android.graphics.PointF;

import com.wellatro.news.ui.newslist.data.JikeImgItemInfo;

public interface IJikeSingleImageCalculateStrategy {
    PointF calculateSingleImageSize(JikeImgItemInfo itemInfo);
}
