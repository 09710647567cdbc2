/*
 * Supplies RecyclerView setup for collection lists in two variants that differ only in orientation
 * and item decoration; a component picks one by listing either nested module. Each provider is
 * RefreshScope, so one instance is kept per scoped component.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.ui.newslist.cardWidgets.HorizontalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Module;
import dagger.Provides;

@Module
public class NewsCollectionCommonModule {
    @Module
    public static class LinearLayoutManagerVDeclaration {
        @RefreshScope
        @Provides
        public RecyclerView.LayoutManager provideLayoutManager(Context context) {
            // Vertical and not reversed; the Context must be bound elsewhere in the component's
            // graph.
            return new CrashCatcherLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        }

        @RefreshScope
        @Provides
        @Nullable
        public RecyclerView.ItemDecoration provideItemDecoration() {
            // @Nullable permits null, so the vertical variant supplies no decoration and, below,
            // no animator.
            return null;
        }

        @RefreshScope
        @Provides
        @Nullable
        public RecyclerView.ItemAnimator provideItemAnimator() {
            return null;
        }
    }

    @Module
    public static class LinearLayoutManagerHDeclaration {
        @RefreshScope
        @Provides
        public RecyclerView.LayoutManager provideLayoutManager(Context context) {
            return new CrashCatcherLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        }

        @RefreshScope
        @Provides
        @Nullable
        public RecyclerView.ItemDecoration provideItemDecoration() {
            // The spacing arguments are 6, 15 and 15 dp, converted to pixels by DensityUtil.dp2px
            // each time this provider runs.
            return new HorizontalSpaceItemDecoration(DensityUtil.dp2px(6.f), DensityUtil.dp2px(15.f), DensityUtil.dp2px(15.f));
        }

        @RefreshScope
        @Provides
        @Nullable
        public RecyclerView.ItemAnimator provideItemAnimator() {
            // Like the vertical variant, no animator is provided.
            return null;
        }
    }

}
