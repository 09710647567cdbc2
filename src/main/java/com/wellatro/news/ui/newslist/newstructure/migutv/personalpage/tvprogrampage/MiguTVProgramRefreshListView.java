/*
 * A RecyclerView subclass for the TV program page that lays out items in a linear list with 15 dp
 * vertical spacing. It receives its adapter through an injected setter that runs after
 * construction.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage;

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
public class MiguTVProgramRefreshListView extends RefreshRecyclerView implements IRefreshList {

    /**
     * The injection entry point. It delegates down to the three-argument constructor, so the same
     * setup applies.
     */
    @Inject
    public MiguTVProgramRefreshListView(Context context) {
        this(context, null);
    }

    public MiguTVProgramRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiguTVProgramRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Layout manager and spacing are set in the constructor every other constructor ends in,
        // so each creation path gets them.
        setLayoutManager(new CrashCatcherLinearLayoutManager(getContext()));
        // 15 dp is converted to pixels for the current screen density.
        addItemDecoration(new VerticalSpaceItemDecoration(DensityUtil.dp2px(15.0f)));
    }

    /**
     * Method injection calls this after construction, attaching the adapter without the view
     * creating it itself.
     */
    @Inject
    public void setRefreshAdapter(MiguTVProgramAdapter adapter) {
        setAdapter(adapter);
    }
}
