/*
 * Maps MoviePreviewCard items to view holders. Only displayType 225 gets the two-video holder, and
 * every other display type gets DummyViewHolder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.MoviePreviewCard;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class MoviePreviewViewHolderFactory extends AbstractCardViewHolderFactory<MoviePreviewCard> {
    public Class<?> getItemClass() {
        return MoviePreviewCard.class;
    }

    /**
     * Lists the only holder type this factory returns apart from DummyViewHolder.
     */
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{KuaiShouVideoTwoItemViewHolder.class};
    }

    public Class<?> getViewHolderClass(MoviePreviewCard card) {
        if (card.displayType != 225) {
            return DummyViewHolder.class;
        }
        return KuaiShouVideoTwoItemViewHolder.class;
    }
}
