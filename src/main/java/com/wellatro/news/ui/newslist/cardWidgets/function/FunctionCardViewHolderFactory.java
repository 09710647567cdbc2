/*
 * Picks which view holder draws a FunctionCard from the card's displayType, and declares the full
 * set of holder classes it can return. The list and the switch cover the same six classes.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.FunctionCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class FunctionCardViewHolderFactory extends AbstractCardViewHolderFactory<FunctionCard> {
    @Override
    public Class<?> getItemClass() {
        return FunctionCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[] {
                FunctionSmallViewHolder.class,
                FunctionRichBigImageViewHolder.class,
                FunctionRichSmallImageViewHolder.class,
                FunctionBannerViewHolder.class,
                FunctionBigViewHolder.class,
                FunctionTalkViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(FunctionCard card) {
        Class clzz;
        // For example, displayType 19 gives the rich small-image holder, 20 the talk holder, and
        // an unlisted value such as 3 falls to the big holder.
        switch (card.displayType) {
            case 15:
                clzz = FunctionSmallViewHolder.class;
                break;
            case 14:
                clzz = FunctionRichBigImageViewHolder.class;
                break;
            case 19:
                clzz = FunctionRichSmallImageViewHolder.class;
                break;
            case 18:
                clzz = FunctionBannerViewHolder.class;
                break;
            case 20:
                clzz = FunctionTalkViewHolder.class;
                break;
            default:
                // Any unmatched type, including 0, uses the big-image holder, so every card gets a
                // holder.
                clzz = FunctionBigViewHolder.class;
        }
        return clzz;
    }
}
