/*
 * Dagger factory for the nullable RecyclerView.ItemAnimator binding: get and provideInstance both
 * end in proxyProvideItemAnimator, which calls KuaiShouModule.provideItemAnimator statically, so
 * the factory holds no module instance.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;

public final class KuaiShouModule_ProvideItemAnimatorFactory
        implements Factory<RecyclerView.ItemAnimator> {
    private static final KuaiShouModule_ProvideItemAnimatorFactory INSTANCE = new KuaiShouModule_ProvideItemAnimatorFactory();

    @Override
    @Nullable
    public RecyclerView.ItemAnimator get() {
        return provideInstance();
    }

    @Nullable
    public static RecyclerView.ItemAnimator provideInstance() {
        return proxyProvideItemAnimator();
    }

    public static KuaiShouModule_ProvideItemAnimatorFactory create() {
        return INSTANCE;
    }

    @Nullable
    public static RecyclerView.ItemAnimator proxyProvideItemAnimator() {
        // There is no null check because the binding is @Nullable, so a null result reaches the
        // caller unchanged.
        return KuaiShouModule.provideItemAnimator();
    }
}
