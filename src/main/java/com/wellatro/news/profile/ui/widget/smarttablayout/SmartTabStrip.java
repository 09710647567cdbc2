package com.wellatro.news.profile.ui.widget.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row inside SmartTabLayout that holds the tabs and draws the indicator under the selected
 * one (moving with the pager) and thin dividers between tabs. The indicator is as wide as the tab
 * unless setIndicatorWidth gave a width; a width of 0 hides it.
 */
public class SmartTabStrip extends LinearLayout {

    private static final int DEFAULT_INDICATOR_COLOR = 0xFFFC4246;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private final int mIndicatorThickness;
    private int mIndicatorWidth = -1;
    private int mSelectedPosition;
    private float mSelectionOffset;
    private SmartTabLayout.TabColorizer mColorizer;

    SmartTabStrip(Context context) {
        super(context);
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        mIndicatorThickness = (int) (2 * density);
        mDividerPaint.setStrokeWidth(Math.max(1, (int) density));
        setMinimumHeight((int) (40 * density));
    }

    void setCustomTabColorizer(SmartTabLayout.TabColorizer colorizer) {
        mColorizer = colorizer;
        invalidate();
    }

    public void setIndicatorWidth(int width) {
        mIndicatorWidth = width;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        for (int i = 0; i < count - 1; i++) {
            View tab = getChildAt(i);
            mDividerPaint.setColor(mColorizer != null ? mColorizer.getDividerColor(i) : Color.TRANSPARENT);
            canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, mDividerPaint);
        }
        View selected = getChildAt(Math.min(mSelectedPosition, count - 1));
        float left = selected.getLeft();
        float right = selected.getRight();
        if (mSelectionOffset > 0f && mSelectedPosition < count - 1) {
            View next = getChildAt(mSelectedPosition + 1);
            left += (next.getLeft() - left) * mSelectionOffset;
            right += (next.getRight() - right) * mSelectionOffset;
        }
        if (mIndicatorWidth == 0) {
            return;
        }
        if (mIndicatorWidth > 0) {
            float center = (left + right) / 2f;
            left = center - mIndicatorWidth / 2f;
            right = center + mIndicatorWidth / 2f;
        }
        mIndicatorPaint.setColor(mColorizer != null ? mColorizer.getIndicatorColor(mSelectedPosition) : DEFAULT_INDICATOR_COLOR);
        canvas.drawRect(left, height - mIndicatorThickness, right, height, mIndicatorPaint);
    }
}
