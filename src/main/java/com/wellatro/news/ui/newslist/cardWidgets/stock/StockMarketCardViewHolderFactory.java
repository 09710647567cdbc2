/*
 * Registers StockMarketCardViewHolder as the single holder class for StockMarketCard items in the
 * card framework. getViewHolderClass ignores the item, so both card-type variants share one
 * holder, which branches on the type itself.
 */
package com.wellatro.news.ui.newslist.cardWidgets.stock;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.StockMarketCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class StockMarketCardViewHolderFactory extends AbstractCardViewHolderFactory<StockMarketCard> {
    @Override
    public Class<?> getItemClass() {
        return StockMarketCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{StockMarketCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(StockMarketCard item) {
        return StockMarketCardViewHolder.class;
    }
}
