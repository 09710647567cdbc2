/*
 * Computes size factors for a lone image from its height-to-width ratio, and for types other than
 * 1 also sets its show type.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image;

import android.graphics.PointF;

import com.wellatro.news.ui.newslist.data.JikeImgItemInfo;

public class JikeSingleImageWithRectangleStrategy implements IJikeSingleImageCalculateStrategy {
    @Override
    public PointF calculateSingleImageSize(JikeImgItemInfo itemInfo) {
        PointF p = new PointF();
        p.set(-1, -1);
        // A missing size or non-positive width returns (-1, -1) and leaves the show type alone;
        // the width check also prevents dividing by zero.
        if (itemInfo == null || itemInfo.size == null || itemInfo.size.width <= 0) {
            return p;
        }
        float ratio = itemInfo.size.height / (float) itemInfo.size.width;
        if (itemInfo.type == 1) {//可适当放大
            p.set(2 / 3f, ratio);
        } else if (ratio > 1) {//长图的只显示一部分
            p.set(0.5f, 1.6f);
            itemInfo.singleImgShowType = 3;
        } else if (ratio <= 1) {//正常
            p.set(2 / 3f, 0.75f);
            itemInfo.singleImgShowType = 1;
        }
        return p;
    }
}
