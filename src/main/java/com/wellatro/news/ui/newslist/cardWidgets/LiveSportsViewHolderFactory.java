/*
 * Registers LiveSportsViewHolder as the only holder for LiveSportsItem cards under the CoreCard
 * factory category. getViewHolderClassList names that one class, and getViewHolderClass returns it
 * for every card, whatever its fields.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.LiveSportsItem;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class LiveSportsViewHolderFactory extends AbstractCardViewHolderFactory<LiveSportsItem> {
    @Override
    public Class<?> getItemClass() {
        return LiveSportsItem.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{LiveSportsViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(LiveSportsItem card) {
        return LiveSportsViewHolder.class;
    }
}
