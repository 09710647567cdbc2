/*
 * Registers, under the CoreCard category, the mapping from TestingCard items to
 * TestingCardViewHolder. The class list holds only that holder, and getViewHolderClass returns it
 * for every card without inspecting the card.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.TestingCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class TestingCardViewHolderFactory extends AbstractCardViewHolderFactory<TestingCard> {
    @Override
    public Class<?> getItemClass() {
        return TestingCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                TestingCardViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(TestingCard testingCard) {
        return TestingCardViewHolder.class;
    }
}
