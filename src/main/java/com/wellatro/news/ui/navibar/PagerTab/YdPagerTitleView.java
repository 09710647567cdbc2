/*
 * A tab title that moves its text color, size and optional bottom padding between a normal and a
 * selected state as the pager scrolls. onSelected and onDeselected set the color and typeface at
 * once. onLeave and onEnter blend color and size by a percent clamped to [0, 1]. init does
 * nothing, so the owner must set the colors, pixel sizes, typefaces and padding first; until then
 * they stay zero or null.
 */
package com.wellatro.news.ui.navibar.PagerTab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.wellatro.nightmode.widget.YdTextView;

/**
 * text的size和color动态改变
 */

public class YdPagerTitleView extends YdTextView implements NavigatorHelper.OnNavigatorScrollListener {
    private static final String TAG = "YdPagerTitleView";
    private Typeface mNormalTypeface;
    private Typeface mSelectedTypeface;
    private int mSelectedColor;
    private int mNormalColor;
    /**
     * Sizes are used as pixel values because setTextSize is called with COMPLEX_UNIT_PX.
     */
    private float mSelectedSize;
    private float mNormalSize;
    private boolean mAlignBottom;
    private int mHighTabPaddingBottom;

    public YdPagerTitleView(Context context) {
        super(context);
        init(context);
    }

    public YdPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YdPagerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setNormalSize(float size) {
        mNormalSize = size;
    }

    public void setSelectedlSize(float size) {
        mSelectedSize = size;
    }

    public float getNormalSize() {
        return mNormalSize;
    }

    public float getSelectedSize() {
        return mSelectedSize;
    }

    /**
     * Sizes within 0.000001 of each other count as equal, which is the same test that turns off
     * size animation in onLeave and onEnter.
     */
    public boolean hasTextSizeChange() {
        return Math.abs(mSelectedSize - mNormalSize) > 0.000001d ? true : false;
    }

    public void setNormalTypeface(Typeface typeface) {
        mNormalTypeface = typeface;
    }

    public void setSelectedTypeface(Typeface typeface) {
        mSelectedTypeface = typeface;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        this.setTextColor(mSelectedColor);
        this.setTypeface(mSelectedTypeface);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        this.setTextColor(mNormalColor);
        this.setTypeface(mNormalTypeface);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Percent is clamped so overshooting scroll values cannot push color or size past either
        // end state.
        if (leavePercent > 1f) {
            leavePercent = 1f;
        }
        if (leavePercent < 0f) {
            leavePercent = 0f;
        }
        float percent = leavePercent;
        if (mSelectedColor != mNormalColor) {
            // Blends from the selected color toward the normal color. The blend is skipped when
            // both colors are equal.
            int color = ArgbEvaluatorHolder.eval(percent, mSelectedColor, mNormalColor);
            setTextColor(color);
        }
        if (Math.abs(mSelectedSize - mNormalSize) > 0.000001d) {
            // Example: selected 20 and normal 16 give a zoomRange of 0.2. At percent 0.5 the size
            // is 20 - 0.2 * 0.5 * 20 = 18, and at percent 1 it is 16.
            final float zoomRange = 1 - mNormalSize / mSelectedSize;
            float textSize = mSelectedSize - (zoomRange * percent * mSelectedSize);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (mAlignBottom) {
                // Bottom padding grows from 0 to mHighTabPaddingBottom as the tab leaves. The int
                // cast truncates, so 10 * 0.55 gives 5.
                this.setPadding(0, 0, 0, (int) (mHighTabPaddingBottom * percent));
            }
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent > 1f) {
            enterPercent = 1f;
        }
        if (enterPercent < 0f) {
            enterPercent = 0f;
        }
        float percent = enterPercent;
        if (mSelectedColor != mNormalColor) {
            int color = ArgbEvaluatorHolder.eval(percent, mNormalColor, mSelectedColor);
            setTextColor(color);
        }
        if (Math.abs(mSelectedSize - mNormalSize) > 0.000001d) {
            // Example: normal 16 and selected 20 give a zoomRange of 0.25. At percent 0.5 the size
            // is 16 + 0.25 * 0.5 * 16 = 18, matching onLeave at its midpoint.
            final float zoomRange = mSelectedSize / mNormalSize - 1;
            float textSize = mNormalSize + (zoomRange * percent * mNormalSize);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            if (mAlignBottom) {
                // Padding shrinks back to 0 as the tab fully enters, the mirror of onLeave.
                this.setPadding(0, 0, 0, (int) (mHighTabPaddingBottom * (1.f - percent)));
            }
        }
    }

    public void setHighTabPaddingBottom(int paddingBottom) {
        this.mHighTabPaddingBottom = paddingBottom;
    }

    public void setAlignBottom(boolean alignBottom) {
        this.mAlignBottom = alignBottom;
    }

    public boolean getAlignBottom() {
        return mAlignBottom;
    }

}
