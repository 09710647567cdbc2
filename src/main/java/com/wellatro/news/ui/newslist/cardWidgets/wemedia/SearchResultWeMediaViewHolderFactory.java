/*
 * Maps SearchResultWeMediaCard items to SearchResultWeMediaViewHolder. It names the card class it
 * serves, lists that holder as its only holder type, and returns that holder for every card
 * whatever its fields. The class carries the CoreCard factory category and the Verified
 * annotation.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.SearchResultWeMediaCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class SearchResultWeMediaViewHolderFactory extends
        AbstractCardViewHolderFactory<SearchResultWeMediaCard> {
    @Override
    public Class<?> getItemClass() {
        return SearchResultWeMediaCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{SearchResultWeMediaViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(
            SearchResultWeMediaCard searchResultWeMediaCard) {
        return SearchResultWeMediaViewHolder.class;
    }
}
