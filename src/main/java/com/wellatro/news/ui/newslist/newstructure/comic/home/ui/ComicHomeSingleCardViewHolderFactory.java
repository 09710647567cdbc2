/*
 * Registers ComicAlbum items with a single holder type, ComicHomeSingleCardViewHolder, under the
 * CoreCard category annotation. getViewHolderClass ignores the album passed in, so every
 * ComicAlbum item is shown as the large single card.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.ui;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ComicHomeSingleCardViewHolderFactory extends AbstractCardViewHolderFactory<ComicAlbum> {
    @Override
    public Class<?> getItemClass() {
        return ComicAlbum.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{ComicHomeSingleCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ComicAlbum comicAlbum) {
        return ComicHomeSingleCardViewHolder.class;
    }
}
