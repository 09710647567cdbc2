/*
 * Maps each XiMaFMAlbumCard to a holder by displayType: the large-picture
 * XiMaFMAlbumSinglePicViewHolder for 240 and the small-picture XiMaFMAlbumViewHolder otherwise.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.XiMaFMAlbumCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class XiMaFMAlbumViewHolderFactory extends AbstractCardViewHolderFactory<XiMaFMAlbumCard> {

    @Override
    public Class<?> getItemClass() {
        return XiMaFMAlbumCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                XiMaFMAlbumViewHolder.class,
                XiMaFMAlbumSinglePicViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(XiMaFMAlbumCard data) {
        // Any value other than 240, including 0 or -1, yields the small-picture holder, so new
        // display types fall back to it unless a branch is added here.
        if (data.displayType != 240) {
            return XiMaFMAlbumViewHolder.class;
        } else {
            return XiMaFMAlbumSinglePicViewHolder.class;
        }
    }
}
