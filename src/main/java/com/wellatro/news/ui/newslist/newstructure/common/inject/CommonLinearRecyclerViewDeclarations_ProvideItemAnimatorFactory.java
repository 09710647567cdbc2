/*
 * Dagger factory for the item animator of CommonLinearRecyclerViewDeclarations. It holds the
 * module instance, and each get goes through provideInstance and proxyProvideItemAnimator to the
 * module's instance method. The result is passed on without a null check because that provider is
 * @Nullable, and here it returns null.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

public final class CommonLinearRecyclerViewDeclarations_ProvideItemAnimatorFactory
        implements Factory<RecyclerView.ItemAnimator> {

    private final CommonLinearRecyclerViewDeclarations module;

    public CommonLinearRecyclerViewDeclarations_ProvideItemAnimatorFactory(
            CommonLinearRecyclerViewDeclarations module) {
        this.module = module;
    }

    @Override
    @Nullable
    public RecyclerView.ItemAnimator get() {
        return provideInstance(module);
    }

    @Nullable
    public static RecyclerView.ItemAnimator provideInstance(
            CommonLinearRecyclerViewDeclarations module) {
        return proxyProvideItemAnimator(module);
    }

    public static CommonLinearRecyclerViewDeclarations_ProvideItemAnimatorFactory create(
            CommonLinearRecyclerViewDeclarations module) {
        // create builds the factory and adds nothing beyond the constructor.
        return new CommonLinearRecyclerViewDeclarations_ProvideItemAnimatorFactory(module);
    }

    @Nullable
    public static RecyclerView.ItemAnimator proxyProvideItemAnimator(
            CommonLinearRecyclerViewDeclarations instance) {
        return instance.provideItemAnimator();
    }
}
