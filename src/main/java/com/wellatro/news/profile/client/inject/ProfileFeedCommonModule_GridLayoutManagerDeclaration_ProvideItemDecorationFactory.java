/*
 * Supplies the RecyclerView.ItemDecoration that
 * ProfileFeedCommonModule.GridLayoutManagerDeclaration declares for grid lists. It needs no other
 * dependency, so get() goes straight through provideInstance to the proxy, which calls the
 * declaration and refuses a null decoration.
 */
package com.wellatro.news.profile.client.inject;

import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This class is generated for @Provides method.
 *
 * 这个类提供了网格布局的分割线。
 */
public final class ProfileFeedCommonModule_GridLayoutManagerDeclaration_ProvideItemDecorationFactory implements Factory<RecyclerView.ItemDecoration> {
    private final ProfileFeedCommonModule.GridLayoutManagerDeclaration module;

    public ProfileFeedCommonModule_GridLayoutManagerDeclaration_ProvideItemDecorationFactory(
            ProfileFeedCommonModule.GridLayoutManagerDeclaration module) {
        this.module = module;
    }

    @Override
    public RecyclerView.ItemDecoration get() {
        // Calls the declaration on every request and keeps no instance, so any sharing depends on
        // how the binding is scoped.
        return provideInstance(module);
    }

    public static RecyclerView.ItemDecoration provideInstance(
            ProfileFeedCommonModule.GridLayoutManagerDeclaration module) {
        return proxyProvideItemDecoration(module);
    }

    public static ProfileFeedCommonModule_GridLayoutManagerDeclaration_ProvideItemDecorationFactory create(
            ProfileFeedCommonModule.GridLayoutManagerDeclaration module) {
        return new ProfileFeedCommonModule_GridLayoutManagerDeclaration_ProvideItemDecorationFactory(
                module);
    }

    public static RecyclerView.ItemDecoration proxyProvideItemDecoration(
            ProfileFeedCommonModule.GridLayoutManagerDeclaration instance) {
        // Unlike the linear-layout decoration, this binding is non-null: a null from the
        // declaration throws NullPointerException.
        return Preconditions.checkNotNull(
                instance.provideItemDecoration(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
