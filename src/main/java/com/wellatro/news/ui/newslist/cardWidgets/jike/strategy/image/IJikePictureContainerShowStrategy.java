/*
 * Strategy that fills a picture container from a card's images, each implementation choosing which
 * images and sizes to pass.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike.strategy.image;

import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.widget.JikePicContainer;

public interface IJikePictureContainerShowStrategy {
    void showPictureContainer(JikePicContainer picContainer, JikeCard card);

}
