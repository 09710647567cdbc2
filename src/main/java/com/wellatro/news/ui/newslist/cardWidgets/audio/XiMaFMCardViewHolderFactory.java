/*
 * Registers the XiMaFMCard item type with its view holder. Every such card, whatever its content,
 * is shown by XiMaFMCardViewHolder, which is also the only holder class this factory reports, so
 * getViewHolderClass never inspects the item.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.XiMaFMCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * 描述：电台列表卡片
 */
@ViewHolderFactory(category = "CoreCard")
@Verified
public class XiMaFMCardViewHolderFactory extends AbstractCardViewHolderFactory<XiMaFMCard> {

    @Override
    public Class<?> getItemClass() {
        return XiMaFMCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{XiMaFMCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(XiMaFMCard item) {
        return XiMaFMCardViewHolder.class;
    }

}
