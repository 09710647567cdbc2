/*
 * Dagger module that puts the context and navigation data given at construction into the
 * component's graph.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationData;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Provides;

@dagger.Module
public class VerticalNavigationModule {

    private final Context context;
    private final VerticalNavigationData verticalNavigationData;

    /**
     * Both values are fixed at construction, so a different context or navigation data needs a new
     * module and a new component.
     */
    public VerticalNavigationModule(Context context, VerticalNavigationData verticalNavigationData) {
        this.context = context;
        this.verticalNavigationData = verticalNavigationData;
    }

    @Provides
    @RefreshScope
    public Context provideContext() {
        return context;
    }

    @Provides
    @RefreshScope
    public VerticalNavigationData provideVerticalNavigationData() {
        return verticalNavigationData;
    }

}
