/*
 * Maps every SearchResultKuaishouCard item to the single SearchResultKuaishouCardViewHolder class,
 * whatever the item holds. The class is annotated as a ViewHolderFactory in the "CoreCard"
 * category.
 */
package com.wellatro.news.ui.newthememode.cardview;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.SearchResultKuaishouCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class SearchResultKuaishouCardViewHolderFactory extends AbstractCardViewHolderFactory<SearchResultKuaishouCard> {
    @Override
    public Class<?> getItemClass() {
        return SearchResultKuaishouCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{SearchResultKuaishouCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(SearchResultKuaishouCard item) {
        return SearchResultKuaishouCardViewHolder.class;
    }
}
