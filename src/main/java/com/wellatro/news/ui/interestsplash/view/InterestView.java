/*
 * A square RecyclerView that lays interest cells out in a four-column vertical grid backed by an
 * InterestAdapter. init must run with the presenter and view before items appear; each measure
 * pass derives the cell side from the available space and hands it to the adapter, which resizes
 * cells when it changes.
 */
package com.wellatro.news.ui.interestsplash.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.ui.interestsplash.InterestContract;

public class InterestView extends RecyclerView {

    private static final int COLUMN_SIZE = 4;
    private InterestAdapter mAdapter;
    private int mSize;

    public InterestView(Context context) {
        super(context);
    }

    public InterestView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InterestView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void init(InterestContract.IPresenter presenter, InterestContract.IView view) {
        LayoutManager layoutManager = new NewSplashGridViewLayoutManager(getContext(), COLUMN_SIZE, GridLayoutManager.VERTICAL,
                false);
        setLayoutManager(layoutManager);
        mAdapter = new InterestAdapter(presenter, view);
        // Before the first measure mSize is 0, which setSize ignores; the real size arrives from
        // onMeasure.
        mAdapter.setSize(mSize);
        setAdapter(mAdapter);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Takes the smaller spec size as the side of a square, then splits what remains after
        // horizontal padding into four columns. With specs 1080 by 1600 and 20 px padding on each
        // side: size 1080, cells (1080 - 40) / 4 = 260.
        int size = Math.min(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
        mSize = size - getPaddingLeft() - getPaddingRight();
        mSize = mSize / COLUMN_SIZE;
        if (mAdapter != null) {
            mAdapter.setSize(mSize);
        }
        // Reports a square of the smaller spec size whatever the spec modes are.
        setMeasuredDimension(size, size);
    }

    private static class NewSplashGridViewLayoutManager extends GridLayoutManager {

        NewSplashGridViewLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }
    }
}
