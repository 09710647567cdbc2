/*
 * A RecyclerView-based refreshable list for category albums. The injector builds it through its
 * one-argument constructor and then sets its adapter by method injection. All constructors funnel
 * into the three-argument one, so every instance gets a CrashCatcherLinearLayoutManager before any
 * adapter is attached.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class XimaCategoryListRefreshListView extends RefreshRecyclerView implements IRefreshList {
    @Inject
    public XimaCategoryListRefreshListView(Context context) {
        this(context, null);
    }

    public XimaCategoryListRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout manager is set here so that, whichever constructor is used, the list has one
     * before setRefreshAdapter runs.
     */
    public XimaCategoryListRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new CrashCatcherLinearLayoutManager(getContext()));
    }

    @Inject
    public void setRefreshAdapter(XimaCategoryListAdapter adapter) {
        this.setAdapter(adapter);
    }
}
