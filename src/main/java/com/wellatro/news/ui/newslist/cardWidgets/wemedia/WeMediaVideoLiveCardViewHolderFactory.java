/*
 * Registers WeMeidaVideoCard as an item type and delegates both the holder list and the per-card
 * choice to VideoLiveViewHolderFactory. These video cards therefore get exactly the holders and
 * choices of that factory.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import com.wellatro.news.ui.newslist.cardWidgets.video.VideoLiveViewHolderFactory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.yidianhao.feed.data.WeMeidaVideoCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class WeMediaVideoLiveCardViewHolderFactory extends AbstractCardViewHolderFactory<WeMeidaVideoCard> {
    /**
     * One delegate per factory instance.
     */
    private final VideoLiveViewHolderFactory factory = new VideoLiveViewHolderFactory();

    @Override
    public Class<?> getItemClass() {
        return WeMeidaVideoCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return factory.getViewHolderClassList();
    }

    @Override
    public Class<?> getViewHolderClass(WeMeidaVideoCard weMeidaVideoCard) {
        return factory.getViewHolderClass(weMeidaVideoCard);
    }
}
