/*
 * A RecyclerView-based list for the history screen. It lays out rows with a vertical
 * LinearLayoutManager and receives its adapter through an injected setter after it is constructed.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class XimaHistoryRefreshListView extends RefreshRecyclerView implements IRefreshList {

    @Inject
    public XimaHistoryRefreshListView(Context context) {
        // The injection path uses no attributes and a default style of 0, then runs through the
        // constructor chain below.
        this(context, null);
    }

    public XimaHistoryRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XimaHistoryRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout manager is set in the last constructor, so every construction path gets it.
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Inject
    public void setRefreshAdapter(XimaHistoryAdapter adapter) {
        this.setAdapter(adapter);
    }
}
