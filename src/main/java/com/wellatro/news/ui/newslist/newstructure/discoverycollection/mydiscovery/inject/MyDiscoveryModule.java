/*
 * Supplies the Context given to its constructor to the graph. The RefreshScope on provideContext
 * makes it one cached value per component, which the adapter and list view share.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.inject;

import android.content.Context;

import com.wellatro.thor.annotation.RefreshScope;

import dagger.Provides;

@dagger.Module
public class MyDiscoveryModule {
    private final Context context;

    public MyDiscoveryModule(Context context) {
        this.context = context;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }
}
