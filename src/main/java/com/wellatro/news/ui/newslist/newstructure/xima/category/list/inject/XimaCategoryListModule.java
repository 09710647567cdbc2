package com.wellatro.news.ui.newslist.newstructure.xima.category.list.inject;

import android.content.Context;

import com.wellatro.thor.annotation.RefreshScope;

import dagger.Provides;

/**
 * The type Xima category list module.
 */
@dagger.Module
public class XimaCategoryListModule {
    private Context context;
    private String categoryId;

    /**
     * Instantiates a new Xima category list module.
     *
     * @param context    the context
     * @param categoryId the category id
     */
    public XimaCategoryListModule(Context context, String categoryId) {
        // Both values are stored as given. A null categoryId fails later, when it is first
        // provided, not here.
        this.context = context;
        this.categoryId = categoryId;
    }

    /**
     * Provide context context.
     *
     * @return the context
     */
    @RefreshScope
    @Provides
    public Context provideContext() {
        // The component memoizes this, so the adapter and list view share this one context for the
        // component's lifetime.
        return context;
    }

    /**
     * Provide category id string.
     *
     * @return the string
     */
    @RefreshScope
    @Provides
    public String provideCategoryId() {
        // Must not return null: the provide factory throws on a null category id.
        return categoryId;
    }
}
