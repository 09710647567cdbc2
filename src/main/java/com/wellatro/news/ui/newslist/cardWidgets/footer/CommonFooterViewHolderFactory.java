/*
 * Maps CommonFooterCard items to CommonFooterViewHolder, the only holder class it lists, and
 * carries the CoreCard category annotation.
 */
package com.wellatro.news.ui.newslist.cardWidgets.footer;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.CommonFooterCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class CommonFooterViewHolderFactory extends AbstractCardViewHolderFactory<CommonFooterCard> {

    @Override
    public Class<?> getItemClass() {
        return CommonFooterCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{CommonFooterViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(CommonFooterCard cardData) {
        // The card data is not examined, so every CommonFooterCard gets the same holder class.
        return CommonFooterViewHolder.class;
    }
}
