/*
 * Tells the card framework that SearchWeMediaFollowListCard items are shown with
 * SearchWeMediaFollowListViewHolder, the only holder class it lists.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.SearchWeMediaFollowListCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class SearchWeMediaFollowListViewHolderFactory extends AbstractCardViewHolderFactory<SearchWeMediaFollowListCard> {
    @Override
    public Class<?> getItemClass() {
        return SearchWeMediaFollowListCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                SearchWeMediaFollowListViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(SearchWeMediaFollowListCard data) {
        return SearchWeMediaFollowListViewHolder.class;
    }
}
