/*
 * Registers SearchWeMediaFollowViewHolder as the only holder for SearchWeMediaFollowCard items in
 * the CoreCard group; getViewHolderClass ignores the card passed in, so every such card gets the
 * same holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.SearchWeMediaFollowCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class SearchWeMediaFollowViewHolderFactory extends AbstractCardViewHolderFactory<SearchWeMediaFollowCard> {

    @Override
    public Class<?> getItemClass() {
        return SearchWeMediaFollowCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{SearchWeMediaFollowViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(SearchWeMediaFollowCard media) {
        return SearchWeMediaFollowViewHolder.class;
    }
}
