/*
 * Registers UgcJikeCard items under the CoreCard view-holder factory category. The holder class
 * list and the per-card holder choice are taken from a private JikeCardViewHolderFactory, so
 * user-made Jike cards share the plain Jike card holders.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.UgcJikeCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
public class UgcJikeCardViewHolderFactory extends AbstractCardViewHolderFactory<UgcJikeCard> {

    /**
     * This delegate is the one source of holder classes here. The card is passed to it unchanged.
     */
    private JikeCardViewHolderFactory factory = new JikeCardViewHolderFactory();

    @Override
    public Class<?> getItemClass() {
        return UgcJikeCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return factory.getViewHolderClassList();
    }

    @Override
    public Class<?> getViewHolderClass(UgcJikeCard ugcJikeCard) {
        return factory.getViewHolderClass(ugcJikeCard);
    }
}
