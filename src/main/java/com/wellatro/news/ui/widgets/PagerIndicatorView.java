package com.wellatro.news.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles over a ViewPager: the selected one is bold and coloured, a tap on a title
 * turns the pager to it, and turning the pager moves the selection. Each change of the selection
 * is told to the listener with the old and the new index.
 */
public class PagerIndicatorView extends LinearLayout {

    public interface OnIndicatorChangedListener {
        void onIndicatorChanged(int oldSelectedIndex, int newSelectedIndex);
    }

    private static final int COLOR_SELECTED = 0xFFF54343;
    private static final int COLOR_NORMAL = 0xFF666666;

    private ViewPager mViewPager;
    private OnIndicatorChangedListener mListener;
    private int mSelectedIndex;

    public PagerIndicatorView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PagerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnIndicatorChangedListener(OnIndicatorChangedListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setTextArray(CharSequence[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            title.setPadding(padding, 0, padding, 0);
            final int index = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIndexWithViewPager(index);
                }
            });
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        mSelectedIndex = Math.min(mSelectedIndex, Math.max(0, titles.length - 1));
        updateTitles();
    }

    /**
     * Two titles sit side by side in the middle of the row.
     */
    public void setLayoutCenterWithTwoItems() {
        setGravity(Gravity.CENTER);
    }

    /**
     * Selects the title and turns the pager to its page.
     */
    public void setIndexWithViewPager(int index) {
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index);
        }
        select(index);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    private void select(int index) {
        if (index == mSelectedIndex) {
            return;
        }
        int old = mSelectedIndex;
        mSelectedIndex = index;
        updateTitles();
        if (mListener != null) {
            mListener.onIndicatorChanged(old, index);
        }
    }

    private void updateTitles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            boolean selected = i == mSelectedIndex;
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
