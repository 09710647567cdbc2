package com.wellatro.news.ui.newthememode;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps a horizontal list so that an item's start lines up with the list's start (plus a left
 * margin), instead of its center. With a "find more" footer the footer itself never becomes the
 * item snapped to, and at the end of the list nothing is snapped, so the last items stay in view.
 */
public class StartSnapHelper extends LinearSnapHelper {

    private OrientationHelper mHorizontalHelper;
    private int mLeftMargin;
    private boolean mHasFindMoreView;

    public void setLeftMargin(int leftMargin) {
        mLeftMargin = leftMargin;
    }

    public void hasFindMoreView(boolean hasFindMoreView) {
        mHasFindMoreView = hasFindMoreView;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding() - mLeftMargin;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        int first = linear.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        int lastIndex = linear.getItemCount() - 1;
        if (linear.findLastCompletelyVisibleItemPosition() == lastIndex) {
            // the end of the list is reached: leave it where the user put it
            return null;
        }
        View firstView = linear.findViewByPosition(first);
        if (firstView == null) {
            return null;
        }
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        boolean mostlyShown = helper.getDecoratedEnd(firstView) >= helper.getDecoratedMeasurement(firstView) / 2;
        int target = mostlyShown ? first : first + 1;
        if (mHasFindMoreView && target >= lastIndex) {
            target = lastIndex - 1;
        }
        return target < 0 ? null : linear.findViewByPosition(target);
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != layoutManager) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }
}
