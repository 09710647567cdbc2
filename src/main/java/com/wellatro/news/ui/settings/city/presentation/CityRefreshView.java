/*
 * Supplies the city list as a RecyclerView-based refresh list that comes with a linear layout
 * manager, an item decoration and the city adapter.
 */
package com.wellatro.news.ui.settings.city.presentation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class CityRefreshView extends RefreshRecyclerView implements IRefreshList {

    @Inject
    public CityRefreshView(AppCompatActivity activity) {
        // The injected constructor passes no attributes. Every constructor ends in the
        // three-argument one, so each instance gets the layout manager and the decoration.
        this(activity, null);
    }

    public CityRefreshView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("LinearLayoutManagerDetector")
    public CityRefreshView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new CrashCatcherLinearLayoutManager(getContext()));
        addItemDecoration(new CityAdapterItemDecoration());
    }

    /**
     * Method injection: this is called after construction to attach the adapter, so a view built
     * with new has no adapter until it runs.
     */
    @Inject
    public void setRefreshAdapter(CityAdapter adapter) {
        setAdapter(adapter);
    }
}
