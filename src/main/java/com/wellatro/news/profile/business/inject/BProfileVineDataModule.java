/*
 * Extends VerticalModule with a vine channel identifier, taken at construction, and exposes it as
 * a refresh-scoped String binding. The repository module reads that binding as its
 * vineChannelFromId parameter.
 */
package com.wellatro.news.profile.business.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.vertical.inject.VerticalModule;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Provides;

@dagger.Module
public class BProfileVineDataModule extends VerticalModule {
    /**
     * Fixed at construction and returned unchanged by the provider below.
     */
    private final String vineChannelFromId;

    public BProfileVineDataModule(Context context, VerticalData verticalData, String vineChannelFromId) {
        super(context, verticalData);
        this.vineChannelFromId = vineChannelFromId;
    }

    @RefreshScope
    @Provides
    public String provideVineChannelFromId() {
        return vineChannelFromId;
    }
}
