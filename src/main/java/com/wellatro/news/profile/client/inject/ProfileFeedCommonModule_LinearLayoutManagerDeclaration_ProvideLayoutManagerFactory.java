/*
 * Supplies the linear RecyclerView.LayoutManager by giving a Context to
 * ProfileFeedCommonModule.LinearLayoutManagerDeclaration. It follows the grid layout-manager
 * factory step for step: get() resolves the Context, the proxy calls provideLayoutManager, and a
 * null result is refused. Nothing is cached, so every get() reaches the declaration.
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
 * 这个类生成了线性布局。
 */
public final class ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
    private final ProfileFeedCommonModule.LinearLayoutManagerDeclaration module;

    private final Provider<Context> contextProvider;

    /**
     * Only stores the declaration and the Context provider; nothing is resolved during
     * construction.
     */
    public ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideLayoutManagerFactory(
            ProfileFeedCommonModule.LinearLayoutManagerDeclaration module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public RecyclerView.LayoutManager get() {
        return provideInstance(module, contextProvider);
    }

    public static RecyclerView.LayoutManager provideInstance(
            ProfileFeedCommonModule.LinearLayoutManagerDeclaration module,
            Provider<Context> contextProvider) {
        // The Context is fetched from its provider on every call, so the manager is built against
        // the provider's current value.
        return proxyProvideLayoutManager(module, contextProvider.get());
    }

    public static ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideLayoutManagerFactory create(
            ProfileFeedCommonModule.LinearLayoutManagerDeclaration module,
            Provider<Context> contextProvider) {
        return new ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideLayoutManagerFactory(
                module, contextProvider);
    }

    public static RecyclerView.LayoutManager proxyProvideLayoutManager(
            ProfileFeedCommonModule.LinearLayoutManagerDeclaration instance,
            Context context) {
        // Throws NullPointerException with this message if the declaration returns null, so get()
        // never hands out a missing LayoutManager.
        return Preconditions.checkNotNull(
                instance.provideLayoutManager(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
