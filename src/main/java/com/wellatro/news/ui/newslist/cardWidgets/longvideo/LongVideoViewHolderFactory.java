/*
 * Picks the view holder for a LongVideoCard from its displayType: 660 gives the movie holder, 661
 * the teleplay holder and 662 the show holder. Any other value returns null.
 * getViewHolderClassList names the same three classes.
 */
package com.wellatro.news.ui.newslist.cardWidgets.longvideo;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.LongVideoCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class LongVideoViewHolderFactory extends AbstractCardViewHolderFactory<LongVideoCard> {

    @Override
    public Class<?> getItemClass() {
        return LongVideoCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                LongVideoMovieViewHolder.class,
                LongVideoTeleplayViewHolder.class,
                LongVideoShowViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(LongVideoCard data) {
        switch (data.displayType) {
            case 660:
                return LongVideoMovieViewHolder.class;
            case 661:
                return LongVideoTeleplayViewHolder.class;
            case 662:
                return LongVideoShowViewHolder.class;
        }
        return null;
    }
}
