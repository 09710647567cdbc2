/*
 * Annotated as a CoreCard view holder factory, it maps HotRefreshSignpostCard items to
 * HotRefreshSignPostViewHolder. It offers that single holder class in the list and returns it for
 * every card.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.HotRefreshSignpostCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class HotRefreshSignPostViewHolderFactory extends AbstractCardViewHolderFactory<HotRefreshSignpostCard> {

    @Override
    public Class<?> getItemClass() {
        return HotRefreshSignpostCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{HotRefreshSignPostViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(HotRefreshSignpostCard hotRefreshSignpostCard) {
        return HotRefreshSignPostViewHolder.class;
    }
}
