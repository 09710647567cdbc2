package com.wellatro.news.lockscreen.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * A linear list laid out as a banner: items stand itemSpace apart, the item nearest the middle is
 * drawn at centerScale and the others shrink towards 1 with their distance from it. Smooth scrolls
 * run moveSpeed times the usual speed with the given interpolator; an infinite banner wraps a
 * scroll past either end round to the other.
 */
public class BannerLayoutManager extends LinearLayoutManager {

    private boolean mInfinite = true;
    private int mItemSpace;
    private float mMoveSpeed = 1.0f;
    private float mCenterScale = 1.0f;
    private Interpolator mSmoothScrollInterpolator;

    private final RecyclerView.ItemDecoration mSpaceDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
                if (getOrientation() == HORIZONTAL) {
                    outRect.right = mItemSpace;
                } else {
                    outRect.bottom = mItemSpace;
                }
            }
        }
    };

    public BannerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setInfinite(boolean infinite) {
        mInfinite = infinite;
    }

    public void setItemSpace(int itemSpace) {
        mItemSpace = itemSpace;
        requestLayout();
    }

    public void setMoveSpeed(float moveSpeed) {
        mMoveSpeed = moveSpeed;
    }

    public void setSmoothScrollInterpolator(Interpolator interpolator) {
        mSmoothScrollInterpolator = interpolator;
    }

    public void setCenterScale(float centerScale) {
        mCenterScale = centerScale;
        requestLayout();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(mSpaceDecoration);
        view.addItemDecoration(mSpaceDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(mSpaceDecoration);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int count = state.getItemCount();
        if (count == 0) {
            return;
        }
        if (mInfinite) {
            position = (position % count + count) % count;
        } else if (position < 0 || position >= count) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics) / (mMoveSpeed > 0 ? mMoveSpeed : 1.0f);
            }

            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                if (mSmoothScrollInterpolator == null) {
                    super.onTargetFound(targetView, state, action);
                    return;
                }
                int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
                int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
                int time = calculateTimeForDeceleration((int) Math.sqrt(dx * dx + dy * dy));
                if (time > 0) {
                    action.update(-dx, -dy, time, mSmoothScrollInterpolator);
                }
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * The child whose centre lies on the list's centre gets mCenterScale; one a whole item (with
     * its space) away, or farther, gets 1.
     */
    private void scaleChildren() {
        if (mCenterScale == 1.0f) {
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            float itemSize = (horizontal ? child.getWidth() : child.getHeight()) + mItemSpace;
            float fraction = itemSize <= 0 ? 1f : Math.min(1f, Math.abs(childCenter - center) / itemSize);
            float scale = mCenterScale - (mCenterScale - 1.0f) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
