package com.wellatro.news.ui.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SafeLinearLayoutManager;

/**
 * The layout manager of the list under an article: it tells when a scroll of the list hits one of
 * its ends (with the list's fling speed), and when the list works out its scroll offset.
 */
public class YdLinearLayoutManager extends SafeLinearLayoutManager {

    public interface OnComputeVerticalScrollOffset {
        void onCompute();
    }

    private final RecyclerView mListView;
    private OnOverScrollListener<YdLinearLayoutManager> mOverScrollListener;
    private OnComputeVerticalScrollOffset mOnComputeVerticalScrollOffset;

    public YdLinearLayoutManager(Context context, RecyclerView listView) {
        super(context);
        mListView = listView;
    }

    public void setOverScroller(OnOverScrollListener<YdLinearLayoutManager> listener) {
        mOverScrollListener = listener;
    }

    public void setOnComputeVerticalScrollOffset(OnComputeVerticalScrollOffset listener) {
        mOnComputeVerticalScrollOffset = listener;
    }

    /**
     * What of dy the list could not scroll is over-scroll: negative past the top, positive past the
     * bottom.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = super.scrollVerticallyBy(dy, recycler, state);
        int overScroll = dy - consumed;
        if (overScroll != 0 && mOverScrollListener != null) {
            int velocity = 0;
            if (mListView instanceof YdRecyclerView) {
                velocity = ((YdRecyclerView) mListView).getCurrVelocity();
                velocity = dy < 0 ? -velocity : velocity;
            }
            mOverScrollListener.onOverScrolled(this, overScroll, true, dy,
                    computeVerticalScrollRange(state), velocity);
        }
        return consumed;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (mOnComputeVerticalScrollOffset != null) {
            mOnComputeVerticalScrollOffset.onCompute();
        }
        return super.computeVerticalScrollOffset(state);
    }
}
