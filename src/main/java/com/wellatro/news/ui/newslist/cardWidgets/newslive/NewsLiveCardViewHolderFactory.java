/*
 * Maps a NewsLiveCard to the view holder class that renders it. The registration methods report
 * the card type and the two holder classes this factory can produce, and getViewHolderClass picks
 * one of them for each card from its displayType.
 */
package com.wellatro.news.ui.newslist.cardWidgets.newslive;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.NewsLiveCard;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class NewsLiveCardViewHolderFactory extends AbstractCardViewHolderFactory<NewsLiveCard> {

    @Override
    public Class<?> getItemClass() {
        return NewsLiveCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                ZhiboPictureViewHolder.class,
                ZhiboVideoLargeImageCardViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(NewsLiveCard card) {
        // Any displayType other than 100 or 101 falls back to DummyViewHolder instead of failing.
        if (card.displayType == 100) {
            return ZhiboPictureViewHolder.class;
        } else if (card.displayType == 101) {
            return ZhiboVideoLargeImageCardViewHolder.class;
        }
        return DummyViewHolder.class;
    }
}
