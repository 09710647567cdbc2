/*
 * Registers QAListViewHolder under the "CoreCard" category as the holder for QACardItem. Every
 * item maps to that one class, whatever its fields are.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.QACardItem;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class QAListViewHolderFactory extends AbstractCardViewHolderFactory<QACardItem> {
    @Override
    public Class<?> getItemClass() {
        return QACardItem.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Lists the single holder class that getViewHolderClass returns.
        return new Class[]{QAListViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(QACardItem cardData) {
        return QAListViewHolder.class;
    }
}
