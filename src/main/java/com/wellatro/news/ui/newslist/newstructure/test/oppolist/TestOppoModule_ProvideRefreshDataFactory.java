/*
 * Supplies RefreshData for Dagger by forwarding to the module's provideRefreshData on every get
 * and throwing a NullPointerException if it returns null.
 */
package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TestOppoModule_ProvideRefreshDataFactory implements Factory<RefreshData> {

    private final TestOppoModule module;

    public TestOppoModule_ProvideRefreshDataFactory(TestOppoModule module) {
        this.module = module;
    }

    @Override
    public RefreshData get() {
        return provideInstance(module);
    }

    public static RefreshData provideInstance(TestOppoModule module) {
        return proxyProvideRefreshData(module);
    }

    public static TestOppoModule_ProvideRefreshDataFactory create(TestOppoModule module) {
        return new TestOppoModule_ProvideRefreshDataFactory(module);
    }

    public static RefreshData proxyProvideRefreshData(TestOppoModule instance) {
        // The null check turns a missing test data set into an immediate failure at injection,
        // before a null RefreshData can reach its users.
        return Preconditions.checkNotNull(
                instance.provideRefreshData(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
