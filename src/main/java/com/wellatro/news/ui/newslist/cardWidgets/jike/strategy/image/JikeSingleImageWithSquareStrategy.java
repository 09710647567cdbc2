/*
 * Computes size factors for a lone image: type 1 gets 2/3 with its own height-to-width ratio, and
 * every other type gets a fixed (0.5, 1) with show type 2.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image;

import android.graphics.PointF;

import com.wellatro.news.ui.newslist.data.JikeImgItemInfo;

public class JikeSingleImageWithSquareStrategy implements IJikeSingleImageCalculateStrategy {
    @Override
    public PointF calculateSingleImageSize(JikeImgItemInfo itemInfo) {
        PointF p = new PointF();
        p.set(-1, -1);
        // A missing size or non-positive width returns (-1, -1) without touching the show type.
        if (itemInfo == null || itemInfo.size == null || itemInfo.size.width <= 0) {
            return p;
        }
        float ratio = itemInfo.size.height / (float) itemInfo.size.width;
        if (itemInfo.type == 1) {//可适当放大
            p.set(2 / 3f, ratio);
        } else {
            p.set(0.5f, 1);
            itemInfo.singleImgShowType = 2;
        }
        return p;
    }
}
