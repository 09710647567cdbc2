/*
 * Annotated as a CoreCard view holder factory, it maps HotSearchListCard items to
 * HotSearchCardViewHolder. That is the only holder class it lists and the one it returns for every
 * card.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.HotSearchListCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class HotSearchCardViewHolderFactory extends AbstractCardViewHolderFactory<HotSearchListCard> {

    @Override
    public Class<?> getItemClass() {
        return HotSearchListCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{HotSearchCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(HotSearchListCard hotSearchListCard) {
        return HotSearchCardViewHolder.class;
    }
}
