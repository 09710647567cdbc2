/*
 * Chapter catalog list view: a RefreshRecyclerView with a linear layout manager and a
 * VerticalSpaceItemDecoration sized by DensityUtil.dp2px(15.0F), whose ComicCatalogAdapter arrives
 * by method injection after construction. updateReadingHistoryStatus marks the current chapter
 * only on rows that are laid out on screen.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.cardWidgets.VerticalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ui.ComicCatalogItemViewHolder;
import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class ComicCatalogRefreshListView extends RefreshRecyclerView implements IRefreshList {
    /**
     * Initialized after RecyclerView's constructor but before this constructor's body, so
     * getContext() is already set and setLayoutManager below receives a non-null manager.
     */
    CrashCatcherLinearLayoutManager layoutManager = new CrashCatcherLinearLayoutManager(getContext());

    @Inject
    public ComicCatalogRefreshListView(Context context) {
        this(context, null);
    }

    public ComicCatalogRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComicCatalogRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(layoutManager);
        addItemDecoration(new VerticalSpaceItemDecoration(DensityUtil.dp2px(15.0F)));
    }

    @Inject
    public void setRefreshAdapter(ComicCatalogAdapter adapter) {
        this.setAdapter(adapter);
    }

    /**
     * 局部刷新阅读记录状态
     * @param currentReadingHistoryOrderNum 当前阅读的章节序号
     */
    public void updateReadingHistoryStatus(int currentReadingHistoryOrderNum) {
        // Example: with rows 3 to 7 on screen the loop visits five positions; rows off screen are
        // not touched here.
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

        for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
            RecyclerView.ViewHolder viewHolder = findViewHolderForLayoutPosition(i);
            // Other holder types in the range are skipped, and so is a null result for a position
            // without a laid-out holder.
            if (viewHolder instanceof ComicCatalogItemViewHolder) {
                ((ComicCatalogItemViewHolder) viewHolder).setCurrentReading(currentReadingHistoryOrderNum);
            }
        }
    }
}
