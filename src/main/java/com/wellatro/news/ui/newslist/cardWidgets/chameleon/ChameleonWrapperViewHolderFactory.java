/*
 * Registers, through its ViewHolderFactory annotation in the CoreCard category, that
 * ChameleonWrapperData items are shown by ChameleonWrapperViewHolder. That single holder class is
 * the only one listed and is returned for every item of that type, whatever its template id or
 * content.
 */
package com.wellatro.news.ui.newslist.cardWidgets.chameleon;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.chameleon.ChameleonWrapperData;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class ChameleonWrapperViewHolderFactory extends AbstractCardViewHolderFactory<ChameleonWrapperData> {
    @Override
    public Class<?> getItemClass() {
        return ChameleonWrapperData.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{ChameleonWrapperViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ChameleonWrapperData chameleonWrapperData) {
        return ChameleonWrapperViewHolder.class;
    }
}
