/*
 * Supplies the linear-layout RecyclerView.ItemDecoration from
 * ProfileFeedCommonModule.LinearLayoutManagerDeclaration as a nullable binding. Each get() asks
 * the declaration again through provideInstance and the proxy, and whatever it returns, null
 * included, reaches the caller.
 */
package com.wellatro.news.profile.client.inject;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

/**
 * This class is generated for @Provides method.
 *
 * 这个类提供了线性布局的分割线。
 */
public final class ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideItemDecorationFactory implements Factory<RecyclerView.ItemDecoration> {
    private final ProfileFeedCommonModule.LinearLayoutManagerDeclaration module;

    public ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideItemDecorationFactory(
            ProfileFeedCommonModule.LinearLayoutManagerDeclaration module) {
        this.module = module;
    }

    @Nullable
    @Override
    public RecyclerView.ItemDecoration get() {
        // A null result is legal here, so code that uses the decoration has to handle its absence
        // before adding it to a RecyclerView.
        return provideInstance(module);
    }

    @Nullable
    public static RecyclerView.ItemDecoration provideInstance(
            ProfileFeedCommonModule.LinearLayoutManagerDeclaration module) {
        return proxyProvideItemDecoration(module);
    }

    public static ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideItemDecorationFactory create(
            ProfileFeedCommonModule.LinearLayoutManagerDeclaration module) {
        return new ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideItemDecorationFactory(
                module);
    }

    @Nullable
    public static RecyclerView.ItemDecoration proxyProvideItemDecoration(
            ProfileFeedCommonModule.LinearLayoutManagerDeclaration instance) {
        // The result is passed through without a null check, matching the @Nullable on this method
        // and on get().
        return instance.provideItemDecoration();
    }
}
