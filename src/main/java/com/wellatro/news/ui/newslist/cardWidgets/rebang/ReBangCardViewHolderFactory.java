/*
 * Picks a view holder for ReBangCard: the top variant for displayType 872 and the standard holder
 * for everything else. Both holders are declared in getViewHolderClassList.
 */
package com.wellatro.news.ui.newslist.cardWidgets.rebang;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ReBangCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(
        category = "CoreCard"
)
public class ReBangCardViewHolderFactory extends AbstractCardViewHolderFactory<ReBangCard> {

    @Override
    public Class<?> getItemClass() {
        return ReBangCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{ReBangCardTopViewHolder.class, ReBangCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ReBangCard reBangCard) {
        Class clazz;
        // Every value other than 872, including 0, takes the default branch. This factory
        // therefore never falls back to a dummy holder.
        switch (reBangCard.displayType) {
            case 872:
                clazz = ReBangCardTopViewHolder.class;
                break;
            default:
                clazz = ReBangCardViewHolder.class;
        }
        return clazz;
    }
}
