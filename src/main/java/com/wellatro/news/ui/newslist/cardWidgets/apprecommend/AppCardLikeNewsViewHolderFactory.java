/*
 * Maps AppCardLikeNews items to AppCardLikeNewsViewHolder, which is the only holder it declares
 * and the one it returns for every card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.AppCardLikeNews;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class AppCardLikeNewsViewHolderFactory extends AbstractCardViewHolderFactory<AppCardLikeNews> {
    @Override
    public Class<?> getItemClass() {
        return AppCardLikeNews.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{AppCardLikeNewsViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(AppCardLikeNews jokeTitleCard) {
        return AppCardLikeNewsViewHolder.class;
    }
}
