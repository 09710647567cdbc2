/*
 * Abstract Dagger module supplying the news list's RecyclerView parts within the refresh scope and
 * binding its adapter and list view interfaces. Static providers build a
 * CrashCatcherLinearLayoutManager, a CardDividerItemDecoration from four color resources and a
 * CardItemAnimator. The two @Binds methods make NewRecyclerViewAdapter serve INewsAdapter and
 * NewsRecyclerViewV2 serve INewsListV2. Unlike CommonLinearRecyclerViewDeclarations, every
 * provider here returns a real object.
 */
package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.CardDividerItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.CardItemAnimator;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public abstract class NewsListDeclarations {

    @RefreshScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(Context context) {
        LinearLayoutManager linearLayoutManager = new CrashCatcherLinearLayoutManager(context);
        // Children return to the view pool when the RecyclerView detaches.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        return linearLayoutManager;
    }

    @RefreshScope
    @Provides
    @Nullable
    static RecyclerView.ItemDecoration provideItemDecoration(Context context) {
        // The four drawables go in a fixed order, divider_bg and divider_wide_bg and then their
        // _nt variants, so the order must match the constructor's parameters.
        return new CardDividerItemDecoration(
                getDrawable(context, R.color.divider_bg),
                getDrawable(context, R.color.divider_wide_bg),
                getDrawable(context, R.color.divider_bg_nt),
                getDrawable(context, R.color.divider_wide_bg_nt)
        );
    }

    static Drawable getDrawable(Context context, int id) {
        // Loads a color resource as a Drawable through the context's Resources.
        return context.getResources().getDrawable(id);
    }

    @RefreshScope
    @Provides
    @Nullable
    static RecyclerView.ItemAnimator provideItemAnimator() {
        CardItemAnimator cardItemAnimator = new CardItemAnimator();
        // With change animations off, a changed item is rebound in place rather than cross-faded.
        cardItemAnimator.setSupportsChangeAnimations(false);
        return cardItemAnimator;
    }

    @Binds
    abstract INewsAdapter bindNewsAdapter(NewRecyclerViewAdapter adapter);

    @Binds
    abstract INewsListV2 bindNewsListView(NewsRecyclerViewV2 view);

}
