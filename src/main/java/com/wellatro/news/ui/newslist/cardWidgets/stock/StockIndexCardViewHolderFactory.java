/*
 * Maps StockIdxsCard items to one of two holder classes by displayType. A value of 33 selects
 * StockIndexNewCardViewHolder, and any other value, for example 0, selects
 * StockIndexCardViewHolder. getViewHolderClassList names exactly the two classes that this choice
 * can return.
 */
package com.wellatro.news.ui.newslist.cardWidgets.stock;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.StockIdxsCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * Stock index card view holder factory
 */
@Verified
@ViewHolderFactory(category = "CoreCard")
public class StockIndexCardViewHolderFactory extends
        AbstractCardViewHolderFactory<StockIdxsCard> {

    @Override
    public Class<?> getItemClass() {
        return StockIdxsCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[] {StockIndexCardViewHolder.class, StockIndexNewCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(StockIdxsCard data) {
        if(data.displayType == 33){
            return StockIndexNewCardViewHolder.class;
        }
        return StockIndexCardViewHolder.class;
    }
}
