/*
 * Registers QuickNewsCardViewHolder for QuickNewsCard items in the CoreCard category. It lists
 * that one holder class and returns it for every card without looking at the card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.QuickNewsCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class QuickNewsCardViewHolderFactory extends AbstractCardViewHolderFactory<QuickNewsCard> {

    @Override
    public Class<?> getItemClass() {
        return QuickNewsCard.class;
    }
    //通过QuickNewsCardViewHolder，获取实现类即 用于返回可以分配的列表

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                QuickNewsCardViewHolder.class,
        };
    }

    /**
     * The card argument is never read, so all quick-news cards share one layout and one holder.
     */
    @Override
    public Class<?> getViewHolderClass(QuickNewsCard quickNewsCard) {
        return QuickNewsCardViewHolder.class;
    }
}
