/*
 * Supplies the grid RecyclerView.LayoutManager by passing a Context to
 * ProfileFeedCommonModule.GridLayoutManagerDeclaration. get() resolves the Context from its
 * provider, the proxy calls provideLayoutManager with it, and a null result is rejected. A
 * LayoutManager can be attached to only one RecyclerView at a time, and this factory keeps
 * nothing, so each get() asks the declaration anew.
 */
package com.wellatro.news.profile.client.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is generated for @Provides method.
 *
 * 这个类提供了网格布局。
 */
public final class ProfileFeedCommonModule_GridLayoutManagerDeclaration_ProvideLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
    private final ProfileFeedCommonModule.GridLayoutManagerDeclaration module;

    /**
     * Resolved on each get(), so the declaration receives whatever Context the provider returns at
     * that call.
     */
    private final Provider<Context> contextProvider;

    public ProfileFeedCommonModule_GridLayoutManagerDeclaration_ProvideLayoutManagerFactory(
            ProfileFeedCommonModule.GridLayoutManagerDeclaration module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RecyclerView.LayoutManager get() {
        return provideInstance(module, contextProvider);
    }

    public static RecyclerView.LayoutManager provideInstance(
            ProfileFeedCommonModule.GridLayoutManagerDeclaration module,
            Provider<Context> contextProvider) {
        return proxyProvideLayoutManager(module, contextProvider.get());
    }

    public static ProfileFeedCommonModule_GridLayoutManagerDeclaration_ProvideLayoutManagerFactory create(
            ProfileFeedCommonModule.GridLayoutManagerDeclaration module,
            Provider<Context> contextProvider) {
        return new ProfileFeedCommonModule_GridLayoutManagerDeclaration_ProvideLayoutManagerFactory(
                module, contextProvider);
    }

    public static RecyclerView.LayoutManager proxyProvideLayoutManager(
            ProfileFeedCommonModule.GridLayoutManagerDeclaration instance,
            Context context) {
        // A null LayoutManager throws NullPointerException with this message here instead of
        // reaching the RecyclerView.
        return Preconditions.checkNotNull(
                instance.provideLayoutManager(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
