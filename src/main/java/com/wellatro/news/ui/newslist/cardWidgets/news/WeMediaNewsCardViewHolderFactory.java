/*
 * Registers WeMediaNews as a card item type and hands every holder decision to its own
 * NewsViewHolderFactory instance. These items therefore get the same holder list and the same
 * per-item choice that factory makes.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaNews;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class WeMediaNewsCardViewHolderFactory extends AbstractCardViewHolderFactory<WeMediaNews> {

    private NewsViewHolderFactory viewHolderFactory = new NewsViewHolderFactory();

    @Override
    public Class<?> getItemClass() {
        return WeMediaNews.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return viewHolderFactory.getViewHolderClassList();
    }

    @Override
    public Class<?> getViewHolderClass(WeMediaNews weMediaNews) {
        // Passing a WeMediaNews here compiles, so that factory's parameter type accepts it.
        return viewHolderFactory.getViewHolderClass(weMediaNews);
    }
}
