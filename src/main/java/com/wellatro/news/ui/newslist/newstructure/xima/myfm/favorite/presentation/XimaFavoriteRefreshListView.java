/*
 * Recycler list for the favorites page, with a vertical linear layout set in the base constructor
 * chain. The injectable constructor passes a null attribute set and style 0 down that chain. The
 * adapter arrives through the injected setter and is attached straight to the view.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class XimaFavoriteRefreshListView extends RefreshRecyclerView implements IRefreshList {
    @Inject
    public XimaFavoriteRefreshListView(Context context) {
        this(context, null);
    }

    public XimaFavoriteRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XimaFavoriteRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Method injection attaches the adapter after construction, so the layout manager is already
     * set when setAdapter runs.
     */
    @Inject
    public void setRefreshAdapter(XimaFavoriteAdapter adapter) {
        setAdapter(adapter);
    }
}
