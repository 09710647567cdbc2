/*
 * Recycler view for the track list, created by Dagger from a Context alone. Dagger then calls
 * setRefreshAdapter to attach the shared adapter after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class XimaRefreshListView extends RefreshRecyclerView implements IRefreshList {

    @Inject
    public XimaRefreshListView(Context context) {
        this(context, null);
    }

    public XimaRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XimaRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Every constructor path ends here, so the list always starts with a LinearLayoutManager,
        // which getLinearLayoutManager casts to.
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Inject
    public void setRefreshAdapter(XimalayaPlayListAdapter refreshAdapter) {
        setAdapter(refreshAdapter);
    }

    /**
     * The cast holds as long as no other layout manager replaces the one set in the constructor.
     */
    public LinearLayoutManager getLinearLayoutManager() {
        return (LinearLayoutManager) getLayoutManager();
    }
}
