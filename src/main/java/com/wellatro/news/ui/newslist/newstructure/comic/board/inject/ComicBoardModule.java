/*
 * Dagger module that carries the caller's Context and rank list id into the graph. Both are
 * RefreshScope bindings, so a component reuses each value it was built with.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.inject;

import android.content.Context;

import com.wellatro.thor.annotation.RefreshScope;

import dagger.Provides;

@dagger.Module
public class ComicBoardModule {

    private Context context;
    private String rankListId;

    public ComicBoardModule(Context context, String rankListId) {
        this.context = context;
        this.rankListId = rankListId;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public String provideRankListId() {
        return rankListId;
    }

}
