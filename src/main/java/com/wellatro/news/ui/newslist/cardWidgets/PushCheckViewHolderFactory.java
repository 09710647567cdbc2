/*
 * Maps PushHistoryCheckCard items to PushCheckCardViewHolder under the CoreCard category, listing
 * that holder as the only available class.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.news.PushCheckCardViewHolder;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.PushHistoryCheckCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class PushCheckViewHolderFactory extends AbstractCardViewHolderFactory<PushHistoryCheckCard> {
    @Override
    public Class<?> getItemClass() {
        return PushHistoryCheckCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{PushCheckCardViewHolder.class};
    }

    /**
     * Every push history check card gets the same holder, and the card argument is not read.
     */
    @Override
    public Class<?> getViewHolderClass(PushHistoryCheckCard pushHistoryCheckCard) {
        return PushCheckCardViewHolder.class;
    }

}
