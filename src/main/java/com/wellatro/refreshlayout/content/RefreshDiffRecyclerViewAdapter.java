/*
 * Base RecyclerView adapter that places an optional header at position 0, the user items from
 * dataList after it, and an optional footer in the last position, translating positions before
 * calling the subclass's bind, type and id hooks. Header and footer views come from the set
 * IRefreshHeader and IRefreshFooter objects and are built full width, and grid and staggered
 * layouts give them a whole row. Hiding stashes the current header or footer so a later show can
 * restore it. updateData replaces the list either through a DiffUtil pass or through a full
 * refresh.
 */
package com.wellatro.refreshlayout.content;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.refreshlayout.footer.IRefreshFooter;
import com.wellatro.refreshlayout.header.IRefreshHeader;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshDiffRecyclerViewAdapter<Item> extends RecyclerView.Adapter {
    /**
     * User view types must avoid these two values, or onCreateViewHolder builds a header or footer
     * for them.
     */
    protected static final int TYPE_FOOTER = -999; // footer的viewType
    protected static final int TYPE_HEADER = -998; // header的viewType
    protected final List<Item> dataList = new ArrayList<>();
    private IRefreshFooter refreshFooter;
    private IRefreshHeader refreshHeader;
    private IRefreshFooter tmpRefreshFooter;
    private IRefreshHeader tmpRefreshHeader;
    private Object footer = new Object();
    private android.support.v7.widget.RecyclerView.LayoutManager layoutManager;

    public void showFooterView() {
        // Restores whatever the last hide stored; before any hide the stash is null, so this
        // removes a footer that is showing.
        setFooterView(tmpRefreshFooter);
    }

    public void hideFooterView() {
        tmpRefreshFooter = refreshFooter;
        removeFooterView();
    }

    public void setFooterView(IRefreshFooter refreshFooter) {
        if (this.refreshFooter != refreshFooter) {
            this.refreshFooter = refreshFooter;
            // A full refresh is used because adding or dropping the footer changes the last
            // position and the total count.
            notifyDataSetChanged();
        }
    }

    public void removeFooterView() {
        if (refreshFooter != null) {
            refreshFooter = null;
            notifyDataSetChanged();
        }
    }

    public void showHeaderView() {
        setHeaderView(tmpRefreshHeader);
    }

    public void hideHeaderView() {
        tmpRefreshHeader = refreshHeader;
        removeHeaderView();
    }

    public void setHeaderView(IRefreshHeader refreshHeader) {
        if (this.refreshHeader != refreshHeader) {
            this.refreshHeader = refreshHeader;
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView() {
        if (refreshHeader != null) {
            refreshHeader = null;
            notifyDataSetChanged();
        }
    }

    private void setGridHeaderFooter(android.support.v7.widget.RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new SpanSizeLookupWrapper(this, gridLayoutManager));
        }
    }

    private boolean hasFooter() {
        return refreshFooter != null;
    }

    private boolean hasHeader() {
        return refreshHeader != null;
    }

    public abstract void onBindUserViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateUserViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A layout manager is needed here, so an adapter attached before its layout manager relies
        // on onLayoutManagerSet later.
        initLayoutManager(recyclerView);
    }

    public void onLayoutManagerSet(RecyclerView recyclerView) {
        initLayoutManager(recyclerView);
    }

    private void initLayoutManager(RecyclerView recyclerView) {
        android.support.v7.widget.RecyclerView.LayoutManager cur = recyclerView.getLayoutManager();
        if (cur == null) {
            return;
        }
        // Returning on the same manager stops the span lookup from being wrapped a second time,
        // since each wrapper captures the lookup already installed.
        if (layoutManager == cur) {
            return;
        }
        layoutManager = cur;
        setGridHeaderFooter(layoutManager);
    }

    @Override
    public final int getItemCount() {
        // For example, 3 user items with both a header and a footer give 5 positions.
        return getUserItemCount() + (hasFooter() ? 1 : 0) + (hasHeader() ? 1 : 0);
    }

    public int getUserItemCount() {
        return dataList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer test runs first, so with only a footer and no items, position 0 is the
        // footer. With both and 3 items, position 2 maps to user position 1.
        if (!hasFooter() || position != getItemCount() - 1) {
            if (!hasHeader() || position != 0) {
                return getUserItemViewType(hasHeader() ? position - 1 : position);
            } else {
                return TYPE_HEADER;
            }
        } else {
            return TYPE_FOOTER;
        }
    }

    public int getUserItemViewType(int position) {
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows have nothing to bind. In a staggered grid their params are set to
        // full span again, which works because onCreateViewHolder gave them
        // StaggeredGridLayoutManager.LayoutParams.
        if (getItemViewType(position) != TYPE_FOOTER && getItemViewType(position) != TYPE_HEADER) {
            if (hasHeader()) {
                position--;
            }
            onBindUserViewHolder(holder, position);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == TYPE_FOOTER) {
            itemView = refreshFooter.createView(parent);
        } else if (viewType == TYPE_HEADER) {
            itemView = refreshHeader.createView(parent);
        }
        if (itemView != null) {
            ViewGroup.LayoutParams targetParams = itemView.getLayoutParams();
            StaggeredGridLayoutManager.LayoutParams staggerLayoutParams;
            if (targetParams != null) {
                // StaggeredGridLayoutManager.LayoutParams extends RecyclerView.LayoutParams, so
                // the same params also suit linear and grid managers. A view without params gets
                // full width and wrap-content height.
                staggerLayoutParams = new StaggeredGridLayoutManager.LayoutParams(targetParams.width, targetParams.height);
            } else {
                staggerLayoutParams = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            staggerLayoutParams.setFullSpan(true);
            itemView.setLayoutParams(staggerLayoutParams);
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }
        return onCreateUserViewHolder(parent, viewType);
    }

    @Override
    public final long getItemId(int position) {
        if (!hasFooter() || position != getItemCount() - 1) {
            if (!hasHeader() || position != 0) {
                return getUserItemId(hasHeader() ? position - 1 : position);
            } else {
                // Header and footer report -1, the same value getUserItemId returns by default.
                return -1;
            }
        }
        return -1;
    }

    public long getUserItemId(int position) {
        return -1;
    }

    public final void updateData(List<Item> items, DiffUtil.Callback callback) {
        if (callback != null) {
            // The diff is computed while dataList still holds the old items, so the callback must
            // compare that old state with items. Updates are dispatched only after the list is
            // swapped.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(callback);
            dataList.clear();
            dataList.addAll(items);
            diffResult.dispatchUpdatesTo(this);
        } else {
            dataList.clear();
            dataList.addAll(items);
            notifyDataSetChanged();
        }
    }

    private static class SpanSizeLookupWrapper extends GridLayoutManager.SpanSizeLookup {
        private RefreshDiffRecyclerViewAdapter adapter;
        private GridLayoutManager.SpanSizeLookup spanSizeLookup;
        private GridLayoutManager gridLayoutManager;

        private SpanSizeLookupWrapper(RefreshDiffRecyclerViewAdapter adapter, GridLayoutManager gridLayoutManager) {
            this.adapter = adapter;
            this.gridLayoutManager = gridLayoutManager;
            // Keeps the lookup that was installed before, which receives full adapter positions
            // including the header offset.
            this.spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        }

        @Override
        public int getSpanSize(int position) {
            boolean isShowHeader = position == 0 && adapter.hasHeader();
            if (isShowHeader) {
                // With 3 spans, a header or footer returns 3 and fills its row.
                return gridLayoutManager.getSpanCount();
            }
            boolean isShowFooter = position == adapter.getItemCount() - 1 && adapter.hasFooter();
            if (isShowFooter) {
                return gridLayoutManager.getSpanCount();
            }
            if (spanSizeLookup == null) {
                return 1;
            }
            return spanSizeLookup.getSpanSize(position);
        }
    }
}
