/*
 * Registers MovieDescriptionViewHolder as the only holder for MovieDescriptionCard items, under
 * the CoreCard view-holder factory category.
 */
package com.wellatro.news.ui.newslist.cardWidgets.movie;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.MovieDescriptionCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class MovieDescriptionViewHolderFactory extends AbstractCardViewHolderFactory<MovieDescriptionCard> {

    @Override
    public Class<?> getItemClass() {
        return MovieDescriptionCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{MovieDescriptionViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(MovieDescriptionCard movieDescriptionCard) {
        // The card's contents never change the choice; every description card gets the same
        // holder.
        return MovieDescriptionViewHolder.class;
    }
}
