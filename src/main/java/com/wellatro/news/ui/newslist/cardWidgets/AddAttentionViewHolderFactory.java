/*
 * Registers AddAttentionCard items under the CoreCard category so that each one is shown by
 * AddAttentionViewHolder. That single holder class is listed and is returned for every card
 * whatever its contents.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.AddAttentionCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class AddAttentionViewHolderFactory extends AbstractCardViewHolderFactory<AddAttentionCard>{

    @Override
    public Class<?> getItemClass() {
        return AddAttentionCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{AddAttentionViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(AddAttentionCard pushHistoryCheckCard) {
        return AddAttentionViewHolder.class;
    }
}
