/*
 * Dagger module supplying the parts of a plain linear list within the refresh scope: a vertical
 * LinearLayoutManager and no item decoration or animator.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.wellatro.thor.annotation.RefreshScope;

import dagger.Provides;

@dagger.Module
public class CommonLinearRecyclerViewDeclarations {

    @RefreshScope
    @Provides
    RecyclerView.LayoutManager provideLayoutManager(Context context) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Children are recycled into the view pool when the RecyclerView is detached from its
        // window.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        return linearLayoutManager;
    }

    @RefreshScope
    @Provides
    @Nullable
    public static RecyclerView.ItemDecoration provideItemDecoration(Context context) {
        // @Nullable lets Dagger accept this null, so a list using this module gets no decoration,
        // and likewise no animator below.
        return null;
    }

    @RefreshScope
    @Provides
    @Nullable
    public RecyclerView.ItemAnimator provideItemAnimator() {
        return null;
    }

}
