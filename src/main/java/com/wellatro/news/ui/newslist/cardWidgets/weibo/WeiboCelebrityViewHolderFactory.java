/*
 * Registers the celebrity card type with the feed's view-holder lookup;
 * WeiboCelebrityPicViewHolder is the only holder listed for it.
 */
package com.wellatro.news.ui.newslist.cardWidgets.weibo;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.WeiboCelebrityCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class WeiboCelebrityViewHolderFactory extends AbstractCardViewHolderFactory<WeiboCelebrityCard> {

    @Override
    public Class<?> getItemClass() {
        return WeiboCelebrityCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                WeiboCelebrityPicViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(WeiboCelebrityCard data) {
        // The data argument is not inspected, so every celebrity card gets the picture holder.
        return WeiboCelebrityPicViewHolder.class;
    }
}
