/*
 * Registers, under the CoreCard category, the mapping from SuicideHelpCard items to
 * SuicideHelpViewHolder. The class list holds only that holder, and getViewHolderClass returns it
 * for every card without inspecting the card.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.SuicideHelpCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class SuicideHelpViewHolderFactory extends AbstractCardViewHolderFactory<SuicideHelpCard> {

    @Override
    public Class<?> getItemClass() {
        return SuicideHelpCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                SuicideHelpViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(SuicideHelpCard suicideHelpCard) {
        return SuicideHelpViewHolder.class;
    }
}
