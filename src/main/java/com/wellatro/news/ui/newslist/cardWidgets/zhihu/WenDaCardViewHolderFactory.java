/*
 * Picks the view holder class for a WendaCard from its displayType, and lists the holder classes
 * this factory can produce. Types 70 through 76 map to six holders, with 70 and 71 sharing one.
 * Any other type gets DummyViewHolder, which is not in the list.
 */
package com.wellatro.news.ui.newslist.cardWidgets.zhihu;

import com.wellatro.news.ui.newslist.cardWidgets.news.MultiImageNewsViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.news.NewsNoImageViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.news.NewsSmallImageViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.WendaCard;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class WenDaCardViewHolderFactory extends AbstractCardViewHolderFactory<WendaCard> {
    @Override
    public Class<?> getItemClass() {
        return WendaCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // The trailing numbers are the display types each class serves in the switch below, so the
        // two places must change together.
        return new Class<?>[]{
                NewsNoImageViewHolder.class, //74
                NewsSmallImageViewHolder.class, //75
                MultiImageNewsViewHolder.class, //76
                WenDaMultiImagePictureViewHolder.class, //72
                WenDaMultiImagePictureViewHolder2.class, //73
                WenDaCardViewHolder.class, //70, 71
        };
    }

    @Override
    public Class<?> getViewHolderClass(WendaCard card) {
        Class<?> clazz;
        // For example, displayType 71 gives WenDaCardViewHolder, 74 gives NewsNoImageViewHolder,
        // and 77 falls to default and gives DummyViewHolder.
        switch (card.displayType) {
            case 70:
            case 71:
                clazz = WenDaCardViewHolder.class;
                break;
            case 72:
                clazz = WenDaMultiImagePictureViewHolder.class;
                break;
            case 73:
                clazz = WenDaMultiImagePictureViewHolder2.class;
                break;
            case 74:
                clazz = NewsNoImageViewHolder.class;
                break;
            case 75:
                clazz = NewsSmallImageViewHolder.class;
                break;
            case 76:
                clazz = MultiImageNewsViewHolder.class;
                break;
            default:
                clazz = DummyViewHolder.class;
                break;
        }

        return clazz;
    }
}
