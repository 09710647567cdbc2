package com.wellatro.news.ui.navibar.PagerTab;

import android.support.v4.view.ViewPager;

/**
 * Turns a pager's scroll callbacks into per-tab events: which tab is selected, and how far the
 * tab being left and the tab being entered are through the swipe.
 */
public class NavigatorHelper {

    /**
     * Receives the events of one tab (index) among totalCount tabs.
     */
    public interface OnNavigatorScrollListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }

    private OnNavigatorScrollListener mListener;
    private int mTotalCount;
    private int mCurrentIndex;
    private float mLastPositionOffsetSum;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public void setNavigatorScrollListener(OnNavigatorScrollListener listener) {
        mListener = listener;
    }

    public void setTotalCount(int totalCount) {
        mTotalCount = totalCount;
        if (mCurrentIndex >= totalCount) {
            mCurrentIndex = Math.max(0, totalCount - 1);
        }
    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener == null || mTotalCount == 0 || mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        float offsetSum = position + positionOffset;
        boolean leftToRight = offsetSum >= mLastPositionOffsetSum;
        mLastPositionOffsetSum = offsetSum;
        int next = position + 1;
        if (next < mTotalCount && positionOffset > 0f) {
            mListener.onLeave(position, mTotalCount, positionOffset, leftToRight);
            mListener.onEnter(next, mTotalCount, positionOffset, leftToRight);
        }
    }

    public void onPageSelected(int position) {
        int last = mCurrentIndex;
        mCurrentIndex = position;
        if (mListener == null) {
            return;
        }
        if (last != position && last < mTotalCount) {
            mListener.onDeselected(last, mTotalCount);
            mListener.onLeave(last, mTotalCount, 1f, position > last);
        }
        mListener.onSelected(position, mTotalCount);
        mListener.onEnter(position, mTotalCount, 1f, position > last);
    }

    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }
}
