/*
 * Registers in the CoreCard view holder factory category and maps every HotTrackingTimelineCard to
 * HotTrackingTimelineViewHolder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.HotTrackingTimelineCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
public class HotTrackingTimelineViewHolderFactory extends AbstractCardViewHolderFactory<HotTrackingTimelineCard> {

    @Override
    public Class<?> getItemClass() {
        return HotTrackingTimelineCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{HotTrackingTimelineViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(HotTrackingTimelineCard data) {
        return HotTrackingTimelineViewHolder.class;
    }
}
