/*
 * Tells the card framework which view holder renders a ColumnCard. getViewHolderClassList declares
 * both classes that getViewHolderClass can return.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ColumnCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ColumnCardViewHolderFactory extends AbstractCardViewHolderFactory<ColumnCard> {

    @Override
    public Class<?> getItemClass() {
        return ColumnCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{ColumnCardViewHolder.class, ChargeAudioListCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ColumnCard item) {
        Class<?> result;
        // Chooses by cType. "chargeable_audiolist" gives ChargeAudioListCardViewHolder, while
        // "column" and any other value give ColumnCardViewHolder. A null cType throws
        // NullPointerException in a string switch.
        switch (item.cType) {
            case "column":
                result = ColumnCardViewHolder.class;
                break;
            case "chargeable_audiolist":
                result = ChargeAudioListCardViewHolder.class;
                break;
            default:
                result = ColumnCardViewHolder.class;
                break;
        }
        return result;
    }

}
