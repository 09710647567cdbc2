/*
 * Registers ForumItemViewHolder as the holder for ForumItem data in the CoreCard category.
 * getViewHolderClass does not look at the item, so every ForumItem uses that one holder class,
 * which is also the single entry in the class list.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ForumItem;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(
        category = "CoreCard")
public class ForumItemViewHolderFactory extends AbstractCardViewHolderFactory<ForumItem> {
    @Override
    public Class<?> getItemClass() {
        return ForumItem.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{ForumItemViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ForumItem item) {
        return ForumItemViewHolder.class;
    }
}
