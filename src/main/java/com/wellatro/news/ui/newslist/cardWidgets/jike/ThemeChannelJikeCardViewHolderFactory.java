/*
 * Registers ThemeChannelJikeCard items under the CoreCard view-holder factory category. The list
 * of holder classes and the per-card holder choice both come from a private
 * JikeCardViewHolderFactory, so these cards get the same holders as plain Jike cards.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.themechannel.data.ThemeChannelJikeCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
public class ThemeChannelJikeCardViewHolderFactory extends AbstractCardViewHolderFactory<ThemeChannelJikeCard> {

    /**
     * Each factory instance holds its own delegate. Both lookups below pass the card to it
     * unchanged.
     */
    private JikeCardViewHolderFactory factory = new JikeCardViewHolderFactory();

    @Override
    public Class<?> getItemClass() {
        return ThemeChannelJikeCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return factory.getViewHolderClassList();
    }

    @Override
    public Class<?> getViewHolderClass(ThemeChannelJikeCard jikeCard) {
        return factory.getViewHolderClass(jikeCard);
    }
}
