/*
 * Supplies the linear-layout RecyclerView.ItemAnimator from
 * ProfileFeedCommonModule.LinearLayoutManagerDeclaration. The binding is marked @Nullable, so
 * get(), provideInstance and the proxy all pass the declaration's result through unchanged, null
 * included, and make no null check.
 */
package com.wellatro.news.profile.client.inject;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

/**
 * This class is generated for @Provides method.
 *
 * 这个类提供了线性布局的动画效果。
 */
public final class ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideItemAnimatorFactory implements Factory<RecyclerView.ItemAnimator> {
    private final ProfileFeedCommonModule.LinearLayoutManagerDeclaration module;

    public ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideItemAnimatorFactory(
            ProfileFeedCommonModule.LinearLayoutManagerDeclaration module) {
        // Stores the declaration. It is the only dependency, because the animator needs no
        // Context.
        this.module = module;
    }

    @Nullable
    @Override
    public RecyclerView.ItemAnimator get() {
        // Callers must treat a null animator as a valid result.
        return provideInstance(module);
    }

    @Nullable
    public static RecyclerView.ItemAnimator provideInstance(
            ProfileFeedCommonModule.LinearLayoutManagerDeclaration module) {
        return proxyProvideItemAnimator(module);
    }

    public static ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideItemAnimatorFactory create(
            ProfileFeedCommonModule.LinearLayoutManagerDeclaration module) {
        return new ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideItemAnimatorFactory(
                module);
    }

    @Nullable
    public static RecyclerView.ItemAnimator proxyProvideItemAnimator(
            ProfileFeedCommonModule.LinearLayoutManagerDeclaration instance) {
        // There is no checkNotNull here, unlike the non-null factories, because a null animator is
        // an allowed value for this binding.
        return instance.provideItemAnimator();
    }
}
