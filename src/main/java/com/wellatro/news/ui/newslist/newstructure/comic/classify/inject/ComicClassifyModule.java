/*
 * Supplies the Context given at construction to the graph; the component caches it per component
 * instance, so every consumer gets that same Context.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.inject;

import android.content.Context;

import com.wellatro.thor.annotation.RefreshScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ComicClassifyModule {
    private Context context;

    public ComicClassifyModule(Context context) {
        this.context = context;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }
}
