/*
 * Supplies the two values the component cannot create itself, a Context and the AlbumInitialInfo,
 * both captured in the constructor and returned unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.AlbumInitialInfo;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Provides;

@dagger.Module
public class XimaModule {
    private final AlbumInitialInfo albumInitialInfo;
    private Context context;
    public XimaModule(Context context,AlbumInitialInfo albumInitialInfo) {
        this.context = context;
        this.albumInitialInfo = albumInitialInfo;
    }

    /**
     * RefreshScope makes the component cache each returned value, so these methods run at most
     * once per component.
     */
    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public AlbumInitialInfo provideAlbumInitialInfo() {
        return albumInitialInfo;
    }
}
