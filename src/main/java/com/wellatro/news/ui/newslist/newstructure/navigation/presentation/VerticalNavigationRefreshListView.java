/*
 * RefreshRecyclerView that lays out its items with a vertical LinearLayoutManager and receives its
 * adapter through Dagger method injection.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

@RefreshScope
public class VerticalNavigationRefreshListView extends RefreshRecyclerView {

    @Inject
    public VerticalNavigationRefreshListView(Context context) {
        super(context);
        // Every constructor calls initLayoutManager, so a layout manager is set however the view
        // is created, whether by injection or from XML attributes.
        initLayoutManager(context);
    }

    public VerticalNavigationRefreshListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutManager(context);
    }

    public VerticalNavigationRefreshListView(Context context, @Nullable AttributeSet attrs,
                                             int defStyle) {
        super(context, attrs, defStyle);
        initLayoutManager(context);
    }

    private void initLayoutManager(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // When the RecyclerView detaches from its window, its child views go back to the recycled
        // pool so they can be reused.
        layoutManager.setRecycleChildrenOnDetach(true);
        setLayoutManager(layoutManager);
    }

    /**
     * Called by the injector after the constructor, so the adapter is attached once the layout
     * manager is already in place.
     */
    @Inject
    public void setRefreshAdapter(final VerticalNavigationAdapter adapter) {
        setAdapter(adapter);
    }
}
