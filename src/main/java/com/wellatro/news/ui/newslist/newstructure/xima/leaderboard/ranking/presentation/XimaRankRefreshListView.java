/*
 * RecyclerView for one ranking list, laid out through CrashCatcherLinearLayoutManager. Dagger
 * builds it with only a Context and then calls setRefreshAdapter to attach the injected
 * XimaRankAdapter.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

/**
 * 排行榜-单个榜单
 **/
@RefreshScope
public class XimaRankRefreshListView extends RefreshRecyclerView implements IRefreshList {

    @Inject
    public XimaRankRefreshListView(Context context) {
        // Chains down to the three-argument constructor, so the layout manager is set whichever
        // constructor is used.
        this(context, null);
    }

    public XimaRankRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XimaRankRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new CrashCatcherLinearLayoutManager(getContext()));
    }

    /**
     * Dagger calls this method after construction, so the adapter is attached only once the view
     * exists.
     */
    @Inject
    public void setRefreshAdapter(XimaRankAdapter adapter) {
        setAdapter(adapter);
    }

}
