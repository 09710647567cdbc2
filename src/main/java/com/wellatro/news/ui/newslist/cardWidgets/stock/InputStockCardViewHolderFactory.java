/*
 * Maps InputStockCard items to InputStockCardViewHolder under the CoreCard factory category; every
 * item maps to that one holder class, whatever its contents.
 */
package com.wellatro.news.ui.newslist.cardWidgets.stock;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.InputStockCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class InputStockCardViewHolderFactory extends AbstractCardViewHolderFactory<InputStockCard> {

    @Override
    public Class<?> getItemClass() {
        return InputStockCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{InputStockCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(InputStockCard item) {
        return InputStockCardViewHolder.class;
    }
}
