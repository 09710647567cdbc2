/*
 * Chooses which of four joke holder classes draws a JokeCard, based on its display type, and lists
 * those four classes. The annotation places the factory in the "CoreCard" category.
 */
package com.wellatro.news.ui.newslist.cardWidgets.joke;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class JokeCardViewHolderFactory extends AbstractCardViewHolderFactory<JokeCard> {

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Lists exactly the four classes that getViewHolderClass can return.
        return new Class<?>[]{JokeCardViewHolder.class, JokeGifCardViewHolder.class, JokeMultiPicCardViewHolder.class, JokePictureCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(JokeCard card) {
        // Display type 11 gives the picture holder, 12 the multi-picture holder and 13 the GIF
        // holder. Any other value, 6 for example, falls back to the plain JokeCardViewHolder.
        return card.displayType == 11
                ? JokePictureCardViewHolder.class
                : card.displayType == 12
                ? JokeMultiPicCardViewHolder.class
                : card.displayType == 13
                ? JokeGifCardViewHolder.class
                : JokeCardViewHolder.class;
    }

    @Override
    public Class<?> getItemClass() {
        return JokeCard.class;
    }
}
