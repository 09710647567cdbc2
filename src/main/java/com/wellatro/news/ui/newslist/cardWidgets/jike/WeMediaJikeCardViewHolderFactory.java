/*
 * Registers WeMediaJikeCard items under the CoreCard view-holder factory category. Holder
 * selection is delegated to a private JikeCardViewHolderFactory, so these cards reuse the same
 * holder classes and per-card choice as plain Jike cards.
 */
package com.wellatro.news.ui.newslist.cardWidgets.jike;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaJikeCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
public class WeMediaJikeCardViewHolderFactory extends AbstractCardViewHolderFactory<WeMediaJikeCard> {

    /**
     * A delegate is made per factory instance. Both holder lookups forward the card to it without
     * changes.
     */
    private JikeCardViewHolderFactory factory = new JikeCardViewHolderFactory();

    @Override
    public Class<?> getItemClass() {
        return WeMediaJikeCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return factory.getViewHolderClassList();
    }

    @Override
    public Class<?> getViewHolderClass(WeMediaJikeCard jikeCard) {
        return factory.getViewHolderClass(jikeCard);
    }
}
