/*
 * Shows at most three of a card's images and first stores the full count under PIC_COUNT in the
 * container's extra info. A single image gets size factors from the injected calculator, as in the
 * show-all strategy.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image;

import android.graphics.PointF;
import android.os.Bundle;

import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.widget.JikePicContainer;

public class JikePictureContainerShowPartImageStrategy implements IJikePictureContainerShowStrategy {
    private final IJikeSingleImageCalculateStrategy singleImageCalculateStrategy;

    public JikePictureContainerShowPartImageStrategy(IJikeSingleImageCalculateStrategy singleImageCalculateStrategy) {
        this.singleImageCalculateStrategy = singleImageCalculateStrategy;
    }

    @Override
    public void showPictureContainer(JikePicContainer picContainer, JikeCard card) {
        // With a null list nothing reaches the container, not even the extra info.
        if (card.jikeImgItemInfos == null) {
            return;
        }

        Bundle extraInfo = new Bundle();
        extraInfo.putInt("PIC_COUNT", card.jikeImgItemInfos.size());
        picContainer.setExtraInfo(extraInfo);

        if (card.jikeImgItemInfos.size() == 1) {
            PointF p = singleImageCalculateStrategy.calculateSingleImageSize(card.jikeImgItemInfos.get(0));
            picContainer.setData(card.jikeImgItemInfos, p.x, p.y);
        } else if (card.jikeImgItemInfos.size() <= 3) {
            picContainer.setData(card.jikeImgItemInfos);
        } else {
            // For example, with five images PIC_COUNT is 5 and subList(0, 3) passes the first
            // three; subList is a view backed by the card's list.
            picContainer.setData(card.jikeImgItemInfos.subList(0, 3));
        }
    }
}
