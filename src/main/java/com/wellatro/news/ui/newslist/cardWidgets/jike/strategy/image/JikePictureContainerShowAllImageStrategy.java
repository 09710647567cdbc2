/*
 * Shows every image of a card. A single image is passed with size factors from the injected
 * calculator, while any other count, including an empty or null list, goes to the container
 * unchanged.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image;

import android.graphics.PointF;

import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.widget.JikePicContainer;

public class JikePictureContainerShowAllImageStrategy implements IJikePictureContainerShowStrategy {
    private final IJikeSingleImageCalculateStrategy singleImageCalculateStrategy;

    public JikePictureContainerShowAllImageStrategy(IJikeSingleImageCalculateStrategy singleImageCalculateStrategy) {
        this.singleImageCalculateStrategy = singleImageCalculateStrategy;
    }

    @Override
    public void showPictureContainer(JikePicContainer picContainer, JikeCard card) {
        if (card.jikeImgItemInfos != null && card.jikeImgItemInfos.size() == 1) {
            // With the calculators here, an image without a usable size yields (-1, -1), which is
            // passed on as is.
            PointF p = singleImageCalculateStrategy.calculateSingleImageSize(card.jikeImgItemInfos.get(0));
            picContainer.setData(card.jikeImgItemInfos, p.x, p.y);
        } else {
            picContainer.setData(card.jikeImgItemInfos);
        }
    }
}
