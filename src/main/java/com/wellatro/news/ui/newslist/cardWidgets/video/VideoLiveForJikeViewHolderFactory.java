/*
 * Maps every VideoLiveJikeCard to VideoLiveForJikeViewHolder: the item class, the holder list and
 * the per-card choice all name that single holder, so no card field changes the result.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.VideoLiveJikeCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class VideoLiveForJikeViewHolderFactory extends AbstractCardViewHolderFactory<VideoLiveJikeCard> {
    @Override
    public Class<?> getItemClass() {
        return VideoLiveJikeCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                VideoLiveForJikeViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(VideoLiveJikeCard card) {
        return VideoLiveForJikeViewHolder.class;
    }
}
