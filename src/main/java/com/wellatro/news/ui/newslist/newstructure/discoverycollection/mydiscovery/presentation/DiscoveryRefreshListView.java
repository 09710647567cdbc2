/*
 * A RefreshRecyclerView that lays its rows out vertically with a LinearLayoutManager and receives
 * its adapter through method injection.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

/**
 * Discovery list view
 */
@RefreshScope
public class DiscoveryRefreshListView extends RefreshRecyclerView {

    /**
     * Injection uses this constructor. The two shorter constructors chain down with a null
     * attribute set and style 0, so every path reaches the one that sets the layout manager.
     */
    @Inject
    public DiscoveryRefreshListView(Context context) {
        this(context, null);
    }

    public DiscoveryRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoveryRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Injection calls this right after construction to set the discovery adapter. A view built
     * without injection has no adapter until this is called.
     */
    @Inject
    public void setRefreshAdapter(MyDiscoveryViewAdapter viewAdapter) {
        setAdapter(viewAdapter);
    }
}
