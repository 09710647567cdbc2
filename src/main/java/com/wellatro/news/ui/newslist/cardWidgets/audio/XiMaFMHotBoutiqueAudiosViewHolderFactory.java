/*
 * Registers the XiMaFMHotBoutiqueAudiosCard item type with its view holder. Every such card is
 * shown by XiMaFMHotBoutiqueAudiosViewHolder, the only holder class listed here.
 * getViewHolderClass returns it without looking at the item, so all these cards share one layout.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.XiMaFMHotBoutiqueAudiosCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * 描述：喜马拉雅精品
 */
@ViewHolderFactory(category = "CoreCard")
@Verified
public class XiMaFMHotBoutiqueAudiosViewHolderFactory extends AbstractCardViewHolderFactory<XiMaFMHotBoutiqueAudiosCard> {


    @Override
    public Class<?> getItemClass() {
        return XiMaFMHotBoutiqueAudiosCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{XiMaFMHotBoutiqueAudiosViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(XiMaFMHotBoutiqueAudiosCard item) {
        return XiMaFMHotBoutiqueAudiosViewHolder.class;
    }

}
