/*
 * Maps MovieReviewCard items to MovieReviewViewHolder under the CoreCard factory category.
 */
package com.wellatro.news.ui.newslist.cardWidgets.movie;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.MovieReviewCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class MovieReviewViewHolderFactory extends AbstractCardViewHolderFactory<MovieReviewCard> {

    @Override
    public Class<?> getItemClass() {
        return MovieReviewCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{MovieReviewViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(MovieReviewCard movieReviewCard) {
        // Always returns the same holder; the card's fields play no part in the choice.
        return MovieReviewViewHolder.class;
    }

}
