/*
 * Registers in the CoreCard view holder factory category and maps every HotTrackingStandpointCard
 * to HotTrackingStandpointViewHolder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.HotTrackingStandpointCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
public class HotTrackingStandpointViewHolderFactory extends AbstractCardViewHolderFactory<HotTrackingStandpointCard> {

    @Override
    public Class<?> getItemClass() {
        return HotTrackingStandpointCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{HotTrackingStandpointViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(HotTrackingStandpointCard data) {
        return HotTrackingStandpointViewHolder.class;
    }
}
