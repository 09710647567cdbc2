/*
 * Chooses which novel holder renders a NovelCard, based on its displayType. The class list names
 * both holders, so it covers every class getViewHolderClass can return.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.NovelCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * Novel card factory
 */
@Verified
@ViewHolderFactory(category = "CoreCard")
public class NovelCardViewHolderFactory extends AbstractCardViewHolderFactory<NovelCard> {
    @Override
    public Class<?> getItemClass() {
        return NovelCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{NovelCardNormalViewHolder.class,
                NovelCardTuiJianYuViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(NovelCard data) {
        // Value 640 selects NovelCardTuiJianYuViewHolder. Value 641 and any other value, such as
        // 0, fall through to NovelCardNormalViewHolder, so an unknown type still gets a holder.
        switch (data.displayType) {
            case 640:
                return NovelCardTuiJianYuViewHolder.class;
            case 641:
                return NovelCardNormalViewHolder.class;
            default:
                return NovelCardNormalViewHolder.class;
        }
    }
}
