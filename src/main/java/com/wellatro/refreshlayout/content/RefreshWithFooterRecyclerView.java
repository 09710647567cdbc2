/*
 * RecyclerView that relays header and footer requests to a RefreshDiffRecyclerViewAdapter when one
 * is set. A header or footer given while no such adapter is present is held in a field and handed
 * over by setAdapter, after which the field is cleared. setLayoutManager tells the adapter about
 * the new manager so it can install its grid span lookup.
 */
package com.wellatro.refreshlayout.content;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.wellatro.refreshlayout.footer.IRefreshFooter;
import com.wellatro.refreshlayout.header.IRefreshHeader;

public class RefreshWithFooterRecyclerView extends RecyclerView {
    /**
     * These fields hold only pending values; each is null once an adapter has taken it.
     */
    private IRefreshFooter refreshFooter;
    private IRefreshHeader refreshHeader;

    public RefreshWithFooterRecyclerView(Context context) {
        super(context);
    }

    public RefreshWithFooterRecyclerView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshWithFooterRecyclerView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The superclass call comes first so getAdapter below returns the new adapter.
        super.setAdapter(adapter);
        if (adapter instanceof RefreshDiffRecyclerViewAdapter) {
            if (refreshFooter != null) {
                ((RefreshDiffRecyclerViewAdapter) getAdapter()).setFooterView(refreshFooter);
                refreshFooter = null;
            }
            if (refreshHeader != null) {
                ((RefreshDiffRecyclerViewAdapter) getAdapter()).setHeaderView(refreshHeader);
                refreshHeader = null;
            }
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        Adapter adapter = getAdapter();
        if (adapter instanceof RefreshDiffRecyclerViewAdapter)
            ((RefreshDiffRecyclerViewAdapter) adapter).onLayoutManagerSet(this);
    }

    public void setHeaderView(IRefreshHeader refreshHeader) {
        // Stored first so it survives until setAdapter if the current adapter is of another type
        // or absent.
        this.refreshHeader = refreshHeader;
        if (getAdapter() instanceof RefreshDiffRecyclerViewAdapter) {
            ((RefreshDiffRecyclerViewAdapter) getAdapter()).setHeaderView(refreshHeader);
            this.refreshHeader = null;
        }
    }

    public void removeHeaderView() {
        // Acts only on the adapter; a header still pending in the field is not cleared and will be
        // delivered by a later setAdapter.
        if (getAdapter() instanceof RefreshDiffRecyclerViewAdapter) {
            ((RefreshDiffRecyclerViewAdapter) getAdapter()).removeHeaderView();
        }
    }

    public void showHeaderView() {
        if (getAdapter() instanceof RefreshDiffRecyclerViewAdapter) {
            ((RefreshDiffRecyclerViewAdapter) getAdapter()).showHeaderView();
        }
    }

    public void hideHeaderView() {
        if (getAdapter() instanceof RefreshDiffRecyclerViewAdapter) {
            ((RefreshDiffRecyclerViewAdapter) getAdapter()).hideHeaderView();
        }
    }

    public void setFooterView(IRefreshFooter refreshFooter) {
        this.refreshFooter = refreshFooter;
        if (getAdapter() instanceof RefreshDiffRecyclerViewAdapter) {
            ((RefreshDiffRecyclerViewAdapter) getAdapter()).setFooterView(refreshFooter);
            this.refreshFooter = null;
        }
    }

    public void removeFooterView() {
        if (getAdapter() instanceof RefreshDiffRecyclerViewAdapter) {
            ((RefreshDiffRecyclerViewAdapter) getAdapter()).removeFooterView();
        }
    }

    public void showFooterView() {
        // Show and hide need an adapter to hold the stash, so without one these calls do nothing.
        if (getAdapter() instanceof RefreshDiffRecyclerViewAdapter) {
            ((RefreshDiffRecyclerViewAdapter) getAdapter()).showFooterView();
        }
    }

    public void hideFooterView() {
        if (getAdapter() instanceof RefreshDiffRecyclerViewAdapter) {
            ((RefreshDiffRecyclerViewAdapter) getAdapter()).hideFooterView();
        }
    }
}
