/*
 * Registers, under the "CoreCard" category, the two holders used for QiHuSearchCard items. Each
 * card's isOnebox flag picks which one is used.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.QiHuSearchCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class QiHuCardViewHolderFactory extends AbstractCardViewHolderFactory<QiHuSearchCard> {
    @Override
    public Class<?> getItemClass() {
        return QiHuSearchCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Names both classes that getViewHolderClass can return.
        return new Class[] { QihuSearchCardViewHolder.class, QihuWebCardViewHolder.class };
    }

    @Override
    public Class<?> getViewHolderClass(QiHuSearchCard cardData) {
        // When isOnebox is true the card uses QihuWebCardViewHolder; when it is false it uses
        // QihuSearchCardViewHolder.
        return cardData.isOnebox ? QihuWebCardViewHolder.class : QihuSearchCardViewHolder.class;
    }
}
