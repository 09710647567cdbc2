/*
 * A pull-to-refresh recycler view for the comic classify list, built as a vertical linear list
 * with fixed spacing between items and scoped to the refresh component. Dagger first calls the
 * single-argument constructor and then calls setRefreshAdapter, so the adapter is always attached
 * after the layout manager and decoration are set up.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.classify.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.cardWidgets.VerticalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class ComicClassifyRefreshListView extends RefreshRecyclerView implements IRefreshList {

    @Inject
    public ComicClassifyRefreshListView(Context context) {
        // The injected constructor passes no XML attributes and a default style of 0, so when
        // Dagger builds this view it is styled only by code.
        this(context, null);
    }

    public ComicClassifyRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComicClassifyRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayoutManager(new CrashCatcherLinearLayoutManager(getContext()));
        // Adds a 6dp gap, converted to pixels for the current screen, between neighbouring items.
        addItemDecoration(new VerticalSpaceItemDecoration(DensityUtil.dp2px(6)));
    }

    /**
     * Method injection: Dagger calls this right after construction, so the adapter is set on an
     * already configured list.
     */
    @Inject
    public void setRefreshAdapter(ComicClassifyAdapter adapter) {
        setAdapter(adapter);
    }
}
