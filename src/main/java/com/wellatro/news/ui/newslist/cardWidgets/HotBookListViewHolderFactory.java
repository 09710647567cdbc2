/*
 * Annotated as a CoreCard view holder factory, it maps HotBookListCard items to
 * HotBookListViewHolder. Both the holder list and the per-item choice name only that one class, so
 * every such card uses the same holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.HotBookListCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class HotBookListViewHolderFactory extends AbstractCardViewHolderFactory<HotBookListCard> {
    @Override
    public Class<?> getItemClass() {
        return HotBookListCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{HotBookListViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(HotBookListCard hotBookListCard) {
        return HotBookListViewHolder.class;
    }
}
