/*
 * Registers Local58CardViewHolder as the only holder for Local58Card items in the CoreCard factory
 * category. Both the class list and the per-card lookup return that single class, whatever the
 * card's contents.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.Local58Card;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class Local58CardViewHolderFactory extends AbstractCardViewHolderFactory<Local58Card> {
    @Override
    public Class<?> getItemClass() {
        return Local58Card.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{Local58CardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(Local58Card local58Card) {
        return Local58CardViewHolder.class;
    }
}
