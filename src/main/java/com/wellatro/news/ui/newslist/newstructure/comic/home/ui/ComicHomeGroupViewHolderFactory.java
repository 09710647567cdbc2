/*
 * Registers ComicOperationalCard items with a single holder type, ComicHomeGroupViewHolder, under
 * the CoreCard category annotation.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.ui;

import com.wellatro.news.data.comic.ComicOperationalCard;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ComicHomeGroupViewHolderFactory extends AbstractCardViewHolderFactory<ComicOperationalCard> {
    @Override
    public Class<?> getItemClass() {
        return ComicOperationalCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{ComicHomeGroupViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ComicOperationalCard comicOperationalCard) {
        // The card's contents are not consulted; every ComicOperationalCard gets the group holder.
        return ComicHomeGroupViewHolder.class;
    }
}
