/*
 * Registers, in the CoreCard category, a factory that maps every NewsForPushList item to
 * NewsForPushListSmallImageViewHolder, the only class it lists.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.NewsForPushList;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class NewsForPushListViewHolderFactory extends AbstractCardViewHolderFactory<NewsForPushList> {
    @Override
    public Class<?> getItemClass() {
        return NewsForPushList.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[] { NewsForPushListSmallImageViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(NewsForPushList news) {
        // No field of the item is read, so every push-list item gets the same holder.
        return NewsForPushListSmallImageViewHolder.class;

    }
}
