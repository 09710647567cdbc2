/*
 * A vertical recycler list for the comic board page, with a linear layout manager and 15 dp of
 * spacing between items. The one-argument constructor is the injected entry point and chains
 * through to the three-argument one, so the layout setup runs for every constructor. After
 * construction, setRefreshAdapter is called by method injection and attaches the adapter.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.cardWidgets.VerticalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class ComicBoardRefreshListView extends RefreshRecyclerView implements IRefreshList {

    @Inject
    public ComicBoardRefreshListView(Context context) {
        this(context, null);
    }

    public ComicBoardRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComicBoardRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getContext is used after super, so it returns the context the view was built with.
        setLayoutManager(new CrashCatcherLinearLayoutManager(getContext()));
        // 15 dp is converted to pixels once, here, and the same decoration spaces every item.
        VerticalSpaceItemDecoration decoration = new VerticalSpaceItemDecoration(DensityUtil.dp2px(15.0F));
        addItemDecoration(decoration);
    }

    /**
     * Marked for injection as a method, so an adapter is set once the view exists and not by the
     * constructor.
     */
    @Inject
    public void setRefreshAdapter(ComicBoardAdapter adapter) {
        setAdapter(adapter);
    }
}
