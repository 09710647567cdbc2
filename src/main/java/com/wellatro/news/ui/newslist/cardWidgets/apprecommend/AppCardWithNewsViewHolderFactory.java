/*
 * Maps AppCardWithNews items to AppCardWithNewsViewHolder, which is the only holder it declares
 * and the one it returns for every card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.AppCardWithNews;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class AppCardWithNewsViewHolderFactory extends AbstractCardViewHolderFactory<AppCardWithNews> {
    @Override
    public Class<?> getItemClass() {
        return AppCardWithNews.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{AppCardWithNewsViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(AppCardWithNews jokeTitleCard) {
        return AppCardWithNewsViewHolder.class;
    }
}
