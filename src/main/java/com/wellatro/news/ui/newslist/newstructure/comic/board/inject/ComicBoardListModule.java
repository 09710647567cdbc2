/*
 * Dagger module that hands the Context given to its constructor to the graph, as one instance per
 * RefreshScope component.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.inject;

import android.content.Context;

import com.wellatro.thor.annotation.RefreshScope;

import dagger.Provides;

@dagger.Module
public class ComicBoardListModule {

    private Context context;

    public ComicBoardListModule(Context context) {
        this.context = context;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

}
