/*
 * Maps UgcJokeCard items to view holders by reusing an inner joke card factory. Both the list of
 * holder classes and the choice for a single card come from that factory, so UGC jokes are shown
 * with the same holders as regular joke cards.
 */
package com.wellatro.news.ui.newslist.cardWidgets.joke;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.UgcJokeCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class UgcJokeCardViewHolderFactory extends AbstractCardViewHolderFactory<UgcJokeCard> {

    /**
     * Created once with the factory and used only for its lookups; UgcJokeCard must be accepted by
     * its getViewHolderClass.
     */
    private JokeCardViewHolderFactory factory = new JokeCardViewHolderFactory();

    @Override
    public Class<?> getItemClass() {
        return UgcJokeCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return factory.getViewHolderClassList();
    }

    @Override
    public Class<?> getViewHolderClass(UgcJokeCard ugcJokeCard) {
        // Passing the UGC card through lets the joke factory pick a holder with its own rules for
        // that card.
        return factory.getViewHolderClass(ugcJokeCard);
    }
}
