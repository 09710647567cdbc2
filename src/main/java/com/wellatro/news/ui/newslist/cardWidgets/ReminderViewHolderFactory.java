/*
 * Registers ReminderCard with the "CoreCard" view holder factory and maps every such card to
 * ReminderViewHolder. The result does not depend on card contents, so the holder class list has
 * exactly one entry.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ReminderCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ReminderViewHolderFactory extends AbstractCardViewHolderFactory<ReminderCard> {

    @Override
    public Class<?> getItemClass() {
        return ReminderCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                ReminderViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ReminderCard card) {
        return ReminderViewHolder.class;
    }

}
