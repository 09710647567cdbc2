/*
 * Dagger module that sets up the talk feed list view. It binds the generic list view and adapter
 * interfaces to their concrete classes. It also provides, in the refresh scope, a three-column
 * staggered grid, a square spacing decoration read from resources and a null item animator.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.domain.inject;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.StaggerGridSqureSpaceItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class TalkFeedNewsListDeclarations {

    @Binds
    abstract INewsListV2 bindNewsListView(NewsRecyclerViewV2 newsListView);

    @RefreshScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(Context context) {
        // Items are placed in three columns that scroll vertically.
        return new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
    }

    @RefreshScope
    @Provides
    @Nullable
    static RecyclerView.ItemDecoration provideItemDecoration(Context context) {
        Resources resource = context.getResources();
        // getDimension returns pixels as a float, and the cast truncates it; for example, 7.8
        // becomes 7.
        return new StaggerGridSqureSpaceItemDecoration((int) resource.getDimension(R.dimen.kuaishou_squre_space));
    }

    @Binds
    abstract INewsAdapter bindNewsAdapter(NewRecyclerViewAdapter adapter);

    /**
     * Resolves a drawable resource through the context's Resources.
     */
    static Drawable getDrawable(Context context, int drawableRes) {
        Resources resource = context.getResources();
        return resource.getDrawable(drawableRes);
    }

    @RefreshScope
    @Provides
    @Nullable
    static RecyclerView.ItemAnimator provideItemAnimator() {
        // The binding is @Nullable, so Dagger accepts this null instead of failing its usual null
        // check.
        return null;
    }
}
