/*
 * Adapts XimaModule.provideAlbumInitialInfo to a Factory: get delegates through provideInstance to
 * the proxy method, which calls the module and rejects a null result.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.inject;

import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.AlbumInitialInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XimaModule_ProvideAlbumInitialInfoFactory implements Factory<AlbumInitialInfo> {
    private final XimaModule module;

    public XimaModule_ProvideAlbumInitialInfoFactory(XimaModule module) {
        this.module = module;
    }

    @Override
    public AlbumInitialInfo get() {
        return provideInstance(module);
    }

    public static AlbumInitialInfo provideInstance(XimaModule module) {
        return proxyProvideAlbumInitialInfo(module);
    }

    public static XimaModule_ProvideAlbumInitialInfoFactory create(XimaModule module) {
        return new XimaModule_ProvideAlbumInitialInfoFactory(module);
    }

    /**
     * A null albumInitialInfo given to XimaModule surfaces here as a NullPointerException with
     * this message on the first get, not when the module is constructed.
     */
    public static AlbumInitialInfo proxyProvideAlbumInitialInfo(XimaModule instance) {
        return Preconditions.checkNotNull(
                instance.provideAlbumInitialInfo(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
