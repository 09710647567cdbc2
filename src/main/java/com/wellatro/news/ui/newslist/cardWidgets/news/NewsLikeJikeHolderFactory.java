/*
 * Handles NewsLikeJike items by reusing NewsViewHolderFactory for both the list of holder classes
 * and the per-item choice, so these items get whatever holders that factory picks. Only
 * getItemClass is its own, and the class registers in the CoreCard category.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.NewsLikeJike;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * Delegates view holder selection to {@link NewsViewHolderFactory}.
 */
@Verified
@ViewHolderFactory(category = "CoreCard")
public class NewsLikeJikeHolderFactory extends AbstractCardViewHolderFactory<NewsLikeJike> {
    /**
     * There is one instance per factory, and both lookups go through it, so any change to its
     * mapping also changes NewsLikeJike cards.
     */
    private final NewsViewHolderFactory viewHolderFactory = new NewsViewHolderFactory();

    @Override
    public Class<?> getItemClass() {
        return NewsLikeJike.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return viewHolderFactory.getViewHolderClassList();
    }

    @Override
    public Class<?> getViewHolderClass(NewsLikeJike news) {
        return viewHolderFactory.getViewHolderClass(news);
    }
}
