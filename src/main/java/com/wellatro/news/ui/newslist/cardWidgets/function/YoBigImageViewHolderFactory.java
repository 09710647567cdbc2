/*
 * Maps YoBigNewsCard items to YoBigImageViewHolder; the annotation registers the factory under the
 * "CoreCard" category.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.YoBigNewsCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class YoBigImageViewHolderFactory extends AbstractCardViewHolderFactory<YoBigNewsCard> {

    @Override
    public Class<?> getItemClass() {
        return YoBigNewsCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // This single-entry list matches the only class getViewHolderClass returns.
        return new Class[]{YoBigImageViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(YoBigNewsCard yoBigNewsCard) {
        // The card is not inspected, so every YoBigNewsCard gets this holder.
        return YoBigImageViewHolder.class;
    }
}
