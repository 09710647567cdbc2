/*
 * Provides a generic helper for any ContentCard that adds no behavior to NewsBaseCardViewHelper;
 * createFrom builds one through the no-arg constructor, so its adapter, context and refresh data
 * are not set there.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;

import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class CommonNewsCardViewHelper<Card extends ContentCard> extends NewsBaseCardViewHelper<Card>{

    public CommonNewsCardViewHelper(INewsAdapter newsAdapter, Context context, RefreshData refreshData) {
        super(newsAdapter, context, refreshData);
    }

    public static CommonNewsCardViewHelper createFrom(){
        return new CommonNewsCardViewHelper<>();
    }

    public CommonNewsCardViewHelper(){

    }
}
