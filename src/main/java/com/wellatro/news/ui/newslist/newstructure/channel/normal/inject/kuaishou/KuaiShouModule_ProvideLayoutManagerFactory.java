/*
 * Dagger factory for the RecyclerView.LayoutManager binding, which forwards get through
 * provideInstance to the static KuaiShouModule.provideLayoutManager.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou;

import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KuaiShouModule_ProvideLayoutManagerFactory
        implements Factory<RecyclerView.LayoutManager> {
    /**
     * One shared instance is enough because the factory keeps no state, and create always returns
     * it.
     */
    private static final KuaiShouModule_ProvideLayoutManagerFactory INSTANCE = new KuaiShouModule_ProvideLayoutManagerFactory();

    @Override
    public RecyclerView.LayoutManager get() {
        return provideInstance();
    }

    public static RecyclerView.LayoutManager provideInstance() {
        return proxyProvideLayoutManager();
    }

    public static KuaiShouModule_ProvideLayoutManagerFactory create() {
        return INSTANCE;
    }

    public static RecyclerView.LayoutManager proxyProvideLayoutManager() {
        // Throws NullPointerException with this message if the module method returns null, because
        // the binding is not @Nullable.
        return Preconditions.checkNotNull(
                KuaiShouModule.provideLayoutManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
