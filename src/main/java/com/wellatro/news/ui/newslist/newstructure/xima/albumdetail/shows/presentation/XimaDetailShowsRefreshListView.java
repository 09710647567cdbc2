/*
 * A refresh-capable RecyclerView for the track list. It always installs the crash-catching linear
 * layout manager, which the fragment casts to when finding the first visible row. Its adapter
 * arrives through Dagger method injection after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class XimaDetailShowsRefreshListView extends RefreshRecyclerView implements IRefreshList {
    /**
     * The injected constructor chains down with null attributes and style 0.
     */
    @Inject
    public XimaDetailShowsRefreshListView(Context context) {
        this(context, null);
    }

    public XimaDetailShowsRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XimaDetailShowsRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set in every constructor path, so the fragment's cast to this manager type holds.
        setLayoutManager(new CrashCatcherLinearLayoutManager(getContext()));
    }

    /**
     * Called by Dagger after construction, so the adapter is attached only once injection
     * completes.
     */
    @Inject
    public void setRefreshAdapter(XimaDetailShowsAdapter adapter) {
        setAdapter(adapter);
    }
}
