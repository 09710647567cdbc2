/*
 * RecyclerView adapter for navigation items that joins the refresh framework through its
 * RefreshDiffRecyclerViewAdapter base and the IRefreshAdapter interface. The list view's
 * setRefreshAdapter installs it when that view is injected, and the fragment returns an injected
 * adapter to its base class as the refresh adapter.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.presentation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.refreshlayout.content.RefreshDiffRecyclerViewAdapter;
import com.wellatro.thor.presentation.IRefreshAdapter;

import java.util.List;

import javax.inject.Inject;

public class VerticalNavigationAdapter extends RefreshDiffRecyclerViewAdapter<FullContentNaviItem>
        implements IRefreshAdapter<FullContentNaviItem> {

    private final Context context;

    private RecyclerView mRecyclerView;

    @Inject
    public VerticalNavigationAdapter(Context context) {
        this.context = context;
    }

    public void bindView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean isEmpty() {
        // Emptiness is read straight from the base class's dataList, so it reflects whatever list
        // the base currently holds.
        return dataList.isEmpty();
    }

    @Override
    public void resetList(List<FullContentNaviItem> list, boolean canDiff) {
    }
}
