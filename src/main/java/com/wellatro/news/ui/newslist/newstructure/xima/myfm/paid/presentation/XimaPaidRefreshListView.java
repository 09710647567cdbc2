/*
 * A refresh list for the paid items that lays rows out vertically with a LinearLayoutManager. It
 * receives its XimaPaidAdapter through method injection after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class XimaPaidRefreshListView extends RefreshRecyclerView implements IRefreshList {

    @Inject
    public XimaPaidRefreshListView(Context context) {
        // Dagger uses this one-argument constructor; it and the two-argument one chain to the
        // three-argument one, so every path sets the layout manager.
        this(context, null);
    }

    public XimaPaidRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XimaPaidRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Inject
    public void setRefreshAdapter(XimaPaidAdapter adp) {
        this.setAdapter(adp);
    }
}
